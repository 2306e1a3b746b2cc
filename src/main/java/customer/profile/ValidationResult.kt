/*
 * Carries an error flag and a message, which defaults to empty when omitted.
 */
package customer.profile

data class ValidationResult(
    val isError: Boolean,
    val errorMessage: String = ""
)
