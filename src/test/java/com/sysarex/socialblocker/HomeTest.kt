/*
 * Drives MainActivity's home screen through Start's helpers, which read the screen as a list of
 * visible texts, add " (tap)" after enabled clickable ones, and tap rows by their text. The tests
 * set state through app.prefs and check the status and detail lines, the site rows and which rows
 * lock while blocking is on. They also check the VPN consent flow, turning off with and without
 * the math step, the always-on hint and the overflow menu.
 */
package com.sysarex.socialblocker

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import com.sysarex.socialblocker.data.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.prefs
    /**
     * This is the text of the always-on hint row, which the tests expect after blocking turns on
     * and also tap as one way to dismiss it.
     */
    private val hint = "Make this app the always-on VPN, so blocking starts with the phone."

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The six sites come in this fixed order, each as a tappable name row followed by a tappable
     * status row.
     */
    private fun sites(status: String) =
        listOf("Instagram", "Facebook", "TikTok", "X", "Reddit", "YouTube").flatMap { listOf("$it (tap)", "$status (tap)") }

    @Test
    fun homeShowsTheStatusSitesRowsAndAction_andATapFlipsASite() {
        val activity = launch()
        assertEquals(
            listOf("Blocker", "\u22ef (tap)", "Blocking off", "Choose the sites to block, then turn blocking on.", "Sites") +
                sites("Open") +
                listOf("No open hours (tap)", "Hours (tap)", "None (tap)", "Budget (tap)", "Off (tap)", "Math to unblock (tap)", "Turn on (tap)"),
            Start.screen(activity)
        )
        assertTrue(Start.tap(activity, "Instagram"))
        assertTrue(prefs.isBlocked("instagram"))
        // Indexes 0 to 4 are the title, menu, status, detail and Sites heading, so indexes 5 to 8
        // hold the Instagram and Facebook rows.
        assertEquals(listOf("Instagram (tap)", "Blocked (tap)", "Facebook (tap)", "Open (tap)"), Start.screen(activity).subList(5, 9))
    }

    @Test
    fun detailLineTakesTheFirstCaseThatMatches() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val later = (hour + 2) % 24
        fun detail() = Start.screen(launch())[3]
        prefs.enabled = true
        assertEquals("No site is chosen.", detail())
        prefs.setBlocked("instagram", true)
        prefs.setBlocked("x", true)
        assertEquals("Instagram, X blocked all day", detail())
        prefs.ranges = listOf(Range(later, later + 1))
        // With only a range that excludes the current hour, the expected line names the open
        // window, for example "open 1–2" at 23:00.
        assertEquals("Instagram, X blocked, open $later\u2013${later + 1}", detail())
        prefs.ranges = listOf(Range(later, later + 1), Range(hour, hour + 1))
        assertEquals("Open now until ${hour + 1}:00", detail())
        prefs.budget = 30
        used(app, "com.instagram.android", 20)
        // Using 20 minutes of the 30-minute budget on Instagram leaves 10, and the range holding
        // the current hour adds its end.
        assertEquals("Instagram, X: 10 minutes left today \u00b7 open until ${hour + 1}:00", detail())
        used(app, "com.twitter.android", 15)
        // This expectation implies that usage is summed over the chosen sites: 20 + 15 = 35, which
        // is past the 30-minute budget.
        assertEquals("Instagram, X blocked: the 30-minute budget is spent", detail())
        prefs.ranges = listOf(Range(later, later + 1))
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals("Instagram, X: allow usage access in Settings to count the budget \u00b7 opens at $later:00", detail())
    }

    @Test
    fun whileOnOnlyUngatedSitesAndTheBudgetCanBeTapped() {
        prefs.enabled = true
        val activity = launch()
        // With blocking on, a chosen site and the locked math and hours rows refuse taps, while an
        // unchosen site and the budget row still accept them.
        for (locked in listOf("Instagram", "Math to unblock \u00b7 locked", "Hours \u00b7 locked")) {
            assertFalse(locked, Start.tap(activity, locked))
        }
        assertTrue(Start.tap(activity, "YouTube"))
        assertTrue(prefs.isBlocked("youtube"))
        assertTrue(Start.tap(activity, "Budget \u00b7 locked"))
    }

    @Test
    fun turnOnWaitsForTheVpnConsent() {
        val activity = launch()
        Start.tap(activity, "Turn on")
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        assertFalse(prefs.enabled)
        assertTrue("Turn on (tap)" in Start.screen(activity))
        Start.tap(activity, "Turn on")
        // Start.answer replies RESULT_OK to the pending consent request, after which blocking is
        // on and the VPN service has been started.
        Start.answer(activity)
        assertTrue(prefs.enabled)
        assertEquals(BlockVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue("Blocking on" in Start.screen(activity))
        assertTrue("$hint (tap)" in Start.screen(activity))
    }

    @Test
    fun turnOffStopsTheServiceUnlessMathIsAsked() {
        prefs.enabled = true
        Start.tap(launch(), "Turn off")
        assertFalse(prefs.enabled)
        assertEquals(BlockVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        prefs.enabled = true
        // With the math step required, Turn off leaves blocking on and stops no service.
        prefs.requireMathToUnblock = true
        Start.tap(launch(), "Turn off")
        assertTrue(prefs.enabled)
        assertEquals(null, shadowOf(app).nextStoppedService)
    }

    @Test
    fun alwaysOnHintOpensVpnSettingsOrCloses() {
        // A null prepare result means VPN consent is already held, so Turn on switches blocking on
        // at once without a request.
        ShadowVpnService.setPrepareResult(null)
        val activity = launch()
        for (answer in listOf("Open VPN settings", "Later", hint)) {
            // Each pass turns blocking off and on again so that the hint reappears, then dismisses
            // it with one answer. Only the VPN settings answer starts an activity, as the final
            // check expects.
            if (prefs.enabled) Start.tap(activity, "Turn off")
            Start.tap(activity, "Turn on")
            assertTrue(prefs.enabled)
            assertTrue(answer, Start.tap(activity, answer))
            assertFalse(hint in Start.screen(activity).joinToString())
        }
        assertEquals(listOf("started: android.settings.VPN_SETTINGS"), Start.answer(activity))
    }

    @Test
    fun mathRowFlipsWhileOff() {
        val activity = launch()
        Start.tap(activity, "Math to unblock")
        assertTrue(prefs.requireMathToUnblock)
        assertTrue("On (tap)" in Start.screen(activity))
    }

    @Test
    fun menuListsItsItemsAndEachClosesIt_andTheThemeItemSwitchesColours() {
        val activity = launch()
        Start.tap(activity, "\u22ef")
        assertEquals(
            listOf("Turn on (tap)", "Hours (tap)", "Budget (tap)", "Dark theme (tap)", "Settings (tap)"),
            Start.screen(activity).takeLast(5)
        )
        Start.tap(activity, "Dark theme")
        assertTrue(prefs.dark)
        assertEquals("Turn on (tap)", Start.screen(activity).last())
        assertEquals(0xFFEDEDED.toInt(), Start.texts(Start.root(activity)).first().currentTextColor)
        prefs.enabled = true
        Start.tap(activity, "\u22ef")
        assertEquals(
            listOf("Turn off (tap)", "Budget (tap)", "Light theme (tap)", "Settings (tap)"),
            Start.screen(activity).takeLast(4)
        )
    }
}
