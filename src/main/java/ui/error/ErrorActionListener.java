/*
 * Callback pair for an error page's two buttons, each told which ErrorType was shown; DefaultImpls
 * offers a static handler that does nothing.
 */
package ui.error;

public interface ErrorActionListener {
    public void onPositiveAction(ErrorType errorType);

    public void onNegativeAction(ErrorType errorType);

    public static final class DefaultImpls {
        // Default implementation does nothing.
        public static void handleErrorType(ErrorActionListener thisRef,
                                           ErrorType errorType) {
        }
    }
}
