/*
 * Robolectric tests of single OpcodeFunction entries, each called through apply with a hand-built
 * argument and judged by its result or side effect. They cover colour conversion, packing two
 * floats into a long and back, a fixed field value, drawing into a bitmap, a state check on a node
 * and releasing pending entries.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpcodeFunctionTest {
    @Test
    fun convertsColoursAndPackedPairs() {
        val lab = OpcodeFunction.OPCODE_11.apply(ColorValue(Color.pack(Color.RED))) as Vector4
        assertArrayEquals(floatArrayOf(1f, 54.29f, 80.81f, 69.89f), floatArrayOf(lab.v1, lab.v2, lab.v3, lab.v4), 0.1f)
        val packed = (OpcodeFunction.OPCODE_19.apply(Offset(1f, 2f)) as PackedSize).packed
        // x lands in the high 32 bits as its float bits (1f is 0x3F800000) and y in the low 32 (2f
        // is 0x40000000); OPCODE_18 must reverse this.
        assertEquals(0x3F80000040000000L, packed)
        val offset = OpcodeFunction.OPCODE_18.apply(PackedSize(packed)) as Offset
        assertEquals(1f to 2f, offset.x to offset.y)
        assertEquals(1500f, (OpcodeFunction.OPCODE_20.apply(null) as jp2).b)
    }

    @Test
    fun drawsChecksNodesAndReleasesPendingEntries() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        OpcodeFunction.OPCODE_27.apply(DrawTarget(Canvas(bitmap)))
        assertEquals(Color.BLACK, bitmap.getPixel(3, 3))

        assertEquals(Unit, OpcodeFunction.OPCODE_13.apply(OwnerNode()))
        assertThrows(IllegalStateException::class.java) { OpcodeFunction.OPCODE_13.apply(OwnerNode().apply { deactivated = true }) }

        // Slots 0 and 2 full, 1 and 3-6 empty, then the sentinel byte; the last word is the sentinel group.
        val entries = Array(7) { Entry() }
        // Bytes of the first long are read lowest first, matching the slot layout described above;
        // the second long is all ones.
        val pending = IntSlice(arrayOf(*entries), longArrayOf(0xFF80808080058000UL.toLong(), -1L))
        val owner = NodeOwner().apply { pendingNodes = pending }
        OpcodeFunction.OPCODE_28.apply(NodeCompat(owner, CallbackHolder(null), true))
        // Only the entries in the full slots, 0 and 2, may be released.
        assertEquals(listOf(true, false, true, false, false, false, false), entries.map { it.released })
        assertEquals(0x8080808080808080UL.toLong(), pending.metadata[0])
        assertTrue(pending.elements.all { it == null })
    }
}
