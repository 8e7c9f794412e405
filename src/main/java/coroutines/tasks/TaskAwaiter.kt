package coroutines.tasks

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Awaits the completion of the current task and returns the result.
 * If the task fails or is canceled, an exception will be thrown.
 *
 * @param T The type of the task's result.
 * @return The result of the task.
 * @throws Exception If the task fails or is canceled.
 */
suspend fun <T> Task<T>.await(): T = awaitInternal(this, null)

private suspend fun <T> awaitInternal(task: Task<T>, cancellationToken: CancellationToken?): T {
    // An already finished task is resolved without suspending. The exception is checked before
    // isCanceled, so a failed task always rethrows its own exception.
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        } else if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            return task.result
        }
    } else {
        return suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(DirectExecutor) { task ->
                val exception = task.exception
                if (exception == null) {
                    // the task has either been successful or cancelled
                    if (task.isCanceled) {
                        // Cancelling the continuation makes the awaiting caller get a
                        // CancellationException instead of a result.
                        cont.cancel()
                    } else {
                        cont.resume(task.result)
                    }
                } else {
                    // Failures are rethrown in the caller's coroutine as the task's own exception.
                    cont.resumeWithException(exception)
                }
            }
        }
    }
}
