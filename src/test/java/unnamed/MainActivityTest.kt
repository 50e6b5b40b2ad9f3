/*
 * Robolectric tests that drive MainActivity end to end. The first test stores a setting before
 * start and checks that the switches show it, that a click writes back to the store, and that the
 * buttons push and pop the navigator until the Activity finishes. The second sends a PNG with
 * ACTION_SEND and polls the history database until the recognised text arrives. It then recreates
 * the Activity to check that the reader view model survives and the image is read only once. Both
 * tests rely on idle() to run posted work before each assertion.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists the children of the layout the Activity set under android.R.id.content; the !! and the
     * cast fail if no content was set.
     */
    private fun views(activity: MainActivity): List<View> =
        (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).let { root -> List(root.childCount, root::getChildAt) }

    @Test fun startShowsStoredSettingsAndTheirChanges() {
        SettingsStore(app).set(SettingsStore.TILE, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        fun switches() = views(activity).filterIsInstance<Switch>()
        // Only the third switch is on, because only TILE was stored before start.
        assertEquals(listOf(false, false, true, false), switches().map { it.isChecked })
        // The factory lambda throws, so this passes only if setup already put a SettingsViewModel
        // in the store.
        assertTrue(activity.viewModelStore.get(SettingsViewModel::class.java) { error("not made at start") } is SettingsViewModel)

        switches()[0].performClick()
        idle()
        assertEquals(true, (activity.component.settingsStoreProvider.get() as SettingsStore).useCustomParams.value)
        assertTrue(switches()[0].isChecked)

        // Switch extends Button, so the filter keeps plain buttons; the destructuring needs at
        // least two, taken in screen order.
        val (back, languages) = views(activity).filter { it is Button && it !is Switch }
        languages.performClick()
        assertEquals(listOf("settings", "languages"), activity.navigator.backStack)
        // The first back pops languages and the second pops settings itself, which the test
        // expects to finish the Activity.
        back.performClick()
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun imageSentToTheAppLandsInHistory() {
        TestImages.installEng(app)
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, TestImages.png(app, "HELLO 42"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        val db = activity.component.historyDatabaseProvider.get() as RoomDatabaseBase
        val reader = activity.viewModelStore.get(ImageTextReader::class.java) { error("made at start") } as ImageTextReader
        var rows = emptyList<ScanEntry>()
        fun waitForRow() {
            // Polls up to 600 times, 100 ms apart, stopping once a row exists and the reader is no
            // longer busy.
            for (i in 0 until 600) {
                idle()
                @Suppress("UNCHECKED_CAST")
                rows = DatabaseRunner.execute(db, true, false, ReaderLambda(1)) as List<ScanEntry>
                if (rows.isNotEmpty() && !(reader.busy.value as Boolean)) break
                Thread.sleep(100)
            }
        }
        waitForRow()
        assertTrue(rows.single().text, rows.single().text.contains("HELLO 42"))

        // Rotation keeps the view models and reads the image only once; a second Activity shares the component.
        val recreated = controller.recreate().get()
        assertSame(reader, recreated.viewModelStore.get(ImageTextReader::class.java) { error("kept") })
        // The pause gives a second OCR run, if one starts, time to write the duplicate row that
        // the next check would catch.
        Thread.sleep(300)
        waitForRow()
        assertEquals(1, rows.size)
        assertSame(activity.component, Robolectric.buildActivity(MainActivity::class.java).setup().get().component)
    }
}
