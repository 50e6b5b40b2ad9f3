// Stand-in for the shrunk Kotlin runtime outlines the app calls by short names: the failure throws
// and the Unsafe holder.
package unnamed

import sun.misc.Unsafe

/** Failure outlines: each throws. */
object f {
    @JvmStatic fun o(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun r(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun n(value: Any?, message: String): Nothing = throw IllegalStateException(message + value)
}

/** The Unsafe holder. */
object ak {
    @JvmField val a: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
}
