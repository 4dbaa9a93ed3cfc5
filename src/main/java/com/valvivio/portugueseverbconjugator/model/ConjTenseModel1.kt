/*
 * Mutable holder for one verb tense: the word, its title, model and auxiliary, plus its
 * conjugation rows and lists of related words. Every field has a default.
 */
package com.valvivio.portugueseverbconjugator.model

data class ConjTenseModel1(
    var word : String? = null,
    var title : String? = null,
    var tense : String? = null,
    var model : String? = null,
    var auxiliary : String? = null,
    var conjuagtionList : MutableList<PortugueseConjugationx> = mutableListOf(),
    var otherformsList : List<String> = mutableListOf(),
    var similarWordsList : List<String> = mutableListOf(),
    var seeAlsoVerbsList : List<String> = mutableListOf(),
)
