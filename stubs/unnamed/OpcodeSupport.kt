// Stand-in for the Compose UI pieces OpcodeFunction's opcodes touch: lambdas, lookups, locals, colours, packed pairs, drawing, nodes, layers.
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.Paint
import android.view.View

/** A function of one argument. */
interface Function {
    fun apply(o: Any?): Any?
}

abstract class FunctionBase(val arity: Int) : Function

abstract class ModifierBase : Modifier

class LayoutKey

object LayoutKeys {
    @JvmField val LOOKUP_KEY = LayoutKey()
    @JvmField val PRIMARY_FLAG = LayoutKey()
    @JvmField val SECONDARY_FLAG = LayoutKey()
}

interface KeyScope {
    fun set(key: LayoutKey, value: Any?)
}

/** The entries a layout node looks up; also the scope that writes them. */
class LayoutLookup : KeyScope {
    @JvmField val entries = HashMap<LayoutKey, Any?>()
    override fun set(key: LayoutKey, value: Any?) { entries[key] = value }
}

class LayoutOwner(val lookup: LayoutLookup)

class ValueArray

object KeyValues { @JvmField val ENTRIES = arrayOf<ValueArray>() }

class LocalKey

object AndroidLocals {
    @JvmField val TRACKED = LocalKey()
    @JvmField val CONTEXT = LocalKey()
}

interface Receiver

/** A node reading the composition locals it was given. */
class LocalConsumer(@JvmField val values: Map<LocalKey, Any?>) : Receiver

object Locals {
    @JvmStatic fun current(consumer: LocalConsumer, key: LocalKey): Any? = consumer.values[key]
}

object ColorSpaceSet { @JvmField val TARGET: ColorSpace = ColorSpace.get(ColorSpace.Named.CIE_LAB) }

/** A boxed colour long (the android.graphics.Color long layout). */
class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField val DEFAULT: Long = Color.pack(Color.BLACK)
        @JvmStatic fun convert(color: Long, space: ColorSpace): Long = Color.convert(color, space)
        @JvmStatic fun red(color: Long): Float = Color.red(color)
        @JvmStatic fun green(color: Long): Float = Color.green(color)
        @JvmStatic fun blue(color: Long): Float = Color.blue(color)
        @JvmStatic fun alpha(color: Long): Float = Color.alpha(color)
    }
}

class Vector4(@JvmField val v1: Float, @JvmField val v2: Float, @JvmField val v3: Float, @JvmField val v4: Float)

class Vector(@JvmField val values: FloatArray)

/** Two floats packed as raw bits: x high, y low. */
class PackedSize(@JvmField val packed: Long)

class Offset(@JvmField val x: Float, @JvmField val y: Float)

object PackOffsets {
    @JvmStatic fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

object Sizes {
    /** The size held by a two-value vector. */
    @JvmStatic fun of(o: Any?): PackedSize = (o as Vector).values.let { PackedSize(PackOffsets.pack(it[0], it[1])) }
}

object Zero { @JvmField val VALUE = Offset(0.0F, 0.0F) }

open class NodeBase

class OwnerNode : NodeBase() {
    @JvmField var deactivated = false
}

/** Draws on a canvas the size of the canvas. */
class DrawTarget(@JvmField val canvas: Canvas)

object Drawing {
    /** Fills a rect; mask bits 2, 4, 8 default the top-left (0, 0), the size (to the target's edge) and the alpha (1). */
    @JvmStatic fun drawRect(target: DrawTarget, color: Long, topLeft: Long, size: Long, alpha: Float, mask: Int) {
        val origin = if (mask and 2 != 0) 0L else topLeft
        val left = Float.fromBits((origin shr 32).toInt())
        val top = Float.fromBits(origin.toInt())
        val extent = if (mask and 4 != 0) PackOffsets.pack(target.canvas.width - left, target.canvas.height - top) else size
        val paint = Paint()
        paint.setColor(color)
        paint.alpha = (paint.alpha * (if (mask and 8 != 0) 1.0F else alpha)).toInt()
        target.canvas.drawRect(left, top, left + Float.fromBits((extent shr 32).toInt()), top + Float.fromBits(extent.toInt()), paint)
    }
}

class Entry {
    @JvmField var released = false
}

/** A scatter set: 8 control bytes per metadata word (below 0x80 full, 0x80 empty), the last word a sentinel group. */
class IntSlice(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray) {
    fun clear() {
        metadata.fill(0x8080808080808080UL.toLong(), 0, metadata.size - 1)
        elements.fill(null)
    }
}

class NodeOwner {
    @JvmField var disposed = false
    @JvmField var pendingNodes: IntSlice? = null
    @JvmField var callback: Function? = null
    @JvmField val scheduled = ArrayList<NodeCompat>()

    fun release(entry: Entry) { entry.released = true }
    fun schedule(node: NodeCompat, position: Long, size: Long) { scheduled.add(node) }
}

class CallbackHolder(val callback: Function?)

class NodeCompat(@JvmField val owner: NodeOwner, @JvmField val holder: CallbackHolder, val isAttached: Boolean)

interface OwnedLayer

/** A layer drawn by a view; invalidate redraws it. */
class ViewLayer(context: Context) : View(context), OwnedLayer

class LayerHost(@JvmField val layer: OwnedLayer?)
