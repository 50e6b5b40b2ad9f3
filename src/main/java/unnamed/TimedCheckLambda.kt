/*
 * On a press, launches a start task in the outer scope, suspends until release, then launches a
 * result task carrying the release outcome.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimedCheckLambda(
    val scope: CoroutineScope,
    val host: ThreadSafeTimedChecker,
    val callback: PressCallback,
) : suspend (PressGestureContext, PackedPosition) -> Unit {

    override suspend fun invoke(fetcher: PressGestureContext, position: PackedPosition) {
        val timestamp = position.packedValue
        // Launched and not awaited, so it runs concurrently with the wait for release.
        scope.launch(block = TimedCheckStartTask(host, timestamp, callback, null, 4))
        // Ergebnis abwarten und in einer eigenen Aufgabe weiterreichen
        val done = fetcher.awaitRelease()
        // Runs only after awaitRelease returns.
        scope.launch(block = TimedCheckResultTask(host, done, callback, null))
    }
}
