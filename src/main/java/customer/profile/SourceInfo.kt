/*
 * Holds operating system, device, language and SDK version strings, compared field by field.
 */
package customer.profile

data class SourceInfo(
    val osType: String,
    val osVersion: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val deviceLanguage: String,
    val auroSdkVersion: String
)
