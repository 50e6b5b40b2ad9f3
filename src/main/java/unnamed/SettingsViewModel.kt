/*
 * Holds the settings screen's four switch states as flows that start at false. The init block
 * launches four observers, kinds 0 to 3, in viewModelScope, and FlowValueCollector writes each
 * collected value into the matching field. The update methods never assign these fields: they only
 * call SettingsStore.set, which saves the value and also pushes it into the store's flow for that
 * key.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The settings screen's view model: four switches kept in step with [owner]. */
class SettingsViewModel(context: Context, @JvmField val owner: SettingsStore, scheduler: SchedulerProvider) : Repository() {
    val advancedTessEnabled = MutableStateFlow(false)
    val useGrayscale = MutableStateFlow(false)
    val tile = MutableStateFlow(false)
    val showLanguageDialog = MutableStateFlow(false)

    init {
        // These coroutines start when the view model is built and run until viewModelScope is
        // cancelled.
        for (kind in 0..3) viewModelScope.launch(block = StateObserverLambda(this, kind))
    }

    fun updateUseGrayscale(value: Boolean): Job = viewModelScope.launch { owner.set(SettingsStore.USE_GRAYSCALE, value) }
    fun updateTile(value: Boolean): Job = viewModelScope.launch { owner.set(SettingsStore.TILE, value) }
    fun updateAdvancedTessEnabled(value: Boolean): Job = viewModelScope.launch { owner.set(SettingsStore.ADVANCED_TESS, value) }
    fun updateShowLanguageDialog(value: Boolean): Job = viewModelScope.launch { owner.set(SettingsStore.SHOW_LANGUAGE_DIALOG, value) }
}

/** Writes each value of the flow for [kind] (see [StateObserverLambda]) into the host's field. */
class FlowValueCollector(val host: SettingsViewModel, val kind: Int) : FlowCollector<Any?> {
    /**
     * Kind 0 targets advancedTessEnabled, 1 tile, 2 useGrayscale, and any other kind
     * showLanguageDialog. A non-Boolean value throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        val target = when (kind) {
            0 -> host.advancedTessEnabled
            1 -> host.tile
            2 -> host.useGrayscale
            else -> host.showLanguageDialog
        }
        target.value = value as Boolean
    }
}
