/*
 * Builds a lookup address for a Portuguese word, then downloads and parses that page on a
 * background AsyncTask with Jsoup. The address is a base string from a native library, plus a
 * language-pair path chosen from the saved target language, plus the word. Parsing fills one
 * shared WordContextModel with three things: meanings tagged with parts of speech from the
 * translations block, example sentence pairs split into normal and blocked lists, and the source
 * and target language codes. When the task finishes on the main thread, the model is posted to the
 * view model's wordContextLiveList. The task is started only from calistir, after it has stored
 * the address and word the task reads.
 */
package com.valvivio.portugueseverbconjugator.utilies

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.valvivio.portugueseverbconjugator.model.MeaningModel
import com.valvivio.portugueseverbconjugator.model.TranslateModel
import com.valvivio.portugueseverbconjugator.model.WordContextModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import org.jsoup.Jsoup

/**
 * Keeps the view model that receives the result and the Context used to read language preferences.
 * wordCtxModel is created once per instance and is only appended to, so a second calistir call on
 * the same instance adds to the meanings and examples left by the first.
 */
class DataFetchContext(var _viewModel: ConjugatorViewModel, var ctx: Context) {

    /**
     * Shared between calistir, which sets the word, and the background task, which fills the lists
     * and language codes before onPostExecute posts this same object.
     */
    internal var wordCtxModel: WordContextModel = WordContextModel()

    /**
     * Full page address set by calistir and read in doInBackground; it stays null until calistir
     * has run.
     */
    private var authorUrl: String? = null

    /**
     * The result is a full address such as the native base plus "portuguese-german/falar" for
     * target code "de" and argument "falar". A stored code of "0" is treated as no choice and
     * becomes "en". Codes missing from the when below also use the English pair. The same argument
     * serves both as the last path segment and as the word stored in the model.
     */
    fun calistir(_url:String)
    {
        // Must run before urlCtxFromJNI, whose body lives in this library; calling an external
        // function before its library is loaded throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib")
        var url=this.urlCtxFromJNI()
        var _targetLang= LanguagePrefs(ctx).getTargetLangCode()
        if(_targetLang=="0")
        {
            _targetLang="en"
        }
        // Maps each supported two-letter target code to its path segment; "iw" is the code used
        // here for Hebrew.
        when (_targetLang) {
            "ar" -> url+="portuguese-arabic/"+_url
            "iw"->url+="portuguese-hebrew/"+_url
            "en"->url+="portuguese-english/"+_url
            "fr"->url+="portuguese-french/"+_url
            "de"->url+="portuguese-german/"+_url
            "it"->url+="portuguese-italian/"+_url
            "ja"->url+="portuguese-japanese/"+_url
            "nl"->url+="portuguese-dutch/"+_url
            "ru"->url+="portuguese-russian/"+_url
            "es"->url+="portuguese-spanish/"+_url
            "tr"->url+="portuguese-turkish/"+_url
            else -> {
                url+="portuguese-english/"+_url
            }
        }
        // Both the address and the word must be stored before execute(), because doInBackground
        // reads them from this instance on another thread.
        authorUrl=url
        wordCtxModel.word=_url
        // execute() queues the task on AsyncTask's default serial executor, so lookups started one
        // after another run in turn.
        DataRetriveTask(this).execute()
    }

    /**
     * Native function from native-lib that supplies the base of the lookup address; calistir
     * appends the language path and the word to it.
     */
    external fun urlCtxFromJNI(): String?

