/*
 * Checks that ChoreographerFrameClock.withFrame resumes with the next frame time and returns the
 * block's result. The frames come from three sources: the Choreographer through a FrameHolder
 * queue, a FrameSource fed by hand, and another clock through a FrameLatch.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrameClockTest {
    /**
     * The Unconfined dispatcher runs each launch up to its first suspension at once, so queue
     * sizes can be checked straight after launching.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun withFrameGivesTheBlockTheNextFrameTimeForEachKind() {
        val choreographer = Choreographer.getInstance()
        val holder = FrameHolder(choreographer)
        val clock = ChoreographerFrameClock(choreographer, holder)
        var frame = 0L
        var result = 0L
        scope.launch { result = clock.withFrame { frame = it; it + 1 } }
        val cancelled = scope.launch { clock.withFrame { it } }
        // Both waiting calls are queued, and cancelling one removes only its entry.
        assertEquals(2, holder.queue.size)
        cancelled.cancel()
        assertEquals(1, holder.queue.size)
        // Idling the main looper for 100 ms lets the Choreographer deliver a frame, so result is
        // that frame time plus 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(frame > 0)
        assertEquals(frame + 1, result)

        val source = FrameSource()
        val sourceClock = ChoreographerFrameClock(source)
        var fromSource: Long? = null
        scope.launch { fromSource = sourceClock.withFrame { it * 2 } }
        // Frame 21 is doubled by the block to 42.
        source.sendFrame(21)
        assertEquals(42L, fromSource)

        val latched = ChoreographerFrameClock(sourceClock)
        val latch = latched.holder as FrameLatch
        latch.close()
        var afterLatch: Long? = null
        scope.launch { afterLatch = latched.withFrame { it } }
        // Frame 1 arrives while the latch is closed and is never delivered, so after opening, the
        // waiting call gets 7, not 1.
        source.sendFrame(1)
        assertNull(afterLatch)
        latch.open()
        source.sendFrame(7)
        assertEquals(7L, afterLatch)
    }
}
