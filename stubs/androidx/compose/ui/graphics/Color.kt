// Stand-in for androidx.compose.ui.graphics (no registry here serves Jetpack Compose): a colour is a
// Long with its ARGB value in the high 32 bits.
package androidx.compose.ui.graphics

import kotlin.math.roundToInt

object Color {
    fun `copy_wmQWz5c$default`(
        color: Long,
        alpha: Float,
        red: Float,
        green: Float,
        blue: Float,
        mask: Int,
        marker: Any?
    ): Long {
        val argb = ColorKt.toArgb_8_81llA(color)
        fun channel(bit: Int, value: Float, shift: Int): Int =
            if ((mask and bit) != 0) (argb ushr shift) and 255 else (value * 255).roundToInt()
        return ColorKt.Color(
            ((channel(1, alpha, 24) shl 24) or (channel(2, red, 16) shl 16) or (channel(4, green, 8) shl 8) or
                channel(8, blue, 0)).toLong() and 0xFFFFFFFFL
        )
    }
}

object ColorKt {
    fun Color(argb: Long): Long = argb shl 32

    fun toArgb_8_81llA(color: Long): Int = (color ushr 32).toInt()
}
