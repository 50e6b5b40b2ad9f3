// Stand-in for tess-two's TessBaseAPI, handing on to Tesseract through tess4j's TessAPI1.
package com.googlecode.tesseract.android

import android.graphics.Bitmap
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.StringArray
import com.sun.jna.ptr.PointerByReference
import java.io.File
import java.nio.ByteBuffer
import net.sourceforge.tess4j.TessAPI1

class TessBaseAPI(progressNotifier: ProgressNotifier?) {
    interface ProgressNotifier

    private val api = TessAPI1.TessBaseAPICreate()

    /** Init with the models in dataPath/tessdata; [variables] are set as Tesseract variables. */
    fun init(dataPath: String, language: String, ocrEngineMode: Int, variables: Map<String, String>): Boolean {
        // A missing tessdata folder or model file only makes this return false here; tess-two's
        // init throws IllegalArgumentException instead.
        val names = PointerByReference().apply { pointer = StringArray(variables.keys.toTypedArray()) }
        val values = PointerByReference().apply { pointer = StringArray(variables.values.toTypedArray()) }
        return TessAPI1.TessBaseAPIInit4(api, File(dataPath, "tessdata").path, language, ocrEngineMode, null, 0,
            names, values, NativeSize(variables.size.toLong()), 0) == 0
    }

    fun meanConfidence(): Int = TessAPI1.TessBaseAPIMeanTextConf(api)

    /** Ends and frees the engine. */
    fun recycle() {
        TessAPI1.TessBaseAPIEnd(api)
        TessAPI1.TessBaseAPIDelete(api)
    }

    fun setPageSegMode(mode: Int) = TessAPI1.TessBaseAPISetPageSegMode(api, mode)

    /** Clears the image and results. */
    fun clear() = TessAPI1.TessBaseAPIClear(api)

    fun setImage(bitmap: Bitmap) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val rgba = ByteBuffer.allocateDirect(pixels.size * 4)
        pixels.forEach { rgba.putInt(Integer.rotateLeft(it, 8)) }
        TessAPI1.TessBaseAPISetImage(api, rgba.flip(), bitmap.width, bitmap.height, 4, bitmap.width * 4)
    }

    /**
     * The text comes back untrimmed, with its trailing line breaks; tess-two trims it.
     */
    fun getUTF8Text(): String? {
        val text = TessAPI1.TessBaseAPIGetUTF8Text(api) ?: return null
        return text.getString(0, "UTF-8").also { TessAPI1.TessDeleteText(text) }
    }
}
