@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Suspend lambda starter for coroutines without receiver
 */
public fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>): Unit {
    val completion1 = probeCoroutineCreated(completion)
    // A throw before the lambda's first suspension goes to completion1 instead of escaping to the
    // caller; the return stops it from also being resumed with a result.
    val result = try {
        val context = completion.context
        // The value from ThreadContextKt.updateThreadContext is handed back to ThreadContextKt.restoreThreadContext in the finally block, so that call runs
        // even when the lambda throws.
        updateThreadContext(context, null).let { oldValue ->
            try { (this as Function1<Continuation<T>, Any?>).invoke(completion1) } finally { restoreThreadContext(context, oldValue)}
        }
    } catch (e: Throwable) {
        completion1.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the lambda resumes completion1 itself later; resuming here too
    // would deliver twice.
    if (result === COROUTINE_SUSPENDED) return
    completion1.resumeWith(Result.success(result as T))
}

/**
 * Suspend lambda starter for coroutines with receiver
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val completion1 = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        updateThreadContext(context, null).let { oldValue ->
            try { (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion1) } finally { restoreThreadContext(context, oldValue)}
        }
    } catch (e: Throwable) {
        completion1.resumeWithException(e)
        return
    }
    if (result === COROUTINE_SUSPENDED) return
    completion1.resumeWith(Result.success(result as T))
}

/**
 * Runs the block with this coroutine as its completion and returns the completed state,
 * or COROUTINE_SUSPENDED while the coroutine has not finished yet.
 */
internal fun <T, R> ScopeCoroutine<T>.invokeAndDeliver(receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A throw is wrapped in CompletedExceptionally so it takes the same makeCompletingOnce path as a normal result; the cause
        // is rethrown further down.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // This value from makeCompletingOnce is reported to the caller as not yet finished.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