    companion object {
        // Nested in the companion, so it is not an inner class and reaches the outer object only
        // through dataFetchContext. Its Void parameters mean nothing is passed in and no progress
        // is published.
        class DataRetriveTask(private val dataFetchContext: DataFetchContext) : AsyncTask<Void, Int, Void>() {
            /**
             * Runs on the main thread after doInBackground returns, including after the catch
             * block, so a model that was only partly filled, or not filled at all, is still
             * posted.
             */
            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                Log.i("dataFetchContext", " - SonuC:  -word:"+dataFetchContext.wordCtxModel.word+" -SourceL :"+dataFetchContext.wordCtxModel.sourceL+" -TargetL:"+dataFetchContext.wordCtxModel.targetL+" -meaningList:"+dataFetchContext.wordCtxModel.meaningList.size+" -word:"+dataFetchContext.wordCtxModel.word)
                dataFetchContext._viewModel.wordContextLiveList.postValue(dataFetchContext.wordCtxModel)
            }

            /**
             * Runs five steps in order: fetch the page, read the meanings, read the normal
             * examples, read the blocked examples, then default any missing language codes.
             * Everything sits in one try, so a failure at any step skips all the later ones.
             */
            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    // Jsoup.connect(...).get() performs the network request here on the worker
                    // thread. Connection or HTTP errors throw, and control jumps to the catch.
                    val document = Jsoup.connect(dataFetchContext.authorUrl).get()

                    // An attribute selector like [class=...] compares the whole class attribute
                    // exactly, so a div with class "example blocked" matches only this query and
                    // never the next one.
                    val divElement_blocked = document.select("div[class=example blocked]")
                    val divElement = document.select("div[class=example]")
                    val divTranslations = document.select("div[id=translations-content]")
                    // The empty-list fallback below sits inside this loop, so it is checked once
                    // after each container's links have been read.
                    for (divTrElement in divTranslations) {
                        val divTables = divTrElement.select("a")
                        // _type is reset for every link, so each link carries only its own tags.
                        // A tag is appended only if it is not already a substring of _type;
                        // otherwise _type is replaced by that tag alone. For example, a link
                        // tagged n and adj gives "n/adj".
                        var _type = ""
                        for (aElement in divTables) {
                            _type = ""
                            // The four tag checks always run in the order n, adj, adv, v, so the
                            // combined type string lists tags in that order.
                            val divspanN = aElement.select("span[class=n]")
                            for (aElementn in divspanN) {
                                if (_type.isNotEmpty() && !_type.contains("n")) {
                                    _type += " / " + "n"
                                } else {
                                    _type = "n"
                                }
                            }
                            val divspanAdj = aElement.select("span[class=adj]")
                            for (aElementadj in divspanAdj) {
                                if (_type.isNotEmpty() && !_type.contains("adj")) {
                                    _type += "/" + "adj"
                                } else {
                                    _type = "adj"
                                }
                            }
                            val divspanadv = aElement.select("span[class=adv]")
                            for (aElementadv in divspanadv) {
                                if (_type.isNotEmpty() && !_type.contains("adv")) {
                                    _type += "/" + "adv"
                                } else {
                                    _type = "adv"
                                }
                            }
                            val divspanv = aElement.select("span[class=v]")
                            for (aElementv in divspanv) {
                                // contains() is a substring test and "adv" contains "v", so a link
                                // tagged adv and v ends with _type "v". A repeated tag likewise
                                // takes the else branch and resets _type to that tag alone.
                                if (_type.isNotEmpty() && !_type.contains("v")) {
                                    _type += "/" + "v"
                                } else {
                                    _type = "v"
                                }
                            }
                            // One meaning is added for every link, even one with no part-of-speech
                            // span (its type is then "").
                            dataFetchContext.wordCtxModel.meaningList.add(MeaningModel(_type, aElement.text()))
                        }
                        // The fallback triggers only when the whole list is empty, counting
                        // meanings from earlier containers and from earlier calls on this
                        // instance, not only the current container's links.
                        val meaningList=dataFetchContext.wordCtxModel.meaningList
                        // No link entries found: fall back to the plain div entries
                        if(meaningList.isNullOrEmpty())
                        {
                            // Rescans every translation container, not just the current one.
                            // Jsoup's select may include the element it is called on, so a
                            // container's own direct text can also become a meaning.
                            for (divTrElementx in divTranslations) {
                                val divTrTables = divTrElementx.select("div")
                                for (divElementX in divTrTables) {
                                    // Reset for each div, so one div's tags never carry into the
                                    // next one's meaning.
                                    _type = ""
                                    val divspanN = divElementX.select("span[class=n]")
                                    for (aElementn in divspanN) {
                                        if (_type.isNotEmpty() && !_type.contains("n")) {
                                            _type += " / " + "n"
                                        } else {
                                            _type = "n"
                                        }
                                    }
                                    val divspanAdj = divElementX.select("span[class=adj]")
                                    for (aElementadj in divspanAdj) {
                                        if (_type.isNotEmpty() && !_type.contains("adj")) {
                                            _type += "/" + "adj"
                                        } else {
                                            _type = "adj"
                                        }
                                    }
                                    val divspanadv = divElementX.select("span[class=adv]")
                                    for (aElementadv in divspanadv) {
                                        if (_type.isNotEmpty() && !_type.contains("adv")) {
                                            _type += "/" + "adv"
                                        } else {
                                            _type = "adv"
                                        }
                                    }
                                    val divspanv = divElementX.select("span[class=v]")
                                    for (aElementv in divspanv) {
                                        if (_type.isNotEmpty() && !_type.contains("v")) {
                                            _type += "/" + "v"
                                        } else {
                                            _type = "v"
                                        }
                                    }

                                    // ownText() excludes child elements, so a div holding only tag
                                    // spans adds no meaning, and its tags are dropped with it.
                                    if(!divElementX.ownText().isNullOrEmpty()) {

                                        dataFetchContext.wordCtxModel.meaningList.add(
                                            MeaningModel(
                                                _type,
                                                divElementX.ownText()
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Every normal example div adds exactly one TranslateModel. If none of its
                    // source or target divs match, all four fields stay "".
                    for (divElementY in divElement) {
                        // Source text is checked in three class variants in this order: rtl, ltr,
                        // then rtl arabic. A later variant that matches overwrites the values
                        // found earlier, and within one variant the last em wins.
                        val divRtlEable = divElementY.select("div[class=src rtl]")
                        var _srctxt=""
                        var _ntxt=""
                        var _srctxtLang=""
                        for (divRtlables in divRtlEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _ntxt=divNtables.text()
                            }
                            // text() includes the em's text, so _srctxt holds the whole sentence
                            // while _ntxt holds only its emphasized part.
                            _srctxt=divRtlables.text()
                            // Elements.attr returns the value from the first matched span that has
                            // a lang attribute, or "" when none has one.
                            _srctxtLang=divRtlables.select("span[class=text]").attr("lang")
                        }

                        //DIV ARRAY ITEM
                        val divElementLtr = divElementY.select("div[class=src ltr]")
                        for (divRtlables in divElementLtr) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _ntxt=divNtables.text()
                            }
                            Log.e("Source-XX"," lol: "+divRtlables.select("span[class=text]").attr("lang"))
                            _srctxt=divRtlables.text()
                            _srctxtLang=divRtlables.select("span[class=text]").attr("lang")
                        }
                        val divRtlAEable = divElementY.select("div[class=src rtl arabic]")
                        for (divRtlables in divRtlAEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+", "0022: " + divNtables.text())
                                _ntxt = divNtables.text()
                            }
                            _srctxt = divRtlables.text()
                            _srctxtLang = divRtlables.select("span[class=text]").attr("lang")
                        }

                        // The target side follows the same pattern as the source: ltr, then rtl,
                        // then rtl arabic, with later matches overwriting earlier ones.
                        var _targetL=""
                        var _nTRGtxt=""
                        var _trgtxtv=""
                        val divElementTRLtr = divElementY.select("div[class=trg ltr]")
                        for (divRtlables in divElementTRLtr) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _nTRGtxt = divNtables.text()
                            }
                            Log.e(
                                "Target-YYY",
                                " lol: " + divRtlables.select("span[class=text]")
                                    .attr("lang")
                            )
                            _trgtxtv = divRtlables.text()
                            _targetL = divRtlables.select("span[class=text]").attr("lang")
                        }
                        val divTRrtlEable = divElementY.select("div[class=trg rtl]")
                        for (divRtlables in divTRrtlEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+", "0022: " + divNtables.text())
                                _nTRGtxt = divNtables.text()
                            }
                            _trgtxtv = divRtlables.text()
                            _targetL = divRtlables.select("span[class=text]").attr("lang")
                        }
                        val divTRrtlArabEable = divElementY.select("div[class=trg rtl arabic]")
                        for (divRtlables in divTRrtlArabEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+", "0022: " + divNtables.text())
                                _nTRGtxt = divNtables.text()
                            }
                            _trgtxtv = divRtlables.text()
                            _targetL = divRtlables.select("span[class=text]").attr("lang")
                        }

                        // Argument order is source emphasis, target emphasis, full source text,
                        // then full target text.
                        dataFetchContext.wordCtxModel.traslateList.add(TranslateModel(_ntxt, _nTRGtxt, _srctxt, _trgtxtv))
                        //LANGUAGE BUILD
                        if(_srctxtLang.isNotEmpty()) {
                            dataFetchContext.wordCtxModel.sourceL=_srctxtLang
                        }
                        if(_targetL.isNotEmpty()) {
                            dataFetchContext.wordCtxModel.targetL=_targetL
                        }
                    }
                    // Parses blocked examples exactly like the normal ones, but appends them to
                    // blockedTraslateList. The order of class variants differs in that the target
                    // ltr selection happens before the target variables are declared.
                    for (divElementY in divElement_blocked) {
                        val divRtlEable = divElementY.select("div[class=src rtl]")
                        var _srctxt=""
                        var _ntxt=""
                        var _srctxtLang=""
                        for (divRtlables in divRtlEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _ntxt=divNtables.text()
                            }
                            _srctxt=divRtlables.text()
                            _srctxtLang=divRtlables.select("span[class=text]").attr("lang")
                        }

