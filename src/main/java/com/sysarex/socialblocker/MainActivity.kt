/*
 * Hosts the app in one activity: a Nav back stack decides which screen is composed, and show sets
 * the whole content anew. onCreate and each back press that pops a screen call show. The theme is
 * read from the application's preferences on every composition and stored in CommonKt.colors
 * before anything is drawn, so each widget reads the palette chosen for that composition.
 */
package com.sysarex.socialblocker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComponentActivityKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysarex.socialblocker.ui.CommonKt
import com.sysarex.socialblocker.ui.Nav
import com.sysarex.socialblocker.ui.ReaderColors
import com.sysarex.socialblocker.ui.Screen
import com.sysarex.socialblocker.ui.ScreensKt

class MainActivity : ComponentActivity() {
    /**
     * Created with the activity and starting on Home.
     */
    private val nav = Nav()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // pop returns false only when Home is the last entry, so the system's own back handling
        // runs just there.
        if (nav.pop()) show() else super.onBackPressed()
    }

    /** Composes the screen on top of [nav] over a full-size background in the theme's colours. */
    private fun show() {
        ComponentActivityKt.`setContent$default`(this, null, { composer: Composer, _: Int ->
            CommonKt.colors = ReaderColors.of((application as App).prefs.dark)
            BoxKt.Box(
                BackgroundKt.`background_bw27NRU$default`(
                    SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null),
                    CommonKt.colors.getBg_0d7_KjU(),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            // Each screen keeps its remembered values in a group of its own.
            composer.startReplaceGroup(nav.top.ordinal)
            // Exactly one screen is composed, the top of the stack.
            when (nav.top) {
                Screen.Home -> ScreensKt.HomeScreen(this, nav, composer, 0)
                Screen.Hours -> ScreensKt.HoursScreen(this, nav, composer, 0)
                Screen.Budget -> ScreensKt.BudgetScreen(this, nav, composer, 0)
                Screen.Settings -> ScreensKt.SettingsScreen(this, nav, composer, 0)
                Screen.Math -> ScreensKt.MathScreen(this, nav, composer, 0)
            }
            composer.endReplaceGroup()
        }, 1, null)
    }
}
