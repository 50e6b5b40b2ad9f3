// Stand-in for Compose's press-gesture pieces behind TimedCheckLambda: the gesture scope, the press record, the start and result tasks.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** A packed press position (two floats as raw bits). */
class PackedPosition(@JvmField val packedValue: Long)

/** The gesture in progress: it ends released or cancelled. */
class PressGestureContext {
    private val outcome = CompletableDeferred<Boolean>()

    fun release() = outcome.complete(true)

    fun cancel() = outcome.complete(false)

    /** Suspends until the press is released (true) or cancelled (false). */
    suspend fun awaitRelease(): Boolean = outcome.await()
}

/** Told how a press ended: its position and whether it was released. */
fun interface PressCallback {
    fun onPress(position: Long, released: Boolean)
}

/** Holds the press in progress, from any thread. */
class ThreadSafeTimedChecker {
    private val press = AtomicReference<Long?>()

    fun start(position: Long) = press.set(position)

    /** Ends the press and gives its position, or null when none was started. */
    fun end(): Long? = press.getAndSet(null)
}

class TimedCheckStartTask(
    private val host: ThreadSafeTimedChecker,
    private val position: Long,
    callback: PressCallback,
    completion: Continuation<Unit>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.start(position)
}

class TimedCheckResultTask(
    private val host: ThreadSafeTimedChecker,
    private val released: Boolean,
    private val callback: PressCallback,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.end()?.let { callback.onPress(it, released) }
    }
}
