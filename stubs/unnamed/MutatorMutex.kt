// Stand-in for Compose's MutatorMutex internals: priorities, the running mutation and its lock.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.cancellation.CancellationException

enum class MutationPriority { Default, UserInput, PreventUserInput }

class Mutation(@JvmField val priority: MutationPriority, @JvmField val job: Job) {
    fun canInterrupt(other: Mutation) = priority >= other.priority

    fun cancel() = job.cancel(CancellationException("Mutation interrupted"))
}

class MutationMutex {
    @JvmField val current = AtomicReference<Mutation?>(null)
    @JvmField val lock = Mutex()

    /** Installs [mutation], cancelling the one it interrupts; throws if that one has a higher priority. */
    fun replaceCurrent(mutation: Mutation) {
        while (true) {
            val old = current.get()
            if (old != null && !mutation.canInterrupt(old)) throw CancellationException("Current mutation had a higher priority")
            if (current.compareAndSet(old, mutation)) {
                old?.cancel()
                return
            }
        }
    }
}

interface MutationReceiver

interface MutationBlock {
    suspend fun invoke(receiver: MutationReceiver): Any?
}
