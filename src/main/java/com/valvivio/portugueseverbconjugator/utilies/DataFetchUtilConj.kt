/*
 * Builds a conjugation-page address from a base string returned by native code plus a verb
 * fragment, then downloads and parses that page with Jsoup in a background AsyncTask. The parsed
 * data fills one VerbConjModel: the headword, related-word lists, the model and auxiliary labels,
 * and a list of tense entries. calistir sets the address and starts the task. doInBackground reads
 * authorUrl and writes only into verbConjModel, and onPostExecute then hands the filled model to
 * the view model's conjLiveWord on the main thread. The page is read through exact class and id
 * selectors, and each list item in a tense block is split by the classes of its <i> elements.
 */
package com.valvivio.portugueseverbconjugator.utilies

import android.os.AsyncTask
import android.util.Log

import com.valvivio.portugueseverbconjugator.model.ConjTenseModel1
import com.valvivio.portugueseverbconjugator.model.PortugueseConjugationx
import com.valvivio.portugueseverbconjugator.model.VerbConjModel
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel

import org.jsoup.Jsoup

/**
 * Holds the view model that receives results, the page address and the model that the background
 * task fills. One instance can start several tasks, and they all write into the same
 * verbConjModel.
 */
class DataFetchUtilConj(_viewModel: ConjugatorViewModel) {

    /**
     * Receives the final result: onPostExecute posts verbConjModel to its conjLiveWord.
     */
    var _viewModel : ConjugatorViewModel = _viewModel
    // Base URL of the conjugation pages, supplied by the native library
    external  fun urlConjFromJNI(): String
    /**
     * Stays null until calistir sets it just before starting the task; doInBackground passes it
     * straight to Jsoup.connect.
     */
    private var authorUrl : String? = null

    /**
     * Created once with the instance. The parsing code only sets fields on it and appends to its
     * lists, and nothing in this class replaces or clears it, so results of a later call on the
     * same instance sit beside those of an earlier one.
     */
    internal  var verbConjModel = VerbConjModel()

