// Stand-in for androidx.compose.foundation.text (no registry here serves Jetpack Compose): a text node is
// a TextView with the given colour, size in sp, alignment, letter spacing, weight and line limit.
package androidx.compose.foundation.text

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnit

object BasicTextKt {
    /** [align]: 0 start, 1 centre, 2 end. [letterSpacing] is in em. */
    fun BasicText(
        text: String,
        modifier: Modifier,
        color: Long,
        fontSize: Long,
        align: Int,
        maxLines: Int,
        letterSpacing: Float,
        bold: Boolean,
        composer: Composer,
        changed: Int
    ) {
        composer.startReusableNode()
        composer.createNode(ComposeUiNode.Constructor)
        composer.currentNode.makeView = { context ->
            TextView(context).also {
                it.text = text
                it.setTextColor(ColorKt.toArgb_8_81llA(color))
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUnit.getValue_impl(fontSize))
                it.gravity = intArrayOf(Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END)[align]
                it.maxLines = maxLines
                it.letterSpacing = letterSpacing
                if (bold) it.setTypeface(it.typeface, Typeface.BOLD)
            }
        }
        composer.currentNode.modifier = modifier
        composer.endNode()
    }
}
