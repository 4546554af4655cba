package com.elnorel.prtvneo.live

import androidx.media3.common.Player
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** In multiview, a double tap on the half without the sound moves the sound there, then opens its picker. */
class MultiviewDoubleTapTest : HostTest() {
    @Test
    fun doubleTapOnTheOtherHalfMovesTheSound() {
        val host = livePlayer("doubletap")
        host.play("OK;WAIT 1000;DOWN 2;RIGHT 3;OK;WAIT 3000")
        // The right half plays the next channel and has the sound.
        host.play("RIGHT;UP;WAIT 3000;LEFT;RIGHT;WAIT 1000")
        val activity = host.current!!
        fun volume(half: String) = (activity.javaClass.getDeclaredField(half).apply { isAccessible = true }.get(activity) as Player).volume
        assertEquals(0f, volume("playerLeft"), 0f)
        val root = activity.window.decorView
        host.tap(root.width / 4f, root.height / 2f, times = 2)
        host.settle(1000)
        val picker = host.snapshot("double-tap")
        assertEquals(picker, 1f, volume("playerLeft"), 0f)
        assertEquals(picker, 0f, volume("playerRight"), 0f)
    }
}
