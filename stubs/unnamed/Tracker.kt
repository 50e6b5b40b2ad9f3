// Stand-in for kotlinx.coroutines flow operators and Room's invalidation tracker under short names.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

/** A flow under the project's Flow interface. */
open class FlowOf(flow: Flow<Any?>) : ho0, Flow<Any?> by flow

/** Read-only StateFlow. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class k72(flow: StateFlow<Any?>) : ho0, StateFlow<Any?> by flow

/** SharingStarted.WhileSubscribed. */
class tp2(stopTimeout: Long, replayExpiration: Long) : SharingStarted by SharingStarted.WhileSubscribed(stopTimeout, replayExpiration)

/** Mutex. */
class pp1 : Mutex by Mutex()

object ov {
    /** stateIn. */
    @JvmStatic fun G(flow: ho0, scope: CoroutineScope, started: tp2, initial: Any?): k72 = k72(flow.stateIn(scope, started, initial))
}

object vw {
    /** buffer; -1 conflates. */
    @JvmStatic fun j(flow: ho0, capacity: Int): ho0 = FlowOf(flow.buffer(capacity))
}

/** Kind 3: a flow from a collector block. */
class q70(kind: Int, block: suspend FlowCollector<Any?>.() -> Unit) : FlowOf(flow(block))

/** Re-runs the query [mapper] on [db] for each value of [changes]. */
class mp0(changes: ho0, db: RoomDatabaseBase, mapper: (Any?) -> Any?) : FlowOf(changes.map { DatabaseRunner.execute(db, true, false, mapper) })

/** The invalidation tracker: view to tables ([c]), table to id ([f_2]) and a change count per table. */
class j33(vararg tables: String) {
    @JvmField val c = LinkedHashMap<String, Set<String>>()
    @JvmField val f_2 = LinkedHashMap<String, Int>()
    val versions = MutableStateFlow(IntArray(tables.size))

    init { tables.forEachIndexed { id, table -> f_2[table] = id } }

    fun changed(table: String) {
        val id = f_2[table] ?: return
        versions.update { it.copyOf().also { copy -> copy[id]++ } }
    }
}

class o61(@JvmField val b: j33)

/** The tracker's change flow body: emits [names] at once and again on each change of those tables. */
class oa(val tracker: j33, val ids: IntArray, val names: Array<String>, continuation: Any?, flags: Int) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        var seen: List<Int>? = null
        tracker.versions.collect { versions ->
            val now = ids.map { versions[it] }
            if (now != seen) {
                seen = now
                collector.emit(names.toSet())
            }
        }
    }
}

/** Set builder. */
class ej2 : LinkedHashSet<Any?>()

object ij2 {
    @JvmStatic fun d(builder: ej2): Set<Any?> = builder
}

class qy1(@JvmField val f: Any?, @JvmField val g: Any?)
