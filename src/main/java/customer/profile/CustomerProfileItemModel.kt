/*
 * Holds one profile field's fixed description plus mutable state: the input value, a position that
 * defaults to -1 and a view binding that starts null.
 */
package customer.profile

import androidx.viewbinding.ViewBinding

/**
 * All constructor properties, vars included, feed equals and hashCode, so changing position,
 * defaultInputValue or binding changes equality.
 */
data class CustomerProfileItemModel(
    val key: String,
    val isActive: String,
    val displayName: String,
    val fieldId: String,
    var defaultInputValue: String,
    val fieldValues: String?,
    val fieldType: Int,
    val isRequired: Boolean,
    val isPrimary: Boolean,
    var position: Int = -1,
    var binding: ViewBinding? = null
) {
    companion object {
        const val FIRST_NAME_KEY = "first-name"
        const val LAST_NAME_KEY = "last-name"
        const val EMAIL_KEY = "email"
        const val MOBILE_NUMBER_KEY = "mobile-number"
    }
}
