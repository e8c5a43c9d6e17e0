package com.sysarex.socialblocker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val prefs = (RuntimeEnvironment.getApplication() as App).prefs

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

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
        assertEquals(listOf("Instagram (tap)", "Blocked (tap)", "Facebook (tap)", "Open (tap)"), Start.screen(activity).subList(5, 9))
    }
}
