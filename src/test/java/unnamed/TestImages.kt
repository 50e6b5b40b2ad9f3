/*
 * Shared test fixtures: copy the bundled English model into app storage, and render text in 48 px
 * at (20, 70) on a 640×100 white bitmap, either in memory or as a PNG file URI.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import java.io.File

/** Test data: the English model installed where the app looks, and a PNG of a line of text. */
object TestImages {
    /**
     * The !! fail when tessdata/eng.traineddata is not on the test classpath.
     */
    fun installEng(context: Context) = File(context.filesDir, "best/tessdata/eng.traineddata").apply { parentFile!!.mkdirs() }
        .writeBytes(javaClass.classLoader!!.getResourceAsStream("tessdata/eng.traineddata")!!.readBytes())

    fun image(text: String): Bitmap = Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply { drawColor(Color.WHITE) }.drawText(text, 20f, 70f, Paint().apply { textSize = 48f; isAntiAlias = true })
    }

    fun png(context: Context, text: String): Uri =
        Uri.fromFile(File(context.cacheDir, "in.png").apply { outputStream().use { image(text).compress(Bitmap.CompressFormat.PNG, 100, it) } })
}
