// Stand-in for androidx.activity's ComponentActivity (no registry here serves androidx): it holds the
// stand-in Composer that setContent makes, and hands activity results to the launchers that asked for them.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composer

open class ComponentActivity : Activity() {
    internal var composer: Composer? = null
    private val pending = HashMap<Int, (ActivityResult) -> Unit>()
    private var nextRequestCode = 1

    internal fun launch(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val requestCode = nextRequestCode++
        pending[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val onResult = pending.remove(requestCode) ?: return
        onResult(ActivityResult(resultCode, data))
        // Unlike androidx, a result recomposes here, as there is no snapshot state.
        composer?.compose()
    }
}
