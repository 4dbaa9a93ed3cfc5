/*
 * Stores the chosen target language (code, display title and drawable resource id) in a private
 * SharedPreferences file and turns it back into a TargetLangModel. getLanguageSesison reads the
 * stored code and falls back to the device locale while nothing is stored. It maps the code to a
 * flag and a localized title, using English for anything unmatched, then writes the result back
 * through setTargetLang. The preferences object and one shared editor are opened once in init, and
 * every getter and setter goes through them.
 */
package com.valvivio.portugueseverbconjugator.utilies

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.model.TargetLangModel

import java.util.Locale

class LanguagePrefs(var ctx: Context){
    var pref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    var PRIVATE_MODE = Context.MODE_PRIVATE
    /**
     * Renaming any of these keys makes earlier saved values unreachable, so every user falls back
     * to the device locale again.
     */
    private val PREF_NAME = "ProtugeseVerbConj1"
    private val TLANGC = "tlangc"
    private val TLANGL = "tlangl"
    private val TLANGRES = "tlangres"

    init {
        pref = ctx.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        // A single editor is created here and reused for every write in setTargetLang.
        editor = pref!!.edit()

    }

     /**
      * For example, with nothing stored the code reads "0", the device locale gives "de", the
      * German flag and title are chosen and stored, and the next call reads "de" directly; a
      * locale of "pt" matches no branch and yields English.
      */
     fun getLanguageSesison(): TargetLangModel {
        val getSessionTargetLangCode: String? =  getTargetLangCode()
         // The English model is the starting value, which the when below overwrites in every
         // branch.
         val tempModel: TargetLangModel = TargetLangModel(R.drawable.en, ctx.resources.getString(
             R.string.KLanguageEnglish), "en")

        // "0" means no language stored yet, so fall back to the device language
        val targetLanguageCode =
            if (getSessionTargetLangCode.equals("0", ignoreCase = true)) {
                val locale = Locale.getDefault()
                locale.language
            } else {
                // This reads the preference a second time rather than reusing the value fetched
                // above.
                getTargetLangCode()
            }

        // A null code also resolves to English, so the caller always receives a filled model.
        if ((targetLanguageCode != null)){
            when (targetLanguageCode) {
                "en" -> {
                    tempModel.resID = R.drawable.en
                    tempModel.langCode = "en"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageEnglish)
                }
                "tr" -> {
                    tempModel.resID = R.drawable.tr
                    tempModel.langCode = "tr"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageTurkish)
                }
                "fr" -> {
                    tempModel.resID = R.drawable.fr
                    tempModel.langCode = "fr"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageFrench)
                }
                "ar" -> {
                    tempModel.resID = R.drawable.ar
                    tempModel.langCode = "ar"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageArabic)
                }
                "iw" -> {
                    tempModel.resID = R.drawable.he
                    tempModel.langCode = "iw"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageHebrew)
                }
                "de" -> {
                    tempModel.resID = R.drawable.de
                    tempModel.langCode = "de"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageGerman)
                }
                "es" -> {
                    tempModel.resID = R.drawable.es
                    tempModel.langCode = "es"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageSpanish)
                }
                "it" -> {
                    tempModel.resID = R.drawable.it
                    tempModel.langCode = "it"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageItalian)
                }
                "ja" -> {
                    tempModel.resID = R.drawable.ja
                    tempModel.langCode = "ja"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageJapanese)
                }
                "nl" -> {
                    tempModel.resID = R.drawable.nl
                    tempModel.langCode = "nl"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageDutch)
                }
                "ru" -> {
                    tempModel.resID = R.drawable.ru
                    tempModel.langCode = "ru"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageRussian)
                }
                else -> {
                    tempModel.resID = R.drawable.en
                    tempModel.langCode = "en"
                    tempModel.langTitle = ctx.resources.getString(R.string.KLanguageEnglish)
                }
            }
        }else{
            tempModel.resID = R.drawable.en
            tempModel.langCode = "en"
            tempModel.langTitle = ctx.resources.getString(R.string.KLanguageEnglish)
        }

        // Writing the resolved model back replaces the "0" sentinel, so later device-locale
        // changes no longer affect the result once a language has been stored.
        setTargetLang(tempModel.langCode,tempModel.langTitle,tempModel.resID)

        return tempModel
    }

    fun setTargetLang(lngKode: String,lngTitle: String,res: Int){
        Log.e("TAG-Sesion", lngKode)
        editor!!.putString(TLANGC,lngKode)
        editor!!.putString(TLANGL,lngTitle)
        editor!!.putInt(TLANGRES,res)
        // commit writes synchronously, so the value is on disk before this method returns.
        editor!!.commit()
    }

    fun getTargetLangCode(): String? {
        // "0" is the sentinel that getLanguageSesison treats as "nothing stored yet".
        return pref!!.getString(TLANGC,"0")
    }
    fun getTargetLangTitle(): String? {
        return pref!!.getString(TLANGL,"0")
    }
    fun getTargetLangRes(): Int? {
        // This returns 0 when no resource id has been saved.
        return pref!!.getInt(TLANGRES,0)
    }

}
