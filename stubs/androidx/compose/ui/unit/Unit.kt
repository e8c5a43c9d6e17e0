// Stand-in for androidx.compose.ui.unit (no registry here serves Jetpack Compose): a Dp is a Float; a
// TextUnit is a Long holding its unit type in bits 32-39 and its Float value in the low 32 bits.
package androidx.compose.ui.unit

object Dp {
    fun constructor_impl(value: Float): Float = value
}

object TextUnit {
    fun getRawType_impl(packed: Long): Long = packed and 0xFF00000000L

    fun getValue_impl(packed: Long): Float = Float.fromBits(packed.toInt())
}

object TextUnitKt {
    private const val SP = 0x100000000L

    fun pack(unitType: Long, value: Float): Long = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    fun getSp(value: Int): Long = pack(SP, value.toFloat())

    fun checkArithmetic__R2X_6o(a: Long) =
        require(TextUnit.getRawType_impl(a) != 0L) { "Cannot perform operation for Unspecified type." }
}