    companion object {
        // As a plain nested class it holds no hidden outer reference and reaches the fetcher only
        // through its constructor argument. An AsyncTask object runs only once, which is why
        // calistir builds a new one for each call.
        class DataRetriveTask(private val dataFetchUtilConj: DataFetchUtilConj): AsyncTask<Void, Int, Void>() {

            /**
             * Runs on a worker thread and fills verbConjModel in this order: header, see-also
             * links, similar words, alternate versions, then the conjugation blocks. It returns
             * null because results travel through the shared model rather than through the task
             * result.
             */
            override fun doInBackground(vararg params: Void?): Void? {
                try {

                    // Blocking GET of the whole page; a network or parse failure throws here and
                    // skips all the parsing below.
                    val document = Jsoup.connect(dataFetchUtilConj.authorUrl).get()
                    // [class=...] compares the whole class attribute rather than one class token,
                    // so a div whose class attribute carries an extra class name is not matched.
                    var otherElements = document.select("div[class=alternate-versions]")
                    var similarWordsElements = document.select("div[class=word-wrap-descr]")
                    var seeAlsoVerbs         = document.select("div[class=verb-others-list]")
                    var title                = document.select("div[class=targetted-word-wrap]")


                    // Each link inside the header div overwrites verb, so the last link's text is
                    // kept; with no link, verb keeps its earlier value.
                    for (etitle in title){
                        val elinks = etitle.select("a")
                        for (link1 in elinks){
                            dataFetchUtilConj.verbConjModel.verb = link1.text()

                        }
                    }

                    // Each link's text is appended in page order, and duplicates are kept.
                    for (seeAlso in seeAlsoVerbs){
                        val elinks =  seeAlso.select("a")
                        for (link1 in elinks){
                            dataFetchUtilConj.verbConjModel.seeAlsoVerbsList.add(link1.text())
                        }


                    }

                    // Appends the text of every link in every matching div, in page order.
                    for (similarWords in similarWordsElements){
                        val elinks = similarWords.select("a")
                        for(l in elinks){

                            dataFetchUtilConj.verbConjModel.similarWordsList.add(l.text())
                        }
                    }

                    // With several alternate-version blocks, model and auxiliary come from the
                    // last one, while the other forms of all of them are appended.
                    for (otherElement in otherElements){
                        var otherElements = otherElement.children()
                        // text() on an empty selection gives an empty string, so a missing span
                        // yields "" rather than null.
                        dataFetchUtilConj.verbConjModel.model = otherElements.select("span[id=ch_lblModel]").text()
                        dataFetchUtilConj.verbConjModel.auxiliary = otherElements.select("span[id=ch_lblAuxiliary]").text()
                        // Only links inside the other-forms span count; plain text in that span is
                        // not collected.
                        var e2 = otherElements.select("span[id=ch_lblAutreForm]").select("a")
                        for (e22 in e2){
                            dataFetchUtilConj.verbConjModel.otherformsList.add(e22.text())

                        }

                    }


                    // Declared outside all loops, so a heading carries over into later blocks,
                    // even into the next result-block-api div, until another h4 replaces it.
                    // Before the first h4 it is empty.
                    var _title= ""
                    var ConjWordList = document.select("div[class=result-block-api]")
                    for (derClist in ConjWordList){

                        // Walks three levels down: the children of the result block, their
                        // children, and then the children of those, which together form one tense
                        // block (tnoList) tested below.
                        val e = derClist.children()

                        val childcount1 = e.size
                        for (jj in 0 until childcount1) {
                            val dcList = e[jj].children()

                            val childcount2 = dcList.size
                            for (ii in 0 until childcount2) {
                                // select on this collection searches each child and all its
                                // descendants, so the h4, p and ul may sit at any depth inside the
                                // block.
                                val tnoList = dcList[ii].children()



                                // An h4 heading starts a new group; its text stays the title for the following blocks
                                if (tnoList.select("h4").text().length > 0) {
                                    _title = tnoList.select("h4").text()



                                }


                                // Only blocks with a tense label or a conjugation listing produce an entry
                                if (tnoList.select("p").text().length > 0 || !tnoList.select("ul[class=wrap-verbs-listing]").isEmpty() || !tnoList.select("ul[class=wrap-verbs-listing top3]").isEmpty() || !tnoList.select("ul[class=wrap-verbs-listing top2]").isEmpty()  || !tnoList.select("ul[class=wrap-verbs-listing top1]").isEmpty() ) {

                                    // Creates one entry per qualifying block, tagged with the
                                    // current heading and the headword. The header loop above must
                                    // run first so that verb is already set here.
                                    val conjWord = ConjTenseModel1()
                                    conjWord.title = _title
                                    conjWord.word = dataFetchUtilConj.verbConjModel.verb



                                    // Worked example: heading "A", then a block with paragraph
                                    // "B", gives title A and tense B; a following block with only
                                    // a listing gives title A and tense A. text() joins all
                                    // paragraphs of the block with spaces.
                                    if (tnoList.select("p").text().length > 0){
                                        conjWord.tense = tnoList.select("p").text()
                                    }else{
                                        conjWord.tense = _title
                                    }


                                    // The exact class match keeps this plain listing apart from
                                    // the top1, top2 and top3 variants handled below. Each li
                                    // becomes one PortugueseConjugationx.
                                    var conjugationElements = tnoList.select("ul[class=wrap-verbs-listing]").select("li")


                                    for (cElement1 in conjugationElements){



                                        // The first two particletxt elements go to pron1 and pron2
                                        // by position; any after the second are ignored.
                                        val conj1 = cElement1.select("i[class=particletxt]")

                                        var ic1 = 0
                                        var pron1 = ""
                                        var pron2 = ""
                                        for (particletxtelement in conj1) {
                                            if (ic1 == 0) {
                                                pron1 = particletxtelement.text()
                                            } else if (ic1 == 1) {
                                                pron2 = particletxtelement.text()
                                            }
                                            ic1++
                                        }
                                        // graytxt fills in reverse order: the first match goes to
                                        // pron4 and the second to pron3. For example, elements "X"
                                        // then "Y" give pron4 = X and pron3 = Y.
                                        val conj2 = cElement1.select("i[class=graytxt]")


                                        var ic2 = 0
                                        var pron3 = ""
                                        var pron4 = ""
                                        for (particletxtelement2 in conj2) {
                                            if (ic2 == 0) {
                                                pron4 = particletxtelement2.text()
                                            } else if (ic2 == 1) {
                                                pron3 = particletxtelement2.text()
                                            }
                                            ic2++
                                        }
                                        // This loop runs after the graytxt loop and overwrites
                                        // pron3 with its last match, so in the example above a
                                        // graytxt2 element "Z" leaves pron3 = Z.
                                        val conj25 = cElement1.select("i[class=graytxt2]")


                                        for (particletxtelement25 in conj25) {
                                            pron3 = particletxtelement25.text()
                                        }
                                        // This loop and the verbtxt, verbtxt-term and
                                        // verbtxt-term-irr loops keep only the last match of their
                                        // class; a class that is absent leaves an empty string.
                                        val conj3 = cElement1.select("i[class=auxgraytxt]")


                                        var pron6 = ""
                                        for (particletxtelement3 in conj3) {

                                            pron6 = particletxtelement3.text()

                                        }
                                        val conj4 = cElement1.select("i[class=verbtxt]")


                                        var pron7 = ""
                                        for (particletxtelement4 in conj4) {

                                            pron7 = particletxtelement4.text()

                                        }
                                        val conj5 = cElement1.select("i[class=verbtxt-term]")


                                        var pron8 = ""
                                        for (particletxtelement5 in conj5) {

                                            pron8 = particletxtelement5.text()

                                        }
                                        val conj6 = cElement1.select("i[class=nospace]")

                                        // As with particletxt, the first two nospace elements go
                                        // to pron9 and pron10 by position.
                                        var ic6 = 0
                                        var pron9 = ""
                                        var pron10 = ""
                                        for (particletxtelement6 in conj6) {
                                            if (ic6 == 0) {
                                                pron9 = particletxtelement6.text()
                                            } else if (ic6 == 1) {
                                                pron10 = particletxtelement6.text()
                                            }
                                            ic6++
                                        }
                                        val conj7 = cElement1.select("i[class=verbtxt-term-irr]")


                                        var pron11 = ""
                                        for (particletxtelement7 in conj7) {
                                            pron11 = particletxtelement7.text()
                                        }


                                        // Ten arguments, passed in this order: first graytxt,
                                        // auxgraytxt, verbtxt-term, first particletxt, verbtxt,
                                        // first nospace, second particletxt, second graytxt or
                                        // graytxt2, second nospace, verbtxt-term-irr.
                                        val contexy = PortugueseConjugationx(
                                                pron4,
                                                pron6,
                                                pron8,
                                                pron1,
                                                pron7,
                                                pron9 ,
                                                pron2,
                                                pron3 ,
                                                pron10,
                                                pron11
                                        )

                                        conjWord.conjuagtionList.add(contexy)



                                    }

                                    // The top3, top2 and top1 listings are parsed the same way.
                                    // Every class keeps only its last match, and graytxt2 and
                                    // second matches are not read.
                                    val conjugationElements1 = tnoList.select("ul[class=wrap-verbs-listing top3]").select("li")

                                    for (cElement2 in conjugationElements1 ){


                                        val conj1 = cElement2.select("i[class=particletxt]")


                                        var pron3 = ""
                                        for (particletxtelement in conj1) {
                                            pron3 = particletxtelement.text()
                                        }

                                        val conj2 = cElement2.select("i[class=graytxt]")


                                        var pron6 = ""
                                        for (particletxtelement in conj2) {
                                            pron6 = particletxtelement.text()
                                        }

                                        val conj3 = cElement2.select("i[class=auxgraytxt]")


                                        var pron7 = ""

                                        for (particletxtelement in conj3) {
                                            pron7 = particletxtelement.text()
                                        }

                                        val conj4 = cElement2.select("i[class=verbtxt]")


                                        var pron9 = ""
                                        for (particletxtelement in conj4) {
                                            pron9 = particletxtelement.text()
                                        }

                                        val conj5 = cElement2.select("i[class=verbtxt-term]")


                                        var pron10 = ""
                                        for (particletxtelement in conj5) {
                                            pron10 = particletxtelement.text()
                                        }


                                        val conj6 = cElement2.select("i[class=nospace]")


                                        var pron12 = ""
                                        for (particletxtelement in conj6) {
                                            pron12 = particletxtelement.text()
                                        }

                                        val conj7 = cElement2.select("i[class=verbtxt-term-irr]")


                                        var pron14 = ""
                                        for (particletxtelement in conj7) {
                                            pron14 = particletxtelement.text()
                                        }


                                        // Seven arguments in the same roles as the first seven of
                                        // the plain listing, with two differences: graytxt here is
                                        // the last match rather than the first, and the seventh
                                        // slot holds verbtxt-term-irr instead of the second
                                        // particletxt.
                                        val contexy = PortugueseConjugationx(pron6, pron7, pron10, pron3, pron9, pron12,pron14)

                                        conjWord.conjuagtionList.add(contexy)




                                    }


                                    // A block may hold several listing kinds. Their rows are
                                    // appended in a fixed order (plain, top3, top2, top1),
                                    // whatever their order on the page.
                                    val conjugationElements2 = tnoList.select("ul[class=wrap-verbs-listing top2]").select("li")

                                    for (cElement2 in conjugationElements2 ){



                                        val conj1 = cElement2.select("i[class=particletxt]")


                                        var pron3 = ""
                                        for (particletxtelement in conj1) {
                                            pron3 = particletxtelement.text()
                                        }

                                        val conj2 = cElement2.select("i[class=graytxt]")


                                        var pron6 = ""
                                        for (particletxtelement in conj2) {
                                            pron6 = particletxtelement.text()
                                        }

                                        val conj3 = cElement2.select("i[class=auxgraytxt]")


                                        var pron7 = ""

                                        for (particletxtelement in conj3) {
                                            pron7 = particletxtelement.text()
                                        }

                                        val conj4 = cElement2.select("i[class=verbtxt]")


                                        var pron9 = ""
                                        for (particletxtelement in conj4) {
                                            pron9 = particletxtelement.text()
                                        }

                                        val conj5 = cElement2.select("i[class=verbtxt-term]")


                                        var pron10 = ""
                                        for (particletxtelement in conj5) {
                                            pron10 = particletxtelement.text()
                                        }


                                        val conj6 = cElement2.select("i[class=nospace]")


                                        var pron12 = ""
                                        for (particletxtelement in conj6) {
                                            pron12 = particletxtelement.text()
                                        }

                                        val conj7 = cElement2.select("i[class=verbtxt-term-irr]")


                                        var pron14 = ""
                                        for (particletxtelement in conj7) {
                                            pron14 = particletxtelement.text()
                                        }


                                        val contexy = PortugueseConjugationx(pron6, pron7, pron10, pron3, pron9, pron12,pron14)

                                        conjWord.conjuagtionList.add(contexy)

                                    }

                                    // top1 rows are appended last, after every other listing kind
                                    // in the same block.
                                    val conjugationElements3 = tnoList.select("ul[class=wrap-verbs-listing top1]").select("li")

                                    for (cElement2 in conjugationElements3 ){



                                        val conj1 = cElement2.select("i[class=particletxt]")


                                        var pron3 = ""
                                        for (particletxtelement in conj1) {
                                            pron3 = particletxtelement.text()
                                        }

                                        val conj2 = cElement2.select("i[class=graytxt]")


                                        var pron6 = ""
                                        for (particletxtelement in conj2) {
                                            pron6 = particletxtelement.text()
                                        }

                                        val conj3 = cElement2.select("i[class=auxgraytxt]")


                                        var pron7 = ""

                                        for (particletxtelement in conj3) {
                                            pron7 = particletxtelement.text()
                                        }

                                        val conj4 = cElement2.select("i[class=verbtxt]")


                                        var pron9 = ""
                                        for (particletxtelement in conj4) {
                                            pron9 = particletxtelement.text()
                                        }

                                        val conj5 = cElement2.select("i[class=verbtxt-term]")


                                        var pron10 = ""
                                        for (particletxtelement in conj5) {
                                            pron10 = particletxtelement.text()
                                        }


                                        val conj6 = cElement2.select("i[class=nospace]")


                                        var pron12 = ""
                                        for (particletxtelement in conj6) {
                                            pron12 = particletxtelement.text()
                                        }

                                        val conj7 = cElement2.select("i[class=verbtxt-term-irr]")


                                        var pron14 = ""
                                        for (particletxtelement in conj7) {
                                            pron14 = particletxtelement.text()
                                        }


                                        val contexy = PortugueseConjugationx(pron6, pron7, pron10, pron3, pron9, pron12,pron14)

                                        conjWord.conjuagtionList.add(contexy)

                                    }


                                    // The entry is added even when no li matched, for example a
                                    // block with only a paragraph, so its conjuagtionList can be
                                    // empty.
                                    dataFetchUtilConj.verbConjModel.conjVerbList.add(conjWord)
                                }


                            }
                        }

                    }


                }catch (e: Exception){
                    // Parsing stops where the exception was thrown. Entries already added stay in
                    // verbConjModel and are still posted, because onPostExecute runs either way.
                    Log.e("Hata", "Hata: ${e.message}")
                    e.printStackTrace()
                }


                return null
            }

            /**
             * Runs on the main thread after doInBackground returns, whether parsing succeeded or
             * not.
             */
            protected override fun  onPostExecute(result: Void?) {
                super.onPostExecute(result)

                    Log.e("SONUC-CONJ: ", ": conj-WordList: ${dataFetchUtilConj.verbConjModel.conjVerbList.size}")
                    // Observers get the fetcher's own verbConjModel object, which may also hold
                    // results from earlier calls on this instance.
                    dataFetchUtilConj._viewModel.conjLiveWord.postValue(dataFetchUtilConj.verbConjModel)



            }
        }
    }

    /**
     * Entry point. The argument is appended to the native base and ".html" with no separator; for
     * example, base B and argument "v" give "Bv.html". The argument must therefore already have
     * the form the page path expects.
     */
    fun calistir(_url:String){

        // The library has to be loaded before urlConjFromJNI is called, otherwise the external
        // call fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib")

        // authorUrl is written before execute, so the value is in place when doInBackground starts
        // on the worker thread.
        authorUrl = urlConjFromJNI() + _url + ".html"
            // execute is meant for the main thread and returns at once; results arrive later
            // through conjLiveWord.
            DataRetriveTask(this).execute()
    }


}
