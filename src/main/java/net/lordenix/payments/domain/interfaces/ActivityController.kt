/*
 * Declares the calls a hosted payment screen makes back to its activity: toggling the loader and
 * merchant header, reading the current request, merchant settings and SDK endpoints, storing those
 * once loaded, reporting payment events, and ending the flow with success or failure.
 */
package net.lordenix.payments.domain.interfaces

import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.request.PaymentRequest
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel

/** What the payment screens ask of the activity that hosts them (PaymentActivity). */
interface ActivityController {
    fun hideLoader()
    fun showLoader()
    fun currentPaymentRequest(): PaymentRequest
    fun hideMerchantHeader()
    fun showMerchantHeader()
    fun onPaymentEvent(eventId: Int, eventDesc: String)
    /**
     * Nullable, so a screen must handle having no settings yet.
     */
    fun currentMerchantSettings(): SettingResponse?
    fun currentSdkEndPoints(): SdkEndPointsResponseModel?
    fun onMerchantSettingsLoaded(merchantSettingModel: SettingResponse)
    fun onSdkEndPointsLoaded(sdkEndPointsResponseModel: SdkEndPointsResponseModel)
    fun onPaymentSuccess(paymentReceipt: PaymentReceiptResponseModel)
    fun onPaymentFailure(message: String)
}
