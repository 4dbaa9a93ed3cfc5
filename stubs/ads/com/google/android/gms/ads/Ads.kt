/*
 * Stand-in for the Google Mobile Ads SDK: no ad service is reached. The banner only shows that an
 * ad would stand there; no ad is ever served or rewarded.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AdRequest private constructor(val testDevices: List<String>) {
    class Builder {
        private val testDevices = mutableListOf<String>()
        fun addTestDevice(deviceId: String): Builder = apply { testDevices.add(deviceId) }
        fun build(): AdRequest = AdRequest(testDevices)
    }
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Ad (stand-in)"
    }
}
