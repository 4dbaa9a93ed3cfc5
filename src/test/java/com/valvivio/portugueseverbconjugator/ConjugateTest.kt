/*
 * Robolectric tests that drive the conjugation screens through a Screen helper: the start screen
 * and folding headers, what one lookup fills in, repeated, blank and offline input, the tense
 * table, reflexive tables, related-verb taps and the hold on the eighth verb. Two tests call
 * DataFetchUtilConj directly to check how listings become PortugueseConjugationx rows and how
 * headings carry over.
 */
package com.valvivio.portugueseverbconjugator

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.airbnb.lottie.LottieAnimationView
import com.valvivio.portugueseverbconjugator.model.DurumModel
import com.valvivio.portugueseverbconjugator.model.PortugueseConjugationx
import com.valvivio.portugueseverbconjugator.model.VerbConjModel
import com.valvivio.portugueseverbconjugator.utilies.DataFetchUtilConj
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConjugateTest {

    /**
     * Group headers in screen order; the trailing space of "Imperativo Negativo " is part of the
     * shown title and must match exactly.
     */
    private val headers = listOf(
        "Dictionary", "Synonyms", "Indicativo", "Imperativo", "Conjuntivo / Subjuntivo", "Gerúndio", "Particípio",
        "Infinitivo", "Condicional", "Imperativo Negativo ", "Other forms", "Similar words", "See also"
    )

    @Test
    fun startShowsHomeScreenAndHeaderTapFoldsGroup() {
        val screen = Screen()
        val texts = screen.texts()
        // Filtering keeps screen order, so this checks both that each header shows before any
        // lookup and that they come in this order.
        assertEquals(headers, texts.filter { it in headers })
        assertTrue(texts.containsAll(listOf("Conjugate", "Word in Context", "Ad (stand-in)")))

        screen.conjugate("falar")
        // This tense sits in the Indicativo group: the first header tap folds it out of the list,
        // the second brings it back.
        assertTrue("Pretérito Mais-que-Perfeito Anterior" in screen.texts())
        screen.tap("Indicativo")
        assertFalse("Pretérito Mais-que-Perfeito Anterior" in screen.texts())
        screen.tap("Indicativo")
        assertTrue("Pretérito Mais-que-Perfeito Anterior" in screen.texts())
    }

    @Test
    fun conjugateFillsGroupsLabelsAndVerbLists() {
        val screen = Screen()
        screen.type("falar")
        screen.view<Button>(R.id.btn_conjugate).performClick()
        // While the lookup runs the button is disabled and the animation visible; after the
        // answers the animation is hidden but keeps its loaded composition.
        assertFalse(screen.view<Button>(R.id.btn_conjugate).isEnabled)
        assertEquals(View.VISIBLE, screen.view<LottieAnimationView>(R.id.lottie_view).visibility)
        screen.waitForAnswers("falar")

        assertEquals(View.INVISIBLE, screen.view<LottieAnimationView>(R.id.lottie_view).visibility)
        assertNotNull(screen.view<LottieAnimationView>(R.id.lottie_view).composition)
        // falar's page gives cantar as its model and ter as its auxiliary.
        assertEquals("cantar", screen.view<TextView>(R.id.tv_model).text.toString())
        assertEquals("ter", screen.view<TextView>(R.id.tv_aux).text.toString())
        val texts = screen.texts()
        // Reads the text just after a header, which is the first item of its group, e.g. Presente
        // after Indicativo.
        val afterHeader = { header: String -> texts[texts.indexOf(header) + 1] }
        assertEquals("Presente", afterHeader("Indicativo"))
        // Here the first tense bears the group's own name, as with Gerúndio, Particípio and
        // Infinitivo below.
        assertEquals("Imperativo", afterHeader("Imperativo"))
        assertEquals("Presente", afterHeader("Conjuntivo / Subjuntivo"))
        assertEquals("Gerúndio", afterHeader("Gerúndio"))
        assertEquals("Particípio", afterHeader("Particípio"))
        assertEquals("Infinitivo", afterHeader("Infinitivo"))
        assertEquals("Futuro do Pretérito Simples", afterHeader("Condicional"))
        assertEquals("Imperativo Negativo ", afterHeader("Imperativo Negativo "))
        assertEquals("falar-se", afterHeader("Other forms"))
        assertEquals("cantar", afterHeader("Similar words"))
        assertEquals("dividir", afterHeader("See also"))
    }

    @Test
    fun sameWordTwiceFetchesNothing() {
        val screen = Screen()
        screen.conjugate("falar")
        val shown = screen.viewModel.conjLiveWord.value
        // The same word again must not swap in a new page: the shown object stays the same
        // instance and the animation stays hidden. The sleep gives any started background fetch
        // time to finish first.
        screen.view<Button>(R.id.btn_conjugate).performClick()
        Thread.sleep(300)
        screen.idle()
        assertSame(shown, screen.viewModel.conjLiveWord.value)
        assertEquals(View.INVISIBLE, screen.view<LottieAnimationView>(R.id.lottie_view).visibility)
    }

    @Test
    fun blankFieldAndNoNetworkShowToasts() {
        val screen = Screen()
        // A field of only spaces counts as blank; the toast text keeps its trailing space.
        screen.type("  ")
        screen.view<Button>(R.id.btn_conjugate).performClick()
        assertEquals("Please, Enter a word ", ShadowToast.getTextOfLatestToast())

        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the lookup stops at a toast, so conjLiveWord stays null.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screen.type("falar")
        screen.view<Button>(R.id.btn_conjugate).performClick()
        assertEquals("Please, Check Internet Connection ", ShadowToast.getTextOfLatestToast())
        assertEquals(null, screen.viewModel.conjLiveWord.value)
    }

    @Test
    fun tenseTapShowsTable() {
        val screen = Screen()
        screen.conjugate("falar")
        screen.tap("Presente")
        assertEquals("Indicativo / Presente", screen.view<TextView>(R.id.item_detay_header_title).text.toString())
        // Rows are compared with whitespace runs collapsed, one per person in order.
        assertEquals(
            listOf("eu falo", "tu falas", "ele/ela/você fala", "nós falamos", "vós falais", "eles/elas/vocês falam"),
            screen.texts(screen.view(R.id.recycler_view_detay)).map { it.replace(Regex("\\s+"), " ").trim() }
        )
    }

    @Test
    fun reflexiveTablesUseTheirLayouts() {
        val screen = Screen()
        screen.conjugate("falar")
        // falar-se is listed under Other forms; tapping it conjugates it like any related verb.
        screen.tap("falar-se")
        screen.waitForAnswers("falar-se")
        // For a tense name in the current page, sets conjLiveWordList as a tense tap would and
        // reads back the rows of the open table. The first tense tap below opens the table screen;
        // later tenses are swapped in through this lambda.
        val rows = { tense: String ->
            screen.viewModel.conjLiveWord.value!!.conjVerbList.first { it.tense == tense }.let {
                screen.viewModel.conjLiveWordList.value = it
                screen.texts(screen.view(R.id.recycler_view_detay)).map { row -> row.replace(Regex("\\s+"), " ").trim() }
            }
        }
        screen.tap("Futuro do Presente Simples")
        // The pronoun moves with the tense: inside the future form, after the auxiliary in
        // compound tenses, before the verb in the negative imperative, after the gerund.
        assertEquals("eu falar-me-ei", rows("Futuro do Presente Simples")[0])
        assertEquals("nós ter-nos-emos falado", rows("Futuro do Presente Composto")[3])
        assertEquals("eu tenho-me falado", rows("Pretérito Perfeito Composto")[0])
        assertEquals("não te fales", rows("Imperativo Negativo ")[0])
        assertEquals("falando-se", rows("Gerúndio")[0])
    }

    @Test
    fun relatedVerbTapConjugatesIt() {
        val screen = Screen()
        screen.conjugate("falar")
        screen.tap("cantar")
        screen.waitForAnswers("cantar")
        assertEquals("cantar", screen.view<TextView>(R.id.et_word).text.toString())
        // cantar-se in the list shows that cantar's own page replaced falar's.
        assertTrue("cantar-se" in screen.texts())
    }

    @Test
    fun eighthVerbWaitsForReward() {
        val screen = Screen()
        // After seven lookups the counter is set to 0; the eighth, vender, is then held: the page
        // stays the seventh and the counter reads 1.
        listOf("falar", "cantar", "comer", "beber", "partir", "dividir", "jantar").forEach { screen.conjugate(it) }
        val seventh = screen.viewModel.conjLiveWord.value
        screen.viewModel.conjCountLive.value = 0
        screen.type("vender")
        screen.view<Button>(R.id.btn_conjugate).performClick()
        Thread.sleep(300)
        screen.idle()
        assertSame(seventh, screen.viewModel.conjLiveWord.value)
        assertEquals(1.toByte(), screen.viewModel.conjCountLive.value)

        // Setting reklamDurumLive to DurumModel(1, "O") releases the held lookup, and vender's
        // page replaces jantar's.
        screen.viewModel.reklamDurumLive.value = DurumModel(1, "O")
        screen.waitForAnswers("vender")
        assertNotSame(seventh, screen.viewModel.conjLiveWord.value)
    }

    /** Fetches a page straight through DataFetchUtilConj. */
    private fun fetch(verb: String): VerbConjModel {
        // The Screen supplies waitUntil; the fetch runs on a fresh ConjugatorViewModel of its own,
        // and waitUntil returns once a page is posted.
        val screen = Screen()
        val viewModel = ConjugatorViewModel()
        DataFetchUtilConj(viewModel).calistir(verb)
        screen.waitUntil("the page of $verb") { viewModel.conjLiveWord.value != null }
        return viewModel.conjLiveWord.value!!
    }

    @Test
    fun parserMapsListingsAndCarriesHeadings() {
        val page = fetch("falar-se")
        // Tense names repeat across groups (Presente under both Indicativo and Conjuntivo), so
        // rows are found by group title and tense together.
        val tense = { title: String, tense: String -> page.conjVerbList.first { it.title == title && it.tense == tense } }
        // A plain listing takes the ten-part form: the second graytxt or graytxt2, the second particletxt.
        assertEquals(
            PortugueseConjugationx("eu", "ter", "ado", "me", "fal", "-", "", "ei", "-", ""),
            tense("Indicativo", "Futuro do Presente Composto").conjuagtionList[0]
        )
        // The simple future keeps its ending in graytext2, the present subjunctive its pronoun in
        // particletxt2.
        assertEquals("ei", tense("Indicativo", "Futuro do Presente Simples").conjuagtionList[0].graytext2)
        assertEquals("me", tense("Conjuntivo / Subjuntivo", "Presente").conjuagtionList[0].particletxt2)
        // A top1 listing takes the seven-part form; a block without a tense line takes the heading.
        assertEquals(
            PortugueseConjugationx("", "", "ando", "se", "fal", "-", ""),
            tense("Gerúndio", "Gerúndio").conjuagtionList[0]
        )
        // The heading carries over to every later block until the next one.
        assertEquals("Infinitivo", page.conjVerbList.first { it.tense == "Infinitivo Pessoal" }.title)
        assertEquals(9, page.conjVerbList.count { it.title == "Indicativo" })
        assertEquals("falar-se", page.conjVerbList[0].word)
    }

    @Test
    fun wordThatIsNoVerbClearsGroups() {
        // casa is no verb, so its page gives no tenses; on screen it empties the groups, and a
        // later verb fills them again.
        val page = fetch("casa")
        assertTrue(page.conjVerbList.isEmpty())
        val screen = Screen()
        screen.conjugate("falar")
        screen.conjugate("casa")
        assertFalse("Presente" in screen.texts())
        screen.conjugate("falar")
        assertTrue("Presente" in screen.texts())
    }
}
