/*
 * Holds three interval readings as text, each of which stays an empty string until it gets a
 * usable value. Every setter ignores the empty string and the literal text "null", so such input
 * never overwrites a stored value. The constructor goes through the same setters, so one rule
 * covers creation and later updates.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;

public final class Intervals {
    private String pr;
    private String qrs;
    private String qtc;

    public Intervals(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "pr");
        Intrinsics.checkNotNullParameter(str2, "qrs");
        Intrinsics.checkNotNullParameter(str3, "qtc");
        // Fields start empty before the setters run because a rejected argument leaves its field
        // unchanged; for example new Intervals("null", "98", "") gives pr "", qrs "98", qtc "".
        this.pr = "";
        this.qrs = "";
        this.qtc = "";
        setPr(str);
        setQrs(str2);
        setQtc(str3);
    }

    public final String getPr() {
        return this.pr;
    }

    public final String getQrs() {
        return this.qrs;
    }

    public final String getQtc() {
        return this.qtc;
    }

    public final void setPr(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        // Both "null" and "" are dropped silently and the earlier value stays; whitespace-only
        // text such as " " is still stored.
        if (!Intrinsics.areEqual((Object) str, (Object) "null") && !Intrinsics.areEqual((Object) str, (Object) "")) {
            this.pr = str;
        }
    }

    public final void setQrs(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        if (!Intrinsics.areEqual((Object) str, (Object) "null") && !Intrinsics.areEqual((Object) str, (Object) "")) {
            this.qrs = str;
        }
    }

    public final void setQtc(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        if (!Intrinsics.areEqual((Object) str, (Object) "null") && !Intrinsics.areEqual((Object) str, (Object) "")) {
            this.qtc = str;
        }
    }
}