                        //DIV ARRAY ITEM
                        val divElementLtr = divElementY.select("div[class=src ltr]")
                        for (divRtlables in divElementLtr) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _ntxt=divNtables.text()
                            }
                            _srctxt=divRtlables.text()
                            _srctxtLang=divRtlables.select("span[class=text]").attr("lang")
                        }
                        //ARABIC SRC
                        val divRtlAEable = divElementY.select("div[class=src rtl arabic]")
                        for (divRtlables in divRtlAEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+","0022: "+divNtables.text())
                                _ntxt=divNtables.text()
                            }
                            _srctxt=divRtlables.text()
                            _srctxtLang=divRtlables.select("span[class=text]").attr("lang")
                        }
                        val divElementTRLtr = divElementY.select("div[class=trg ltr]")
                        var _targetL=""
                        var _nTRGtxt=""
                        var _trgtxtv=""
                        for (divRtlables in divElementTRLtr) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                _nTRGtxt=divNtables.text()
                            }
                            _trgtxtv=divRtlables.text()
                            _targetL=divRtlables.select("span[class=text]").attr("lang")
                        }

                        //TARGET RTL
                        val divTRrtlEable = divElementY.select("div[class=trg rtl]")
                        for (divRtlables in divTRrtlEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+","0022: "+divNtables.text())
                                _nTRGtxt=divNtables.text()
                            }
                            _trgtxtv=divRtlables.text()
                            _targetL=divRtlables.select("span[class=text]").attr("lang")
                        }
                        //ARABIC TARGET
                        val divTRrtlArabEable = divElementY.select("div[class=trg rtl arabic]")
                        for (divRtlables in divTRrtlArabEable) {
                            val divNSource = divRtlables.select("em")
                            for (divNtables in divNSource) {
                                Log.e("Block-Span-TR+","0022: "+divNtables.text())
                                _nTRGtxt=divNtables.text()
                            }
                            _trgtxtv=divRtlables.text()
                            _targetL=divRtlables.select("span[class=text]").attr("lang")
                        }
                        dataFetchContext.wordCtxModel.blockedTraslateList.add(TranslateModel(_ntxt,_nTRGtxt,_srctxt,_trgtxtv))

                        // A blocked example with a lang attribute replaces any code set by the
                        // normal examples above.
                        if(_srctxtLang.isNotEmpty()) {
                            dataFetchContext.wordCtxModel.sourceL=_srctxtLang
                        }
                        if(_targetL.isNotEmpty()) {
                            dataFetchContext.wordCtxModel.targetL=_targetL
                        }
                    }
                    //LANGUAGE BUILD FOR ERROR IN WEB SIDE

                    if(dataFetchContext.wordCtxModel.sourceL.isNullOrEmpty()) {
                        dataFetchContext.wordCtxModel.sourceL="en"
                    }
                    if(dataFetchContext.wordCtxModel.targetL.isNullOrEmpty()) {
                        dataFetchContext.wordCtxModel.targetL="en"
                    }
                } catch (ex: Exception) {
                    // The exception is logged and swallowed; doInBackground still returns normally
                    // and onPostExecute posts the model.
                    Log.e("Hata", "Hata: " + ex.message)
                    ex.printStackTrace()
                }

                // Void result; onPostExecute ignores it and reads the shared model instead.
                return null
            }
        }


    }
}
