/*
 * Static helpers that put text on a given TextView: a version string, a styled domain label,
 * upper-cased initials, a dash or hidden view for missing text, and a capitalised first letter.
 * They keep no state.
 */
package app.assignment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.norvatra.cardioanalyzer.R;

import app.core.DateUtils;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class TextViewBinder {

    public final static TextViewBinder instance = new TextViewBinder();

    private TextViewBinder() {
    }


    public static void setVersionText(TextView view, String s) {
        Intrinsics.checkNotNullParameter(view, "view");
        String versionName = "4.7.0";
        String commitHash = "ProductionRelease.981d2c1";
        String[] delimiters = new String[]{"."};
        // Splitting on "." and taking index 1 picks the part after the first dot as the build
        // number. The text is then s, then the version, then that part in brackets.
        String buildNumber = (String) StringsKt.split(commitHash, delimiters, false, 0).get(1);
        String appVersion = versionName + " (" + buildNumber + ")";
        String string = s + appVersion;
        view.setText(string);
    }

    public static void setDomainNameText(TextView view, String s) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.profile_domain_name_span_text_style);
        // The span end is fixed at 7 and depends on this exact label, so changing the label text
        // means changing that number as well.
        String domain = "Domain: " + s;
        SpannableString text = new SpannableString(domain);
        // Styles the "Domain:" label only
        text.setSpan(textAppearanceSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    public static void setUpperCaseText(TextView view, String s) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null s becomes an empty string before initials runs.
        String text = DateUtils.INSTANCE.initials(s == null ? "" : s);
        text = text.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        view.setText(text);
    }

    public static void setTextOrDash(TextView view, String s) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Both null and "" show "-". A blank string such as " " is shown as it is.
        s = s == null || s.length() == 0 ? "-" : s;
        view.setText(s);
    }

    public static void setTextOrHide(TextView view, String s) {
        Intrinsics.checkNotNullParameter(view, "view");
        int v = 0;
        // An empty string still counts as text and keeps the view visible. On null only the
        // visibility changes, so the previous text stays set.
        if (s != null) {
            view.setText(s);
            v = View.VISIBLE;
        } else {
            v = View.GONE;
        }
        view.setVisibility(v);
    }

    public static void setCapitalizedText(TextView view, String s) {
        String text;
        Intrinsics.checkNotNullParameter(view, "view");
        if (s != null) {
            String capitalized = s;
            if (s.length() > 0) {
                StringBuilder builder = new StringBuilder();
                char first = s.charAt(0);
                // Only a lowercase first character is title-cased, using the default locale, e.g.
                // "ecg strip" becomes "Ecg strip". The title-case form can be longer than one
                // character. Empty text and null pass through unchanged.
                String firstText = Character.isLowerCase(first) ? CharsKt.titlecase(first, Locale.getDefault()) : String.valueOf(first);
                capitalized = builder.append(firstText).toString();
                String rest = s.substring(1);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                capitalized = capitalized + rest;
            }

            text = capitalized;
        } else {
            text = null;
        }

        view.setText(text);
    }


}
