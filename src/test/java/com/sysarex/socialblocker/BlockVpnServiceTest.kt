/*
 * Checks, under Robolectric, which chosen sites BlockVpnService.blockedSites reports as the shared
 * app prefs change, and that a started service stops itself once blocking is turned off. The used
 * helper puts foreground time for a package into the shadow UsageStatsManager, so that a test can
 * spend the daily budget.
 */
package com.sysarex.socialblocker

import android.app.usage.UsageStatsManager
import android.os.Looper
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
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration
import java.util.Calendar

/** Records [minutes] in the foreground today for [packageName]. */
fun used(app: App, packageName: String, minutes: Long) {
    val now = System.currentTimeMillis() - 1
    // Minutes become milliseconds for the foreground total, so 15 minutes records 900000 ms. The
    // first and last stamps are both one millisecond before the call.
    shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(
        UsageStatsManager.INTERVAL_BEST,
        UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now).setLastTimeStamp(now)
            .setTotalTimeInForeground(minutes * 60_000).build()
    )
}

@RunWith(RobolectricTestRunner::class)
class BlockVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.prefs

    private fun blocked() = BlockVpnService.blockedSites(app, prefs).map { it.name }

    @Test
    fun chosenSitesAreBlockedWhileOnOutsideOpenHoursWithNoBudgetLeft() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // This is two hours ahead, wrapped past midnight, so a one-hour range starting there never
        // holds the current hour; at 23:00 it gives 1.
        val later = (hour + 2) % 24
        prefs.setBlocked("instagram", true)
        assertEquals(emptyList<String>(), blocked())
        prefs.enabled = true
        assertEquals(listOf("Instagram"), blocked())
        // A range that holds the current hour makes the chosen site open again, for example 23 to
        // 24 at 23:00.
        prefs.ranges = listOf(Range(hour, hour + 1))
        assertEquals(emptyList<String>(), blocked())
        prefs.ranges = listOf(Range(later, later + 1))
        assertEquals(listOf("Instagram"), blocked())
        prefs.budget = 15
        assertEquals(emptyList<String>(), blocked())
        // Using exactly the 15-minute budget is expected to block the site again.
        used(app, "com.instagram.android", 15)
        assertEquals(listOf("Instagram"), blocked())
    }

    @Test
    fun serviceChecksEveryMinuteAndStopsWhenBlockingIsOff() {
        prefs.enabled = true
        prefs.setBlocked("instagram", true)
        val service = Robolectric.buildService(BlockVpnService::class.java).create().startCommand(0, 1).get()
        assertFalse(shadowOf(service).isStoppedBySelf)
        prefs.enabled = false
        // Advancing the main looper by one minute runs the service's next check, which should see
        // blocking off and stop the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
