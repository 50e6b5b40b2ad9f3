// Stand-in for Compose's Modifier: a chain of elements; e is "then".
package unnamed

interface Modifier {
    fun e(other: Modifier): Modifier = if (other === mm1.a) this else Then(this, other)
}

/** Two modifiers in a row. */
class Then(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier

/** The empty modifier. */
object mm1 {
    @JvmField val a: Modifier = object : Modifier {
        override fun e(other: Modifier) = other
    }
}
