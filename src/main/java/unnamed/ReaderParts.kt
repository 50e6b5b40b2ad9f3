package unnamed

import android.graphics.Bitmap
import com.googlecode.tesseract.android.TessBaseAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The OCR engine: the init result and the TessBaseAPI. */
class OcrEngine {
    @JvmField var initialized = false
    @JvmField var api: TessBaseAPI? = null

    /** The UTF-8 text of [bitmap]; null unless initialised. */
    fun recognize(bitmap: Bitmap): String? {
        if (!initialized) return null
        val api = api!!
        api.setImage(bitmap)
        return api.getUTF8Text()
    }
}

/** The reader's progress notifier. */
class ReaderProgress(kind: Int, reader: ImageTextReader) : TessBaseAPI.ProgressNotifier

/** The reader's UI state. */
class ReaderState(
    val history: List<*>, val languages: Set<*>, val enabled: Boolean, val threshold: Int, val error: String?, val busy: Boolean,
    val useCustomParams: Boolean, val enhanceEnabled: Boolean, val enhanceContrast: Boolean,
)

/** Kind 3: the history rows combined with result, enabled, threshold, error and busy. */
class ReaderStateCombiner(kind: Int, sources: Array<Flow<Any?>>, reader: ImageTextReader) : FlowOf(combine(sources.asList()) {
    ReaderState(it[0] as List<*>, it[1] as Set<*>? ?: emptySet<Any>(), it[2] as Boolean, it[3] as Int, it[4] as String?, it[5] as Boolean,
        reader.useCustomParams.value as Boolean, reader.enhanceEnabled.value as Boolean, reader.enhanceContrast.value as Boolean)
})

/** The collector for setting [kind]: its store flow into the reader's field. */
class SettingCollector(val reader: ImageTextReader, continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = reader.prefs
        val source: Flow<Any?> = listOf(store.enabled, store.threshold, reader.fileStore.languages, store.pageSegMode, store.engineMode,
            store.useCustomParams, store.tessParams, store.enhanceEnabled, store.enhanceContrast, store.binarizeEnabled, store.deskewEnabled)[kind]
        val target = with(reader) {
            listOf(enabled, threshold, installedLanguages, pageSegMode, engineMode, useCustomParams, tessParams, enhanceEnabled, enhanceContrast,
                binarizeEnabled, deskewEnabled)[kind]
        }
        source.collect { target.value = it }
    }
}
