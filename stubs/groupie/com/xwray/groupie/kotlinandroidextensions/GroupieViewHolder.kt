/*
 * Stand-in for the Groupie list library (com.xwray.groupie), which no registry serves: a small
 * replacement written for this app, with only the members that it calls.
 */
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

open class GroupieViewHolder(val containerView: View) : com.xwray.groupie.GroupieViewHolder(containerView)
