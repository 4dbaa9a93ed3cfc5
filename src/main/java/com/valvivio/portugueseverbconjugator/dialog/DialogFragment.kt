/*
 * Shows a dialog with a two-column grid of target languages to choose from. onCreate takes the
 * activity-scoped ConjugatorViewModel, and onViewCreated then builds the Groupie adapter and grid
 * layout. setupUI fills langSection with one TargetLanguageItem per language, and each item is
 * handed that same view model. The order of these steps matters: the view model has to be set
 * before setupUI builds the items.
 */
package com.valvivio.portugueseverbconjugator.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.adapters.TargetLanguageItem
import com.valvivio.portugueseverbconjugator.model.TargetLangModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class DialogFragment : androidx.fragment.app.DialogFragment() {

    /**
     * Holds the language items. It is filled in setupUI and only then added to the adapter.
     */
    private val langSection = Section()
    /**
     * Set in onViewCreated. Using it before that throws an uninitialized-property error.
     */
    private lateinit var groupAdapter : GroupAdapter<GroupieViewHolder>
    private lateinit var viewModel: ConjugatorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dialog, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider is scoped to the host activity, so this fragment gets the same
        // ConjugatorViewModel instance as the activity's other users. With no attached activity,
        // it throws instead.
        viewModel =
            activity?.let { ViewModelProvider(it).get(ConjugatorViewModel::class.java) } ?: throw Exception(
                "Invalid Activity"
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // spanCount of 2 gives the grid two columns. The grid reads that count from the adapter so
        // the two always match.
        groupAdapter = GroupAdapter<GroupieViewHolder>().apply { spanCount = 2 }
        view.findViewById<RecyclerView>(R.id.rv_lang_list).apply {
            layoutManager = GridLayoutManager(activity, groupAdapter.spanCount).apply {
                // The adapter's lookup lets each item decide how many of the two columns it fills.
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            adapter = groupAdapter
        }
        setupUI()
        // The section is updated before it is attached, so it shows up already populated.
        groupAdapter.add(langSection)
    }

    private fun setupUI(){
        // Each entry pairs a flag drawable, a localized name and a language code. Hebrew uses
        // "iw", the older ISO code that Java's Locale also uses, rather than "he".
        val itemList = arrayListOf(
            TargetLangModel(
                R.drawable.ar,
                resources.getString(R.string.KLanguageArabic),
                "ar"
            ),
            TargetLangModel(
                R.drawable.de,
                resources.getString(R.string.KLanguageGerman),
                "de"
            ),
            TargetLangModel(
                R.drawable.en,
                resources.getString(R.string.KLanguageEnglish),
                "en"
            ),
            TargetLangModel(
                R.drawable.es,
                resources.getString(R.string.KLanguageSpanish),
                "es"
            ),
            TargetLangModel(
                R.drawable.fr,
                resources.getString(R.string.KLanguageFrench),
                "fr"
            ),
            TargetLangModel(
                R.drawable.he,
                resources.getString(R.string.KLanguageHebrew),
                "iw"
            ),
            TargetLangModel(
                R.drawable.it,
                resources.getString(R.string.KLanguageItalian),
                "it"
            ),
            TargetLangModel(
                R.drawable.ja,
                resources.getString(R.string.KLanguageJapanese),
                "ja"
            ),
            TargetLangModel(
                R.drawable.nl,
                resources.getString(R.string.KLanguageDutch),
                "nl"
            ),
            TargetLangModel(
                R.drawable.ru,
                resources.getString(R.string.KLanguageRussian),
                "ru"
            ),
            TargetLangModel(
                R.drawable.tr,
                resources.getString(R.string.KLanguageTurkish),
                "tr"
            )
        )
            .map { TargetLanguageItem(viewModel, it) }

        // Section.update diffs against the current items, so calling it again swaps in the new
        // list.
        langSection.update(itemList)
    }
}
