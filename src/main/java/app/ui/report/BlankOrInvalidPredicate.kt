/*
 * Returns true for null, empty, a lone "-", or values DateUtils.isValid rejects.
 */
package app.ui.report

import app.core.DateUtils

private object BlankOrInvalidPredicate : (String?) -> Boolean {
    override fun invoke(value: String?): Boolean {
        return value.isNullOrEmpty() || value == "-" || !DateUtils.isValid(value)
    }
}
