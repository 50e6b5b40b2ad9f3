// Stand-in for Room's invalidation tracker and its query flow.
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** A flow under the project's own class name. */
open class FlowOf(flow: Flow<Any?>) : Flow<Any?> by flow

/** Re-runs the query [mapper] on [db] for each value of [changes]. */
class QueryFlow(changes: Flow<Any?>, db: RoomDatabaseBase, mapper: (Any?) -> Any?) : FlowOf(changes.map { DatabaseRunner.execute(db, true, false, mapper) })

/** The invalidation tracker: view to tables, table to id and a change count per table. */
class TriggerBasedInvalidationTracker(vararg tables: String) {
    @JvmField val viewTables = LinkedHashMap<String, Set<String>>()
    @JvmField val tableIdLookup = LinkedHashMap<String, Int>()
    val versions = MutableStateFlow(IntArray(tables.size))

    init { tables.forEachIndexed { id, table -> tableIdLookup[table] = id } }

    fun changed(table: String) {
        val id = tableIdLookup[table] ?: return
        versions.update { it.copyOf().also { copy -> copy[id]++ } }
    }
}

class InvalidationTracker(@JvmField val implementation: TriggerBasedInvalidationTracker)

/** The tracker's change flow body: emits [names] at once and again on each change of those tables. */
class TableChangeBlock(val tracker: TriggerBasedInvalidationTracker, val ids: IntArray, val names: Array<String>, continuation: Any?, flags: Int) : suspend (FlowCollector<Any?>) -> Unit {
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
