package com.valvivio.portugueseverbconjugator

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start (see README): opens MainActivity and, given -Dverb=WORD,
 * conjugates the word; then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val screen = Screen()
        val verb = System.getProperty("verb").orEmpty()
        if (verb.isNotBlank()) screen.conjugate(verb)
        println("---- screen ----")
        screen.texts().forEach { println(it) }
        println("----------------")
    }
}
