// Stand-in for the state-flow classes of kotlinx.coroutines that the app calls by short names;
// the work is done by the real MutableStateFlow.
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** The null token. */
object to { @JvmField val K: Any = Any() }

/** A MutableStateFlow that stores null as [to.K] and gives it back as null. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class yp2(initial: Any?) : StateFlow<Any?> {
    private val flow = MutableStateFlow(initial ?: to.K)

    override var value: Any?
        get() = unbox(flow.value)
        set(value) { flow.value = value ?: to.K }

    override val replayCache: List<Any?> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        flow.map { unbox(it) }.collect(collector)
        throw IllegalStateException("a state flow never completes")
    }

    private fun unbox(v: Any?) = if (v === to.K) null else v
}
