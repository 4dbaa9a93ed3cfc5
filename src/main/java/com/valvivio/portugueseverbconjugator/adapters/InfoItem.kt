package com.valvivio.portugueseverbconjugator.adapters

import android.view.View
import com.valvivio.portugueseverbconjugator.model.DurumModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel

/** A related verb; a tap asks the home screen to conjugate it. */
class InfoItem(
    colour: Int,
    private val verb: String,
    private val viewModel: ConjugatorViewModel
) : ColouredTextItem(colour) {

    override fun text(): CharSequence = verb

    override fun onClick(view: View) = viewModel.conjugateDurum.postValue(DurumModel(1, verb))
}

// Similar words, see-also verbs and synonyms are listed and tapped the same way.
typealias SimilarVerbItem = InfoItem
typealias SeeAlsoVerbsItem = InfoItem
typealias SynonymVerbItem = InfoItem
