/*
 * Checks ComposeUtils' helpers under Robolectric against fixed inputs. The groups are spec
 * builders, read-only copies, radix and character checks, modifier builders, theme overlays,
 * stacked drawing, blocking coroutine runners, scrolling, distinct flows, reusable continuations
 * and the beyond-bounds search. Each test builds its inputs by hand and asserts exact numbers,
 * identities or thrown exception types.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeUtilsTest {
    /**
     * runBlockingIn returns Any?, so the result is cast to the type the body produces.
     */
    private fun <T> block(body: suspend () -> T): T = ComposeUtils.runBlockingIn(EmptyCoroutineContext) { body() } as T

    @Test
    fun smallFunctions() {
        // With arguments 0.5, 200, "x" and 5, the spec holds 1.0, 200 and a null third value.
        val spring = ComposeUtils.physicsSpec(0.5f, 200f, "x", 5)
        assertEquals(listOf(1.0f, 200f, null), listOf(spring.a, spring.b, spring.c))
        // With 100, 5 and null, the tween holds 300 and 90, and its easing maps 0.5 to about
        // 0.775.
        val tween = ComposeUtils.durationSpec(100, 5, null)
        assertEquals(listOf(300, 90), listOf(tween.a, tween.b))
        assertEquals(0.775f, tween.c!!.a(0.5f), 0.01f)
        // An empty input returns the shared empty list itself. A non-empty input returns a copy,
        // so the later add of 3 does not show in it.
        assertSame(emptyList<Any>(), ComposeUtils.toReadOnlyList(arrayListOf<Any>()))
        val list = arrayListOf(1, 2)
        val copy = ComposeUtils.toReadOnlyList(list)
        list.add(3)
        assertEquals(listOf(1, 2), copy)
        assertEquals(listOf(7), ComposeUtils.toReadOnlyList(arrayListOf(7)))
        assertEquals(mapOf("a" to 1), ComposeUtils.toReadOnlyMap(mapOf("a" to 1)))
        // The map copy keeps insertion order, b before a.
        assertEquals(listOf("b", "a"), ComposeUtils.toReadOnlyMap(linkedMapOf("b" to 1, "a" to 2)).keys.toList())
        ComposeUtils.checkRadix(36)
        // The radix range is 2..36 inclusive: 36 passes, while 37 and 1 throw.
        assertEquals("radix 37 was not in valid range 2..36",
            assertThrows(IllegalArgumentException::class.java) { ComposeUtils.checkRadix(37) }.message)
        assertThrows(IllegalArgumentException::class.java) { ComposeUtils.checkRadix(1) }
        // Ignoring case, 'ß' and 'ẞ' are equal; with case counted, 'a' and 'A' are not. A no-break
        // space counts as whitespace.
        assertTrue(ComposeUtils.charEquals('ß', 'ẞ', true))
        assertFalse(ComposeUtils.charEquals('a', 'A', false))
        assertTrue(ComposeUtils.isWhitespaceChar('\u00A0') && !ComposeUtils.isWhitespaceChar('x'))
        assertFalse(ComposeUtils.isDebugLayoutEnabled())
        // The tag comes back only when the lambda yields a ba1; a plain string gives null.
        assertEquals("tag", ComposeUtils.layoutTagOf { ba1("tag") })
        assertNull(ComposeUtils.layoutTagOf { "other" })
        assertEquals("id", ((ComposeUtils.withTag(Modifier, "id")) as aa1).tag)
        assertTrue((ComposeUtils.withCallback(Modifier.fillMaxSize(), null) as Then).inner is qv1)
        assertTrue(ComposeUtils.thenElement(Modifier, null, null) is kf0<*> && ComposeUtils.createElement(null, null) is lf0<*>)
        assertSame(ix1.Vertical, (ComposeUtils.orientedElement(null, ix1.Vertical, true, false, null) as mf2).orientation)
        assertEquals(0, ComposeUtils.createInitial().a)
    }

    @Test
    fun themeOverlayAndDrawing() {
        val context = RuntimeEnvironment.getApplication()
        // With no attribute set, the context comes back unchanged. With overlayTheme set, it is
        // wrapped in an o30 holding the style id, and a context that is already wrapped is not
        // wrapped again.
        assertSame(context, ComposeUtils.wrapThemeOverlay(context, null, 0, 0))
        val set = Robolectric.buildAttributeSet().addAttribute(R.attr.overlayTheme, "@android:style/ThemeOverlay.Material.Dark").build()
        val wrapped = ComposeUtils.wrapThemeOverlay(context, set, 0, 0) as o30
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, wrapped.a)
        assertSame(wrapped, ComposeUtils.wrapThemeOverlay(wrapped, set, 0, 0))

        val bitmap = Bitmap.createBitmap(4, 40, Bitmap.Config.ARGB_8888)
        // Each band paints its colour from the top down to height and reports that height through
        // b().
        fun band(color: Int, height: Float) = sy1(object : Paragraph {
            override fun g(canvas: fs, brush: up?, alpha: Float, shadow: lk2?, decoration: pw2?, style: zf0?) =
                canvas.a.drawRect(0f, 0f, 4f, height, Paint().apply { this.color = color })
            override fun b() = height
        })
        // The bands stack top to bottom: red covers 0 to 10, and blue starts below it and covers
        // 10 to 30. So y 5 is red, y 15 and 29 are blue, and y 35 is left transparent (0).
        ComposeUtils.drawStacked(qn1(listOf(band(Color.RED, 10f), band(Color.BLUE, 20f))), fs(Canvas(bitmap)), null, 1f, null, null, null)
        assertEquals(listOf(Color.RED, Color.BLUE, Color.BLUE, 0), listOf(5, 15, 29, 35).map { bitmap.getPixel(1, it) })
    }

    @Test
    fun coroutineRoutines() {
        assertEquals(42, block { delay(5); 42 })
        assertEquals("io", ComposeUtils.runBlockingIn(Dispatchers.IO) { delay(5); "io" })
        // A failure in the body reaches the caller as the same exception type.
        assertThrows(IOException::class.java) { block { delay(5); throw IOException("x") } }
        val parent = Job()
        // With a Job as the context, the body's exception still reaches the caller, and the parent
        // job stays active afterwards.
        assertThrows(IOException::class.java) { ComposeUtils.runBlockingIn(parent) { throw IOException("x") } }
        assertTrue(parent.isActive)

        var got: Any? = null
        // runInScope hands the first lambda's result, 7, to the second lambda.
        block { ComposeUtils.runInScope({ 7 }, { got = it; null }) }
        assertEquals(7, got)

        val target = ScrollingLogic(un2(10), ix1.Vertical)
        // Starting from un2(10), a request of -30 consumes only -10 and the position ends at 0.
        assertEquals(target.toOffset(-10f), block { ComposeUtils.performScroll(target, target.toOffset(-30f)) }.packed)
        assertEquals(0, target.state.a)

        val source = object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) = listOf(1, 1, 2, 2, 1).forEach { collector.emit(it) }
        }
        // Only consecutive repeats are dropped: 1,1,2,2,1 becomes 1,2,1, and the last 1 stays
        // because it follows a 2.
        assertEquals(listOf(1, 2, 1), block { ComposeUtils.distinctFlow(source).toList() })
        val state = ComposeUtils.stateFlowOf(null)
        // A state flow already skips repeated values, so distinctFlow returns the same object.
        assertSame(state, ComposeUtils.distinctFlow(state))
        assertNull(state.value)
    }

    @Test
    fun reusableContinuation() {
        val plain = Continuation<Any?>(EmptyCoroutineContext) {}
        // A plain continuation gets a fresh object with mode 1. A cc0 gets mode 2, and its
        // reusable slot is set to r3.p.
        assertEquals(1, ComposeUtils.reusableContinuationOf(plain)!!.mode)
        val dispatched = cc0(Dispatchers.Unconfined, plain)
        val fresh = ComposeUtils.reusableContinuationOf(dispatched)!!
        assertEquals(2, fresh.mode)
        assertSame(r3.p, dispatched.reusable)

        // When the slot holds a continuation whose state is not a zx, that same object is
        // returned, reset to state g3.f and decision 536870911.
        dispatched.reusable = fresh
        fresh.state = "done"
        fresh.decision = 0
        assertSame(fresh, ComposeUtils.reusableContinuationOf(dispatched))
        assertEquals(listOf(g3.f, 536870911), listOf(fresh.state, fresh.decision))

        var detached = false
        dispatched.reusable = fresh
        // A zx state blocks reuse: a new object comes back, and the old one's parent handle is
        // disposed.
        fresh.state = zx(Any())
        fresh.parentHandle = DisposableHandle { detached = true }
        assertNotSame(fresh, ComposeUtils.reusableContinuationOf(dispatched))
        assertTrue(detached)

        // Any other value in the slot throws IllegalStateException.
        dispatched.reusable = "odd"
        assertThrows(IllegalStateException::class.java) { ComposeUtils.reusableContinuationOf(dispatched) }
    }

    @Test
    fun searchBeyondBounds() {
        val beyond = BeyondBoundsNode(nc1(zc1(10, 100, 300)))
        var measures = 0
        val listNode = oa1(null, listOf(beyond), Runnable { measures++ })
        val item = gq0(beyond)
        // The item sits under a node whose parent is listNode, and the Runnable counts listNode's
        // measures.
        oa1(listNode, listOf(item))
        val ends = ArrayList<Int>()
        val search = { scope: Any? ->
            val end = ((scope as BeyondBoundsScope).b.f as kb1).b
            ends += end
            if (end == 5) "item 5" else null
        }
        // With 1 as the second argument, the search sees ends 3, 4 and 5 and stops at the first
        // non-null result, after 4 measures. The added items are cleared afterwards.
        assertEquals("item 5", ComposeUtils.searchBeyondBounds(item, 1, search))
        assertEquals(listOf(3, 4, 5), ends)
        assertEquals(4, measures)
        assertTrue(beyond.u.a.items.isEmpty())

        ends.clear()
        // With 6 and a search that never returns a value, ends run from 3 to 8 and the result is
        // null.
        assertNull(ComposeUtils.searchBeyondBounds(item, 6, { it: Any? -> (it as BeyondBoundsScope).b.f.also { ends += (it as kb1).b }; null }))
        assertEquals(listOf(3, 4, 5, 6, 7, 8), ends)

        val nested = gq0(beyond)
        oa1(oa1(null, listOf(gq0(beyond), BeyondBoundsNode(nc1(zc1(1, 1, 1))))), listOf(nested))
        // Under a second beyond-bounds node, the result is null and search is never called. An
        // item outside any tree throws instead.
        assertNull(ComposeUtils.searchBeyondBounds(nested, 2, { _: Any? -> "never" }))
        assertThrows(IllegalStateException::class.java) { ComposeUtils.searchBeyondBounds(gq0(beyond), 2, search) }
    }
}
