package com.valvivio.portugueseverbconjugator.model

/**
 * One verb's conjugation page: the verb, its model and auxiliary, the related verbs and one
 * ConjTenseModel1 per tense.
 */
data class VerbConjModel(
    var verb: String? = null,
    var model: String? = null,
    var auxiliary: String? = null,
    var otherformsList: MutableList<String> = mutableListOf(),
    var similarWordsList: MutableList<String> = mutableListOf(),
    var seeAlsoVerbsList: MutableList<String> = mutableListOf(),
    var conjVerbList: MutableList<ConjTenseModel1> = mutableListOf()
)
