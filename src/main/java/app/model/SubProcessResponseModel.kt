/*
 * Gson-mapped response listing, for one integer process method, its sub-process methods, each with
 * an id, a name and a sort order.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubProcessResponseModel(
    @SerializedName("processMethod") val processMethod: Int,
    @SerializedName("subProcessMethod") val subProcessMethod: List<SubProcessMethod>
) {

    /**
     * sortOrder is carried as received; nothing here reorders the list by it.
     */
    data class SubProcessMethod(
        @SerializedName("id") val id: String,
        @SerializedName("subProcessMethodName") val subProcessMethodName: String,
        @SerializedName("sortOrder") val sortOrder: Int
    )

}
