/*
 * Runs a verb lookup screen: a word typed into the field, or one sent through the shared view
 * model's status data, is passed to three fetchers for conjugation, synonyms and in-context
 * meanings, and each answer is rendered into fixed expandable sections of a three-column grid. The
 * Section objects are created once per fragment, attached to the adapter under their headers by
 * setupMainUI and refilled by the three list builders. Three flags are zeroed when a lookup starts
 * and set by the observers, and they decide when the progress animation goes away. A lookup
 * counter blocks new lookups from seven on until reklamDurumLive reports durum 1 with verbtxt "O",
 * which resets the counter and replays the last request.
 */
package com.valvivio.portugueseverbconjugator.view

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.valvivio.portugueseverbconjugator.R
import com.valvivio.portugueseverbconjugator.adapters.ExpandableHeaderItem
import com.valvivio.portugueseverbconjugator.adapters.ImperativPrasensItem
import com.valvivio.portugueseverbconjugator.adapters.IndikativItem
import com.valvivio.portugueseverbconjugator.adapters.InfinitivItem
import com.valvivio.portugueseverbconjugator.adapters.InfinitoPresenteItem
import com.valvivio.portugueseverbconjugator.adapters.InfoItem
import com.valvivio.portugueseverbconjugator.adapters.Konjunktiv2Item
import com.valvivio.portugueseverbconjugator.adapters.KonjunktivItem
import com.valvivio.portugueseverbconjugator.adapters.MeaningItem
import com.valvivio.portugueseverbconjugator.adapters.PartizipItem
import com.valvivio.portugueseverbconjugator.adapters.SeeAlsoVerbsItem
import com.valvivio.portugueseverbconjugator.adapters.SimilarVerbItem
import com.valvivio.portugueseverbconjugator.adapters.SynonymVerbItem
import com.valvivio.portugueseverbconjugator.databinding.FragmentHome2Binding
import com.valvivio.portugueseverbconjugator.model.DurumModel
import com.valvivio.portugueseverbconjugator.model.SynonymsModel
import com.valvivio.portugueseverbconjugator.model.VerbConjModel
import com.valvivio.portugueseverbconjugator.model.WordContextModel
import com.valvivio.portugueseverbconjugator.utilies.DataFetchContext
import com.valvivio.portugueseverbconjugator.utilies.DataFetchSynonym
import com.valvivio.portugueseverbconjugator.utilies.DataFetchUtilConj
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class HomeFragment : Fragment() {
    /**
     * Reassigned in every onCreateView, so it refers to the current view only.
     */
    private lateinit var binding: FragmentHome2Binding
    private lateinit var viewModel: ConjugatorViewModel

    /**
     * Created anew in each onViewCreated, while the sections it shows are fragment fields that
     * outlive the view.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var adRequest: AdRequest

    /**
     * Each flag is 0 while its answer for the current lookup is outstanding and 1 once its
     * observer has run; verbConjugate zeroes all three together and progresGizle needs all three
     * at 1.
     */
    private var conjdrm: Byte = 0
    private var ctxdrm: Byte = 0
    private var syndrm: Byte = 0

    /**
     * These sections are built once per fragment instance and reattached to each new adapter, so
     * their items carry over when the view is recreated.
     */
    private val indicativoSection = Section()
    private val imperativoSection = Section()
    private val subjuntivoSection = Section()
    private val gerundioSection = Section()
    private val participioPasadoSection = Section()
    private val infinitivoSection = Section()
    private val infinitivoCompuestoSection = Section()
    private val gerundioCompuesto = Section()
    private val otherVerbSection = Section()
    private val similarVerbSection = Section()

    private val seeAlsoVerbsSection = Section()

    /**
     * Filled only by synonymsListesiOlustur.
     */
    private val synonymSection = Section()

    /**
     * Filled only by translationlisteOlustur.
     */
    private val dictionarySection = Section()
    /**
     * preConjDrm and preWord record how the last request was made so the reklamDurumLive observer
     * can replay it: 0 means read the text field again, 1 means use preWord.
     */
    private var preConjDrm: Byte = 0
    private var preWord = ""
    /**
     * wordconj is the last word sent to the fetchers and wordctx the last word sent for context
     * only; a request for the same word again is ignored.
     */
    private var wordconj = ""
    private var wordctx = ""
    /**
     * The last models rendered, compared with each new emission to skip rebuilding identical
     * content.
     */
    private var conjLiveWordList = VerbConjModel()
    private var synonymsLiveList = SynonymsModel()
    private var wordContextLiveList = WordContextModel()
//--------------
    private var reward: Byte = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to the activity gives this fragment the same view model instance as
        // the activity and its other fragments; with no activity attached this throws.
        viewModel = activity?.let { ViewModelProvider(it).get(ConjugatorViewModel::class.java) }
            ?: throw Exception("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHome2Binding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With spanCount 3 the grid has three columns, and passing the adapter's spanSizeLookup
        // lets each item report how many of those columns it takes.
        groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
            spanCount = 3
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(activity, groupAdapter.spanCount).apply {
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            adapter = groupAdapter
        }

        // Both run here because loadAdds needs requireView and setupMainUI needs the groupAdapter
        // created just above.
        loadAdds()
        setupMainUI()

        // Tapping the field empties it, so a new word can be typed without deleting the old one.
        binding.etWord.setOnClickListener { binding.etWord.text.clear() }
        // Only the search key is consumed by returning true; any other action returns false and
        // keeps its default handling.
        binding.etWord.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    klavyegizle()
                    // Resetting to 0 makes a later replay read the text field rather than the word
                    // that last came through conjugateDurum.
                    preConjDrm = 0
                    prepareVerbforConjugate(0, "")
                    true
                }
                else -> false
            }
        }

        binding.btnConjugate.setOnClickListener {
            klavyegizle()
            preConjDrm = 0
            prepareVerbforConjugate(0, "")
        }

        binding.btnWordContext.setOnClickListener {
            // Only navigates; no lookup is started from here.
            val action = HomeFragmentDirections.actionHomeDestToWordinTheContextFragment()
            it.findNavController().navigate(action)
        }

        //-----------------------------------------------
        viewModel.conjLiveWord.observe(
            viewLifecycleOwner
        ) { conjList ->
            Log.e("conjLiveWordList-H-0", "-0: " + conjList.verb + " " + preWord)
            // Any emission counts as the conjugation answer, even one with an empty list, so the
            // spinner can still be hidden.
            conjdrm = 1
            if (conjList != null) {
                if (conjList.conjVerbList.isNotEmpty()) {
                    // The list is rebuilt only when the verb differs from the one shown, so a
                    // repeated emission for the same verb changes nothing. An empty conjugation
                    // list clears every section through the 0 branch and is kept as the shown
                    // model, so the verb shown before it is built again when looked up.
                    if (conjLiveWordList.verb != conjList.verb)  {
                        conjLiveWordList = conjList
                        Log.e("conjLiveWordList-H-1", "-1: " + conjList.verb +" " + preWord)
                        conjugationListOlustur(1, conjList)
                    }
                } else {
                    conjLiveWordList = conjList
                    conjugationListOlustur(0, conjList)
                }
            }
            // Called after every emission; it only acts once the other two answers are in as well.
            progresGizle()
        }

        viewModel.conjugateDurum.observe(
            viewLifecycleOwner
        ) { dur ->
            Log.e("conjugateDurum-H-0", "-0: " + conjLiveWordList.verb + " - " + dur.verbtxt + "  - " + preWord)
            // durum 1 asks for a full lookup of verbtxt and durum 2 only for its context meanings.
            // For example, durum 1 with verbtxt "falar" while wordconj is "ser" stores "falar" in
            // preWord, sets mode 1 and starts the lookup; the same status arriving again while
            // wordconj is "falar" does nothing.
            if (dur != null && dur.durum == 1) {
                if (wordconj != dur.verbtxt) {
                    preWord = dur.verbtxt
                    preConjDrm = 1
                    Log.e("conjugateDurum-H-1", "-1: " + dur + " = " + dur.verbtxt)
                    prepareVerbforConjugate(1,dur.verbtxt)
                    // Posting a neutral status keeps the LiveData from handing the same request
                    // back when the observer is registered again on a new view; postValue delivers
                    // it after this callback returns.
                    viewModel.conjugateDurum.postValue(DurumModel(0, ""))
                }
            } else if (dur != null && dur.durum == 2) {
                if (wordctx != dur.verbtxt) {
                    wordContext(dur.verbtxt)
                }
            }
        }

        // -- Word in The Context--------------------------------------------
        viewModel.wordContextLiveList.observe(viewLifecycleOwner) {
            ctxdrm = 1
            Log.e("wordContextLiveList-H-0", "00: " + it.word)
            if (it != null) {
                // Only a result whose word equals the field text is shown, so a late answer for an
                // earlier word cannot replace the current one; verbConjugate writes the looked-up
                // word into the field for this check.
                if ((wordContextLiveList != it) && it.word!! == binding.etWord.text.toString()) {
                    wordContextLiveList = it
                    Log.e("wordContextLiveList-H-1", "-11: " + it.word)
                    translationlisteOlustur(it)
                }
            }
            progresGizle()
        }
        //----------------------Synonyms-----------------------------
        viewModel.synonymsLiveList.observe(viewLifecycleOwner) {
            syndrm = 1
            Log.e("synonymsLiveList-H-0", "00: " + it.word)
            if (it != null) {
                // Synonym results also need a non-empty word and must differ from the model
                // already shown.
                if (!it.word.isNullOrEmpty() && synonymsLiveList != it) {
                    if (it.word!! == binding.etWord.text.toString()) {
                            Log.e("synonymsLiveList-H-1", "11: " + it.word)
                            synonymsLiveList = it
                            synonymsListesiOlustur(it)
                    }
                }
            }
            progresGizle()
        }
        //----------------------Reklam Komutu-----------------------------
        viewModel.reklamDurumLive.observe(viewLifecycleOwner) { rewrd ->
            if (rewrd != null && rewrd.durum == 1 && rewrd.verbtxt == "O") {
                reward = 0
                Log.e("onRewarded1:Home "," - "+reward)
                // Replays with the saved mode: with 0 the field text is read again, with 1 preWord
                // is used, and since reward is now 0 the lookup goes through unless the word
                // equals wordconj.
                prepareVerbforConjugate(preConjDrm,preWord)

                // Resetting the status stops the same replay from running again when the observer
                // is registered anew.
                viewModel.reklamDurumLive.postValue(DurumModel(0, "N"))
            }
        }
    }

    /**
     * Gate for every lookup: below 7 counted lookups, mode 0 takes the word from the field and
     * shows a toast if it is blank, while mode 1 looks up _preWord but only when the preWord field
     * is non-empty. From 7 on nothing is fetched; for example after seven new words reward is 7,
     * and the eighth request only posts to conjCountLive.
     */
    private fun prepareVerbforConjugate(_i: Byte, _preWord: String) {
        klavyegizle() // Keyboardy kapat
        Log.e("prepareVerbforConjugate"," 0: "+_i+" --- "+preConjDrm+" -  "+preWord+"  / "+ wordconj +" -reward: "+reward +" ")
        if (reward< 7) {
            Log.e(
                "prepareVerbforConjugate",
                " 1: " + _i + " --- " + preConjDrm + " -  " + preWord + "  / " + wordconj +" -reward: "+reward+" ")
            if (_i == 0.toByte()) {
                if (!binding.etWord.text.isBlank()) {
                    // Keeps preWord in step with the typed word, so the non-empty check for mode 1
                    // holds afterwards.
                    preWord = binding.etWord.text.toString()
                    verbConjugate(binding.etWord.text.toString())
                } else {
                    Toast.makeText(context, "Please, Enter a word ", Toast.LENGTH_LONG)
                        .show()
                }
            } else if (_i == 1.toByte() && preWord.isNotEmpty()) {
                verbConjugate(_preWord)
            }
        } else {
            // Leaves flags, sections and the spinner as they are and only posts 1 to
            // conjCountLive.
            viewModel.conjCountLive.postValue(1.toByte())
        }
    }

    /**
     * Only a new word starts work: offline shows a toast, and the same word as wordconj returns
     * without showing the spinner or counting. Otherwise reward grows by one and the flags are
     * zeroed before the spinner is shown, so it stays until all three observers have run.
     */
    private fun verbConjugate(verb: String) {
        if (isOnline()) {
            if (verb != wordconj) {
                Log.e("verbConjugate", "00: "+verb+" ")
                reward++
                wordconj = verb
                klavyegizle()
                conjdrm = 0; ctxdrm = 0; syndrm = 0
                progresGoster()
                // Writing the word into the field makes the context and synonym observers accept
                // its results, even when the word came from conjugateDurum rather than from
                // typing.
                binding.etWord.setText(verb)
                viewModel.conjCountLive.postValue(1.toByte())
                Log.e("verbConjugate", "11: "+reward+" ")
                // New fetchers are built for each lookup, each given the shared view model, and
                // all three are started for the same verb.
                val verbConj = DataFetchUtilConj(viewModel)
                val verbSynonym = DataFetchSynonym(viewModel)
                val verbCtx = requireContext().let { DataFetchContext(viewModel, it) }
                verbConj.calistir(verb)
                verbSynonym.calistir(verb = verb)
                verbCtx.calistir(verb)
            }
        } else Toast.makeText(context, "Please, Check Internet Connection ", Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Fetches only context meanings and does not touch the three flags, so the spinner shown here
     * is hidden by the context observer only if the other two flags are still 1 from an earlier
     * lookup.
     */
    private fun wordContext(_word: String) {
        Log.e("wordContext-H", "-0: = "+_word)
        if (isOnline()) {
            if (_word != wordctx) {
                wordctx = _word
                Log.e("wordContext-H", "-1: = "+_word)
                progresGoster()
                requireContext().let { DataFetchContext(viewModel, it).calistir(_word) }
            }
        } else Toast.makeText(context, "Please, Check Internet Connection ", Toast.LENGTH_LONG)
            .show()
    }

    //------------------Conjugate List ---------------------------------------------------
    private fun conjugationListOlustur(_i: Int, conjWordlist: VerbConjModel) {
        val indikativListe = mutableListOf<Group>()
        val imperativList = mutableListOf<Group>()
        val subjuntivList = mutableListOf<Group>()
        val gerundioList = mutableListOf<Group>()
        val participioPasadoList = mutableListOf<Group>()
        val infinitivoList = mutableListOf<Group>()
        val infinitivocompuestoList = mutableListOf<Group>()
        val gerundioCompuestoList = mutableListOf<Group>()
        val otherVerbList = mutableListOf<Group>()
        val similarVerbList = mutableListOf<Group>()
        val aktifVerbList = mutableListOf<Group>()

        // With _i equal to 1 every entry is sorted into one list by its title, checked in a fixed
        // order so the first match wins; for example an entry titled with grh_Subjuntivo becomes a
        // Konjunktiv2Item in the subjuntivo section. Any other _i leaves all lists empty, so the
        // updates below clear every section.
        if (_i == 1) {
            (0 until conjWordlist.conjVerbList.size).forEach { idx ->
                if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Indicativo))) {
                    // Each entry's title is matched against the localized section names, and an
                    // entry whose title matches none of them is not shown.
                    indikativListe.add(IndikativItem(ContextCompat.getColor(requireContext(),R.color.colorIndicativo)
                        , conjWordlist.conjVerbList[idx], viewModel))
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Imperativo))) {
                    imperativList.add(KonjunktivItem(ContextCompat.getColor(requireContext(),R.color.colorImperativo)
                        , conjWordlist.conjVerbList[idx], viewModel))
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Subjuntivo))) {
                    subjuntivList.add(Konjunktiv2Item(ContextCompat.getColor(requireContext(),R.color.colorSubjuntivo)
                        , conjWordlist.conjVerbList[idx], viewModel))
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Gerundio))) {
                    gerundioList.add(ImperativPrasensItem(ContextCompat.getColor(requireContext(),R.color.colorGerundio)
                        , conjWordlist.conjVerbList[idx], viewModel)
                    )
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_ParticipioPasado))) {
                    participioPasadoList.add(PartizipItem(ContextCompat.getColor(requireContext(),R.color.colorParticipioPasado)
                        , conjWordlist.conjVerbList[idx], viewModel)
                    )
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Infinitivo))) {
                    infinitivoList.add(InfinitivItem(ContextCompat.getColor(requireContext(),R.color.colorInfinitivo)
                        , conjWordlist.conjVerbList[idx], viewModel)
                    )
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Infinitivocompuesto))) {
                    infinitivocompuestoList.add(InfinitoPresenteItem(ContextCompat.getColor(requireContext(),R.color.colorInfinitivocompuesto)
                        , conjWordlist.conjVerbList[idx], viewModel)
                    )
                } else if (conjWordlist.conjVerbList[idx].title.equals(getString(R.string.grh_Gerundiocompuesto))) {
                    gerundioCompuestoList.add(InfinitoPresenteItem(ContextCompat.getColor(requireContext(),R.color.colorGerundiocompuesto)
                        , conjWordlist.conjVerbList[idx], viewModel)
                    )
                }
            }

            (conjWordlist.otherformsList).forEach { other ->
                otherVerbList.add(
                    InfoItem(
                        ContextCompat.getColor(requireContext(),R.color.colorInformation),
                        other,
                        viewModel
                    )
                )
            }
            (conjWordlist.similarWordsList).forEach { other ->
                similarVerbList.add(SimilarVerbItem(ContextCompat.getColor(requireContext(),
                    R.color.colorSimailarVerb), other, viewModel))
            }

            (conjWordlist.seeAlsoVerbsList).forEach { other ->
                aktifVerbList.add(SeeAlsoVerbsItem(ContextCompat.getColor(requireContext(),R.color.colorSeeAlso), other, viewModel))
            }
            // Set only in this branch, so an empty result keeps the model and auxiliary text of
            // the previous verb.
            binding.tvModel.text = conjWordlist.model
            binding.tvAux.text = conjWordlist.auxiliary
        }else{
            // These lists were created empty at the top of the method, so clearing them leaves
            // them empty.
            indikativListe.clear()
            imperativList.clear()
            subjuntivList.clear()
            gerundioList.clear()
            participioPasadoList.clear()
            infinitivoList.clear()
            infinitivocompuestoList.clear()
            gerundioCompuestoList.clear()
            otherVerbList.clear()
            similarVerbList.clear()
            aktifVerbList.clear()
        }
        // Every section is updated on each call, so a section with no matching entries is emptied
        // rather than left with old items.
        indicativoSection.update(indikativListe)
        imperativoSection.update(imperativList)
        subjuntivoSection.update(subjuntivList)
        gerundioSection.update(gerundioList)
        participioPasadoSection.update(participioPasadoList)
        infinitivoSection.update(infinitivoList)
        infinitivoCompuestoSection.update(infinitivocompuestoList)
        gerundioCompuesto.update(gerundioCompuestoList)
        otherVerbSection.update(otherVerbList)
        similarVerbSection.update(similarVerbList)
        seeAlsoVerbsSection.update(aktifVerbList)

        progresGizle()
    }

    /**
     * Builds one MeaningItem per meaning, all with the same colour and each given the model's
     * targetL, then replaces the dictionary section.
     */
    private fun translationlisteOlustur(wordCntxlist: WordContextModel) {
        val dictionaryList = mutableListOf<Group>()
        val hinweislist = wordCntxlist.targetL
        (wordCntxlist.meaningList).forEach { other ->
            dictionaryList.add(MeaningItem(
                ContextCompat.getColor(requireContext(), R.color.colorNoun), other, viewModel, hinweislist))
        }

        Log.e("HEYYYY", ".. "+dictionaryList.size)

        dictionarySection.update(dictionaryList)
        progresGizle()
    }

    /**
     * Shows at most three items: the first two synonyms, then a "Mais..." item in place of the
     * third. For example five synonyms give s0, s1 and "Mais...", while two synonyms give s0 and
     * s1 with no "Mais..." item; the counter keeps growing but nothing past index 2 is added.
     */
    private fun synonymsListesiOlustur(_synonymsModel: SynonymsModel) {
        val synonymList = mutableListOf<Group>()
        var i = 0

        (_synonymsModel.synonymsList).forEach { ony ->
            if (i < 3) {
                if (i <= 1) {
                    synonymList.add(
                        SynonymVerbItem(
                            ContextCompat.getColor(requireContext(), R.color.colorAdj),
                            ony,
                            viewModel
                        )
                    )
                }else if(i==2){
                    synonymList.add(
                        SynonymVerbItem(
                            ContextCompat.getColor(requireContext(), R.color.colorAdv),
                            "Mais...",
                            viewModel
                        )
                    )}
            }
            i++
        }
        synonymSection.update(synonymList)
    }

    /**
     * Adds 13 expandable groups in a fixed order: dictionary, synonyms, the eight conjugation
     * sections, then other forms, similar words and see-also verbs, each starting expanded. The
     * same Section fields are reused, so a recreated view shows the earlier results at once.
     */
    private fun setupMainUI() {

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Dictionary)),
                    ContextCompat.getColor(requireContext(), R.color.colorMoreTranslate1)
                ), true
            ).apply {
                add(dictionarySection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Synonym)),
                    ContextCompat.getColor(requireContext(), R.color.colorSynonym)
                ), true
            ).apply {
                add(synonymSection)
            })
        //--------------------------------------------
        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Indicativo)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(indicativoSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Imperativo)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(imperativoSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Subjuntivo)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(subjuntivoSection)
            })
        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Gerundio)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(gerundioSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    getString(R.string.grh_ParticipioPasado),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(participioPasadoSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Infinitivo)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(infinitivoSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Infinitivocompuesto)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(infinitivoCompuestoSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_Gerundiocompuesto)),
                    ContextCompat.getColor(requireContext(), R.color.colorAktif)
                ), true
            ).apply {
                add(gerundioCompuesto)
            })
        //----------------------------------------------------------

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_OtherForms)),
                    ContextCompat.getColor(requireContext(), R.color.colorPasif)
                ), true
            ).apply {
                add(otherVerbSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_SimilarWords)),
                    ContextCompat.getColor(requireContext(), R.color.colorPasif)
                ), true
            ).apply {
                add(similarVerbSection)
            })

        groupAdapter.add(
            ExpandableGroup(
                ExpandableHeaderItem(
                    (getString(R.string.grh_SeeAlsoVerbs)),
                    ContextCompat.getColor(requireContext(), R.color.colorPasif)
                ), true
            ).apply {
                add(seeAlsoVerbsSection)
            })
        // Hides the keyboard once the list is built.
        klavyegizle()
    }

    /**
     * Disabling the button means a second lookup cannot start from it until progresGizle
     * re-enables it.
     */
    private fun progresGoster() {
        binding.btnConjugate.isEnabled = false
        binding.lottieView.setAnimation("gears.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view).visibility = View.VISIBLE
    }

    private fun progresGizle() {
        // The spinner stays visible until all three answers of the current lookup are in.
        if (conjdrm.toInt() == 1 && ctxdrm.toInt() == 1 && syndrm.toInt() == 1) {
            // Re-enabling here matches the disabling in progresGoster, so the button stays off
            // while any flag is still 0.
            binding.btnConjugate.isEnabled = true
            binding.lottieView.visibility = View.INVISIBLE
        }
    }

    /**
     * Uses requireView, so it must run only after onCreateView has returned a view; the request is
     * built with a registered test device.
     */
    private fun loadAdds() {
        adRequest = AdRequest.Builder().addTestDevice("8866675154D49B7122B5C32AFBB23ACF").build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

//-------------Other Functions-----------------------
    private fun klavyegizle() {
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        val view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm: InputMethodManager? =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Returns false when there is no active network and true also while a connection is still
     * being set up.
     */
    fun isOnline(): Boolean {
        val connMgr = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnectedOrConnecting)
    }
}
