// Stand-in for the shrunk Kotlin runtime outlines the app calls by short names: failure throws,
// collection helpers, the view-model scope and launch, and the empty collections.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sun.misc.Unsafe

/** Failure outlines: each throws. */
object f {
    @JvmStatic fun o(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun r(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun n(value: Any?, message: String): Nothing = throw IllegalStateException(message + value)
}

object c61 {
    /** The view model's scope. */
    @JvmStatic fun z(viewModel: Repository): CoroutineScope = viewModel.viewModelScope

    /** launch; bit 0 of mask defaults the context, bit 1 the start. */
    @JvmStatic fun C(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, CoroutineStart.DEFAULT, block)

    @JvmStatic fun l(first: Any?, second: Any?): Boolean = first == second
}

object fw {
    @JvmStatic fun z0(list: List<*>): Any? = list.first()
    @JvmStatic fun y0(iterable: Iterable<*>): Any? = iterable.first()
    @JvmStatic fun G0(list: List<*>): Any? = list.last()

    /** joinToString; bits 1 and 2 of mask default the prefix and the postfix. */
    @JvmStatic fun F0(iterable: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> Any?)?, mask: Int): String =
        iterable.joinToString(separator, if (mask and 2 != 0 || prefix == null) "" else prefix,
            if (mask and 4 != 0 || postfix == null) "" else postfix) { transform?.invoke(it)?.toString() ?: it.toString() }
}

object zi0 { @JvmField val f_2: List<Nothing> = emptyList() }
object aj0 { @JvmField val f: Map<Nothing, Nothing> = emptyMap() }
object dj0 { @JvmField val f: Set<Nothing> = emptySet() }

/** The Unsafe holder. */
object ak {
    @JvmField val a: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
}
