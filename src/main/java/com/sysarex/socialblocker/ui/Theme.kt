package com.sysarex.socialblocker.ui

import androidx.compose.ui.graphics.ColorKt

/** The two colours of the screen, and a dimmed one for secondary text. */
class ReaderColors(val isDark: Boolean, private val fg: Long, private val bg: Long, private val dim: Long) {
    /**
     * Returns the packed Compose Color as a Long; the BasicText stub turns it into ARGB with
     * toArgb_8_81llA.
     */
    fun getFg_0d7_KjU(): Long = fg

    fun getBg_0d7_KjU(): Long = bg

    fun getDim_0d7_KjU(): Long = dim

    companion object {
        /**
         * Light is near-black on white; Dark below mirrors it with near-white on black, each with
         * a grey for dim text.
         */
        val Light = ReaderColors(false, ColorKt.Color(0xFF111111), ColorKt.Color(0xFFFFFFFF), ColorKt.Color(0xFF6E6E6E))
        val Dark = ReaderColors(true, ColorKt.Color(0xFFEDEDED), ColorKt.Color(0xFF000000), ColorKt.Color(0xFF8C8C8C))

        fun of(isDark: Boolean): ReaderColors = if (isDark) Dark else Light
    }
}

/** Text sizes: screen titles and row values, the status tile, body text and small labels. */
class ReaderTypography(private val title: Long, private val tile: Long, private val body: Long, private val small: Long) {
    fun getTitle_XSAIIZE(): Long = title

    fun getTile_XSAIIZE(): Long = tile

    fun getBody_XSAIIZE(): Long = body

    fun getSmall_XSAIIZE(): Long = small
}
