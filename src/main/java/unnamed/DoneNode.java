/*
 * Builds a node attached to a parent whose done flag is fixed once, in the constructor, by
 * following the waiter chain stored in each node's state slot. isDone only returns that flag, and
 * isCancellable always returns true.
 */
package unnamed;

import sun.misc.Unsafe;

public class DoneNode extends ListenableNode {
    public final boolean done;

    public DoneNode(WorkBuilder parent) {
        super(true);
        boolean result = true;
        attachParent(parent);
        Unsafe unsafe = ak.a;
        long stateOffset = ListenableNode.STATE_OFFSET;
        // The state slot is read with a volatile read after attachParent. Any value that is not a
        // Waiter means there is no chain, and done ends false.
        Slot state = (Slot) unsafe.getObjectVolatile(this, stateOffset);
        WaiterBase waiter;
        if (state instanceof Waiter) {
            waiter = (Waiter) state;
        } else {
            waiter = null;
        }
        if (waiter != null) {
            // The first node checked is the waiter's node, not this one.
            ListenableNode node = waiter.getNode();
            // Walk up the chain of attached nodes until one reports done
            while (true) {
                if (node.isDone()) {
                    done = result;
                    return;
                }
                Slot nextState = (Slot) ak.a.getObjectVolatile(node, stateOffset);
                WaiterBase nextWaiter;
                if (nextState instanceof Waiter) {
                    nextWaiter = (Waiter) nextState;
                } else {
                    nextWaiter = null;
                }
                if (nextWaiter == null) {
                    break;
                }
                node = nextWaiter.getNode();
            }
        }
        // Reached when there is no waiter, or when the chain ends at a node without a Waiter and
        // no node in it was done.
        result = false;
        done = result;
    }

    @Override // unnamed.ListenableNode
    public final boolean isDone() {
        return done;
    }

    @Override // unnamed.ListenableNode
    public final boolean isCancellable() {
        return true;
    }
}
