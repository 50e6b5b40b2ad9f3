// Stand-in for kotlinx.coroutines' job-node internals behind DoneNode: the node with its parent slot, and the parent waiter.
package unnamed

/** What a node may be attached under. */
interface WorkBuilder

/** What a node's state slot holds. */
interface Slot

open class WaiterBase(val node: ListenableNode)

/** The slot entry that links a node to its parent node. */
class Waiter(node: ListenableNode) : WaiterBase(node), Slot

open class ListenableNode(@JvmField val active: Boolean) : WorkBuilder {
    @Volatile private var state: Slot? = null

    /** Links this node under the parent when the parent is a node. */
    fun attachParent(parent: WorkBuilder?) {
        if (parent is ListenableNode) state = Waiter(parent)
    }

    open fun isDone(): Boolean = true

    open fun isCancellable(): Boolean = false

    companion object {
        @JvmField val STATE_OFFSET: Long = ak.a.objectFieldOffset(ListenableNode::class.java.getDeclaredField("state"))
    }
}
