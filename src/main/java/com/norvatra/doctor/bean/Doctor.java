/*
 * Immutable doctor record whose fields may all be null. It adds two checks: whether the doctor is
 * active, and whether its username matches the account currently held by AccountRepository.
 */
package com.norvatra.doctor.bean;

import app.account.AccountRepository;

import app.account.Account;

import kotlin.text.StringsKt;

public final class Doctor {
    private final Integer userId;
    private final String username;
    private final String fullName;
    private final String sessionId;
    private final Integer isActive;
    private final Boolean isPreferred;

    public Doctor(Integer userId, String username, String fullName, String sessionId, Integer isActive, Boolean isPreferred) {
        this.userId = userId;
        this.username = username;
        this.fullName = fullName;
        this.sessionId = sessionId;
        this.isActive = isActive;
        this.isPreferred = isPreferred;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Returns true only when isActive is exactly 1; null, 0 or any other number gives false. The
     * null test must come first, because comparing an Integer with the int 1 unboxes it.
     */
    public final boolean isDoctorActive() {
        return this.isActive != null && this.isActive == 1;
    }

    /**
     * Compares the current account's username with this doctor's username, ignoring case, so
     * "DrLee" matches "drlee". StringsKt.equals treats two nulls as equal, so with no account and
     * a null username this returns true.
     */
    public final boolean isLoggedInDoctor() {
        Account account = AccountRepository.getInstance().getCurrentAccount();
        String loggedInUsername = null;
        if (account != null) {
            UserBean bean = account.getUserData();
            if (bean != null) {
                loggedInUsername = bean.getUsername();
            }
        }

        return StringsKt.equals(loggedInUsername, this.username, true);
    }

    public final Boolean isPreferred() {
        return this.isPreferred;
    }
}
