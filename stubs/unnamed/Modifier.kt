// Stand-in for Compose's Modifier: a chain of elements; e is "then".
package unnamed

interface Modifier {
    fun e(other: Modifier): Modifier = if (other === Modifier) this else Then(this, other)

    /** The empty modifier. */
    companion object : Modifier {
        override fun e(other: Modifier) = other
    }
}

/** Two modifiers in a row. */
class Then(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier
