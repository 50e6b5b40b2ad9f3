// Stand-in for androidx.lifecycle.ViewModel: a scope on the main thread, cancelled when cleared.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Repository {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** onCleared. */
    open fun d() {}

    fun clear() {
        scope.cancel()
        d()
    }
}
