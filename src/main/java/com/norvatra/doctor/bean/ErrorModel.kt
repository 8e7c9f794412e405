/*
 * Models the errors the app can show as a sealed hierarchy. The general variant carries a title, a
 * message, positive and negative button labels and a view type. The case-action variant carries
 * only a message and a mutable error category.
 */
package com.norvatra.doctor.bean

import ui.error.ErrorType

sealed class ErrorModel(
    open val title: String? = null,
    open val message: String,
    open val buttonText: String?,
    open val errorViewType: ErrorType?,
    open val buttonTextNegative: String? = null
) {
    data class BasicErrorModel(
        override val title: String? = null,
        override val message: String,
        override val buttonText: String?,
        override val errorViewType: ErrorType?,
        override val buttonTextNegative: String? = null
    ) : ErrorModel(title, message, buttonText, errorViewType, buttonTextNegative)

    /**
     * Passes null for buttonText and errorViewType, and leaves title and buttonTextNegative at
     * their null defaults. errorType can be reassigned after construction.
     */
    class CaseActionErrorModel(override val message: String, var errorType: CaseActionErrorType) :
        ErrorModel(message = message, buttonText = null, errorViewType = null) {

        enum class CaseActionErrorType {
            ERROR, PARTIAL_ERROR,
            OTHER
        }

    }


}
