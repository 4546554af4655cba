package com.elnorel.prtvneo.activities

import android.graphics.Bitmap
import android.view.PixelCopy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// 🔹 CaptureFrameCopyListener
internal class CaptureFrameCopyListener(
    private val cont: CancellableContinuation<Bitmap?>,
    private val bitmap: Bitmap // ✅ Bitmap pe care îl copiem
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        // The coroutine may already be cancelled or resumed; resuming an already resumed
        // continuation throws.
        if (!cont.isActive) return

        if (copyResult == PixelCopy.SUCCESS) {
            cont.resume(bitmap) // ✅ Returnăm Bitmap populat
        } else {
            // Any result code other than SUCCESS reaches the caller as null.
            cont.resume(null)   // ✅ Returnăm null dacă a eșuat
        }
    }
}
