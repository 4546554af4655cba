/*
 * Adapts SelectionCallbacks to a no-argument function: kind 0 calls onConfirm, and any other kind
 * calls onCancel.
 */
package app.selection

class SelectionCallbackWrapper(
    val callbacks: SelectionCallbacks,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callbacks.onConfirm()
            else -> callbacks.onCancel()
        }
    }
}
