// Stand-in for Kotlin's compiled-coroutine continuation base (ContinuationImpl), the state type and a suspend function's owner.
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Deferred;

public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}

interface StateHolder {
}

/** Owns the suspend function execute: it awaits the source and returns its value. */
class CoroutineOwner {
    final Deferred<?> source;

    CoroutineOwner(Deferred<?> source) {
        this.source = source;
    }

    Object execute(boolean flag, ContinuationBase completion) {
        SuspendContinuation state;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).suspendFlags & 0x80000000) != 0) {
            state = (SuspendContinuation) completion;
            state.suspendFlags &= 0x7fffffff;
        } else {
            state = new SuspendContinuation(this, completion);
        }
        Object result = state.result;
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.label = 1;
                // The value, or COROUTINE_SUSPENDED until the source completes and re-enters here.
                return source.await(state);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
