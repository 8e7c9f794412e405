/*
 * Holds five nullable session settings as an immutable value, with equality, hashing and text all
 * built from the five fields in constructor order. A null field means the setting was not given.
 * equals and hashCode treat two nulls as equal, and a null field hashes as 0.
 */
package session.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    private final Integer cacheDuration;

    private final Long cacheUpdatedTime;

    private final Boolean sessionEnabled;

    private final Integer sessionRestartTimeout;

    private final Double sessionSamplingRate;

    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return this.sessionRestartTimeout;
    }

    public final Double getSessionSamplingRate() {
        return this.sessionSamplingRate;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) other;
        // The fields are compared with equals, so for the sampling rate 0.0 and -0.0 differ while
        // two NaN values are equal, which matches Double.hashCode.
        return (Intrinsics.areEqual(this.sessionEnabled, sessionConfigs.sessionEnabled)) && (Intrinsics.areEqual(this.sessionSamplingRate, sessionConfigs.sessionSamplingRate)) && (Intrinsics.areEqual(this.sessionRestartTimeout, sessionConfigs.sessionRestartTimeout)) && (Intrinsics.areEqual(this.cacheDuration, sessionConfigs.cacheDuration)) && (Intrinsics.areEqual(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime));
    }

    @Override // java.lang.Object
    public int hashCode() {
        Boolean sessionEnabled = this.sessionEnabled;
        // Each step adds the next field's hash and multiplies by 31, and the last field is added
        // without the multiply. Example: sessionEnabled TRUE (hash 1231) with every other field
        // null gives 1231 times 31 to the fourth, which is 1,136,854,351; all fields null give 0.
        int hashCode = (sessionEnabled == null ? 0 : sessionEnabled.hashCode()) * 31;
        Double sessionSamplingRate = this.sessionSamplingRate;
        int hashCode2 = (hashCode + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode()))
                * 31;
        Integer sessionRestartTimeout = this.sessionRestartTimeout;
        int hashCode3 = (hashCode2
                + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode())) * 31;
        Integer cacheDuration = this.cacheDuration;
        int hashCode4 = (hashCode3 + (cacheDuration == null ? 0 : cacheDuration.hashCode())) * 31;
        Long cacheUpdatedTime = this.cacheUpdatedTime;
        return hashCode4 + (cacheUpdatedTime != null ? cacheUpdatedTime.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // The text lists every field by name and prints null for unset ones.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
    }
}
