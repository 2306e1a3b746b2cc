/*
 * Process-wide mutable holder for one payment session's listeners, request, theme, endpoints and
 * customer field values, read directly by UI code such as the bank list adapter. Every field
 * starts as null or false, and nothing here resets them, so values stay until overwritten.
 */
package app.state

import customer.profile.CustomerProfileItemModel
import app.model.SdkEndPointsResponseModel
import net.lordenix.payments.domain.service.EventListener
import net.lordenix.payments.domain.service.PaymentResultListener
import net.lordenix.payments.domain.service.PaymentResultWithDataListener
import app.request.PaymentRequest
import theme.ThemeColors

object PaymentCallbacks {

    var resultListener: PaymentResultListener? = null

    var resultWithDataListener: PaymentResultWithDataListener? = null

    var eventListener: EventListener? = null

    var paymentInProgress: Boolean = false

    var paymentSettings: PaymentRequest? = null

    var paymentTheme: ThemeColors? = null

    var paidWith: String? = null

    var sdkEndPoints: SdkEndPointsResponseModel? = null

    var askCustomerDetails: Boolean = false

    var customFieldsValues: List<CustomerProfileItemModel>? = null
}
