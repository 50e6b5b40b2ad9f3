/*
 * Runs TimedCheckLambda on a press that is released and then on one that is cancelled. Each run is
 * in its own coroutineScope, so both launches end before the next round. The callback must get the
 * position with true, then false.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TimedCheckLambdaTest {
    @Test
    fun reportsWhetherThePressWasReleased() = runBlocking {
        val outcomes = mutableListOf<Pair<Long, Boolean>>()
        for (released in listOf(true, false)) coroutineScope {
            val check = TimedCheckLambda(this, ThreadSafeTimedChecker(), PressCallback { position, ok -> outcomes += position to ok })
            val press = PressGestureContext()
            launch { check(press, PackedPosition(5L)) }
            launch { if (released) press.release() else press.cancel() }
        }
        assertEquals(listOf(5L to true, 5L to false), outcomes)
    }
}
