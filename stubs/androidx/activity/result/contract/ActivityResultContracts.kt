// Stand-in for androidx.activity.result.contract (no registry here serves androidx): names the one
// contract the app uses, starting an activity for its result.
package androidx.activity.result.contract

object ActivityResultContracts {
    class StartActivityForResult
}
