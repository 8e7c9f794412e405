package app.coroutines

import ka.b0_2
import ka.e2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.h_2
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.e0_2
import kotlinx.coroutines.internal.z_2

/**
 * Suspend lambda starter for coroutines without receiver
 */
public fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>): Unit {
    val completion1 = h_2.a(completion)
    // A throw before the lambda's first suspension goes to completion1 instead of escaping to the
    // caller; the return stops it from also being resumed with a result.
    val result = try {
        val context = completion.context
        // The value from e0_2.c is handed back to e0_2.a in the finally block, so that call runs
        // even when the lambda throws.
        e0_2.c(context, null).let { oldValue ->
            try { (this as Function1<Continuation<T>, Any?>).invoke(completion1) } finally { e0_2.a(context, oldValue)}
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
    val completion1 = h_2.a(completion)
    val result = try {
        val context = completion.context
        e0_2.c(context, null).let { oldValue ->
            try { (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion1) } finally { e0_2.a(context, oldValue)}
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
public fun <T, R> z_2<T>.invokeAndDeliver(receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A throw is wrapped in b0_2 so it takes the same a0 path as a normal result; the a field
        // is rethrown further down.
        b0_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = a0(result)
    // This value from a0 is reported to the caller as not yet finished.
    if (state === e2_2.b) return COROUTINE_SUSPENDED
    if (state is b0_2) throw state.a
    return e2_2.h(state)
}
