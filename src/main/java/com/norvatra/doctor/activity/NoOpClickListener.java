/*
 * Shared, stateless click listener whose onClick does nothing, so a view can take clicks without
 * reacting to them.
 */
package com.norvatra.doctor.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public final void onClick(View it) {
    }
}
