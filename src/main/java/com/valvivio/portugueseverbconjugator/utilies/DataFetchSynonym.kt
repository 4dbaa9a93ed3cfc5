package com.valvivio.portugueseverbconjugator.utilies

import android.os.AsyncTask
import android.util.Log
import com.valvivio.portugueseverbconjugator.model.SynonymsModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import org.jsoup.Jsoup

/**
 * Fetches one verb's synonym page on a background task and posts the synonyms to the view
 * model's synonymsLiveList.
 */
class DataFetchSynonym(var _viewModel: ConjugatorViewModel) {

    internal var synonymsModel = SynonymsModel()

    private var authorUrl: String? = null

    // Base URL of the synonym pages, supplied by the native library
    external fun urlSynFromJNI(): String

    fun calistir(verb: String) {
        System.loadLibrary("native-lib")
        authorUrl = urlSynFromJNI() + verb
        synonymsModel.word = verb
        DataRetriveTask(this).execute()
    }

    companion object {
        class DataRetriveTask(private val dataFetchSynonym: DataFetchSynonym) : AsyncTask<Void, Int, Void>() {

            override fun doInBackground(vararg params: Void?): Void? {
                try {
                    val document = Jsoup.connect(dataFetchSynonym.authorUrl).get()
                    for (synonym in document.select("ul[class=synonyms] li")) {
                        dataFetchSynonym.synonymsModel.synonymsList.add(synonym.text())
                    }
                } catch (e: Exception) {
                    Log.e("Hata", "Hata: ${e.message}")
                }
                return null
            }

            // Posted after a failure too, so the home screen's spinner still hides.
            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                dataFetchSynonym._viewModel.synonymsLiveList.postValue(dataFetchSynonym.synonymsModel)
            }
        }
    }
}
