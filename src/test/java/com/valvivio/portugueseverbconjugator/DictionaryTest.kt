/*
 * Robolectric tests of the dictionary side: meanings shown on the home screen after a lookup, the
 * Word in Context list, and pages read directly through DataFetchContext in a chosen target
 * language, with blocked examples, reported languages and an empty page.
 */
package com.valvivio.portugueseverbconjugator

import android.widget.Button
import com.valvivio.portugueseverbconjugator.model.TranslateModel
import com.valvivio.portugueseverbconjugator.model.WordContextModel
import com.valvivio.portugueseverbconjugator.utilies.DataFetchContext
import com.valvivio.portugueseverbconjugator.utilies.LanguagePrefs
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DictionaryTest {

    @Test
    fun lookupFillsDictionary() {
        val screen = Screen()
        screen.conjugate("falar")
        val texts = screen.texts()
        // Between the Dictionary and Synonyms headers each meaning shows as two texts, meaning
        // then word type.
        assertEquals(
            listOf("speak", "v", "talk", "v", "say", "v"),
            texts.subList(texts.indexOf("Dictionary") + 1, texts.indexOf("Synonyms"))
        )
    }

    @Test
    fun wordInContextListsExamples() {
        val screen = Screen()
        screen.conjugate("falar")
        screen.view<Button>(R.id.btn_word_context).performClick()
        screen.idle()
        // Each example shows its sentence then its translation; the blocked one stays out.
        assertEquals(
            listOf(
                "Ele gosta de falar português.", "He likes to speak Portuguese.",
                "Preciso de falar contigo.", "I need to talk to you."
            ),
            screen.texts(screen.view(R.id.rv_word_context))
        )
    }

    /** Fetches a dictionary page straight through DataFetchContext, in the given language. */
    private fun fetch(word: String, language: String = "en"): WordContextModel {
        val screen = Screen()
        // The target language is stored first so the lookup uses it; the code doubles as the title
        // here and the flag is fixed.
        LanguagePrefs(RuntimeEnvironment.getApplication()).setTargetLang(language, language, R.drawable.en)
        val viewModel = ConjugatorViewModel()
        DataFetchContext(viewModel, RuntimeEnvironment.getApplication()).calistir(word)
        screen.waitUntil("the page of $word") { viewModel.wordContextLiveList.value != null }
        return viewModel.wordContextLiveList.value!!
    }

    @Test
    fun plainEntriesOnlyWithoutLinkEntries() {
        assertEquals(listOf("speak", "talk", "say"), fetch("falar").meaningList.map { it.wordMeaning })
        // conversar's page has only plain entries, each a verb.
        val plain = fetch("conversar").meaningList
        assertEquals(listOf("converse", "chat"), plain.map { it.wordMeaning })
        assertEquals(listOf("v", "v"), plain.map { it.wordType })
    }

    @Test
    fun blockedExamplesKeptApartAndLanguagesRead() {
        val english = fetch("falar")
        assertEquals(2, english.traslateList.size)
        // The blocked example stays in its own list, apart from the two shown ones.
        assertEquals(
            listOf(TranslateModel("fala", "talk", "Não fala comigo assim.", "Don't talk to me like that.")),
            english.blockedTraslateList
        )
        assertEquals("pt" to "en", english.sourceL to english.targetL)

        val arabic = fetch("falar", "ar")
        assertEquals("ar", arabic.targetL)
        assertEquals("يتكلم", arabic.traslateList[0].targetWord)
        // Hebrew is stored as iw, while the page reports he.
        val hebrew = fetch("falar", "iw")
        assertEquals("he", hebrew.targetL)
        assertEquals("לדבר", hebrew.traslateList[0].targetWord)
    }

    @Test
    fun pageWithoutExamplesGivesEnglish() {
        // An unknown word yields empty lists, and both languages read as en whatever target was
        // stored.
        val unknown = fetch("xyz", "de")
        assertTrue(unknown.meaningList.isEmpty() && unknown.traslateList.isEmpty())
        assertEquals("en" to "en", unknown.sourceL to unknown.targetL)
    }
}
