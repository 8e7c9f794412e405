/*
 * Holds static binders that turn case and measurement data into text, spans, icons and visibility
 * on Android views, each called on its own with a view and the values to show. The resting checks
 * uppercase both sides with Locale.ROOT, so the case type matches "RESTING" in any letter case and
 * in any device locale. Device type chooses between the machine and THA alert drawables, and any
 * value other than THA, including null, gets the machine one. Measurements arrive as a label
 * paired with a value/unit pair, and "NA" or a value that parses to zero is marked red through the
 * shared alertSpan. A nullable Boolean flag counts as set only when it is exactly true.
 */
package app.ui.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.core.DateUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.QtcType;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import suggestion.SuggestionType;

public final class CaseViewBindings {

    /**
     * The binders are static and read no instance state, so this shared instance carries none.
     */
    public static final CaseViewBindings INSTANCE = new CaseViewBindings();

    /**
     * One red span shared by the texts built here. Setting the same span object again on one text
     * moves it rather than adding a second range, so a second red range on one text uses its own span.
     */
    private static final ForegroundColorSpan alertSpan = new ForegroundColorSpan(Color.RED);

    /**
     * Private, so INSTANCE is the only instance.
     */
    private CaseViewBindings() {
    }

    /**
     * Shows the parked or drafted status with its icon, and hides the view when the case is neither.
     */
    public static final void bindParkedBy(TextView view, Boolean isParked, Boolean isDraft, String parkedBy) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        TextAppearanceSpan dateSpan = new TextAppearanceSpan(context, R.style.MilaDorStatusTextStyle);
        TextAppearanceSpan parkedBySpan = new TextAppearanceSpan(context, R.style.MilaDorByTextStyle);

