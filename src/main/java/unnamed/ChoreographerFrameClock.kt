/*
 * A coroutine context element that suspends its caller until a frame arrives and then runs a block
 * with the frame time, in one of three modes fixed by the constructor. Mode 0 posts to an Android
 * Choreographer, batching callbacks through a shared FrameHolder when it drives the same
 * choreographer. Mode 1 registers a FrameRequest with a LockedQueue against an external
 * FrameSource. Mode 2 waits until its FrameLatch is open, then hands the same block to the wrapped
 * clock.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame-Uhr mit drei Varianten:
 * 0: eigener [Choreographer] mit [FrameHolder],
 * 1: externe [FrameSource] mit [LockedQueue],
 * 2: wartet auf ein [FrameLatch] und delegiert an eine andere [ChoreographerFrameClock].
 */
class ChoreographerFrameClock : CoroutineContext.Element {
    /**
     * Set only by the constructors to 0, 1 or 2; withFrame branches on it, and every cast of
     * source and holder depends on it.
     */
    val kind: Int
    /**
     * A Choreographer, FrameSource or wrapped clock, depending on kind.
     */
    val source: Any
    /**
     * A FrameHolder, LockedQueue or FrameLatch, matching source for the same kind.
     */
    val holder: Any

    constructor(clock: ChoreographerFrameClock) {
        kind = 2
        source = clock
        // Each delegating clock gets its own new latch.
        holder = FrameLatch()
    }

    constructor(choreographer: Choreographer, frameHolder: FrameHolder) {
        kind = 0
        source = choreographer
        holder = frameHolder
    }

    constructor(frameSource: FrameSource) {
        kind = 1
        source = frameSource
        holder = LockedQueue()
    }

    override val key: CoroutineContext.Key<*>
        get() = FrameClockKey.key

    /**
     * Resumes the continuation from a FrameResumeCallback. A cancelled wait hands that callback to
     * a FrameCancelAction built for the path taken.
     */
    private suspend fun <R> awaitFrame(onFrame: (Long) -> R): R = suspendCancellableCoroutine { cont ->
        val fh = holder as FrameHolder
        val callback = FrameResumeCallback(cont, this, onFrame)
        // Only when the holder drives this same choreographer are callbacks queued for a single
        // shared post.
        if (fh.choreographer == source as Choreographer) {
            // Gleicher Choreographer: Callback gesammelt über den FrameHolder ausführen
            synchronized(fh.lock) {
                fh.queue.add(callback)
                // Checked and set under the lock, so concurrent waiters trigger at most one
                // postFrameCallback while the flag stays true.
                if (!fh.scheduled) {
                    fh.scheduled = true
                    fh.choreographer.postFrameCallback(fh.callback)
                }
            }
            cont.invokeOnCancellation(FrameCancelAction(3, fh, callback))
        } else {
            (source as Choreographer).postFrameCallback(callback)
            cont.invokeOnCancellation(FrameCancelAction(4, this, callback))
        }
    }

    /**
     * Kinds 0 and 1 suspend at most once. Kind 2 may suspend on the latch and then again inside
     * the wrapped clock.
     */
    suspend fun <R> withFrame(block: (Long) -> R): R =
        when (kind) {
            0 -> awaitFrame(block)
            1 -> suspendCancellableCoroutine { cont ->
                val queue = holder as LockedQueue
                val request = FrameRequest()
                request.continuation = cont
                request.onFrame = block
                val registration = queue.register(request, source as FrameSource)
                // Cancelling the coroutine hands the queue registration to a cancel action.
                cont.invokeOnCancellation(RegistrationCancelAction(0, registration))
            }
            else -> {
                val latch = holder as FrameLatch
                // Erst warten, bis das Latch geöffnet ist
                if (!latch.isOpen()) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        synchronized(latch.lock) {
                            // Waiters are added under the latch's lock so they don't race with
                            // whatever code reads the list.
                            latch.waiters.add(cont)
                        }
                        cont.invokeOnCancellation(LatchCancelAction(6, latch, cont))
                    }
                }
                (source as ChoreographerFrameClock).withFrame(block)
            }
        }
}
