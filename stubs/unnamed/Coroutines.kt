// Stand-in for kotlinx.coroutines internals (runBlocking's event loop and coroutine, reusable continuations,
// distinct flows), under the short names the app calls.
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** Combines a new coroutine's context. */
object kv { fun x(original: CoroutineContext, appended: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext = original + appended }

/** The thread's event loop. */
object pz2 {
    @JvmField val a = ThreadLocal<ik0?>()
    fun a(): ik0 = a.get() ?: ik0(Thread.currentThread()).also(a::set)
}

/** An event loop: a dispatcher whose tasks its thread runs in [R]. */
class ik0(private val thread: Thread) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private var useCount = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        LockSupport.unpark(thread)
    }

    fun Q(unconfined: Boolean) { useCount++ }

    /** Drops the loop from its thread when the last user is done. */
    fun O(unconfined: Boolean) { if (--useCount == 0) pz2.a.remove() }

    /** Runs one task; how long to park after it. */
    fun R(): Long {
        queue.poll()?.run()
        return if (queue.isEmpty()) Long.MAX_VALUE else 0
    }

    companion object k
}

/** The incomplete state. */
object d21

/** A failed result. */
class cy(@JvmField val a: Throwable)

/** Unboxes a coroutine state; [xn] keeps its states unboxed. */
object q33 { fun P(state: Any?): Any? = state }

/** runBlocking's coroutine: [Q] is [d21] until done, then the result or a [cy]; completion wakes [thread]. */
@OptIn(InternalCoroutinesApi::class)
class xn(context: CoroutineContext, private val thread: Thread, @JvmField val j: ik0?) : AbstractCoroutine<Any?>(context, true, true) {
    @Volatile private var state: Any? = d21

    fun l0(mode: CoroutineStart, receiver: Any?, block: (suspend (Any?) -> Any?)?) = start(mode, receiver, block!!)
    fun C(cause: Throwable) = cancelCoroutine(cause)
    fun Q(): Any? = state
    /** A failure is thrown to the caller only; the parent job is left alone. */
    override val isScopedCoroutine get() = true

    override fun onCompleted(value: Any?) = finish(value)
    override fun onCancelled(cause: Throwable, handled: Boolean) = finish(cy(cause))

    private fun finish(result: Any?) {
        state = result
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }
}

/** A dispatched continuation; [reusable] (offset [m]) holds a cancellable continuation for reuse. */
class cc0(private val dispatcher: CoroutineDispatcher, private val continuation: Continuation<Any?>) : Continuation<Any?> {
    @Volatile @JvmField var reusable: Any? = null
    override val context get() = continuation.context
    override fun resumeWith(result: Result<Any?>) = dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })

    companion object { @JvmField val m = ak.a.objectFieldOffset(cc0::class.java.getDeclaredField("reusable")) }
}

/** A cancellable continuation: [state] at offset [m], the decision and index word at offset [k]; [q] detaches it. */
class bs(@JvmField val mode: Int, @JvmField val delegate: Continuation<Any?>) {
    @Volatile @JvmField var state: Any? = g3.f
    @Volatile @JvmField var decision = 536870911
    @JvmField var parentHandle: DisposableHandle? = null

    fun q() {
        parentHandle?.dispose()
        parentHandle = null
    }

    companion object {
        @JvmField val m = ak.a.objectFieldOffset(bs::class.java.getDeclaredField("state"))
        @JvmField val k = ak.a.objectFieldOffset(bs::class.java.getDeclaredField("decision"))
    }
}

/** A completed continuation; [d] its idempotent resume token. */
class zx(@JvmField val d: Any?)

object r3 { @JvmField val p = Any() }
object g3 { @JvmField val f = Any() }

/** Ends a block early. */
class q5 : CancellationException()

/** Runs [second] with [first]'s value, then ends the scope with [q5]. */
class g6(private val first: (() -> Any?)?, private val second: (suspend (Any?) -> Any?)?, completion: Continuation<*>?, label: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        second?.invoke(first?.invoke())
        throw q5()
    }
}

/** Emits only values different from the previous one. */
class zc0(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.distinctUntilChanged().collect(collector)
}

/** A future, its listener and waiter: types of ComposeUtils' abstract CAS methods, which nothing calls. */
interface a1
interface w0
interface z0
