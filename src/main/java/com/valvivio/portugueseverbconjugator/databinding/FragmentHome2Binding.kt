/*
 * Hand-written binding for fragment_home2 that holds the home screen's views. Each view is looked
 * up once, in the constructor, so later reads need no search.
 */
package com.valvivio.portugueseverbconjugator.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valvivio.portugueseverbconjugator.R

/**
 * View binding of layout fragment_home2, as the Android Gradle plugin would generate it, with the
 * views that HomeFragment uses.
 */
class FragmentHome2Binding private constructor(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val etWord: EditText = root.findViewById(R.id.et_word)
    val btnConjugate: Button = root.findViewById(R.id.btn_conjugate)
    val btnWordContext: Button = root.findViewById(R.id.btn_word_context)
    val tvModel: TextView = root.findViewById(R.id.tv_model)
    val tvAux: TextView = root.findViewById(R.id.tv_aux)
    val lottieView: LottieAnimationView = root.findViewById(R.id.lottie_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHome2Binding {
            // Inflating with attach false and adding the root by hand keeps the returned root the
            // inflated layout itself; inflating with attach true would return the parent instead.
            val root = inflater.inflate(R.layout.fragment_home2, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentHome2Binding(root)
        }
    }
}
