/*
 * Keeps one user's notification preferences for six case events (arrival, assigned, assignment
 * reminder, unassigned, skipped, timed out), each a nullable preference object, plus an optional
 * schedule. Query methods read a category's enabled flag, critical-only flag, channel flags or
 * reminder times, and treat a missing category as disabled or empty. Edit methods change the
 * stored preference objects in place, log an analytics event through AnalyticsTracker, and return
 * a NotificationPreferences that wraps a new UserNotificationDetails. That new object holds only
 * the category that was changed, and it holds the same instance this object keeps, so later edits
 * here show up in it too.
 */
package com.norvatra.doctor.bean

import app.analytics.AnalyticsTracker
import app.analytics.AppAssignedNotificationState
import app.analytics.AppReminderNotificationState
import app.analytics.AppSkippedNotificationState
import app.analytics.AppTimedoutNotificationState
import app.analytics.AppUnassignedNotificationState
import app.analytics.ArrivalNotificationScope
import app.analytics.ArrivalNotificationState
import app.analytics.ArrivalNotificationToggle
import app.analytics.AssignedNotificationScope
import app.analytics.AssignedNotificationState
import app.analytics.ReminderNotificationState
import app.analytics.ReminderTimeChange
import app.analytics.SkippedNotificationState
import app.analytics.TimedoutNotificationState
import app.analytics.UnassignedNotificationScope
import app.analytics.UnassignedNotificationState
import app.notification.NotificationOptionType

/**
 * A null category means no preference of that kind is known: queries answer false or an empty
 * value, and edits to it do nothing. caseArrival is a val, so only its properties can change,
 * while the other categories are vars.
 */
