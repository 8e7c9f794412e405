/*
 * Shared callback that does nothing and returns Unit. BaseActivity passes it as the no-update
 * action of the update check.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction instance;

    NoOpAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {
    }

    static {
        instance = new NoOpAction();
    }
}
