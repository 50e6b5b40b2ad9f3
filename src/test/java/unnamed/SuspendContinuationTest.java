/*
 * Checks one suspend round trip through CoroutineOwner. While the deferred is pending, execute
 * with a ContinuationBase caller must return COROUTINE_SUSPENDED. Completing the deferred must
 * then resume the caller, whose invokeSuspend passes the value on to the sink continuation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import org.junit.Test;

public class SuspendContinuationTest {
    @Test
    public void resumeReentersTheOwnerWhichCompletesTheCaller() {
        CompletableDeferred<Object> source = CompletableDeferredKt.CompletableDeferred(null);
        Object[] received = new Object[1];
        Continuation<Object> sink = new Continuation<>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { received[0] = result; }
        };
        // invokeSuspend returns its input unchanged, so the caller completes with the deferred's
        // value.
        ContinuationBase caller = new ContinuationBase(sink) {
            public Object invokeSuspend(Object result) { return result; }
        };
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), new CoroutineOwner(source).execute(true, caller));
        source.complete("text");
        assertEquals("text", received[0]);
    }
}