class UserNotificationDetails(
    private val caseArrival: NotificationPreferenceType1? = null,
    private var caseAssigned: NotificationPreferenceType1? = null,
    private var caseAssignmentReminder: NotificationPreferenceType3? = null,
    private var caseUnassigned: NotificationPreferenceType1? = null,
    private var caseSkipped: NotificationPreferenceType2? = null,
    private var caseTimedout: NotificationPreferenceType2? = null,
    var notificationSchedule: NotificationSchedule? = null
) {

    /**
     * The `== true` comparison turns a missing category into false, so these six shortcuts never
     * return null.
     */
    fun isCaseArrivalEnabled(): Boolean = caseArrival?.enabled == true

    fun isCaseAssignedEnabled(): Boolean = caseAssigned?.enabled == true

    fun isCaseAssignmentReminderEnabled() : Boolean = caseAssignmentReminder?.enabled == true

    fun isCaseSkippedEnabled(): Boolean = caseSkipped?.enabled == true

    fun isCaseTimedoutEnabled(): Boolean = caseTimedout?.enabled == true

    fun isCaseUnassignedEnabled(): Boolean = caseUnassigned?.enabled == true

    /**
     * Returns the category's own NotificationCategories object when there is one, so changes made
     * to it change this object's preferences. A null or unlisted option, or a missing category or
     * notifications, gives a fresh default object, and changes made to that object are not kept
     * anywhere.
     */
    fun getNotificationCategories(notificationOption: NotificationOptionType?): NotificationCategories {
        return when(notificationOption) {
            NotificationOptionType.CASE_ARRIVAL -> caseArrival?.notifications ?: NotificationCategories()
            NotificationOptionType.CASE_ASSIGNED -> caseAssigned?.notifications ?: NotificationCategories()
            NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> caseAssignmentReminder?.notifications ?: NotificationCategories()
            NotificationOptionType.CASE_UNASSIGNED -> caseUnassigned?.notifications ?: NotificationCategories()
            NotificationOptionType.CASE_SKIPPED -> caseSkipped?.notifications ?: NotificationCategories()
            NotificationOptionType.CASE_TIMEDOUT -> caseTimedout?.notifications ?: NotificationCategories()
            else -> NotificationCategories()
        }
    }

    /**
     * The `?: return false` in each branch leaves the function early when the category is null.
     * Otherwise the flag is compared with true, so a null flag also gives false, and options
     * without a category here, such as channel options, give false.
     */
    fun isNotificationEnabled(notificationOptionType: NotificationOptionType?): Boolean {
        return when(notificationOptionType) {
            NotificationOptionType.CASE_ARRIVAL -> caseArrival?.enabled ?: return false
            NotificationOptionType.CASE_ASSIGNED -> caseAssigned?.enabled ?: return false
            NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> caseAssignmentReminder?.enabled ?: return false
            NotificationOptionType.CASE_UNASSIGNED -> caseUnassigned?.enabled ?: return false
            NotificationOptionType.CASE_SKIPPED -> caseSkipped?.enabled ?: return false
            NotificationOptionType.CASE_TIMEDOUT -> caseTimedout?.enabled ?: return false
            else -> return false
        } == true
    }

    /**
     * Only arrival, assigned and unassigned have a critical-only flag here. This matches the three
     * categories that modifyCurrentPreferencesForCriticalOption can change, and every other option
     * answers false.
     */
    fun isNotificationEnabledForCriticalOnly(notificationOptionType: NotificationOptionType?): Boolean {
        return when(notificationOptionType) {
            NotificationOptionType.CASE_ARRIVAL -> caseArrival?.criticalOnly ?: return false
            NotificationOptionType.CASE_ASSIGNED -> caseAssigned?.criticalOnly ?: return false
            NotificationOptionType.CASE_UNASSIGNED -> caseUnassigned?.criticalOnly ?: return false
            else -> return false
        } == true
    }

    /**
     * Despite its name, this returns the stored reminder times, or an empty array when the
     * reminder category or its time array is missing.
     */
    fun isCaseAssignmentReminderTime(): Array<String> = caseAssignmentReminder?.time?: arrayOf()

    /**
     * Returns null rather than false when the reminder category or its times are missing, so
     * callers must handle three outcomes. Matching is by exact string equality.
     */
    fun isCaseAssignmentReminderTimeExists(time: String): Boolean? = caseAssignmentReminder?.time?.contains(time)

    /**
     * Builds a new array from the old times with the new time added at the end. A time that is
     * already in the list is added again. For example, ["08:00"] plus "12:00" gives
     * ["08:00","12:00"].
     */
    fun addCaseAssignmentReminderTime(time: String): NotificationPreferences?{
        val currentTime = mutableListOf<String>()
        caseAssignmentReminder?.time?.forEach {
            currentTime.add(it)
        }
        currentTime.add(time)
        // When caseAssignmentReminder is null, the safe call skips the assignment. The ADDITION
        // event is still logged, and the wrapper returned then carries no reminder category.
        caseAssignmentReminder?.time = currentTime.toTypedArray()
        AnalyticsTracker.logEventWithoutParams(ReminderTimeChange.ADDITION.value)
        return NotificationPreferences(
            UserNotificationDetails(caseAssignmentReminder = caseAssignmentReminder)
        )
    }

    /**
     * Works like addCaseAssignmentReminderTime but removes entries, and builds a fresh list so the
     * array being replaced is not changed while it is being read.
     */
    fun removeCaseAssignmentReminderTime(time: String): NotificationPreferences?{
        val currentTime = mutableListOf<String>()
        caseAssignmentReminder?.time?.forEach {
            currentTime.add(it)
        }
        // Removes every equal entry, not just the first. For example, ["08:00","12:00","08:00"]
        // minus "08:00" leaves ["12:00"]. If the time is absent, the list is rewritten unchanged
        // and the REMOVAL event is still logged.
        currentTime.removeAll { it == time }
        caseAssignmentReminder?.time = currentTime.toTypedArray()
        AnalyticsTracker.logEventWithoutParams(ReminderTimeChange.REMOVAL.value)
        return NotificationPreferences(
            UserNotificationDetails(caseAssignmentReminder = caseAssignmentReminder)
        )
    }

    /**
     * mainFunction picks the category. A null subFunction sets that category's main enabled
     * switch, and a channel option sets the matching channel flag in its notifications. Only
     * main-switch and app-channel changes log analytics. Email, SMS and web changes are silent. An
     * unknown subFunction changes nothing but still returns a wrapper, while an unknown
     * mainFunction returns null.
     */
    fun modifyCurrentPreferencesForSwitch(mainFunction: NotificationOptionType?, subFunction: NotificationOptionType?, isChecked: Boolean): NotificationPreferences? {
        when(mainFunction) {
            NotificationOptionType.CASE_ARRIVAL -> {
                if (null == subFunction) {
                    caseArrival?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) ArrivalNotificationToggle.ENABLED.value else ArrivalNotificationToggle.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseArrival?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) ArrivalNotificationState.ENABLED.value
                                else ArrivalNotificationState.DISABLED.value
                            )
                        }
                        // A missing notifications object makes these channel writes do nothing,
                        // and no error is raised.
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseArrival?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseArrival?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseArrival?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                // The wrapper holds only caseArrival, and every other field of the new details is
                // null, so whatever receives it gets just the changed category.
                return NotificationPreferences(
                    UserNotificationDetails(caseArrival = caseArrival)
                )
            }
            NotificationOptionType.CASE_ASSIGNED -> {
                if (null == subFunction) {
                    caseAssigned?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) AssignedNotificationState.ENABLED.value else AssignedNotificationState.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseAssigned?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) AppAssignedNotificationState.ENABLED.value
                                else AppAssignedNotificationState.DISABLED.value
                            )
                        }
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseAssigned?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseAssigned?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseAssigned?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                // Returns only the assigned category, which shares its instance with this object.
                return NotificationPreferences(
                    UserNotificationDetails(caseAssigned = caseAssigned)
                )
            }
            // Assignment reminder follows the same steps, and the times list kept in this category
            // is left as it is.
            NotificationOptionType.CASE_ASSIGNMENT_REMINDER -> {
                if (null == subFunction) {
                    caseAssignmentReminder?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) ReminderNotificationState.ENABLED.value else ReminderNotificationState.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseAssignmentReminder?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) AppReminderNotificationState.ENABLED.value
                                else AppReminderNotificationState.DISABLED.value
                            )
                        }
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseAssignmentReminder?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseAssignmentReminder?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseAssignmentReminder?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                return NotificationPreferences(
                    UserNotificationDetails(caseAssignmentReminder = caseAssignmentReminder)
                )
            }
            // Skipped and timed-out categories have no critical-only flag, but their switch and
            // channel handling is the same as for the other categories.
            NotificationOptionType.CASE_SKIPPED -> {
                if (null == subFunction) {
                    caseSkipped?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) SkippedNotificationState.ENABLED.value else SkippedNotificationState.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseSkipped?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) AppSkippedNotificationState.ENABLED.value
                                else AppSkippedNotificationState.DISABLED.value
                            )
                        }
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseSkipped?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseSkipped?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseSkipped?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                // Returns only the skipped category, which shares its instance with this object.
                return NotificationPreferences(
                    UserNotificationDetails(caseSkipped = caseSkipped)
                )
            }
            NotificationOptionType.CASE_TIMEDOUT -> {
                if (null == subFunction) {
                    caseTimedout?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) TimedoutNotificationState.ENABLED.value else TimedoutNotificationState.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseTimedout?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) AppTimedoutNotificationState.ENABLED.value
                                else AppTimedoutNotificationState.DISABLED.value
                            )
                        }
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseTimedout?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseTimedout?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseTimedout?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                // Returns only the timed-out category, which shares its instance with this object.
                return NotificationPreferences(
                    UserNotificationDetails(caseTimedout = caseTimedout)
                )
            }
            NotificationOptionType.CASE_UNASSIGNED -> {
                if (null == subFunction) {
                    caseUnassigned?.enabled = isChecked
                    AnalyticsTracker.logEventWithoutParams(
                        if (isChecked) UnassignedNotificationState.ENABLED.value else UnassignedNotificationState.DISABLED.value
                    )
                } else {
                    when(subFunction) {
                        NotificationOptionType.APP_NOTIFICATION -> {
                            caseUnassigned?.notifications?.app = isChecked
                            AnalyticsTracker.logEventWithoutParams(
                                if (isChecked) AppUnassignedNotificationState.ENABLED.value
                                else AppUnassignedNotificationState.DISABLED.value
                            )
                        }
                        NotificationOptionType.EMAIL_NOTIFICATION -> caseUnassigned?.notifications?.email = isChecked
                        NotificationOptionType.SMS_NOTIFICATION -> caseUnassigned?.notifications?.sms = isChecked
                        NotificationOptionType.WEB_NOTIFICATION -> caseUnassigned?.notifications?.web = isChecked
                        else -> {}
                    }
                }
                // Returns only the unassigned category, which shares its instance with this
                // object.
                return NotificationPreferences(
                    UserNotificationDetails(caseUnassigned = caseUnassigned)
                )
            }
            else -> {}
        }
        // Reached only when mainFunction is null or not one of the six categories, and nothing has
        // been changed by then.
        return null
    }
    /**
     * Sets the critical-only flag on arrival, assigned or unassigned and logs HIGH_RISK when it is
     * checked or ALL_CASES when it is cleared. Like the switch method, it returns a wrapper
     * holding only the changed category, or null for any other option.
     */
    fun modifyCurrentPreferencesForCriticalOption(
        mainFunction: NotificationOptionType?,
        isChecked: Boolean
    ): NotificationPreferences? {
        when(mainFunction) {
            NotificationOptionType.CASE_ARRIVAL -> {
                caseArrival?.criticalOnly = isChecked
                AnalyticsTracker.logEventWithoutParams(
                    if (isChecked) ArrivalNotificationScope.HIGH_RISK.value
                    else ArrivalNotificationScope.ALL_CASES.value
                )
                // Returns only the arrival category, which shares its instance with this object.
                return NotificationPreferences(
                    UserNotificationDetails(caseArrival = caseArrival)
                )
            }
            NotificationOptionType.CASE_ASSIGNED -> {
                caseAssigned?.criticalOnly = isChecked
                AnalyticsTracker.logEventWithoutParams(
                    if (isChecked) AssignedNotificationScope.HIGH_RISK.value
                    else AssignedNotificationScope.ALL_CASES.value
                )
                // Returns only the assigned category, which shares its instance with this object.
                return NotificationPreferences(
                    UserNotificationDetails(caseAssigned = caseAssigned)
                )
            }
            NotificationOptionType.CASE_UNASSIGNED -> {
                caseUnassigned?.criticalOnly = isChecked
                AnalyticsTracker.logEventWithoutParams(
                    if (isChecked) UnassignedNotificationScope.HIGH_RISK.value
                    else UnassignedNotificationScope.ALL_CASES.value
                )
                // Returns only the unassigned category, which shares its instance with this
                // object.
                return NotificationPreferences(
                    UserNotificationDetails(caseUnassigned = caseUnassigned)
                )
            }
            else -> {}
        }
        // A null option or one without a critical-only flag changes nothing and produces no
        // wrapper.
        return null
    }

    /**
     * Compares the categories in a fixed order, then the schedule, using each preference type's
     * own isEqual. If any category or the schedule is null on this object, the safe call yields
     * null and `?: false` makes the whole result false, even when the other side is also null. The
     * result is true only when all seven values are present here and every comparison returns
     * true.
     */
    fun isEqual(details: UserNotificationDetails?): Boolean =
        caseArrival?.isEqual(details?.caseArrival)?.run {
            // run is inline, so this return leaves isEqual itself and ends the comparison at the
            // first category that differs.
            if (!this) return false
            caseAssigned?.isEqual(details?.caseAssigned)?.run {
                if (!this) return false
                caseUnassigned?.isEqual(details?.caseUnassigned)?.run {
                    if (!this) return false
                    caseAssignmentReminder?.isEqual(details?.caseAssignmentReminder)?.run {
                        if (!this) return false
                        caseSkipped?.isEqual(details?.caseSkipped)?.run {
                            if (!this) return false
                            caseTimedout?.isEqual(details?.caseTimedout)?.run {
                                if (!this) return false
                                // The schedule is compared last, and its result becomes the result
                                // of the whole chain when every category matched.
                                notificationSchedule?.isEqual(details?.notificationSchedule)
                                    ?: false
                            } ?: false
                        } ?: false
                    } ?: false
                } ?: false
            } ?: false
        } ?: false
}
