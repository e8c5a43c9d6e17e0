package com.sysarex.socialblocker

import android.content.Context
import android.content.SharedPreferences
import com.sysarex.socialblocker.data.Range

/** The user's choices, kept in SharedPreferences. */
class BlockPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("block", Context.MODE_PRIVATE)

    /**
     * Every setter writes its one key and applies it without waiting for the disk write.
     */
    private fun edit(change: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(change).apply()

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = edit { putBoolean("enabled", value) }

    var requireMathToUnblock: Boolean
        get() = prefs.getBoolean("require_math", false)
        set(value) = edit { putBoolean("require_math", value) }

    /** Minutes a day that the chosen sites may be used outside the open hours; 0 means none. */
    var budget: Int
        get() = prefs.getInt("budget", 0)
        set(value) = edit { putInt("budget", value) }

    /** The open hours, stored as "9-12,18-20". */
    var ranges: List<Range>
        get() = prefs.getString("ranges", "")!!.split(',').filter { it.isNotEmpty() }.map {
            // Each piece must be "start-end"; the empty filter drops the single empty piece an
            // empty string splits into.
            val (start, end) = it.split('-')
            Range(start.toInt(), end.toInt())
        }
        set(value) = edit { putString("ranges", value.joinToString(",") { "${it.start}-${it.end}" }) }

    var dark: Boolean
        get() = prefs.getBoolean("dark", false)
        set(value) = edit { putBoolean("dark", value) }

    fun isBlocked(siteKey: String): Boolean = prefs.getBoolean("blocked_$siteKey", false)

    fun setBlocked(siteKey: String, blocked: Boolean) = edit { putBoolean("blocked_$siteKey", blocked) }

    /** Stores the theme opposite to the one shown. */
    fun toggleTheme(isDark: Boolean) {
        // Stores the negation of [isDark], so passing the theme now shown flips it.
        dark = !isDark
    }
}
