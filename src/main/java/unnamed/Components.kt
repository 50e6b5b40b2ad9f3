package unnamed

import android.app.Application
import android.content.Context
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The DI component: the eight providers; the stores and the database are single instances. */
class ComponentHolder(@JvmField val contextHolder: ContextHolder) {
    @JvmField val settingsStoreProvider = single(0)
    @JvmField val schedulerProvider: Provider<*> = ProviderFactory(this, 1, 0)
    @JvmField val imageEngineProvider = single(2)
    @JvmField val imageCacheProvider = single(3)
    @JvmField val fileStoreProvider = single(4)
    @JvmField val settingsWrapperProvider: Provider<*> = ProviderFactory(this, 5, 0)
    @JvmField val appSettingsProvider: Provider<*> = ProviderFactory(this, 6, 0)
    @JvmField val historyDatabaseProvider = single(7)

    private fun single(variant: Int): Provider<Any?> {
        val instance by lazy { ProviderFactory(this, variant, 0).get() }
        return Provider { instance }
    }
}

class ContextHolder(@JvmField val context: Context)

/** The app: holds the one DI component that every Activity uses. */
class OcrApplication : Application() {
    val component by lazy { ComponentHolder(ContextHolder(this)) }
}

/** The language-model files in filesDir/best/tessdata. */
class FileStore(private val context: Context) {
    fun fileFor(code: String) = File(context.filesDir, "best/tessdata/$code.traineddata")

    /** The codes of the installed models. */
    fun codes(): Set<String> = File(context.filesDir, "best/tessdata").list().orEmpty()
        .filter { it.endsWith(".traineddata") }.mapTo(LinkedHashSet()) { it.removeSuffix(".traineddata") }

    /** The installed models, read when collected. */
    val languages: Flow<Set<LanguageModel>> = flow { emit(codes().mapTo(LinkedHashSet(), ::LanguageModel)) }
}

data class LanguageModel(val code: String)

class ImageEngine(context: Context)

class ImageCache(context: Context)

class CacheWrapper(cache: ImageCache) : Repository()

class FileWrapper(files: FileStore) : Repository()

class ServiceWrapper(engine: ImageEngine) : Repository()

/** The history repository. */
class SettingsWrapper(@JvmField val dao: AppSettings)
