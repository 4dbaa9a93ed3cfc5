/*
 * Pairs an integer durum with translated text and a language value.
 */
package com.valvivio.portugueseverbconjugator.model

data class CtxDrmModel(
    var durum: Int,
    var transTxt: String,
    var langX: String
)
