// Stand-in for tess-two's Leptonica wrappers, handing on to Leptonica through lept4j's Leptonica1.
package com.googlecode.leptonica.android

import android.graphics.Bitmap
import com.sun.jna.ptr.PointerByReference
import java.nio.FloatBuffer
import net.sourceforge.lept4j.ILeptonica
import net.sourceforge.lept4j.Leptonica1 as L

class Pix(@JvmField val pix: net.sourceforge.lept4j.Pix) {
    // Leptonica keeps the fields; writing back JNA's copy would restore a stale reference count.
    init { pix.autoWrite = false }

    fun recycle() = L.pixDestroy(PointerByReference(pix.pointer))
}

object ReadFile {
    /**
     * Any bitmap config is read here through getPixels; tess-two's readBitmap throws
     * IllegalArgumentException unless the bitmap is ARGB_8888.
     */
    @JvmStatic fun readBitmap(bitmap: Bitmap): Pix {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val pix = L.pixCreate(bitmap.width, bitmap.height, 32)
        L.pixGetData(pix).pointer.write(0, IntArray(pixels.size) { Integer.rotateLeft(pixels[it], 8) }, 0, pixels.size)
        return Pix(pix)
    }
}

object WriteFile {
    @JvmStatic fun writeBitmap(pix: Pix): Bitmap {
        val rgba = L.pixConvertTo32(pix.pix)
        val width = L.pixGetWidth(rgba)
        val height = L.pixGetHeight(rgba)
        val words = L.pixGetData(rgba).pointer.getIntArray(0, width * height)
        L.pixDestroy(PointerByReference(rgba.pointer))
        return Bitmap.createBitmap(IntArray(words.size) { Integer.rotateRight(words[it], 8) or -0x1000000 }, width, height, Bitmap.Config.ARGB_8888)
    }
}

object Convert {
    @JvmStatic fun convertTo8(pix: Pix) = Pix(L.pixConvertTo8(pix.pix, 0))
}

object AdaptiveMap {
    @JvmStatic fun pixContrastNorm(pix: Pix) = Pix(L.pixContrastNorm(null, pix.pix, 10, 15, 40, 2, 1))
}

object Enhance {
    @JvmStatic fun unsharpMasking(pix: Pix) = Pix(L.pixUnsharpMasking(pix.pix, 1, 0.3f))
}

object Binarize {
    @JvmStatic fun otsuAdaptiveThreshold(pix: Pix): Pix {
        val binary = PointerByReference()
        L.pixOtsuAdaptiveThreshold(pix.pix, 300, 300, 2, 2, 0.1f, null, binary)
        return Pix(net.sourceforge.lept4j.Pix(binary.value))
    }
}

object Skew {
    /** The correction angle in degrees; 0 unless the image is 1 bpp. */
    @JvmStatic fun findSkew(pix: Pix): Float {
        val angle = FloatBuffer.allocate(1)
        L.pixFindSkew(pix.pix, angle, FloatBuffer.allocate(1))
        return angle.get(0)
    }
}

object Rotate {
    @JvmStatic fun rotate(pix: Pix, degrees: Float) = Pix(L.pixRotate(pix.pix, Math.toRadians(degrees.toDouble()).toFloat(),
        ILeptonica.L_ROTATE_AREA_MAP, ILeptonica.L_BRING_IN_WHITE, 0, 0))
}
