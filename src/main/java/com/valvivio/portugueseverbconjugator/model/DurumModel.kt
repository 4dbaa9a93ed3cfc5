/*
 * Pairs an integer durum with a verb text string.
 */
package com.valvivio.portugueseverbconjugator.model

data class DurumModel(
    var durum: Int,
    var verbtxt: String
)
