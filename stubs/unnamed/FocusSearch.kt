// Stand-in for Compose's modifier-node tree, layout nodes and lazy-list beyond-bounds layout, as focus search walks them.
package unnamed

/** Modifier.Node: [f_2] the node, [h] its kinds, [i] the kinds of it and its children, [j] parent, [k] child, [s] attached. */
open class om1 {
    @JvmField var f_2: om1 = this
    @JvmField var h = 0
    @JvmField var i = 0
    @JvmField var j: om1? = null
    @JvmField var k: om1? = null
    @JvmField var s = false
    @JvmField var layoutNode: oa1? = null
}

/** DelegatingNode: [u] its first delegate, the next ones through [k]. */
open class ga0 : om1() { @JvmField var u: om1? = null }

/** FocusTargetNode; [F0] the beyond-bounds layout above it. */
class gq0(private val beyondBounds: BeyondBoundsNode?) : om1() {
    init { h = 0x400 }
    fun F0() = beyondBounds
}

/** The lazy list's beyond-bounds node: list state [t], the intervals laid out past the visible items [u]. */
class BeyondBoundsNode(@JvmField val t: nc1) : om1() {
    @JvmField val u = BeyondBoundsInfo()
    /** Directions 2 (after), 4 (right) and 6 (below) go forward. */
    fun C0(direction: Int) = direction == 2 || direction == 4 || direction == 6
    fun B0(interval: kb1, direction: Int) = if (C0(direction)) interval.b < t.a.j().n - 1 else interval.a > 0
}

class BeyondBoundsInfo { @JvmField val a = dp1(arrayOfNulls<kb1>(16)) }

/** MutableVector: [b] adds, [j] removes. */
class dp1(content: Array<out Any?>) {
    @JvmField val items = ArrayList<Any?>(content.size)
    fun b(element: Any?) { items.add(element) }
    fun j(element: Any?) = items.remove(element)
}

class NodeChain(@JvmField val f: om1, @JvmField val e: om1)

/** LayoutNode: its nodes, head first, attached in a chain [J]; [u] parent; [k] re-measures. */
class oa1(private val parent: oa1?, nodes: List<om1>, private val measure: Runnable? = null) {
    @JvmField val J = NodeChain(nodes.first(), nodes.last())

    init {
        var kinds = 0
        for (index in nodes.indices.reversed()) {
            val node = nodes[index]
            kinds = kinds or node.h
            node.i = kinds
            node.layoutNode = this
            node.s = true
            if (index > 0) {
                node.j = nodes[index - 1]
                nodes[index - 1].k = node
            }
        }
    }

    fun u() = parent
    fun k() { measure?.run() }
}

object dw {
    @JvmStatic fun U(node: om1): oa1 = node.f_2.layoutNode!!
    @JvmStatic fun Q(stack: dp1?): om1? = stack?.items?.removeLastOrNull() as om1?
}

/** LazyListState: [itemCount] items of [itemSize] in a [viewport] (vertical); [h] the first visible index. */
class zc1(private val itemCount: Int, private val itemSize: Int, private val viewport: Int, @JvmField var firstVisible: Int = 0) {
    fun h() = firstVisible
    fun j() = tc1(itemCount, (firstVisible until minOf(itemCount, firstVisible + (viewport + itemSize - 1) / itemSize)).map { LazyListItemInfo(it, itemSize) },
        ix1.Vertical, viewport.toLong())
}

class nc1(@JvmField val a: zc1)

/** Lazy list layout info: [n] items, [k] the visible ones, [o] orientation, [g] the packed viewport size. */
class tc1(@JvmField val n: Int, @JvmField val k: List<LazyListItemInfo>, @JvmField val o: ix1, private val size: Long) { fun g() = size }
class LazyListItemInfo(@JvmField val index: Int, @JvmField val size: Int)

/** An interval of item indices. */
class kb1(@JvmField val a: Int, @JvmField val b: Int)
class e92 { @JvmField var f: Any? = null }
/** The scope handed to the search block. */
class BeyondBoundsScope(@JvmField val a: BeyondBoundsNode, @JvmField val b: e92, @JvmField val c: Int)
object ob1 { @JvmField val w = Any() }
