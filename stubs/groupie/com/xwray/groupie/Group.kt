/*
 * Stand-in for the Groupie list library (com.xwray.groupie), which no registry serves: a small
 * replacement written for this app, with only the members that it calls.
 */
package com.xwray.groupie

/** A run of items in a GroupAdapter; observer is told whenever the run changes. */
interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item<*>
    var observer: (() -> Unit)?
}

/** A group made of other groups, shown one after the other. */
abstract class NestedGroup : Group {
    protected val children = mutableListOf<Group>()

    override var observer: (() -> Unit)? = null
        set(value) {
            field = value
            children.forEach { it.observer = value }
        }

    override val itemCount: Int get() = children.sumOf { it.itemCount }

    override fun getItem(position: Int): Item<*> {
        var rest = position
        for (child in children) {
            if (rest < child.itemCount) return child.getItem(rest)
            rest -= child.itemCount
        }
        throw IndexOutOfBoundsException("No item at $position")
    }

    fun add(group: Group) {
        group.observer = observer
        children.add(group)
        observer?.invoke()
    }
}

/** A group whose content is replaced as a whole. */
class Section : NestedGroup() {
    fun update(groups: Collection<Group>) {
        children.forEach { it.observer = null }
        children.clear()
        groups.forEach { it.observer = observer }
        children.addAll(groups)
        observer?.invoke()
    }
}

/** A header item followed by its children, which a tap on the header folds or unfolds. */
class ExpandableGroup(private val header: Item<*>, var isExpanded: Boolean) : NestedGroup() {
    init {
        (header as? ExpandableItem)?.setExpandableGroup(this)
    }

    override val itemCount: Int get() = 1 + if (isExpanded) super.itemCount else 0

    override fun getItem(position: Int): Item<*> =
        if (position == 0) header else super.getItem(position - 1)

    fun onToggleExpanded() {
        isExpanded = !isExpanded
        observer?.invoke()
    }
}

/** A header item that is handed the ExpandableGroup it heads. */
interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}
