/*
 * Checks how Hours formats ranges, finds the next opening and builds runs, plus openUntil from the
 * UI screens file, reached through its ScreensKt class.
 */
package com.sysarex.socialblocker.data

import com.sysarex.socialblocker.ui.ScreensKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class HoursTest {
    @Test
    fun shortJoinsTheWindows() {
        assertEquals("9\u201312, 18\u201324", Hours.short(listOf(Range(9, 12), Range(18, 24))))
    }

    @Test
    fun nextOpenIsTheNextStartAfterTheHour_wrappingToTheEarliest() {
        val ranges = listOf(Range(18, 24), Range(9, 12))
        assertNull(Hours.nextOpen(emptyList(), 5))
        assertEquals(9, Hours.nextOpen(ranges, 3))
        assertEquals(18, Hours.nextOpen(ranges, 12))
        // At 23 no range starts later, so the lookup wraps around to the earliest start, 9.
        assertEquals(9, Hours.nextOpen(ranges, 23))
    }

    @Test
    fun openUntilIsTheEndOfTheWindowThatHoldsThisHour() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // This is the hour before now, for example 23 at midnight, so its one-hour range never
        // holds the current hour.
        val before = (hour + 23) % 24
        assertNull(ScreensKt.openUntil(emptyList()))
        assertNull(ScreensKt.openUntil(listOf(Range(before, before + 1))))
        assertEquals(24, ScreensKt.openUntil(listOf(Range(before, before + 1), Range(hour, 24))))
    }

    @Test
    fun runsOfOpenHoursBecomeRanges() {
        assertEquals(emptyList<Range>(), Hours.runs { false })
        assertEquals(listOf(Range(0, 24)), Hours.runs { true })
        // Open hours 0 and 23 stay as two runs, because a run does not wrap across midnight; each
        // end is exclusive.
        assertEquals(listOf(Range(0, 1), Range(23, 24)), Hours.runs { it == 0 || it == 23 })
        assertEquals(listOf(Range(9, 12), Range(14, 16)), Hours.runs { it in 9..11 || it in 14..15 })
    }
}
