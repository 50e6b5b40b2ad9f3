// Stand-in for androidx.lifecycle.ViewModel: a scope on the main thread, cancelled when cleared.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Repository {
    val viewModelScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    open fun onCleared() {}

    fun clear() {
        viewModelScope.cancel()
        onCleared()
    }
}
