/*
 * Sets up the activity-scoped ConjugatorViewModel that the fragments share, and keeps the language
 * button in step with the chosen target language. The button first shows what LanguagePrefs holds;
 * a tap opens the language dialog under a fixed tag, and every langModel value relabels the button
 * and closes that dialog, found again by the same tag.
 */
package com.valvivio.portugueseverbconjugator.view

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.dialog.DialogFragment
import com.valvivio.portugueseverbconjugator.model.TargetLangModel
import com.valvivio.portugueseverbconjugator.utilies.LanguagePrefs
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel

/**
 * Hosts the screens in a NavHostFragment that starts at HomeFragment, under the target language
 * control, which opens the language dialog.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var viewModel: ConjugatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(ConjugatorViewModel::class.java)

        val btnLang = findViewById<Button>(R.id.btn_lang)
        showLanguage(btnLang, LanguagePrefs(this).getLanguageSesison())
        btnLang.setOnClickListener { DialogFragment().show(supportFragmentManager, LANGUAGE_DIALOG) }
        // With no dialog under the tag, the as? cast yields null and only the label changes.
        viewModel.langModel.observe(this) { language ->
            showLanguage(btnLang, language)
            (supportFragmentManager.findFragmentByTag(LANGUAGE_DIALOG) as? DialogFragment)?.dismiss()
        }
    }

    private fun showLanguage(btnLang: Button, language: TargetLangModel) {
        btnLang.text = language.langTitle
        // The flag goes at the start of the text; the zeros leave the other sides empty.
        btnLang.setCompoundDrawablesWithIntrinsicBounds(language.resID, 0, 0, 0)
    }

    companion object {
        private const val LANGUAGE_DIALOG = "language"
    }
}
