/*
 * Shows the example sentences of the last looked-up word, one WordContextItem each, in a
 * single-column list. The view model comes from the activity so it holds the home screen's
 * results; the Section outlives views, while the adapter is rebuilt in each onViewCreated and the
 * observer follows the view's lifecycle.
 */
package com.valvivio.portugueseverbconjugator.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.adapters.WordContextItem
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * Lists the example sentences of the current word, each with its translation, from the
 * activity-scoped ConjugatorViewModel.
 */
class WordinTheContextFragment : Fragment() {

    private val exampleSection = Section()
    private lateinit var viewModel: ConjugatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment not attached to an activity has no shared model, so it throws here.
        viewModel = activity?.let { ViewModelProvider(it).get(ConjugatorViewModel::class.java) }
            ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_word_context, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // spanCount 1 with the adapter's spanSizeLookup gives one full-width row per item.
        val groupAdapter = GroupAdapter<GroupieViewHolder>().apply { spanCount = 1 }
        view.findViewById<RecyclerView>(R.id.rv_word_context).apply {
            layoutManager = GridLayoutManager(activity, groupAdapter.spanCount).apply {
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            adapter = groupAdapter
        }
        groupAdapter.add(exampleSection)
        // Only traslateList is shown; blockedTraslateList stays out. update diffs the new items
        // against the old ones, and a value already set is delivered at once on observing.
        viewModel.wordContextLiveList.observe(viewLifecycleOwner) { wordContext ->
            exampleSection.update(wordContext.traslateList.map { WordContextItem(it) })
        }
    }
}
