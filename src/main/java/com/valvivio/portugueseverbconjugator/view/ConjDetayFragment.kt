/*
 * Shows one conjugation table for a verb and tense in a two-column grid, fed by the
 * ConjugatorViewModel shared with the host activity. onCreate obtains the view model, and
 * onViewCreated then sets up the grid, requests a banner ad and observes conjLiveWordList. Each
 * non-empty ConjTenseModel1 that is emitted rebuilds the whole list. Every entry's parts are
 * joined into coloured HTML, in an order chosen by whether the word contains a hyphen and by its
 * title and tense. Each row is then tinted by its position in the person list.
 */
package com.valvivio.portugueseverbconjugator.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.adapters.DetayWordItem
import com.valvivio.portugueseverbconjugator.model.ConjTenseModel1
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * The fragment holds no table data of its own; it redraws whatever the shared view model emits.
 */
class ConjDetayFragment : Fragment() {

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var viewModel: ConjugatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoping the provider to the activity returns the same ConjugatorViewModel instance
            // that the activity's other fragments use, so a selection made elsewhere reaches this
            // screen. A fragment without an activity throws instead.
            viewModel = ViewModelProvider(it).get(ConjugatorViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flow_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupAdapter = GroupAdapter()
        // A span count of 2 together with groupAdapter.spanSizeLookup lets each item decide
        // whether it fills one column or the whole row.
        groupAdapter.spanCount = 2


        view.findViewById<RecyclerView>(R.id.recycler_view_detay).apply {
            layoutManager = GridLayoutManager(activity, groupAdapter.spanCount).apply {
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            adapter = groupAdapter
        }
        // requireView works here because onCreateView has already returned the inflated layout.
        loadAdds()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // returning to the fragment does not stack duplicate observers.
        viewModel.conjLiveWordList.observe(viewLifecycleOwner, Observer {
            Log.e("conjuagtionList-","observe: "+it.title)
            // An empty conjugation list is ignored, which leaves the rows from the previous
            // emission on screen.
            if (it != null && it.conjuagtionList.isNotEmpty()) {
                Log.e("conjuagtionList-","+++++++++++: "+it.conjuagtionList.size)
                listeyiDoldur1(it)
            }
        })
    }

    /**
     * Clearing the adapter first makes each emission replace the table rather than append to it.
     */
    private fun listeyiDoldur1(portugueseWord: ConjTenseModel1) {
        groupAdapter.clear()
        requireView().findViewById<TextView>(R.id.item_detay_header_title).text =
            portugueseWord.title + " / " + portugueseWord.tense

        val list: MutableList<DetayWordItem> = mutableListOf()
        val KPersonGroup1Color =
            Color.argb(255, 153, 204, 255) //Light Blue
        val KPersonGroup2Color =
            Color.argb(255, 255, 153, 204) //Pink
        val KPersonGroup3Color = Color.argb(255, 224, 224, 224) //Gray
        // personIndex counts every entry in conjuagtionList, including those that are not added,
        // so the colour follows the entry's position and not the row count.
        var personIndex = 0

        portugueseWord.conjuagtionList.forEach {
            var formattedWord: Spanned? = null

            // A hyphen in the word selects the per-tense layouts below; words without one use the
            // single layout in the else branch. A null word throws here.
            if (portugueseWord.word!!.contains("-")) {//OTHER MODELS
                Log.e("Others Model ", "1111 ----------------")
                // Titles and tenses must match these strings exactly. A title that matches with an
                // unlisted tense leaves formattedWord null, and the later formattedWord!! then
                // throws.
                when (portugueseWord.title) {
                    "Indicativo", "Condicional" -> {
                        when (portugueseWord.tense) {
                            "Presente", "Pretérito Perfeito", "Pretérito Imperfeito", "Pretérito " +
                                    "Mais-que-Perfeito" -> {
                                // In simple tenses the leading grey text comes first, then the
                                // stem, the irregular ending, the regular ending, the nospace
                                // joiner and the particle, each in its own colour.
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.graytext + "</font><font color=\"#70530f\"> " + it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#700f70\">" + it.verbtxtterm + "</font><font color=\"#0f21bf\">" + it.nospace + "</font><font color=\"#70190f\">" + it.particletxt + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                            "Pretérito Perfeito Composto", "Pretérito Mais-que-Perfeito Composto",
                            "Pretérito Mais-que-Perfeito Anterior" -> {
                                // Compound tenses put the auxiliary and the particle, joined by
                                // nospace, before the main verb's stem and endings.
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.graytext + " </font><font color=\"#70530f\">" + it.auxgraytxt1 + "</font><font color=\"#700f70\">" + it.nospace + "</font><font color=\"#0f21bf\">" + it.particletxt + "</font><font color=\"#70190f\"> " + it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#70190f\">" + it.verbtxtterm + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                            "Futuro do Presente Simples", "Futuro do Pretérito Simples" -> {
                                // The simple future forms add nospace and graytext2 after the
                                // particle, so the text splits around the particle.
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.graytext + " </font><font color=\"#70530f\">" + it.verbtxt + "</font><font color=\"#700f70\">" + it.verbtxtterm + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#0f21bf\">" + it.nospace + "</font><font color=\"#70190f\">" + it.particletxt + "</font><font color=\"#70190f\">" + it.nospace + "</font><font color=\"#70190f\">" + it.graytext2 + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                            "Futuro do Presente Composto", "Futuro do Pretérito Composto" -> {
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.graytext + " </font><font color=\"#19700f\">" + it.auxgraytxt1 + "</font><font color=\"#70530f\">" + it.nospace + "</font><font color=\"#700f70\">" + it.particletxt + "</font><font color=\"#0f21bf\">" + it.nospace + "</font><font color=\"#70190f\">" + it.graytext2 + "</font><font color=\"#70190f\"> " + it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#70190f\">" + it.verbtxtterm + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                        }

                    }
                    "Conjuntivo / Subjuntivo" -> {
                        when (portugueseWord.tense) {
                            "Presente", "Pretérito Imperfeito", "Futuro" -> {
                                // The subjunctive simple tenses start with the particle and end
                                // with particletxt2 after nospace.
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.particletxt + " </font><font color=\"#19700f\">" + it.graytext + " </font><font color=\"#70530f\">" + it.verbtxt + "</font><font color=\"#cc6600\">" +
                                            it.verbtxttermirr + "</font><font color=\"#700f70\">" +
                                            it.verbtxtterm + "</font><font color=\"#70190f\">" + it.nospace + "</font><font color=\"#70190f\">" + it.particletxt2 + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                            "Pretérito Mais-que-Perfeito Composto", "Futuro Composto",
                            "Pretérito Perfeito" -> {
                                formattedWord = HtmlCompat.fromHtml(
                                    "<font color=\"#19700f\">" + it.graytext + " </font><font color=\"#19700f\">" + it.auxgraytxt1 + "</font><font color=\"#70530f\">" + it.nospace + "</font><font color=\"#700f70\">" + it.particletxt + "</font><font color=\"#70190f\"> " + it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#70190f\">" + it.verbtxtterm + "</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            }
                        }

                    }
                    "Imperativo Negativo " -> {
                        // The negative imperative puts both particles ahead of the verb.
                        formattedWord = HtmlCompat.fromHtml(
                            "<font color=\"#19700f\">" + it.particletxt + "</font><font color=\"#70530f\"> " + it.particletxt2 + "</font><font color=\"#700f70\"> " + it.verbtxt + " </font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#0f21bf\">" + it.verbtxtterm + "</font>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )

                    }
                    else -> {
                        // Every other title on the hyphen path, including an unmatched one, uses
                        // this stem-endings-particle layout, so formattedWord is always set for
                        // those titles.
                        formattedWord = HtmlCompat.fromHtml(
                            "<font color=\"#19700f\">" + it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr + "</font><font color=\"#70530f\">" +
                                    it.verbtxtterm + "</font><font color=\"#700f70\">" + it.nospace + "</font><font color=\"#0f21bf\">" + it.particletxt + "</font>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
            } else { //MAIN MODEL
                Log.e("Main Model 1111", "----------------")

                // Words without a hyphen always use this order: particle, grey text, auxiliary,
                // stem, irregular ending and regular ending.
                formattedWord = HtmlCompat.fromHtml(
                    "<font color=\"#19700f\">" + it.particletxt + "</font><font color=\"#70530f\"> " +
                            it.graytext + "</font><font color=\"#700f70\"> " + it.auxgraytxt1 + " </font><font color=\"#0f21bf\">" +
                            it.verbtxt + "</font><font color=\"#cc6600\">" + it.verbtxttermirr +
                            "</font><font color=\"#70190f\">" + it.verbtxtterm + "</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )


            }

            // For example, indexes 0, 1, 4 and 5 get gray, 2 and 6 light blue, and 3 and 7 pink.
            val personGroupColor: Int? = when (personIndex) { //ROWS AFTER THE EIGHTH GET NO ITEM
                0, 1, 4, 5 -> {
                    KPersonGroup3Color
                }
                2, 6 -> {
                    KPersonGroup1Color
                }
                3, 7 -> {
                    KPersonGroup2Color
                }
                else -> {
                    null
                }
            }

            if (personGroupColor != null) {
                // Rows are collected in a local list and added in one call after the loop, rather
                // than one at a time.
                list.add(
                    DetayWordItem(
                        personGroupColor, "-",
                        "", formattedWord!!, viewModel
                    )
                )
            }
            personIndex += 1
        }
        groupAdapter.addAll(list)
        list.clear()
    }

    private fun loadAdds() {
        val adRequest: AdRequest = AdRequest.Builder()
            .addTestDevice("8866675154D49B7122B5C32AFBB23ACF").build() //TEST DEVICES
        // The ad view is looked up in this fragment's own layout, so the call has to come after
        // the view exists.
        val adView = requireView().findViewById<AdView>(R.id.adView1)
        adView.loadAd(adRequest)
    }
}
