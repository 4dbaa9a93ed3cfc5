/*
 * Checks the synonym section between the "Synonyms" and "Indicativo" labels: falar shows two
 * synonyms and "Mais...", and comer shows two. Tapping the "jantar" row puts it in the word field
 * and conjugates it.
 */
package com.valvivio.portugueseverbconjugator

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SynonymTest {

    private fun Screen.synonyms(): List<String> = texts().let { it.subList(it.indexOf("Synonyms") + 1, it.indexOf("Indicativo")) }

    @Test
    fun synonymsShowFirstTwoThenMoreAndTapConjugates() {
        val screen = Screen()
        screen.conjugate("falar")
        assertEquals(listOf("conversar", "discursar", "Mais..."), screen.synonyms())
        screen.conjugate("comer")
        assertEquals(listOf("jantar", "devorar"), screen.synonyms())

        screen.tap("jantar")
        screen.waitForAnswers("jantar")
        assertEquals("jantar", screen.view<TextView>(R.id.et_word).text.toString())
        assertEquals("jantar", screen.viewModel.conjLiveWord.value!!.verb)
    }
}
