// Stand-in for androidx.compose.ui.layout.MeasurePolicy (no registry here serves Jetpack Compose): it
// says which Android view a layout node becomes.
package androidx.compose.ui.layout

import android.content.Context
import android.view.View

class MeasurePolicy internal constructor(internal val makeView: (Context) -> View)
