package com.valvivio.portugueseverbconjugator.model

/**
 * One person's form in a conjugation table, split into the parts of the page's listing. The
 * seven-argument form (top1 to top3 listings) leaves particletxt2, graytext2 and nospace2 empty.
 */
data class PortugueseConjugationx(
    var graytext: String,
    var auxgraytxt1: String,
    var verbtxtterm: String,
    var particletxt: String,
    var verbtxt: String,
    var nospace: String,
    var particletxt2: String,
    var graytext2: String,
    var nospace2: String,
    var verbtxttermirr: String
) {
    constructor(
        graytext: String,
        auxgraytxt1: String,
        verbtxtterm: String,
        particletxt: String,
        verbtxt: String,
        nospace: String,
        verbtxttermirr: String
    ) : this(graytext, auxgraytxt1, verbtxtterm, particletxt, verbtxt, nospace, "", "", "", verbtxttermirr)
}
