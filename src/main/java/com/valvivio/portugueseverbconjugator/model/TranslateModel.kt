package com.valvivio.portugueseverbconjugator.model

/**
 * One example: the looked-up word as it stands in the source sentence and in the translation,
 * then both whole sentences.
 */
data class TranslateModel(
    var sourceWord: String,
    var targetWord: String,
    var sourceText: String,
    var targetText: String
)
