/*
 * One flag-and-title cell of the language grid, one column wide. A tap first writes the language
 * code, title and flag to LanguagePrefs, so the choice outlives the activity, then posts the model
 * to langModel, where MainActivity relabels its button and closes the dialog.
 */
package com.valvivio.portugueseverbconjugator.adapters

import android.widget.ImageView
import android.widget.TextView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.model.TargetLangModel
import com.valvivio.portugueseverbconjugator.utilies.LanguagePrefs
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/** A cell of the language grid; a tap stores the language and posts it to langModel. */
class TargetLanguageItem(
    private val viewModel: ConjugatorViewModel,
    private val language: TargetLangModel
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_target_language

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<ImageView>(R.id.iv_flag).setImageResource(language.resID)
        viewHolder.containerView.findViewById<TextView>(R.id.tv_lang).text = language.langTitle
        viewHolder.containerView.setOnClickListener {
            LanguagePrefs(it.context).setTargetLang(language.langCode, language.langTitle, language.resID)
            // postValue hands the model over on the main thread later, not during the click
            // itself.
            viewModel.langModel.postValue(language)
        }
    }
}
