/*
 * Stand-in for the Groupie list library (com.xwray.groupie), which no registry serves: a small
 * replacement written for this app, with only the members that it calls.
 */
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One row of a GroupAdapter: its layout, how it fills the layout's views and its width. */
abstract class Item<VH : GroupieViewHolder> : Group {
    abstract fun getLayout(): Int
    abstract fun bind(viewHolder: VH, position: Int)

    /** How many of the grid's columns the item fills; all of them unless it says otherwise. */
    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override val itemCount: Int get() = 1
    override fun getItem(position: Int): Item<*> = this
    override var observer: (() -> Unit)? = null
}

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
