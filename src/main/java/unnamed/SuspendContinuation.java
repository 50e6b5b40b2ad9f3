/*
 * Carries a call on the owner across suspensions. invokeSuspend stores the resumed result, marks
 * suspendFlags and re-enters owner.execute with this continuation, so the fields set earlier are
 * still there.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation extends ContinuationBase {
    public boolean started;
    public Object lock;
    public StateHolder stateHolder;
    public Serializable error;
    public int label;
    public Object result;
    public int suspendFlags;
    public final CoroutineOwner owner;

    public SuspendContinuation(CoroutineOwner owner, ContinuationBase $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is ORed in before re-entry, and the lower bits keep their values.
        suspendFlags |= 0x80000000;
        return owner.execute(false, this);
    }
}
