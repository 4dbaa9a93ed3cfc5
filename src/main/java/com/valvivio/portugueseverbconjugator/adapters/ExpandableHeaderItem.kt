/*
 * Header row of a foldable Groupie group, spanning every column with white text. Groupie's
 * ExpandableGroup hands itself to the header through setExpandableGroup, and a tap on the row,
 * wired in ColouredTextItem.bind, toggles that group.
 */
package com.valvivio.portugueseverbconjugator.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.valvivio.portugueseverbconjugator.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/** A group's header across the whole row; a tap folds or unfolds the group. */
class ExpandableHeaderItem(private val title: String, colour: Int) : ColouredTextItem(colour), ExpandableItem {

    /**
     * Set once the header is put in an ExpandableGroup; a tap before that throws.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun text(): CharSequence = title

    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        super.bind(viewHolder, position)
        viewHolder.containerView.findViewById<TextView>(R.id.tv_item).setTextColor(Color.WHITE)
    }

    override fun onClick(view: View) = expandableGroup.onToggleExpanded()
}
