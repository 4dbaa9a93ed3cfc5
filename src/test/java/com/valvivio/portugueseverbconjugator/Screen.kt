/*
 * Every read and wait first runs the main looper's queued tasks with idle(), so work that the
 * activity posted has run before anything is checked. conjugate types into the word field, clicks
 * the button, then polls until the view model holds answers for that word and the button is
 * enabled again. texts walks the view tree depth-first, and tap and the tests search its output.
 */
package com.valvivio.portugueseverbconjugator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valvivio.portugueseverbconjugator.view.MainActivity
import com.valvivio.portugueseverbconjugator.viewmodels.ConjugatorViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives MainActivity as a user would, under Robolectric. */
class Screen {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    /**
     * The provider is asked with the activity as owner on each read, so it returns the activity's
     * existing view model, not a new one.
     */
    val viewModel: ConjugatorViewModel get() = ViewModelProvider(activity).get(ConjugatorViewModel::class.java)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, for up to 20 seconds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (condition()) return
            // The check comes after the condition, so a condition that holds when time runs out
            // still passes; a timeout throws IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun type(word: String) = view<EditText>(R.id.et_word).setText(word)

    /** Types the word, presses Conjugate and waits for all three answers about it. */
    fun conjugate(word: String) {
        type(word)
        view<Button>(R.id.btn_conjugate).performClick()
        waitForAnswers(word)
    }

    fun waitForAnswers(word: String) = waitUntil("the answers for $word") {
        // The conjugation counts if its verb equals the word or is null; the two lists must carry
        // the same word, so lists left from an earlier word don't count.
        viewModel.conjLiveWord.value.let { it != null && (it.verb == word || it.verb == null) } &&
            viewModel.wordContextLiveList.value?.word == word &&
            viewModel.synonymsLiveList.value?.word == word &&
            view<Button>(R.id.btn_conjugate).isEnabled
    }

    /** The texts that the screen shows, in order. */
    fun texts(root: View = activity.window.decorView): List<String> {
        idle()
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) found.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found
    }

    /** Taps the shown row of [list] whose texts include [text]. */
    fun tap(text: String, list: RecyclerView = view(R.id.recycler_view)) {
        // Only rows the RecyclerView has laid out are searched; first throws
        // NoSuchElementException when none of them shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
        row.performClick()
        idle()
    }
}
