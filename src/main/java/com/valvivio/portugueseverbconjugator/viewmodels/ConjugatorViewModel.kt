/*
 * Holds MutableLiveData fields that other code writes and observes; with no methods here, every
 * value arrives from outside through setValue or postValue. As a ViewModel, it keeps these values
 * across configuration changes of its owner.
 */
package com.valvivio.portugueseverbconjugator.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valvivio.portugueseverbconjugator.model.ConjTenseModel1
import com.valvivio.portugueseverbconjugator.model.CtxDrmModel
import com.valvivio.portugueseverbconjugator.model.DurumModel
import com.valvivio.portugueseverbconjugator.model.PortugueseConjugation
import com.valvivio.portugueseverbconjugator.model.SynonymsModel
import com.valvivio.portugueseverbconjugator.model.TargetLangModel
import com.valvivio.portugueseverbconjugator.model.VerbConjModel
import com.valvivio.portugueseverbconjugator.model.WordContextModel

/**
 * Each holder starts empty, so observers get nothing and reads of value return null until
 * something is set.
 */
class ConjugatorViewModel : ViewModel(){
    val conjLiveWord = MutableLiveData<VerbConjModel>()
    val conjLiveWordList = MutableLiveData<ConjTenseModel1>()
    val conjuagtionList = MutableLiveData<List<PortugueseConjugation>>()
    /**
     * Four holders share the DurumModel type, so code must pick the right one by name rather than
     * by type.
     */
    val conjugateDurum = MutableLiveData<DurumModel>()
    val contextDurum = MutableLiveData<DurumModel>()
    val wordContextLiveList = MutableLiveData<WordContextModel>()
    val synonymDurum = MutableLiveData<DurumModel>()
    val synonymsLiveList = MutableLiveData<SynonymsModel>()
    val reklamDurumLive = MutableLiveData<DurumModel>()
    /**
     * Holds a Byte, so any count written here must fit in -128..127.
     */
    val conjCountLive = MutableLiveData<Byte>()
    val pronuntionLive = MutableLiveData<CtxDrmModel>()
    val langModel = MutableLiveData<TargetLangModel>()

}
