/*
 * Collects one of the owner's four flows for as long as the coroutine runs, feeding each value to
 * a FlowValueCollector tagged with kind.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateObserverLambda(
    val host: SettingsViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Je nach Variante einen der vier Flows des Besitzers sammeln
        when (kind) {
            0 -> host.owner.firstFlow.collect(FlowValueCollector(host, 0))
            // Kind 1 reads thirdFlow, and kind 2 reads secondFlow.
            1 -> host.owner.thirdFlow.collect(FlowValueCollector(host, 1))
            2 -> host.owner.secondFlow.collect(FlowValueCollector(host, 2))
            else -> host.owner.fourthFlow.collect(FlowValueCollector(host, 3))
        }
    }
}
