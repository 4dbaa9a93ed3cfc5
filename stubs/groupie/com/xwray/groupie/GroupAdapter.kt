/*
 * Stand-in for the Groupie list library (com.xwray.groupie), which no registry serves: a small
 * replacement written for this app, with only the members that it calls.
 */
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter that shows its groups' items one after the other. */
class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    // The groups stand one after the other in one section, which tells the adapter of changes.
    private val groups = Section().apply { observer = { notifyDataSetChanged() } }

    var spanCount = 1

    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = getItem(position).getSpanSize(spanCount, position)
    }

    fun add(group: Group) = groups.add(group)

    fun addAll(newGroups: Collection<Group>) = newGroups.forEach { groups.add(it) }

    fun clear() = groups.update(emptyList())

    fun getItem(position: Int): Item<*> = groups.getItem(position)

    override fun getItemCount(): Int = groups.itemCount

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        ) as VH

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) =
        (getItem(position) as Item<VH>).bind(holder, position)
}
