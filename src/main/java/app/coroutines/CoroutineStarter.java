/*
 * Starts a coroutine from a suspend block or from an already created continuation. Each public
 * entry intercepts it with the dispatcher of its context and resumes it with Unit through
 * resumeCancellableWith, optionally with an onCancellation callback. Any throwable raised while
 * creating, intercepting or dispatching goes to the completion as a failed Result and is then
 * rethrown unchecked, so both the caller and the awaiting continuation see it. The $default
 * variant clears the callback by a bit mask before delegating.
 */
package app.coroutines;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.Result;

public final class CoroutineStarter {

    public static final <R, T> void startCoroutineWithReceiver(
            @NonNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> startBlock,
            R receiver,
            @NonNull Continuation<? super T> completion,
            @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            // createCoroutineUnintercepted only builds the coroutine around startBlock with
            // receiver bound; nothing runs until the resume below.
            Continuation<Unit> coroutine =
                    IntrinsicsKt.createCoroutineUnintercepted(startBlock, receiver, completion);
            // Wrapping with intercepted routes the resume through the context's
            // ContinuationInterceptor, such as a dispatcher, rather than running the block
            // directly on the calling thread.
            coroutine = IntrinsicsKt.intercepted(coroutine);
            DispatchedContinuationKt.resumeCancellableWith(
                    coroutine,
                    Unit.INSTANCE,
                    onCancellation);
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver$default(
            @NonNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> startBlock,
            R receiver,
            @NonNull Continuation<? super T> completion,
            @Nullable Function1<? super Throwable, Unit> onCancellation,
            int mask,
            @Nullable Object handler) {
        // Bit value 4 of mask marks the callback as defaulted, so whatever was passed is dropped:
        // mask 4 gives null, while mask 0 keeps onCancellation. handler is never read.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(startBlock, receiver, completion, onCancellation);
    }

    // Resumes the completion with the failure, then rethrows it.
    private static final void resumeWithException(
            @NonNull Continuation<?> completion, @NonNull Throwable t) {
        Object result = (
                ResultKt.createFailure(t));
        completion.resumeWith(result);
        // sneakyThrow always throws, so this throw never completes; it only lets the compiler see
        // that the method ends here.
        throw CoroutineStarter.<RuntimeException>sneakyThrow(t);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so a checked exception passes through without a
        // throws clause on any caller.
        throw (T) thrown;
    }

    public static final void startCoroutineSafely(
            @NonNull Continuation<? super Unit> startBlock,
            @NonNull Continuation<?> completion) {
        try {
            Continuation<? super Unit> coroutine =
                    IntrinsicsKt.intercepted(startBlock);
            DispatchedContinuationKt.resumeCancellableWith(
                    coroutine,
                    Unit.INSTANCE,
                    null);
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    public static final <T> void startCoroutine(
            @NonNull Function1<? super Continuation<? super T>, ? extends Object> startBlock,
            @NonNull Continuation<? super T> completion) {
        try {
            Continuation<Unit> coroutine =
                    IntrinsicsKt.intercepted(
                            IntrinsicsKt.createCoroutineUnintercepted(
                                    startBlock, completion));
            DispatchedContinuationKt.resumeCancellableWith(
                    coroutine,
                    Unit.INSTANCE,
                    null);
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }
}
