package com.valvivio.portugueseverbconjugator.adapters

import android.view.View
import androidx.navigation.findNavController
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.model.ConjTenseModel1
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel

/** A tense of one verb-form group; a tap opens its table in ConjDetayFragment. */
class IndikativItem(
    colour: Int,
    private val conjTense: ConjTenseModel1,
    private val viewModel: ConjugatorViewModel
) : ColouredTextItem(colour) {

    override fun text(): CharSequence = conjTense.tense.orEmpty()

    override fun onClick(view: View) {
        viewModel.conjLiveWordList.value = conjTense
        view.findNavController().navigate(R.id.action_home_dest_to_conjDetayFragment)
    }
}

// The other verb-form groups show their tenses the same way.
typealias KonjunktivItem = IndikativItem
typealias Konjunktiv2Item = IndikativItem
typealias ImperativPrasensItem = IndikativItem
typealias PartizipItem = IndikativItem
typealias InfinitivItem = IndikativItem
typealias InfinitoPresenteItem = IndikativItem
