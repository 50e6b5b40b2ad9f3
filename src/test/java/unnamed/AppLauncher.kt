/*
 * Drives MainActivity under Robolectric. When an image is given, it polls the history table until
 * a row or an error shows up, then prints the result. After that it lists the settings views and
 * renders the window to a PNG.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the README's start command: Robolectric plays Android. It starts MainActivity, hands it
 * the image named by -Dimage (with the English model installed, as on a device), prints the screen and the
 * new history row, and draws the screen to target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java)
        // An empty -Dimage counts as no image, so only the settings screen is printed.
        val image = System.getProperty("image")?.takeIf { it.isNotEmpty() }
        if (image != null) {
            TestImages.installEng(app)
            // MainActivity reads EXTRA_STREAM for ACTION_SEND, so the image goes in as an absolute
            // file URI.
            intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(image).absoluteFile))
        }
        // setup() runs onCreate with a null savedInstanceState, so readImage starts the OCR job on
        // Dispatchers.IO before this returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        if (image != null) {
            // Asks the Activity's store for ImageTextReader with the same factory that readImage
            // uses.
            val reader = activity.viewModelStore.get(ImageTextReader::class.java, activity.defaultViewModelProviderFactory) as ImageTextReader
            val db = activity.component.historyDatabaseProvider.get() as RoomDatabaseBase
            var rows = emptyList<ScanEntry>()
            // At most 1200 rounds with a 100 ms sleep each, about two minutes. Each round idles
            // the main looper so posted work runs, then reads the history read-only, so no change
            // is reported to the tracker.
            for (i in 0 until 1200) {
                looper.idle()
                @Suppress("UNCHECKED_CAST")
                rows = DatabaseRunner.execute(db, true, false, ReaderLambda(1)) as List<ScanEntry>
                if (rows.isNotEmpty() || reader.errorMessage.value != null) break
                Thread.sleep(100)
            }
            // Rows come newest first, so firstOrNull is the latest scan. A timeout with no error
            // prints "Error: null".
            println(rows.firstOrNull()?.let { "History: ${it.title}\n${it.text.trim()}" } ?: "Error: ${reader.errorMessage.value}")
        }
        // Runs a second of pending main-thread work so the views are settled before they are read.
        looper.idleFor(Duration.ofSeconds(1))
        // A switch prints as "label: on" or "label: off", and a button prints as "[label]".
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i) as TextView
            println(if (view is Switch) "${view.text}: ${if (view.isChecked) "on" else "off"}" else "[${view.text}]")
        }
        val screen = activity.window.decorView
        // Measures and lays out the window to exactly 480 by 800, the size of the bitmap it is
        // drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 480, 800)
        val picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // PNG is lossless, so the quality of 100 is ignored. The target directory has to exist, or
        // outputStream throws.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
