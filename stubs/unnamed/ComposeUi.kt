// Stand-in for the Compose animation, ui, foundation and Material classes ComposeUtils builds or calls:
// specs, modifier elements, paragraph drawing, scrolling, and the companion values' classes.
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.animation.PathInterpolator
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

/** SpringSpec: damping ratio, stiffness, visibility threshold. */
class jp2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Any?)

/** TweenSpec: duration, delay, easing. */
class n33(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: zg0?)

fun interface zg0 { fun a(fraction: Float): Float }

object ah0 { @JvmField val a: zg0 = zg0(PathInterpolator(0.4f, 0f, 0.2f, 1f)::getInterpolation) }

/** A theme overlay context; [a] its theme. */
class o30(base: Context, @JvmField val a: Int) : ContextThemeWrapper(base, a)

interface x6
interface y6
interface ScrollableState
interface MutableInteractionSource
enum class ix1 { Vertical, Horizontal }

class kf0<T>(val key: x6?, val factory: (suspend (Any?) -> Any?)?) : Modifier
class lf0<T>(val key: y6?, val factory: (suspend (Any?) -> Any?)?) : Modifier
class aa1(val tag: String?) : Modifier
class qv1(val callback: ((Any?) -> Any?)?) : Modifier
class mf2(val state: ScrollableState?, val orientation: ix1?, val enabled: Boolean, val reverse: Boolean, val source: MutableInteractionSource?) : Modifier

/** A measurable; [j] its parent data. */
fun interface nj1 { fun j(): Any? }
class ba1(@JvmField var t: Any?)

interface up
interface lk2
interface pw2
interface zf0

/** A canvas over Android's; [f] translates. */
class fs(@JvmField val a: Canvas) { fun f(dx: Float, dy: Float) = a.translate(dx, dy) }

/** A laid-out paragraph: [g] paints it, [b] its height. */
interface Paragraph {
    fun g(canvas: fs, brush: up?, alpha: Float, shadow: lk2?, decoration: pw2?, style: zf0?)
    fun b(): Float
}
class sy1(@JvmField val a: Paragraph)
class qn1(@JvmField val h: List<sy1>)

object f8 {
    @JvmField var R0: Class<*>? = null
    @JvmField var S0: Method? = null
}

/** ScrollState; [a] the scroll position. */
class un2(@JvmField var a: Int)

class b92 { @JvmField var f = 0f }

/** Scrolling of [state] along [orientation]; [scroll] runs a scroll block (a single scroller: no priority to weigh). */
class ScrollingLogic(@JvmField val state: un2, @JvmField val orientation: ix1) {
    suspend fun scroll(priority: MutationPriority, block: suspend (ScrollingLogic) -> Unit) = block(this)

    /** The axis value as a packed offset. */
    fun toOffset(value: Float): Long {
        val (x, y) = if (orientation == ix1.Vertical) 0f to value else value to 0f
        return PackOffsets.pack(x, y)
    }

    fun axis(offset: Long): Float = Float.fromBits((if (orientation == ix1.Vertical) offset else offset shr 32).toInt())

    /** Scrolls by delta, not before 0; the distance moved. */
    fun scrollBy(delta: Float): Float {
        val old = state.a
        state.a = (old + delta.roundToInt()).coerceAtLeast(0)
        return (state.a - old).toFloat()
    }
}

/** The scroll block: scrolls by [offset] and adds what moved to [consumed]. */
class t(private val target: ScrollingLogic, private val offset: Long, private val consumed: b92, completion: Continuation<*>?, arity: Int) : suspend (ScrollingLogic) -> Unit {
    override suspend fun invoke(scope: ScrollingLogic) { consumed.f += scope.scrollBy(target.axis(offset)) }
}

class da(kind: Int)
class mi0(name: String, kind: Int)
class hz(kind: Int)
class e22
class p22(first: Any?, second: e22)
enum class uk2 { CornerLarge }
class sg0(size: Int)
class ry0(kind: Int)
class ce2(kind: Int)
class nf2
class wb0(kind: Int)
class of2
class qh2(kind: Int)
class t63(kind: Int)
class p33(first: Any, second: Any)
