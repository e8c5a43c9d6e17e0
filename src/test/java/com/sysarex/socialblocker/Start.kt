package com.sysarex.socialblocker

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric and prints its screen, then taps each text of -Dtaps="A;B" and
 * prints the screen again. Run: mvn -q test -Dtest=Start -Dtaps="Instagram;Turn on"
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen(activity).forEach(::println)
        // With no taps property nothing is tapped; empty pieces, as from a trailing ';', are
        // dropped.
        for (text in System.getProperty("taps", "").split(';').filter { it.isNotEmpty() }) {
            println()
            if (!tap(activity, text)) println("not tappable: $text")
            answer(activity).forEach(::println)
            screen(activity).forEach(::println)
        }
    }

    companion object {
        /** The shown TextViews under [view], in screen order. */
        fun texts(view: View): List<TextView> = when {
            // isShown is false when the view or any ancestor is hidden, so a hidden subtree gives
            // no texts.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Walks up to the nearest clickable ancestor, as a text is often inside a clickable row.
         */
        private fun clickable(view: View): View? =
            if (view.isClickable) view else (view.parent as? View)?.let(::clickable)

        /**
         * A text counts as tappable only when that clickable ancestor is enabled.
         */
        private fun tappable(view: View): Boolean = clickable(view)?.isEnabled == true

        fun root(activity: Activity): View = activity.findViewById(android.R.id.content)!!

        /** Every visible text in screen order, with " (tap)" after one in an enabled clickable view. */
        fun screen(activity: Activity): List<String> = texts(root(activity))
            .filter { it.text.isNotEmpty() }
            .map { it.text.toString() + if (tappable(it)) " (tap)" else "" }

        /** Clicks the first enabled clickable view that shows exactly [text]. */
        fun tap(activity: Activity, text: String): Boolean {
            val view = texts(root(activity)).firstOrNull { it.text.toString() == text && tappable(it) } ?: return false
            clickable(view)!!.performClick()
            // Idling runs posted work, so the next screen read sees the composed views.
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }

        /** Names each activity that the app started, and answers one started for a result with RESULT_OK. */
        fun answer(activity: Activity): List<String> {
            val shadow = shadowOf(activity)
            val forResult = shadow.nextStartedActivityForResult
            // Reads until nextStartedActivity gives null; an intent with no action is named by its
            // own string.
            val started = generateSequence { shadow.nextStartedActivity }.map { "started: ${it.action ?: it}" }.toList().reversed()
            if (forResult != null) shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            return started
        }
    }
}
