package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The start: takes the app's DI component, shows the settings screen, and reads an image sent to the app. */
class MainActivity : Activity(), ViewModelStoreOwner {
    lateinit var component: ComponentHolder
    /** Kept across a configuration change, as the view models are. */
    override val viewModelStore by lazy { lastNonConfigurationInstance as ViewModelStore? ?: ViewModelStore() }
    /** The view models ProviderFactory's switch 1 builds, by variant. */
    override val defaultViewModelProviderFactory = ViewModelFactory { modelClass ->
        val variant = listOf(SettingsViewModel::class.java, ImageTextReader::class.java, CacheWrapper::class.java,
            FileWrapper::class.java, ServiceWrapper::class.java).indexOf(modelClass)
        ProviderFactory(component, variant, 1).get() as Repository
    }
    val navigator = NavController("settings")
    private lateinit var composer: Composer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = (application as OcrApplication).component
        navigator.onEmptied = Runnable { finish() }
        composer = Composer.setContent(this, this) { ComposeUtils.settingsScreen(null, navigator, null, it, 0) }
        // A recreated Activity gets the same intent again; its image was read the first time.
        if (savedInstanceState == null) readImage(intent)
    }

    override fun onRetainNonConfigurationInstance(): Any = viewModelStore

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
        reader.viewModelScope.launch(Dispatchers.IO) { ImageCropLambda(reader, languages, uri).invoke(this) }
    }

    override fun onDestroy() {
        composer.collectors.cancel()
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}
