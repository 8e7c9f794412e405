/*
 * Holds one account's user data, optional config data and a notification group id, with equals,
 * hashCode and toString built over all three fields. When a caller leaves the id to its default,
 * the masked constructor asks generateNotificationGroupId for a random six-digit id that no
 * account held by AccountRepository already uses.
 */
package app.account;

import kotlin.random.RandomKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.account.AccountRepository;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import com.norvatra.doctor.bean.AppConfigData;
import com.norvatra.doctor.bean.UserBean;

import java.util.Map;

/**
 * An account with its user data, config data and notification group id.
 */
public final class Account {
    /**
     * Required: the main constructor rejects null through checkNotNullParameter, and hashCode
     * calls its hashCode with no null check.
     */
    private UserBean userData;
    /**
     * May be null; equals compares it with the null-safe Intrinsics.areEqual and hashCode counts
     * null as 0.
     */
    private AppConfigData configData;
    private final int notificationGroupId;

    public Account(UserBean userData, AppConfigData configData, int notificationGroupId) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        this.userData = userData;
        this.configData = configData;
        this.notificationGroupId  = notificationGroupId;
    }

    public Account(UserBean userData, AppConfigData configData, int notificationGroupId, int mask, DefaultConstructorMarker constructorMarker) {
        // Bit 2 of mask swaps configData for null and bit 4 swaps notificationGroupId for a
        // generated one, other bits are ignored; for example mask 6 gives an account with null
        // config and a fresh id.
        this(userData, (mask & 2) != 0 ? null : configData, (mask & 4) != 0 ? generateNotificationGroupId() : notificationGroupId);
    }

    // Picks random ids until one is found that no stored account uses.
    private static int generateNotificationGroupId(){
        boolean continueGeneration = true;
        int gid = 0;

        while (continueGeneration) {
            // IntRange is inclusive, so ids run from 111111 to 999999; a new Random seeded from
            // System.nanoTime() is made on every try.
            gid = RangesKt.random(new IntRange(111111,999999), RandomKt.Random(System.nanoTime()));

            continueGeneration = false;

            // The account map is fetched again on each try and only its values' ids are compared,
            // so the loop ends at the first id matching none of them.
            Map<String,Account> userAccounts = AccountRepository.Companion.getInstance().getAccounts();

            for(Map.Entry<String, Account> account: userAccounts.entrySet()){
                if(gid == account.getValue().notificationGroupId){
                    continueGeneration = true;
                    break;
                }
            }
        }
        return gid;
    }

    public final AppConfigData getConfigData() {
        return this.configData;
    }

    public final int getNotificationGroupId() {
        return this.notificationGroupId;
    }

    public final UserBean getUserData() {
        return this.userData;
    }

    public final void setConfigData(AppConfigData configData) {
        this.configData = configData;
    }

    public  boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Account)) {
            return false;
        } else {
            Account account = (Account)other;
            if (!Intrinsics.areEqual(this.userData, account.userData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.configData, account.configData)) {
                return false;
            } else {
                return this.notificationGroupId == account.notificationGroupId;
            }
        }
    }


    public int hashCode() {
        int hash = this.userData.hashCode();
        int nullHash = 0;
        // Worked example: userData hash 1, null configData and id 5 give (1*31+0)*31 = 961, plus 5
        // = 966; the three fields are the same ones equals compares, so equal accounts hash alike.
        hash = (hash * 31 + (this.configData == null ? nullHash : this.configData.hashCode())) * 31;
        return Integer.hashCode(this.notificationGroupId) + hash;
    }

    public  String toString() {
        return "Account(userData=" + this.userData + ", configData=" + this.configData + ", notificationGroupId=" + this.notificationGroupId + ')';
    }
}
