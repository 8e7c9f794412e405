package ui.viewer;

/**
 * Hands out its content at most once; every later read returns null.
 */
public final class Event<T>
{
    private boolean hasBeenHandled;
    private final T content;

    public Event(T content)
    {
        this.content = content;
    }

    // Returns the content only the first time it is asked for.
    public final T getContentIfNotHandled()
    {
        Object result = null;
        if (!this.hasBeenHandled) {
            this.hasBeenHandled = true;
            result = content;
        }

        return (T)result;
    }
}
