// Stand-in for Compose's frame-clock internals behind ChoreographerFrameClock: Choreographer batching, a broadcast frame source, the latch.
package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

object FrameClockKey {
    @JvmField val key = object : CoroutineContext.Key<ChoreographerFrameClock> {}
}

/** Batches frame callbacks so one Choreographer callback serves all waiters of a frame. */
class FrameHolder(val choreographer: Choreographer) {
    val lock = Any()
    val queue = ArrayList<Choreographer.FrameCallback>()
    var scheduled = false
    val callback = Choreographer.FrameCallback { frameTimeNanos ->
        val callbacks = synchronized(lock) {
            scheduled = false
            ArrayList(queue).also { queue.clear() }
        }
        callbacks.forEach { it.doFrame(frameTimeNanos) }
    }
}

class FrameResumeCallback<R>(
    private val cont: CancellableContinuation<R>,
    clock: ChoreographerFrameClock,
    private val onFrame: (Long) -> R,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = cont.resumeWith(runCatching { onFrame(frameTimeNanos) })
}

/** Kind 3 takes the callback out of the holder's queue, kind 4 out of the clock's Choreographer. */
class FrameCancelAction(private val kind: Int, private val target: Any, private val callback: Choreographer.FrameCallback) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 3) {
            val holder = target as FrameHolder
            synchronized(holder.lock) { holder.queue.remove(callback) }
        } else {
            ((target as ChoreographerFrameClock).source as Choreographer).removeFrameCallback(callback)
        }
    }
}

class FrameRequest {
    lateinit var continuation: Continuation<*>
    lateinit var onFrame: (Long) -> Any?

    @Suppress("UNCHECKED_CAST")
    fun resume(frameTimeNanos: Long) = (continuation as Continuation<Any?>).resumeWith(runCatching { onFrame(frameTimeNanos) })
}

/** Produces frames: sendFrame hands the frame time to the queues waiting for it. */
class FrameSource {
    private val waiting = LinkedHashSet<LockedQueue>()

    fun request(queue: LockedQueue) = synchronized(waiting) { waiting.add(queue) }

    fun sendFrame(frameTimeNanos: Long) {
        val queues = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        queues.forEach { it.serve(frameTimeNanos) }
    }
}

/** Keeps frame requests until their source's next frame. */
class LockedQueue {
    private val lock = Any()
    private val requests = ArrayList<FrameRequest>()

    fun register(request: FrameRequest, source: FrameSource): DisposableHandle {
        synchronized(lock) { requests.add(request) }
        source.request(this)
        return DisposableHandle { synchronized(lock) { requests.remove(request) } }
    }

    fun serve(frameTimeNanos: Long) {
        val taken = synchronized(lock) { ArrayList(requests).also { requests.clear() } }
        taken.forEach { it.resume(frameTimeNanos) }
    }
}

class RegistrationCancelAction(kind: Int, private val handle: DisposableHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}

/** Open unless closed; opening resumes the waiters. */
class FrameLatch {
    val lock = Any()
    val waiters = ArrayList<CancellableContinuation<Unit>>()
    private var open = true

    fun isOpen() = synchronized(lock) { open }

    fun close() = synchronized(lock) { open = false }

    fun open() {
        val resumed = synchronized(lock) {
            open = true
            ArrayList(waiters).also { waiters.clear() }
        }
        resumed.forEach { it.resume(Unit) }
    }
}

class LatchCancelAction(kind: Int, private val latch: FrameLatch, private val cont: CancellableContinuation<Unit>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        synchronized(latch.lock) { latch.waiters.remove(cont) }
    }
}
