package com.valvivio.portugueseverbconjugator.model

/**
 * One word's dictionary page: its meanings and its example sentences, with the source and target
 * languages that the examples carry.
 */
data class WordContextModel(
    var word: String? = null,
    var sourceL: String? = null,
    var targetL: String? = null,
    var meaningList: MutableList<MeaningModel> = mutableListOf(),
    var traslateList: MutableList<TranslateModel> = mutableListOf(),
    var blockedTraslateList: MutableList<TranslateModel> = mutableListOf()
)
