/*
 * Robolectric tests of the target language: picking one in the dialog relabels the button, steers
 * the next lookup and survives recreation, and LanguagePrefs first follows the device locale, then
 * keeps what it stored.
 */
package com.valvivio.portugueseverbconjugator

import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valvivio.portugueseverbconjugator.utilies.LanguagePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun choiceIsStoredShownAndUsedByTheNextLookup() {
        val screen = Screen()
        assertEquals("English", screen.view<Button>(R.id.btn_lang).text.toString())
        screen.view<Button>(R.id.btn_lang).performClick()
        screen.idle()
        val dialog = screen.activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.rv_lang_list)
        // The grid offers eleven languages.
        assertEquals(11, grid.adapter!!.itemCount)

        // A pick closes the dialog and relabels the button, and the next lookup brings German
        // meanings.
        screen.tap("German", grid)
        assertTrue(screen.activity.supportFragmentManager.fragments.none { it is DialogFragment })
        assertEquals("German", screen.view<Button>(R.id.btn_lang).text.toString())
        screen.conjugate("falar")
        assertTrue(screen.texts().containsAll(listOf("sprechen", "reden")))

        // The label comes back from LanguagePrefs after the activity is rebuilt.
        screen.controller.recreate()
        assertEquals("German", screen.view<Button>(R.id.btn_lang).text.toString())
    }

    @Test
    fun prefsTakeDeviceLanguageFirstThenTheStoredCode() {
        val context = RuntimeEnvironment.getApplication()
        Locale.setDefault(Locale.GERMAN)
        assertEquals("de", LanguagePrefs(context).getLanguageSesison().langCode)
        // The first read stored German, so a later French locale no longer changes it.
        Locale.setDefault(Locale.FRENCH)
        assertEquals("German", LanguagePrefs(context).getLanguageSesison().langTitle)

        // Storing code "0" makes the next read follow the device locale again; a Hebrew locale
        // gives code iw with the Hebrew flag and title.
        LanguagePrefs(context).setTargetLang("0", "", 0)
        Locale.setDefault(Locale("he"))
        val hebrew = LanguagePrefs(context).getLanguageSesison()
        assertEquals("iw", LanguagePrefs(context).getTargetLangCode())
        assertEquals(R.drawable.he to "Hebrew", hebrew.resID to hebrew.langTitle)

        LanguagePrefs(context).setTargetLang("0", "", 0)
        // A Portuguese locale falls back to English.
        Locale.setDefault(Locale("pt"))
        assertEquals("en", LanguagePrefs(context).getLanguageSesison().langCode)
        assertEquals("en", LanguagePrefs(context).getTargetLangCode())
    }
}
