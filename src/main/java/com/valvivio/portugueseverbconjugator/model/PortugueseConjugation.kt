/*
 * Holds one conjugation heading text together with its list of forms.
 */
package com.valvivio.portugueseverbconjugator.model

data class PortugueseConjugation(
    var conjtext : String? = null,
    var conjlist: List<String> = mutableListOf(),
)
