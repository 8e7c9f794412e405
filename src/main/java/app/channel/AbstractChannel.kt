/*
 * Implements the receiving side of a channel over a shared queue of waiting senders and receivers.
 * Each receive first polls: it takes the first waiting sender or the close marker and completes
 * the handoff at once. When nothing can be taken, the caller suspends with a receiver node in the
 * queue, and a later sender resumes it through tryResumeReceive and completeResumeReceive.
 * Subclasses supply buffer state and may watch receivers joining and leaving the queue through two
 * hooks.
 */
package app.channel

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.asHandler
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.bindCancellationFun
import kotlinx.coroutines.suspendCancellableCoroutineReusable

public abstract class AbstractChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : app.channel.ChannelBase<E>(onUndeliveredElement), app.channel.ReceiveChannel<E> {

    protected abstract val isBufferEmpty: Boolean

    protected abstract val isBufferFull: Boolean

    /**
     * Returns the element of the first waiting sender, a [Closed] token, or [POLL_FAILED]
     * when there is nothing to take.
     */
    protected open fun pollInternal(): Any? {
        // When tryResumeSend returns null the sender could not be resumed, so its element goes to
        // undeliveredElement and the next sender is tried; the loop ends only on a handoff or an
        // empty queue.
        while (true) {
            val send = takeFirstSendOrPeekClosed() ?: return POLL_FAILED
            val token = send.tryResumeSend(null)
            if (token != null) {
                send.completeResumeSend()
                return send.pollResult
            }
            send.undeliveredElement()
        }
    }

    override fun takeFirstReceiveOrPeekClosed(): ReceiveOrClosed<E>? {
        val receive = super.takeFirstReceiveOrPeekClosed()
        // A Closed marker is only peeked, not taken, so the dequeue hook is skipped for it.
        if (receive != null && receive !is Closed<*>) {
            onReceiveDequeued()
        }
        return receive
    }

    private fun enqueueReceive(receive: Receive<E>): Boolean {
        val result = enqueueReceiveInternal(receive)
        if (result) {
            onReceiveEnqueued()
        }
        return result
    }

    /**
     * A receiver may join only when the tail is not a Send, since a waiting sender should be
     * polled instead. If the buffer held data, the append also requires it to be empty at that
     * moment; false sends receiveSuspend back to polling.
     */
    protected open fun enqueueReceiveInternal(receive: Receive<E>): Boolean =
        if (isBufferEmpty) {
            queue.addLastIfPrev(receive) { it !is Send }
        } else {
            queue.addLastIfPrevAndIf(receive, { it !is Send }, { isBufferEmpty })
        }

    protected open fun onReceiveDequeued() {}
    protected open fun onReceiveEnqueued() {}

    // ------ ReceiveChannel ------

    final override suspend fun receive(): E {
        // fast path -- try poll non-blocking
        val result = pollInternal()
        if (result !== POLL_FAILED && result !is Closed<*>) {
            return result as E
        }
        // slow-path does suspend; mode 0 throws when the channel is closed
        return receiveSuspend(0)
    }

    private suspend fun <R> receiveSuspend(receiveMode: Int): R = suspendCancellableCoroutineReusable sc@{ cont ->
        val receive = if (onUndeliveredElement == null)
            ReceiveElement<E>(cont as CancellableContinuation<Any?>, receiveMode)
        else
            ReceiveElementWithUndeliveredHandler(cont as CancellableContinuation<Any?>, receiveMode, onUndeliveredElement)
        // Enqueueing and polling alternate because either can fail when the queue changes
        // concurrently, so POLL_FAILED here just means another retry.
        while (true) {
            if (enqueueReceive(receive)) {
                removeReceiveOnCancel(cont, receive)
                return@sc
            }
            // could not enqueue, try to poll instead
            val result = pollInternal()
            if (result is Closed<*>) {
                receive.resumeReceiveClosed(result)
                return@sc
            }
            if (result !== POLL_FAILED) {
                cont.resume(
                    receive.wrapResult(result as E),
                    receive.onUndeliveredHandler(result as E)
                )
                return@sc
            }
        }
    }

    private fun removeReceiveOnCancel(cont: CancellableContinuation<*>, receive: Receive<*>) {
        cont.invokeOnCancellation(RemoveReceiveOnCancel(receive).asHandler)
    }

    private inner class RemoveReceiveOnCancel(
        private val receive: Receive<*>
    ) : CancelHandler() {
        override fun invoke(cause: Throwable?) {
            // remove() is false when a sender already took the node, so the hook fires at most
            // once per node.
            if (receive.remove()) onReceiveDequeued()
        }
        override fun toString(): String = "RemoveReceiveOnCancel[$receive]"
    }

    /**
     * Never suspends: an empty queue gives failure, a close gives closed with its cause, and
     * anything else is the element.
     */
    final override fun tryReceive(): ChannelResult<E> {
        val result = pollInternal()
        return when {
            result === POLL_FAILED -> ChannelResult.failure()
            result is Closed<*> -> ChannelResult.closed(result.closeCause)
            else -> ChannelResult.success(result as E)
        }
    }

    private open class ReceiveElement<in E>(
        @JvmField val cont: CancellableContinuation<Any?>,
        @JvmField val receiveMode: Int
    ) : Receive<E>() {
        override fun resumeReceiveClosed(closed: Closed<*>) {
            // Mode 1 reports closing as a value; mode 0, used by receive(), throws the close's
            // receiveException.
            if (receiveMode == 1) {
                cont.resume(ChannelResult.closed<Any?>(closed.closeCause))
            } else {
                cont.resumeWithException(closed.receiveException)
            }
        }

        // mode 1 delivers results wrapped in ChannelResult
        fun wrapResult(value: E): Any? = if (receiveMode == 1) ChannelResult.success(value) else value

        override fun completeResumeReceive(value: E) = cont.completeResume(RESUME_TOKEN)

        override fun tryResumeReceive(value: E, otherOp: PrepareOp?): Symbol? {
            // tryResume yields null when the continuation is already resumed or cancelled, and
            // returning null then tells the sender to move on.
            cont.tryResume(wrapResult(value), null, onUndeliveredHandler(value))
                ?: return null
            return RESUME_TOKEN
        }

        override fun toString(): String = "ReceiveElement@$hexAddress[receiveMode=$receiveMode]"
    }

    private class ReceiveElementWithUndeliveredHandler<in E>(
        cont: CancellableContinuation<Any?>,
        receiveMode: Int,
        @JvmField val onUndeliveredElement: (E) -> Unit
    ) : ReceiveElement<E>(cont, receiveMode) {
         /**
          * Binds the element and context so an element lost to cancellation after resumption is
          * passed to onUndeliveredElement.
          */
         override fun onUndeliveredHandler(value: E) =
             bindCancellationFun(onUndeliveredElement, value, cont.context)
    }
}
