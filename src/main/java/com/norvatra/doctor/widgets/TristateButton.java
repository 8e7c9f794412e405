/*
 * A compound control that inflates its own layout and shows one of three looks: active, inactive
 * or loading. Each look is built by switching the background drawable, the icon tint, the progress
 * bar visibility and the label. Callers change the look only through setState, which applies the
 * visuals first and then records the value, so getState reports what is shown. The constructor
 * records INACTIVE without calling applyState, so the inflated layout's own defaults are visible
 * until setState is first called.
 */
package com.norvatra.doctor.widgets;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;

import app.assignment.ActiveState;

import app.databinding.TristateButtonBinding;

public final class TristateButton extends ConstraintLayout {
    private final TristateButtonBinding binding;
    private ButtonState state;

    //----------------------------------------------------------------
    //  Constructor(s)
    //----------------------------------------------------------------

    public TristateButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // Passing true attaches the inflated views directly as children of this ConstraintLayout.
        TristateButtonBinding inflate = TristateButtonBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = inflate;
        // Only the field is set here; no views are restyled.
        this.state = ButtonState.INACTIVE;
    }

    //----------------------------------------------------------------
    //  Private method(s)
    //----------------------------------------------------------------

    /**
     * Applies the look of the given state to the button.
     * @param buttonState the state to show
     */
    private final void applyState(ButtonState buttonState) {
        TextView textView;
        String str;
        TextView textView2;
        if (buttonState == ButtonState.ACTIVE) {
            // ACTIVE and INACTIVE follow the same steps: enable the control, show the icon, hide
            // the progress bar and set the label. They differ only in the background drawable and
            // the color resource.
            setEnabled(true);
            TristateButtonBinding tristateButtonBinding = this.binding;
            tristateButtonBinding.toggleButtonTriState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.user_state_active_background));
            ImageView imageView = tristateButtonBinding.ivStateIcon;
            imageView.setVisibility(View.VISIBLE);
            // The icon tint and the label color come from the same color resource, so the icon and
            // the text always match within a state.
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), R.color.user_state_button_text_active)));
            // INVISIBLE keeps the progress bar's space in the layout, so child positions do not
            // shift when switching between states.
            tristateButtonBinding.progressBarUserState.setVisibility(View.INVISIBLE);
            TextView textView3 = tristateButtonBinding.tvUserState;
            textView3.setText(ActiveState.ACTIVE.getValue());
            textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), R.color.user_state_button_text_active));
        } else if (buttonState == ButtonState.INACTIVE) {
            setEnabled(true);
            TristateButtonBinding tristateButtonBinding2 = this.binding;
            tristateButtonBinding2.toggleButtonTriState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.user_state_inactive_background));
            ImageView imageView2 = tristateButtonBinding2.ivStateIcon;
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageView2.getContext(), R.color.user_state_button_text_inactive)));
            tristateButtonBinding2.progressBarUserState.setVisibility(View.INVISIBLE);
            textView = tristateButtonBinding2.tvUserState;
            str = ActiveState.INACTIVE.getValue();
            textView.setText(str);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.user_state_button_text_inactive));
        } else if (buttonState == ButtonState.LOADING) {
            // LOADING disables the whole control until another state is set. It keeps the inactive
            // background and colors, and swaps the icon for the progress bar.
            setEnabled(false);
            TristateButtonBinding tristateButtonBinding3 = this.binding;
            tristateButtonBinding3.toggleButtonTriState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.user_state_inactive_background));
            tristateButtonBinding3.ivStateIcon.setVisibility(View.INVISIBLE);
            tristateButtonBinding3.progressBarUserState.setVisibility(View.VISIBLE);
            textView2 = tristateButtonBinding3.tvUserState;
            // Unlike the other two states, the label here comes from a string resource rather than
            // from ActiveState.
            textView2.setText(textView2.getContext().getString(R.string.text_loading));
            textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.user_state_button_text_inactive));
        }
    }

    //----------------------------------------------------------------
    //  Getter(s) / Setter(s)
    //----------------------------------------------------------------

    public final TristateButtonBinding getBinding() {
        // Exposes the binding so callers can reach the child views directly.
        return this.binding;
    }

    public final ButtonState getState() {
        return this.state;
    }

    public final void setState(ButtonState value) {
        // A null value throws here, before any view is touched. Passing the current state again
        // simply re-applies the same visuals.
        Intrinsics.checkNotNullParameter(value, "value");
        applyState(value);
        // The state is stored after applyState, so if restyling throws, getState still returns the
        // previous value.
        this.state = value;
    }

    //----------------------------------------------------------------
    //  Inner class(es)
    //----------------------------------------------------------------

    public enum ButtonState {
        /**
         * These are the three values applyState handles; LOADING is the only one that disables the
         * control.
         */
        ACTIVE,
        LOADING,
        INACTIVE
    }
}
