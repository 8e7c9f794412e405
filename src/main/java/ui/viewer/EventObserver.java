/*
 * Unwraps each Event delivered by a LiveData and passes its content to the handler only on the
 * first read and only when the content is non-null; null events are ignored.
 */
package ui.viewer;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class EventObserver<T> implements Observer<Event<? extends T>>
{
    private final Function1<T, Unit> handler;

    public EventObserver(Function1<? super T, Unit> onEventUnhandledContent)
    {
        Intrinsics.checkNotNullParameter(onEventUnhandledContent, "onEventUnhandledContent");
        this.handler = (Function1)onEventUnhandledContent;
    }

    @Override
    public void onChanged(Event<? extends T> event)
    {
        if (event != null) {
            // A second observer of the same Event gets null here and skips the handler.
            T content = event.getContentIfNotHandled();
            if (content != null) {
                handler.invoke(content);
            }
        }
    }
}
