package com.sysarex.socialblocker.data

/** An open window in whole hours: [start] inclusive, [end] exclusive, 0 <= start < end <= 24. */
data class Range(val start: Int, val end: Int) {
    /**
     * [end] is outside: Range(9, 12) holds 9, 10 and 11.
     */
    operator fun contains(hour: Int): Boolean = hour >= start && hour < end
}

object Hours {
    /** "9–12, 18–20". */
    fun short(ranges: List<Range>): String = ranges.joinToString(", ") { "${it.start}\u2013${it.end}" }

    /** The next start after [hour], wrapping to the earliest one; null when there are no ranges. */
    fun nextOpen(ranges: List<Range>, hour: Int): Int? =
        ranges.map { it.start }.filter { it > hour }.minOrNull() ?: ranges.minOfOrNull { it.start }

    /** The runs of hours of the day for which [open] is true. */
    fun runs(open: (Int) -> Boolean): List<Range> {
        val ranges = ArrayList<Range>()
        // -1 means no run is in progress.
        var start = -1
        // The loop runs to 24 so a run still open at 23 is closed: hours 22 and 23 open give
        // [Range(22, 24)].
        for (hour in 0..24) {
            if (hour < 24 && open(hour)) {
                if (start < 0) start = hour
            } else if (start >= 0) {
                ranges.add(Range(start, hour))
                start = -1
            }
        }
        return ranges
    }
}
