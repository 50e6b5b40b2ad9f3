/*
 * Robolectric tests of the settings screen. The first checks that SettingsViewModel mirrors each
 * SettingsStore flag once the main looper runs. The second renders ComposeUtils.settingsScreen
 * through Composer.setContent into a plain Activity and reads the generated Switch and Button
 * widgets. It checks that a switch click writes the store and rebuilds the widgets, and that the
 * buttons push and pop the navigator's back stack.
 */
package unnamed

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.Button
import android.view.ViewGroup
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val store = SettingsStore(activity)
    private fun model() = SettingsViewModel(activity, store, SchedulerProvider(SchedulerConfig(0)))

    private fun fields(model: SettingsViewModel) =
        listOf(model.advancedTessEnabled, model.useGrayscale, model.tile, model.showLanguageDialog).map { it.value }

    @Test
    fun observersFeedEachField() {
        val model = model()
        store.set(SettingsStore.TILE, true)
        shadowOf(getMainLooper()).idle()
        // The model exists before the write, so only the idle lets its observer deliver the
        // change.
        assertEquals(listOf(false, false, true, false), fields(model))
        store.set(SettingsStore.USE_GRAYSCALE, true)
        store.set(SettingsStore.ADVANCED_TESS, true)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(true, true, true, false), fields(model))
        store.set(SettingsStore.SHOW_LANGUAGE_DIALOG, true)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(true, true, true, true), fields(model))
    }

    @Test
    fun settingsScreen() {
        store.set(SettingsStore.USE_GRAYSCALE, true)
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
            // Each factory call builds a fresh model, so the erroring lookup at the end shows the
            // store kept the first one.
            override val defaultViewModelProviderFactory = ViewModelFactory { model() }
        }
        val navigator = NavController("settings")
        val composer = Composer.setContent(activity, owner) { ComposeUtils.settingsScreen(null, navigator, null, it, 0) }
        shadowOf(getMainLooper()).idle()
        fun views() = (0 until composer.root.childCount).map { composer.root.getChildAt(it) }
        fun switches() = views().filterIsInstance<Switch>()
        assertEquals(listOf("Advanced Tesseract settings", "Grayscale", "Tile", "Language dialog"), switches().map { it.text.toString() })
        assertEquals(listOf(false, true, false, false), switches().map { it.isChecked })

        val tile = switches()[2]
        tile.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(true, store.thirdFlow.value)
        // A click recomposes and rebuilds every widget, so the switch list must be read again.
        assertNotSame(tile, switches()[2])
        assertEquals(listOf(false, true, true, false), switches().map { it.isChecked })
        assertEquals(true, (owner.viewModelStore.get(SettingsViewModel::class.java) { error("made twice") } as SettingsViewModel).tile.value)

        val buttons = views().filterIsInstance<Button>().filter { it !is Switch }
        // buttons[1] opens languages and buttons[0] goes back.
        buttons[1].performClick()
        assertEquals(listOf("settings", "languages"), navigator.backStack)
        buttons[0].performClick()
        buttons[0].performClick()
        assertEquals(listOf<String>(), navigator.backStack)
        // Recomposition must keep the same root as the Activity's content view.
        assertSame(composer.root, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
}
