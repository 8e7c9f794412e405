/*
 * Dialog fragment that lets the user type an hour and a minute, with an optional AM/PM choice, and
 * hands them to a callback. Factory.create stores the callback and preset values on a new
 * instance, but the views stay untouched until onCreateView. onCreateView inflates the binding,
 * then setupViews fills the fields and picks the mode, and setupListeners attaches watchers,
 * two-character filters, focus padding and the buttons. OK is enabled only while both fields parse
 * within range. Confirming pads both fields, reports the mode, hour, minute and period, then
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.norvatra.cardioanalyzer.R;

import app.databinding.DialogTimePickerBinding;

import app.util2.DialogUtils;

import kotlin.text.StringsKt;

public final class TimePickerDialog extends DialogFragment {

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        //region constructors

        private Factory() {}

        /**
         * Takes a marker argument it ignores and simply runs the private constructor.
         */
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        //endregion

        //region functions

        public static TimePickerDialog createDefault(Factory factory, ParkingReasonCallback callback, String initialHour, String initialMinute, String initialPeriod, boolean is24Hour, int i, Object obj) {
            // Flag bits in i choose defaults: 2 nulls the hour, 4 the minute, 8 the period, and 16
            // forces 12-hour mode. For example, i = 6 keeps only the given period and mode.
            return factory.create(callback, (i & 2) != 0 ? null : initialHour, (i & 4) != 0 ? null : initialMinute, (i & 8) != 0 ? null : initialPeriod, (i & 16) != 0 ? false : is24Hour);
        }

        /**
         * The callback must be non-null, or checkNotNullParameter throws. The other values are
         * only stored here; setupViews applies them later.
         */
        public TimePickerDialog create(ParkingReasonCallback callback, String initialHour, String initialMinute, String initialPeriod, boolean is24Hour) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.callback = callback;
            dialog.initialHour = initialHour;
            dialog.initialMinute = initialMinute;
            dialog.initialPeriod = initialPeriod;
            dialog.is24Hour = is24Hour;
            return dialog;
        }

        //endregion

    }

    //region fields

    private ParkingReasonCallback callback;
    /**
     * Assigned in onCreateView. Every helper re-reads it, and
     * throwUninitializedPropertyAccessException throws if it is still null, so no helper runs
     * against a missing binding.
     */
    private DialogTimePickerBinding binding;
    /**
     * Selects the hour ceiling (23 versus 12), whether the AM/PM row is visible and whether a
     * period is reported.
     */
    private boolean is24Hour;
    /**
     * Preset hour text. onConfirmClick overwrites it with the padded entry, so if setupViews runs
     * again on this instance it shows the last confirmed value.
     */
    private String initialHour;
    private String initialMinute;
    /**
     * Compared ignoring case against the period string array. A value with no match leaves the
     * spinner text unchanged.
     */
    private String initialPeriod;

    //endregion

    //region methods

    private void setupViews() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Initial hour, minute and period are only written when non-null; hour and minute are
        // written in both modes.
        if (initialHour != null) {
            // Listeners and filters are attached only later, in setupListeners. So this text
            // bypasses the two-character cap and the watchers, and isHourValid's length check is
            // what catches a longer preset.
            binding.hourEdit.setText(initialHour);
        }
        if (initialMinute != null) {
            binding.minuteEdit.setText(initialMinute);
        }

        if (is24Hour) {
            // INVISIBLE rather than GONE, so the row still takes up its layout space in 24-hour
            // mode.
            binding.amPmLayout.setVisibility(View.INVISIBLE);
            binding.titleText.setText(getResources().getString(R.string.text_set_time_24_hrs));
            // The watchers do not exist yet, so the OK state must be computed once here from the
            // preset values.
            binding.okText.setEnabled(isInputValid());
        } else {
            binding.amPmLayout.setVisibility(View.VISIBLE);
            binding.titleText.setText(getResources().getString(R.string.text_set_time_12_hrs));

            String[] periods = getResources().getStringArray(R.array.time_12_hour_am_pm);
            Intrinsics.checkNotNullExpressionValue(periods, "resources.getStringArray…array.time_12_hour_am_pm)");

            if (initialPeriod != null) {
                // Linear, case-insensitive search. A preset differing from an array entry only in
                // letter case still matches, and the entry's own spelling is what gets shown.
                int index = -1;
                for (int i = 0; i < periods.length; i++) {
                    if (StringsKt.equals(periods[i], initialPeriod, true)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    binding.amPmSpinner.setText(periods[index]);
                }
            }

            // Reads the field directly. It is the same object as the local binding checked above.
            this.binding.okText.setEnabled(isInputValid());

            Context context = getContext();
            // The adapter is installed only when the fragment has a context. Without one, the
            // dropdown gets no entries.
            if (context != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_12_hour_period, R.id.tv_12_hour_period_type, periods);
                AutoCompleteTextView amPmSpinner = binding.amPmSpinner;
                amPmSpinner.setDropDownBackgroundResource(R.drawable.view_input_background);
                amPmSpinner.setAdapter(adapter);
            }
        }
    }

    private void padHour() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        Editable hour = binding.hourEdit.getText();
        // Left-pads to two characters with '0', so "7" becomes "07", "" becomes "00" and "12" is
        // unchanged. setText goes through HourFilter and the watcher, which re-evaluates OK.
        this.binding.hourEdit.setText(StringsKt.padStart(hour, 2, '0'));
    }

    private void padMinute() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        Editable minute = binding.minuteEdit.getText();
        // Same padding for minutes, so "5" becomes "05". The two-character result passes
        // MinuteFilter.
        this.binding.minuteEdit.setText(StringsKt.padStart(minute, 2, '0'));
    }

    private boolean isHourValid() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        String hour = binding.hourEdit.getText().toString();
        // The emptiness test short-circuits before parseInt, which needs digit-only text. The
        // allowed range is 0–23 in 24-hour mode and 0–12 otherwise. For example, "13" fails in
        // 12-hour mode, and "00" passes in both.
        return !hour.isEmpty() && Integer.parseInt(hour.toString()) <= (is24Hour ? 23 : 12) && hour.length() <= 2;
    }

    private boolean isMinuteValid() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        String minute = binding.minuteEdit.getText().toString();
        // Accepts 0–59. For example, "59" passes and "60" fails. The length test matters for
        // presets that bypassed the filter.
        return !minute.isEmpty() && Integer.parseInt(minute.toString()) < 60 && minute.length() <= 2;
    }

    private boolean isInputValid() {
        // Both fields must pass. For example, hour "12" with an empty minute leaves OK disabled.
        return isHourValid() && isMinuteValid();
    }

    private void setupListeners() {
        DialogTimePickerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Re-checks validity after every hour edit, including setText from padding, so the OK
        // state tracks the field.
        binding.hourEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                DialogTimePickerBinding binding = TimePickerDialog.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.okText.setEnabled(isInputValid());
            }
        });

        binding.minuteEdit.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                DialogTimePickerBinding binding = TimePickerDialog.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.okText.setEnabled(isInputValid());
            }
        });

        DialogTimePickerBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        EditText hourEdit = binding2.hourEdit;

        // setFilters replaces the field's whole filter array, so the two-character cap is the only
        // filter applied afterwards.
        InputFilter[] input = new InputFilter[1];
        input[0] = new HourFilter();

        hourEdit.setFilters(input);

        DialogTimePickerBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        EditText minuteEdit = binding3.minuteEdit;

        InputFilter[] input2 = new InputFilter[1];
        input2[0] = new MinuteFilter();

        minuteEdit.setFilters(input2);

        DialogTimePickerBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }

        TimePickerDialog dialog = this;
        // Focus handlers pad a field when the user leaves it and move the cursor to the end
        // otherwise.
        binding4.hourEdit.setOnFocusChangeListener((view, hasFocus) -> onHourFocusChanged(dialog, view, hasFocus));

        DialogTimePickerBinding binding5 = dialog.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        binding5.minuteEdit.setOnFocusChangeListener((view, hasFocus) -> onMinuteFocusChanged(dialog, view, hasFocus));

        DialogTimePickerBinding binding6 = dialog.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        // OK confirms through onConfirmClick; cancel closes through onCancelClick.
        binding6.okText.setOnClickListener(view -> onConfirmClick(dialog, view));

        DialogTimePickerBinding binding7 = dialog.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        binding7.cancelText.setOnClickListener(view -> onCancelClick(dialog, view));
    }

    /**
     * Dismisses without invoking the callback, so nothing is reported.
     */
    private static void onCancelClick(TimePickerDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    private static void onHourFocusChanged(TimePickerDialog dialog, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogTimePickerBinding binding = dialog.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        Editable text = binding.hourEdit.getText();
        int length = text.length();

        // Losing focus with fewer than two characters pads the field, so "9" becomes "09". Gaining
        // focus, or leaving with two characters, only moves the cursor to the end.
        if (!hasFocus && length < 2) {
            dialog.padHour();
        } else {
            DialogTimePickerBinding binding2 = dialog.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            binding2.hourEdit.setSelection(length);
        }
    }

    private static void onMinuteFocusChanged(TimePickerDialog dialog, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogTimePickerBinding binding = dialog.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        Editable text = binding.minuteEdit.getText();
        int length = text.length();

        // Same rule as for the hour field: a short minute such as "3" becomes "03" on losing
        // focus.
        if (!hasFocus && length < 2) {
            dialog.padMinute();
        } else {
            DialogTimePickerBinding binding2 = dialog.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            binding2.minuteEdit.setSelection(length);
        }
    }

    private static void onConfirmClick(TimePickerDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Padding runs before the read so short entries come out two characters long. For example,
        // hour "7" and minute "5" are reported as "07" and "05".
        dialog.padHour();
        dialog.padMinute();

        DialogTimePickerBinding binding = dialog.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The confirmed values replace the presets, so the instance keeps the last submitted time.
        dialog.initialHour = binding.hourEdit.getText().toString();
        DialogTimePickerBinding binding2 = dialog.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        dialog.initialMinute = binding2.minuteEdit.getText().toString();

        // Stays null in 24-hour mode. In 12-hour mode it is the spinner's current text, which is
        // empty if nothing was ever chosen or preset.
        String period = null;
        if (!dialog.is24Hour) {
            DialogTimePickerBinding binding3 = dialog.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            period = binding3.amPmSpinner.getText().toString();
        }

        ParkingReasonCallback callback = dialog.callback;
        // A dialog built without the factory has no callback, and confirming then only dismisses.
        if (callback != null) {
            callback.onResult(dialog.is24Hour, dialog.initialHour, dialog.initialMinute, period);
        }

        dialog.dismiss();
    }

    //endregion

    //region DialogFragment methods

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflates without attaching to the container. The binding must be stored before
        // setupViews and setupListeners, which both read this.binding.
        DialogTimePickerBinding binding = DialogTimePickerBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;

        // This order matters: views are filled before listeners exist, so preset text skips the
        // watchers and filters, and setupViews sets the OK state itself.
        this.setupViews();
        this.setupListeners();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // Back presses and touches outside no longer dismiss the dialog.
        setCancelable(false);

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            DialogUtils.installUserInteractionCallback(dialog2);
        }

        DialogTimePickerBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        RelativeLayout root = binding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override public void onStart() {
        // onStart runs each time the fragment becomes visible, so this window sizing is applied
        // again on every start.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogUtils.setWidthFraction(dialog, 0.68f);
        }
    }

    //endregion

}
