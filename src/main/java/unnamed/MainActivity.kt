package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The start: builds the DI component, shows the settings screen, and reads an image sent to the app. */
class MainActivity : Activity(), ViewModelStoreOwner {
    lateinit var component: ComponentHolder
    override val viewModelStore = ViewModelStore()
    /** The view models ProviderFactory's switch 1 builds, by variant. */
    override val defaultViewModelProviderFactory = ViewModelFactory { modelClass ->
        val variant = listOf(SettingsViewModel::class.java, ImageTextReader::class.java, CacheWrapper::class.java,
            FileWrapper::class.java, ServiceWrapper::class.java).indexOf(modelClass)
        ProviderFactory(component, variant, 1).get() as Repository
    }
    val navigator = qq1("settings")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = ComponentHolder(ContextHolder(applicationContext))
        navigator.onEmptied = Runnable { finish() }
        fu0.setContent(this, this) { ComposeUtils.settingsScreen(null, navigator, null, it, 0) }
        readImage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readImage(intent)
    }

    /** Runs the OCR job on an image sent (ACTION_SEND) or opened (ACTION_VIEW) with the app. */
    @Suppress("DEPRECATION")
    private fun readImage(intent: Intent?) {
        val uri = when (intent?.action) {
            Intent.ACTION_SEND -> intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            Intent.ACTION_VIEW -> intent.data
            else -> null
        } ?: return
        val reader = viewModelStore.get(ImageTextReader::class.java, defaultViewModelProviderFactory) as ImageTextReader
        val languages = (component.fileStoreProvider.get() as FileStore).codes()
        c61.z(reader).launch(Dispatchers.IO) { ImageCropLambda(reader, languages, uri).invoke(this) }
    }

    override fun onDestroy() {
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}
