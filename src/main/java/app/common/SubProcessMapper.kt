/*
 * Converts server sub-process methods into Bank rows and gives each one an image URL built from
 * its id through PaymentHelper.getResourceUrl.
 */
package app.common

import app.model.SubProcessResponseModel
import customer.profile.Bank

class SubProcessMapper {
    companion object {
        /**
         * Keeps the input order and uses id plus ".png" as each image name. For example, id 7
         * gives "7.png" after the bucket base. An empty input returns null, not an empty list.
         */
        fun buildSubProcessList(subProcessMethodList: List<SubProcessResponseModel.SubProcessMethod>): List<Bank>? {
            val responseList = ArrayList<Bank>()
            for (subProcess in subProcessMethodList) {
                val imageUrl = PaymentHelper.getResourceUrl("${subProcess.id}.png")
                responseList.add(
                    Bank(
                        subProcess.id,
                        subProcess.subProcessMethodName,
                        imageUrl,
                        subProcess.sortOrder
                    )
                )
            }
            return responseList.ifEmpty { null }
        }
    }
}
