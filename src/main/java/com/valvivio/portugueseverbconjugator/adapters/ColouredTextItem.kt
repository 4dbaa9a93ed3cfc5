package com.valvivio.portugueseverbconjugator.adapters

import android.view.View
import android.widget.TextView
import com.valvivio.portugueseverbconjugator.R
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * A one-text cell on a coloured background (layout item_text), one column wide. Subclasses say
 * what it shows and what a tap does.
 */
abstract class ColouredTextItem(private val colour: Int) : Item<GroupieViewHolder>() {

    abstract fun text(): CharSequence

    open fun onClick(view: View) {}

    override fun getLayout(): Int = R.layout.item_text

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.tv_item).apply {
            text = text()
            setBackgroundColor(colour)
        }
        viewHolder.containerView.setOnClickListener { onClick(it) }
    }
}
