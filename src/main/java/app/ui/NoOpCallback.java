/*
 * Shared callback that does nothing and returns Unit. BaseActivity passes it as the failure action
 * of the update check, so a failed check is ignored.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpCallback instance;

    NoOpCallback() {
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
        instance = new NoOpCallback();
    }
}
