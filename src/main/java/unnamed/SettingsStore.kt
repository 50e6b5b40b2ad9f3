package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's settings in SharedPreferences, each also seen as a flow. */
class SettingsStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val flows = HashMap<String, MutableStateFlow<Any?>>()

    private fun flow(key: String, default: Any?): StateFlow<Any?> = flows.getOrPut(key) {
        MutableStateFlow(prefs.all[key] ?: default)
    }

    val firstFlow = flow(ADVANCED_TESS, false)
    val secondFlow = flow(USE_GRAYSCALE, false)
    val thirdFlow = flow(TILE, false)
    val fourthFlow = flow(SHOW_LANGUAGE_DIALOG, false)

    val enabled = flow("enabled", false)
    val threshold = flow("threshold", 100)
    val pageSegMode = flow("page_seg_mode", 6)
    val engineMode = flow("engine_mode", 3)
    /** The settings screen's advanced switch: custom parameters are used when it is on. */
    val useCustomParams = firstFlow
    val enhanceEnabled = flow("enhance", false)
    val enhanceContrast = flow("enhance_contrast", false)
    val binarizeEnabled = flow("binarize", false)
    val deskewEnabled = flow("deskew", false)
    /** The five custom Tesseract parameters; nothing in the app edits them. */
    val tessParams: StateFlow<TessParams> = MutableStateFlow(TessParams())

    /** Stores a Boolean, Int or String under key and shows it in the key's flow. */
    fun set(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
        (flow(key, value) as MutableStateFlow<Any?>).value = value
    }

    companion object {
        const val ADVANCED_TESS = "advanced_tess"
        const val USE_GRAYSCALE = "use_grayscale"
        const val TILE = "tile"
        const val SHOW_LANGUAGE_DIALOG = "show_language_dialog"
    }
}
