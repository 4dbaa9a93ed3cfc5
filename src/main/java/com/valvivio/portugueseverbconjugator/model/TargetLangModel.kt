package com.valvivio.portugueseverbconjugator.model

/**
 * A target language: its flag drawable, its title and its code ("iw" for Hebrew).
 */
data class TargetLangModel(
    var resID: Int,
    var langTitle: String,
    var langCode: String
)
