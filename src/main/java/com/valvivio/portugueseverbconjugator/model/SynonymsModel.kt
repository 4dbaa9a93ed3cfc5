/*
 * Holds a looked-up word and its synonyms; the list starts empty.
 */
package com.valvivio.portugueseverbconjugator.model

data class SynonymsModel(
    var word: String? = null,
    var synonymsList: MutableList<String> = mutableListOf()
)
