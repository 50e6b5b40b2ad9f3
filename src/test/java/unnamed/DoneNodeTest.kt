/*
 * DoneNode.done is true only when the parent chain reaches ListenableNode(true); a chain that ends
 * in null gives false.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class DoneNodeTest {
    @Test
    fun doneComesFromTheParentChain() {
        val done = listOf(null, ListenableNode(true), DoneNode(ListenableNode(true)), DoneNode(DoneNode(null))).map { DoneNode(it).done }
        assertEquals(listOf(false, true, true, false), done)
    }
}
