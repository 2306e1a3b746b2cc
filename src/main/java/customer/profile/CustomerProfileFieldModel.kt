/*
 * Describes one customer profile field as Gson maps it from JSON: the field's key, value and
 * display name, plus a Config that defines the field. The outer keys are capitalized and the
 * Config keys are camelCase, so each annotation must match the incoming JSON exactly.
 */
package customer.profile

import com.google.gson.annotations.SerializedName

data class CustomerProfileFieldModel(
    @SerializedName("Key")
    val key: String,
    @SerializedName("Value")
    val value: String,
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("Config")
    val config: Config
) {
    /**
     * Members typed Any take whatever JSON type arrives, such as a number, string or map.
     * fieldValues is the only member declared nullable.
     */
    data class Config(
        @SerializedName("fieldId")
        val fieldId: String,
        @SerializedName("displayName")
        val displayName: String,
        @SerializedName("defaultValue")
        val defaultValue: String,
        @SerializedName("fieldValues")
        val fieldValues: String?,
        @SerializedName("fieldDescription")
        val fieldDescription: Any,
        @SerializedName("fieldType")
        val fieldType: Int,
        @SerializedName("merchantId")
        val merchantId: String,
        @SerializedName("partnerId")
        val partnerId: Any,
        @SerializedName("targetType")
        val targetType: Int,
        @SerializedName("isRequired")
        val isRequired: Boolean,
        @SerializedName("isUnique")
        val isUnique: Boolean,
        @SerializedName("minValue")
        val minValue: Any,
        @SerializedName("maxValue")
        val maxValue: Any,
        @SerializedName("capturedBy")
        val capturedBy: Int
    )
}
