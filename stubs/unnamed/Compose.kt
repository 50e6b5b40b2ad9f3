// Stand-in for the Compose runtime and Material pieces the settings screen calls: a composer that renders plain
// Android widgets into an Activity and recomposes when a state flow read through gw.v changes.
package unnamed

import android.app.Activity
import android.widget.LinearLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Composer: positional slots, restart scopes, and the widgets in [root]. */
class Composer(@JvmField val owner: ViewModelStoreOwner?, @JvmField val root: LinearLayout) {
    private val slots = ArrayList<Any?>()
    private var slot = 0
    private val scopes = ArrayList<RestartScope>()
    private var rootScope: RestartScope? = null
    private val seen = HashMap<StateFlow<*>, Any?>()
    /** The flow collectors; cancelled when the composition's Activity is destroyed. */
    val collectors = MainScope()

    fun Y(key: Int): Composer = also { scopes.add(RestartScope()) }
    fun r(): RestartScope? = scopes.removeAt(scopes.size - 1).also { if (scopes.isEmpty()) rootScope = it }
    fun L(): Any? {
        if (slot == slots.size) slots.add(p00.a)
        return slots[slot++]
    }
    fun h0(value: Any?) { slots[slot - 1] = value }
    fun h(value: Any?): Boolean = (L() !== value).also { h0(value) }
    fun f(value: Any?): Boolean = (L() != value).also { h0(value) }
    fun g(value: Boolean): Boolean = f(value)
    /** Every composition rebuilds all widgets, so groups always execute. */
    fun O(flags: Int, changed: Boolean): Boolean = true
    fun R() {}
    fun T() {}
    fun q() {}
    fun y(): Boolean = false

    /** The flow's value; a later different value recomposes. */
    fun read(flow: StateFlow<*>): Any? {
        if (flow !in seen) collectors.launch { flow.collect { if (it != seen[flow]) recompose() } }
        return flow.value.also { seen[flow] = it }
    }

    private fun recompose() {
        slot = 0
        root.removeAllViews()
        rootScope?.d?.invoke(this, 0)
    }

    companion object {
        /** Shows [content] in [activity], with [owner] as the composition's ViewModelStoreOwner. */
        @JvmStatic fun setContent(activity: Activity, owner: ViewModelStoreOwner, content: (Composer) -> Unit): Composer {
            val root = LinearLayout(activity)
            root.orientation = LinearLayout.VERTICAL
            activity.setContentView(root)
            return Composer(owner, root).also(content)
        }
    }
}

/** A restart group's scope: [d] re-runs the group. */
class RestartScope { @JvmField var d: ((Composer, Int) -> Unit)? = null }

/** The remembered-value marker of an empty slot. */
object p00 { @JvmField val a = Any() }

/** A composable lambda: [invoke] runs its block, a (Composer) -> Unit. */
class xy(key: Int, @JvmField var block: Any?, tracked: Boolean) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer) = (block as (Composer) -> Unit)(composer)
}

object qw {
    /** rememberComposableLambda. */
    @JvmStatic fun i0(key: Int, block: Any?, composer: Composer): xy =
        (composer.L() as? xy ?: xy(key, block, true).also(composer::h0)).also { it.block = block }
}

/** Scaffold: runs its content. */
object me2 {
    @JvmStatic fun a(modifier: Modifier, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, fabPosition: Int,
        containerColor: Long, contentColor: Long, insets: Any?, content: xy, composer: Composer, changed: Int, defaults: Int) = content.invoke(composer)
}

/** Fills the available size. */
fun Modifier.fillMaxSize(): Modifier = e(object : Modifier {})

/** LocalViewModelStoreOwner.current. */
object ig1 { @JvmStatic fun a(composer: Composer): ViewModelStoreOwner? = composer.owner }

object gw {
    /** collectAsState. */
    @JvmStatic fun v(flow: StateFlow<*>, composer: Composer): Lazy<Any?> = lazyOf(composer.read(flow))
    /** The DI-backed factory: the owner's. */
    @JvmStatic fun Z(factory: ViewModelFactory, composer: Composer): ViewModelFactory = factory
    /** Average size of the visible items. */
    @JvmStatic fun m0(info: tc1): Int = if (info.k.isEmpty()) 0 else info.k.sumOf { it.size } / info.k.size
}
