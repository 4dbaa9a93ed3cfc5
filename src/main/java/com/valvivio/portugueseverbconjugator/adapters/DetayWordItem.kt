package com.valvivio.portugueseverbconjugator.adapters

import android.text.Spanned
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel

/** One person's row of a conjugation table, across the whole row. */
class DetayWordItem(
    colour: Int,
    val person: String,
    val note: String,
    private val formattedWord: Spanned,
    val viewModel: ConjugatorViewModel
) : ColouredTextItem(colour) {

    override fun text(): CharSequence = formattedWord

    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount
}
