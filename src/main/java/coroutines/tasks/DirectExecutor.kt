package coroutines.tasks

import java.util.concurrent.Executor

/**
 * Runs each command at once on the thread that completes the task (the play-services coroutines
 * keep theirs private).
 */
internal object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
