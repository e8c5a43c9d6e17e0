// Stand-in for androidx.compose.ui.node.ComposeUiNode (no registry here serves Jetpack Compose): a node
// is an Android view, made on first use from its measure policy.
package androidx.compose.ui.node

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

class ComposeUiNode {
    internal lateinit var context: Context
    internal var makeView: (Context) -> View = ::FrameLayout
    internal var modifier: Modifier = Modifier
    internal val view: View by lazy { makeView(context) }

    companion object {
        val Constructor: () -> ComposeUiNode = ::ComposeUiNode
        val SetMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = { makeView = it.makeView }
        /**
         * Both ignore their argument; Compose stores them on the node.
         */
        val SetResolvedCompositionLocals: ComposeUiNode.(CompositionLocalMap) -> Unit = {}
        val SetCompositeKeyHash: ComposeUiNode.(Int) -> Unit = {}
        val SetModifier: ComposeUiNode.(Modifier) -> Unit = { modifier = it }
    }
}
