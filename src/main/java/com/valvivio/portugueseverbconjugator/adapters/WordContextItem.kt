/*
 * Example sentence row: the source sentence in the upper text and its translation in the lower
 * one. With no span size or colour set, it spans the whole row on the layout's own background.
 */
package com.valvivio.portugueseverbconjugator.adapters

import android.widget.TextView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.model.TranslateModel
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/** An example sentence with its translation below it. */
class WordContextItem(private val example: TranslateModel) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_two_text

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.tv_first).text = example.sourceText
        viewHolder.containerView.findViewById<TextView>(R.id.tv_second).text = example.targetText
    }
}
