/*
 * Tests the hours, budget, settings and math screens opened from the home screen. The tests tap
 * rows by their text with Start's helpers and check both the prefs each screen writes and what the
 * screen then shows.
 */
package com.sysarex.socialblocker

import com.sysarex.socialblocker.data.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.prefs

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun hoursScreenFlipsHoursIntoRuns() {
        val activity = launch()
        Start.tap(activity, "Hours")
        assertEquals(listOf("\u2190 (tap)", "Hours", "0:00 (tap)", "Blocked (tap)"), Start.screen(activity).take(4))
        // The taps open 9, 10, 18 and 19, and the second 19:00 tap closes 19 again. The open hours
        // 9, 10 and 18 therefore make the runs 9–11 and 18–19.
        for (hour in listOf("9:00", "10:00", "18:00", "19:00", "19:00")) Start.tap(activity, hour)
        assertEquals(listOf(Range(9, 11), Range(18, 19)), prefs.ranges)
        // After the back arrow and title, each hour takes a label row and a status row, so hour h
        // starts at index 2 + 2h; for example, 10:00 is at 22.
        assertEquals(listOf("10:00 (tap)", "Open (tap)", "11:00 (tap)", "Blocked (tap)"), Start.screen(activity).subList(22, 26))
        Start.tap(activity, "\u2190")
        assertTrue("9\u201311, 18\u201319 (tap)" in Start.screen(activity))
    }

    @Test
    fun budgetScreenSetsTheBudgetAndGoesBack_andIsLockedWhileOn() {
        val activity = launch()
        Start.tap(activity, "Budget")
        Start.tap(activity, "30 minutes a day")
        assertEquals(30, prefs.budget)
        assertTrue("30 minutes a day (tap)" in Start.screen(activity))
        prefs.enabled = true
        val locked = launch()
        Start.tap(locked, "Budget \u00b7 locked")
        // While locked, the options show as plain text with the check mark after the chosen 30
        // minutes, and a tap on one does nothing.
        assertEquals(listOf("None", "15 minutes a day", "30 minutes a day", "\u2713"), Start.screen(locked).subList(2, 6))
        assertFalse(Start.tap(locked, "15 minutes a day"))
    }

    @Test
    fun settingsScreenOpensTheSystemSettings_andSystemBackReturns() {
        val activity = launch()
        Start.tap(activity, "\u22ef")
        Start.tap(activity, "Settings")
        Start.tap(activity, "Usage access")
        Start.tap(activity, "VPN settings")
        assertEquals(
            listOf("started: android.settings.USAGE_ACCESS_SETTINGS", "started: android.settings.VPN_SETTINGS"),
            Start.answer(activity)
        )
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals("Blocker", Start.screen(activity).first())
    }

    @Test
    fun mathScreenTurnsBlockingOffOnlyForTheRightSum() {
        prefs.enabled = true
        prefs.requireMathToUnblock = true
        val activity = launch()
        Start.tap(activity, "Turn off")
        val screen = Start.screen(activity)
        // The question row reads "a + b = ?", and the rows after it are the answer choices, which
        // must be four distinct values.
        val (a, b) = Regex("(\\d+) \\+ (\\d+) = \\?").find(screen[2])!!.destructured
        val answers = screen.drop(3).map { it.removeSuffix(" (tap)") }
        assertEquals(4, answers.toSet().size)
        // A wrong choice keeps blocking on and changes the screen. The sum from the new question
        // then turns blocking off and stops the service.
        Start.tap(activity, answers.first { it != "${a.toInt() + b.toInt()}" })
        assertTrue(prefs.enabled)
        assertNotEquals(screen, Start.screen(activity))
        val (c, d) = Regex("(\\d+) \\+ (\\d+) = \\?").find(Start.screen(activity)[2])!!.destructured
        Start.tap(activity, "${c.toInt() + d.toInt()}")
        assertFalse(prefs.enabled)
        assertEquals(BlockVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("Blocking off", Start.screen(activity)[2])
    }
}
