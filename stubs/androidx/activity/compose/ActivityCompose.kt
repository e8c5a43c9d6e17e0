// Stand-in for androidx.activity.compose (no registry here serves it): setContent composes into the
// activity's content view; a remembered launcher starts an activity for a result.
package androidx.activity.compose

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composer

object ComponentActivityKt {
    fun `setContent$default`(
        activity: ComponentActivity,
        parent: Any?,
        content: Function2<Composer, Int, Unit>,
        mask: Int,
        marker: Any?
    ) {
        // The parent argument is ignored here, whereas the library's setContent passes a given
        // parent composition context to the composition.
        val composer = activity.composer ?: Composer(activity, FrameLayout(activity)).also {
            activity.setContentView(it.root)
            activity.composer = it
        }
        composer.content = content
        composer.compose()
    }
}

class ManagedActivityResultLauncher<I, O> internal constructor(private val activity: ComponentActivity) {
    internal var onResult: (O) -> Unit = {}

    @Suppress("UNCHECKED_CAST")
    fun launch(input: I) = activity.launch(input as Intent) { onResult(it as O) }
}

object ActivityResultRegistryKt {
    @Suppress("UNCHECKED_CAST")
    fun rememberLauncherForActivityResult(
        contract: ActivityResultContracts.StartActivityForResult,
        onResult: (ActivityResult) -> Unit,
        composer: Composer,
        changed: Int
    ): ManagedActivityResultLauncher<Intent, ActivityResult> {
        var launcher = composer.rememberedValue()
        if (launcher === Composer.Empty) {
            launcher = ManagedActivityResultLauncher<Intent, ActivityResult>(composer.activity)
            composer.updateRememberedValue(launcher)
        }
        return (launcher as ManagedActivityResultLauncher<Intent, ActivityResult>).also { it.onResult = onResult }
    }
}