        if (Intrinsics.areEqual(isParked, true) || Intrinsics.areEqual(isDraft, true)) {
            String isDraftString;
            String parkedByString;
            // Parked takes precedence over draft: when both flags are true, the park icon and the
            // "Parked" text are used.
            if (Intrinsics.areEqual(isParked, true)) {
                view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_park), null, null, null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_draft), null, null, null);
            }
            // Example: parkedBy "ann" gives "Parked by " (10 characters) plus "ANN", so the status
            // style covers 0 to 10 and the name style covers 10 to 13. A null or empty parkedBy
            // gives just "Parked".
            if (Intrinsics.areEqual(isParked, true)) {
                if (parkedBy == null || parkedBy.length() == 0) {
                    isDraftString = "Parked";
                    parkedByString = "";
                } else {
                    isDraftString = "Parked by ";
                    parkedByString = parkedBy.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(parkedByString, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                }
            } else {
                isDraftString = "Drafted";
                parkedByString = "";
            }
            SpannableString spannableString = new SpannableString(isDraftString + parkedByString);
            spannableString.setSpan(dateSpan, 0, isDraftString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When the name part is empty, this span has zero length at the end of the text.
            spannableString.setSpan(parkedBySpan, isDraftString.length(), isDraftString.length() + parkedByString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Unit unit = Unit.INSTANCE;

            view.setText(spannableString);
        }
        // Visibility comes from the same two flags, so when neither is true the earlier text stays
        // on the view but the view is hidden.
        view.setVisibility( (Intrinsics.areEqual(isParked, true) || Intrinsics.areEqual(isDraft, true)) ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the case status with the background and text colour provided by the case.
     */
    public static final void bindCaseStatus(TextView view, String status, Case caseBean) {
        Intrinsics.checkNotNullParameter( view, "view");
        // The text is set whether or not caseBean is null, so a missing case still shows the
        // status string.
        view.setText( status);

        Pair<GradientDrawable, Integer> pair = null;
        if (caseBean != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            // The case supplies both the background drawable and the text colour for this status.
            pair = caseBean.getCaseStatusDrawables(context, status);
        }

        // A missing case or pair clears the background. The text colour changes only when the pair
        // carries one; otherwise the view keeps its current colour.
        view.setBackground( pair != null ? (GradientDrawable)pair.getFirst() : null);
        if (pair != null) {
            Number firstNumber = (Integer)pair.getSecond();
            if( firstNumber != null) {
                view.setTextColor(firstNumber.intValue());
            }
        }
    }


    /**
     * Shows "ECG" for resting cases and clears the text otherwise.
     */
    public static final void bindEcgType(TextView view, Case caseItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter( caseItem, "caseItem");

        String typeEcg = caseItem.getType();

        Locale locale = Locale.ROOT;
        // Comparing uppercased strings ignores letter case, so "resting" and "Resting" both give
        // "ECG".
        typeEcg = typeEcg.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(typeEcg, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        String restingString = "RESTING".toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(restingString, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        // Any other type sets null text, which a TextView shows as empty.
        view.setText( Intrinsics.areEqual(typeEcg, restingString) ? "ECG" : null);
    }


    /**
     * Shows the formatted read time of the case, or "---" when it is unknown.
     */
    public static final void bindDiagnosedOn(TextView view, Case caseItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter( caseItem, "caseItem" );
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The resource is a format string with one placeholder, which receives the time text.
        String format = view.getContext().getResources().getString(R.string.diagnosed_on_time);
        Intrinsics.checkNotNullExpressionValue(format, "view.context.resources.g\u2026string.diagnosed_on_time)");
        Object[] args = new Object[1] ;
        String timeRead = caseItem.getTimeRead();
        if( timeRead != null) {
            // The stored time is read as UTC and shown in local time as an abbreviated month, day,
            // four-digit year and 12-hour clock with an AM/PM marker.
            timeRead = DateUtils.INSTANCE.formatUtcToLocal( timeRead, "MMM dd, yyyy, hh:mm aa");
        } else {
            timeRead = null;
        }
        // This covers both a missing read time and a formatter that returns null, so the
        // placeholder always gets text.
        if( timeRead == null) {
            timeRead = "---";
        }
        args[0] = timeRead;
        // String.format uses the default locale here, unlike the ROOT locale used for the resting
        // checks.
        String  str = String.format( format, Arrays.copyOf(args, 1));
        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
        view.setText(str);
    }


    /**
     * Shows the input layout only for resting cases.
     */
    public static final void showIfRestingLayout(TextInputLayout view, String caseType) {
        Intrinsics.checkNotNullParameter( view, "view" );
        // caseType must be non-null, because the check throws on null; showIfResting instead
        // accepts null and hides the view.
        Intrinsics.checkNotNullParameter( caseType, "caseType");

        Locale locale = Locale.ROOT;

        caseType = caseType.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(caseType, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        String restingString = "RESTING".toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(restingString, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        view.setVisibility( Intrinsics.areEqual(caseType, restingString) ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets the machine or THA alert icon at the end of the text when the alert is on.
     */
    public static final void setAlertIcon(TextView textView, Boolean alert, CaseDetailsActivity.DeviceType deviceType) {
        Intrinsics.checkNotNullParameter( textView, "textView");
        int drawableResource = R.drawable.machine_meas_alert_icon;
        if( deviceType == CaseDetailsActivity.DeviceType.THA) {
            drawableResource = R.drawable.tha_meas_alert_icon;
        }
        // When alert is null or false nothing is set, so any drawables already on the view stay as
        // they were. A true alert replaces all four compound drawables with only the end icon.
        if (Intrinsics.areEqual(alert, true)) {
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ContextCompat.getDrawable(textView.getContext(), drawableResource), (Drawable) null);
        }
    }


    /**
     * Shows the constraint layout only for resting cases.
     */
    public static final void showIfRestingConstraint(ConstraintLayout view, String caseType) {
        Intrinsics.checkNotNullParameter( view, "view" );
        // Same rule as showIfRestingLayout, applied to a ConstraintLayout; a null caseType throws
        // here as well.
        Intrinsics.checkNotNullParameter( caseType, "caseType");

        Locale locale = Locale.ROOT;

        caseType = caseType.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(caseType, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        String restingString = "RESTING".toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(restingString, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        view.setVisibility( Intrinsics.areEqual(caseType, restingString) ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the measurement label, in red when its value is "NA" or zero.
     */
    public static final void setMeasurementText(TextView textView, Pair<String, Pair<String, String>> measurement) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The text is only the label and a colon; the value itself is not shown here. Example:
        // label "QT" gives "QT:".
        stringBuilder.append( new StringBuilder().append( measurement != null ? measurement.getFirst() : null ).append( ':' ).toString());

        String measurementName = measurement != null
                                        ? measurement.getSecond() != null
                                            ? measurement.getSecond().getFirst()
                                            : null
                                        : null;
        boolean isMeasurementAlertNeedToEnable;
        // "NA" is checked first, so it never reaches parseFloat.
        if (true == Intrinsics.areEqual(measurementName, "NA")) {
            isMeasurementAlertNeedToEnable = true;
        } else {
            // Any value other than "NA" must be numeric text, because parseFloat throws
            // NumberFormatException otherwise. A null value gives null and no alert.
            Float countAsFloat = measurement != null
                    ? measurement.getSecond() != null
                        ? measurement.getSecond().getFirst() != null
                           ? Float.parseFloat(measurement.getSecond().getFirst())
                           : null
                   : null
                : null;
            // Example: "0" or "0.00" parse to 0.0 and turn the label red; "12" does not.
            isMeasurementAlertNeedToEnable = true == Intrinsics.areEqual( countAsFloat, 0.0f);
        }

        if (isMeasurementAlertNeedToEnable) {
            // The shared red span covers the whole label, colon included.
            stringBuilder.setSpan(alertSpan, 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText( stringBuilder);
    }


    /**
     * Shows the measurement value with its unit. "NA" and zero are shown in red; QTc values get a red
     * asterisk when flagged, other values get the alert icon when flagged.
     */
    public static final void setMeasurementAlertText(TextView textView, Pair<String, Pair<String, String>> measurement, Boolean resultIndicator, Boolean measurementAlert, CaseDetailsActivity.DeviceType deviceType) {
        Intrinsics.checkNotNullParameter( textView, "textView" );
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        ImageSpan imageSpan = null;
        int bitmapId = R.drawable.machine_meas_alert_icon;
        if (deviceType != null && deviceType == CaseDetailsActivity.DeviceType.THA) {
            bitmapId  = R.drawable.tha_meas_alert_icon;
        }
        Drawable drawable = ContextCompat.getDrawable( textView.getContext(), bitmapId );
        if( drawable != null) {
            // The icon is drawn at a fixed 34 by 34 pixels whatever the text size, and the 1
            // passed to ImageSpan is ALIGN_BASELINE.
            drawable.setBounds(0, 0, 34, 34);
        }
        if( drawable != null) {
            imageSpan = new ImageSpan( drawable, 1);
        }

        String stringMeasurementName = measurement != null
                                            ? measurement.getSecond() != null
                                                ? measurement.getSecond().getFirst()
                                                : null
                                            : null;
        // "NA" is shown alone in red, with no unit and no flag.
        if (Intrinsics.areEqual(stringMeasurementName, "NA")) {
            stringBuilder.append("NA").setSpan(alertSpan, 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!Intrinsics.areEqual(stringMeasurementName, "NA")) {
            String stringValue = null;
            if (measurement != null) {
                if (measurement.getSecond() != null) {
                    stringValue = measurement.getSecond().getSecond();
                }
            }
            // A unit equal to the P_AXIS or QTIJTI unit string is appended with no space; every
            // other unit gets a leading space. Example: value "412" with unit "ms" shows "412 ms".
            if (Intrinsics.areEqual(stringValue, EcgInterval.P_AXIS.getUnitString())) {
                stringValue = EcgInterval.P_AXIS.getUnitString();
            } else {
                if (Intrinsics.areEqual(stringValue, QtcType.QTIJTI.getUnitString())) {
                    stringValue = QtcType.QTIJTI.getUnitString();
                } else {
                    if (measurement != null) {
                        if (measurement.getSecond() != null) {
                            stringValue = measurement.getSecond().getSecond();
                        }
                    }
                    stringValue = ' ' + stringValue;
                }
            }
            Boolean statement;
            if (measurement != null) {
                // Only a non-null value is parsed, and as above any value other than "NA" must be
                // numeric text or parseFloat throws.
                statement = measurement.getSecond() != null
                                ? measurement.getSecond().getFirst() != null
                                ? Float.parseFloat(measurement.getSecond().getFirst()) == 0.0f
                                : null
                                : null;
            }  else {
                statement = null;
            }
            if( statement == null) {
                statement = false;
            }
            // A zero value prints as "0" whatever its written form. Only that one character is
            // red, and it sits at index 0 because nothing was appended before it. Example: "0.0"
            // with unit "ms" shows "0 ms" with only the 0 in red.
            if (statement.booleanValue()) {
                stringBuilder.append("0").setSpan( alertSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String string = measurement != null
                                    ? measurement.getSecond() != null
                                        ? measurement.getSecond().getFirst()
                                        : null
                                    : null;
                stringBuilder.append(String.valueOf(string) );
            }
            stringBuilder.append(stringValue);
            // Flags are looked at only when the value is non-null, and the name variable is reused
            // from here on to hold the label.
            if (!(
                    (measurement != null
                        ? measurement.getSecond() != null
                            ? measurement.getSecond().getFirst()
                            : null
                        : null)
                    == null)) {
                boolean imageSpanNeedToSet = false;
                stringMeasurementName = measurement.getFirst();
                // The five QTc labels form one group. For them only resultIndicator matters,
                // adding a red asterisk, and measurementAlert is ignored.
                if (false != Intrinsics.areEqual(stringMeasurementName, QtcType.QTC.getLabel())) {
                    imageSpanNeedToSet = true;
                } else if (false != Intrinsics.areEqual(stringMeasurementName, QtcType.BAZETT.getLabel())) {
                    imageSpanNeedToSet = true;
                } else if (false != Intrinsics.areEqual(stringMeasurementName, QtcType.FRAMINGHAM.getLabel())) {
                    imageSpanNeedToSet = true;
                } else if (false != Intrinsics.areEqual(stringMeasurementName, QtcType.FRIDERICIA.getLabel())) {
                    imageSpanNeedToSet = true;
                } else if (false != Intrinsics.areEqual(stringMeasurementName, QtcType.QTIJTI.getLabel())) {
                    imageSpanNeedToSet = true;
                }
                if (imageSpanNeedToSet) {
                    if (Intrinsics.areEqual(resultIndicator, true)) {
                        // A new span colours just the asterisk, because alertSpan may already mark
                        // the leading "0" and setting it again would move that range.
                        stringBuilder.append(" *").setSpan(new ForegroundColorSpan(Color.RED), stringBuilder.length() - 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (Intrinsics.areEqual(measurementAlert, true)) {
                    // Two spaces are appended and the icon replaces the last one, so a single
                    // space separates the text from the icon.
                    stringBuilder.append("  ").setSpan(imageSpan, stringBuilder.length() - 1, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        textView.setText( stringBuilder);
    }


    /**
     * Sets the machine or THA alert image.
     *
     * @param imageView - ImageView to which we set the image
     *
     */
    public static final void setAlertImage(ImageView imageView, CaseDetailsActivity.DeviceType deviceType) {
        Intrinsics.checkNotNullParameter( imageView, "imageView");
        int drawableResource = R.drawable.machine_meas_alert_icon;
        if( deviceType == CaseDetailsActivity.DeviceType.THA) {
            drawableResource = R.drawable.tha_meas_alert_icon;
        }
        imageView.setImageResource(drawableResource);
    }


    /**
     * Shows the view only for resting cases.
     */
    public static final void showIfResting(View view, String typeEcg) {
        Intrinsics.checkNotNullParameter( view, "view");

        // Unlike the two typed variants, a null type is accepted here and simply hides the view.
        if( typeEcg != null) {
            typeEcg = typeEcg.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(typeEcg, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        } else {
            typeEcg = null;
        }

        String restingString = "RESTING".toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(restingString, "this as java.lang.String).toUpperCase(Locale.ROOT)");


        view.setVisibility( Intrinsics.areEqual(typeEcg, restingString) ? View.VISIBLE : View.GONE);
    }


    /**
     * Applies the background, text colour and start icon to the text view.
     */
    public static final void applyStatusStyle(TextView textView, int textColor, Drawable background, Drawable imageLeft) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        textView.setBackground(background);
        textView.setTextColor(textColor);
        // A null imageLeft clears the start drawable, and the other three compound drawables are
        // always cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(imageLeft, null, null, null);
    }


    /**
     * Appends a critical indicator icon to the text when critical is true.
     *
     * @param textView
     * @param critical
     *
     */
    public static final void appendCriticalIcon(TextView textView, Boolean critical, SuggestionType suggestionType) {
        Intrinsics.checkNotNullParameter( textView, "textView" );
        if (Intrinsics.areEqual(critical, Boolean.TRUE)) {
            // Four spaces are appended to the current text and the icon replaces the last three,
            // leaving one plain space after the words. Because the current text is read, each call
            // with critical true adds another icon.
            SpannableString textToShow = new SpannableString(textView.getText() + "    ");
            // The icon is sized to the line height so it matches the text.
            int iconSize = textView.getLineHeight();
            Drawable endDrawable = null;
            // THA uses the THA critical icon; any other suggestion type, including null, uses the
            // alert circle.
            if ( suggestionType == SuggestionType.THA ) {
                endDrawable = ContextCompat.getDrawable( textView.getContext(), R.drawable.ic_tha_suggestion_critical_icon);
            } else {
                endDrawable = ContextCompat.getDrawable( textView.getContext(), R.drawable.ic_alert_circle);
            }
            if( endDrawable != null) {
                endDrawable.setBounds(0, 0, iconSize, iconSize);
            }
            ImageSpan endImageSpan = null;
            if( endDrawable != null) {
                endImageSpan = new ImageSpan(endDrawable, 1);
            }
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it; the span ends
            // at the end of the text.
            textToShow.setSpan(endImageSpan, textToShow.length() - 3, textToShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(textToShow);
        }
    }
}
