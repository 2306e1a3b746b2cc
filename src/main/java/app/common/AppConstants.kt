/*
 * Holds compile-time constants in one companion object: an app version, base URLs for three
 * environments with matching environment keys, a payment URL, two separator strings, two retry
 * counts, and limits for input length, name length and history days.
 */
package app.common

class AppConstants {

    companion object {
        const val APP_VERSION = "1.1.0"

        const val DEV_BASE_URL = "https://dev-api.merchanthub.example/dev/"
        const val UAT_BASE_URL = "https://api.uat.merchanthub.example/"
        const val PROD_BASE_URL = "https://secure-api.merchanthub.example/"

        const val UAT_PAYMENT_URL: String = "https://payments.uat.merchanthub.example/dummy"// dummy url

        const val PATH_SEPARATOR: String = "/"
        const val AT_SYMBOL: String = "@"

        const val RETRY_COUNT = 5
        const val POLL_RETRY_COUNT = 3

        const val ENV_DEV: String = "dev"
        const val ENV_UAT: String = "uat"
        const val ENV_PROD: String = "prod"

        const val MAX_INPUT_LENGTH: Int = 50
        const val MAX_NAME_LENGTH: Int = 50
        const val MAX_HISTORY_DAYS: Int = 14
    }
}
