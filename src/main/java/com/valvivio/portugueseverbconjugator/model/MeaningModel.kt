/*
 * Mutable holder for a word type, its meaning and a meaning URL.
 */
package com.valvivio.portugueseverbconjugator.model

class MeaningModel(
    var wordType : String? = null,
    var wordMeaning : String? = null,
    var wordMeaningUrl : String? = null

)
