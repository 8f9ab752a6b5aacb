/*
 * Helpers for scope objects that wrap a coroutine context. Scopes are created from contexts, and
 * they are cancelled or checked through the job stored under ScopeJob.KEY. They can also be
 * combined with extra context, and a suspending block can run in a new scope coroutine. The
 * $default overloads follow the Kotlin convention in which a set bit in the mask marks an argument
 * the caller left out, which is replaced with null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineScopesKt {
    public static final CoroutineScopeOwner createScope(CoroutineContext coroutineContext) {
        // A context without a job gets a fresh one added, so the returned scope always carries a
        // job that cancel can use.
        return new ContextScope(coroutineContext.get(ScopeJob.KEY) == null ? coroutineContext.plus(Jobs.create(null, 1, null)) : coroutineContext);
    }

    public static final CoroutineScopeOwner createDefaultScope() {
        return new ContextScope(ParentJobs.create(null, 1, null).plus(DispatcherProvider.get()));
    }

    public static void cancel$default(CoroutineScopeOwner coroutineScopeOwner, String str, Throwable th, int i, Object obj) {
        // Bit 2 stands for the second parameter, the Throwable; the message is not defaulted here.
        if ((i & 2) != 0) {
            th = null;
        }
        cancel(coroutineScopeOwner, str, th);
    }

    public static final void cancel(CoroutineScopeOwner coroutineScopeOwner, String str, Throwable th) {
        cancel(coroutineScopeOwner, CancellationFactory.create(str, th));
    }

    public static void cancel$default(CoroutineScopeOwner coroutineScopeOwner, CancellationException cancellationException, int i, Object obj) {
        if ((i & 1) != 0) {
            cancellationException = null;
        }
        cancel(coroutineScopeOwner, cancellationException);
    }

    public static final void cancel(CoroutineScopeOwner coroutineScopeOwner, CancellationException cancellationException) {
        ScopeJob job = (ScopeJob) coroutineScopeOwner.getCoroutineContext().get(ScopeJob.KEY);
        if (job == null) {
            // Cancelling a scope that has no job throws instead of silently doing nothing.
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScopeOwner).toString());
        }
        job.cancel(cancellationException);
    }

    public static final boolean isActive(CoroutineScopeOwner coroutineScopeOwner) {
        ScopeJob job = (ScopeJob) coroutineScopeOwner.getCoroutineContext().get(ScopeJob.KEY);
        if (job != null) {
            return job.isActive();
        }
        // With no job there is nothing that could have been cancelled, so the scope counts as
        // active.
        return true;
    }

    public static final CoroutineScopeOwner plus(CoroutineScopeOwner coroutineScopeOwner, CoroutineContext coroutineContext) {
        return new ContextScope(coroutineScopeOwner.getCoroutineContext().plus(coroutineContext));
    }

    public static final Object runInScope(Function2 function2, Continuation2 continuation2) {
        ScopeCoroutine scopeCoroutine = new ScopeCoroutine(continuation2.getContext(), continuation2);
        Object result = CoroutineStarter.start(scopeCoroutine, scopeCoroutine, function2);
        // When the block suspends, the probe is notified before the suspension marker goes back to
        // the caller.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            SuspendProbes.probeSuspended(continuation2);
        }
        return result;
    }

    public static final void ensureActive(CoroutineScopeOwner coroutineScopeOwner) {
        Jobs.ensureActive(coroutineScopeOwner.getCoroutineContext());
    }
}
