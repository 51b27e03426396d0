/*
 * Bridges a one-shot platform OutcomeReceiver callback to a Kotlin coroutine continuation: the
 * inherited AtomicBoolean records whether an outcome has arrived, and whichever of onError or
 * onResult comes first resumes the continuation.
 */
package app.compat;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final kotlin.coroutines.Continuation continuation;

    public ContinuationOutcomeReceiver(kotlin.coroutines.Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable th) {
        kotlin.coroutines.Continuation target;
        // Only the first outcome wins, because resuming the same continuation a second time would
        // throw.
        if (compareAndSet(false, true)) {
            target = this.continuation;
            target.resumeWith(ResultKt.createFailure(th));
        }
    }

    @Override
    public final void onResult(Object obj) {
        kotlin.coroutines.Continuation target;
        if (compareAndSet(false, true)) {
            target = this.continuation;
            target.resumeWith(obj);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
