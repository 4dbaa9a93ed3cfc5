/*
 * Shows one dictionary meaning and its word type as the two texts of item_two_text, with the given
 * colour painted over the whole row. No span size is set, so Groupie's default makes it fill every
 * column.
 */
package com.valvivio.portugueseverbconjugator.adapters

import android.widget.TextView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.model.MeaningModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/** A Dictionary row: one meaning in the target language and its word type. */
class MeaningItem(
    private val colour: Int,
    private val meaning: MeaningModel,
    val viewModel: ConjugatorViewModel,
    val targetL: String?
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_two_text

    /**
     * The colour goes on the container, not on a text view as in ColouredTextItem.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.setBackgroundColor(colour)
        viewHolder.containerView.findViewById<TextView>(R.id.tv_first).text = meaning.wordMeaning
        viewHolder.containerView.findViewById<TextView>(R.id.tv_second).text = meaning.wordType
    }
}
