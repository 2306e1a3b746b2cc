/*
 * Forwards payment-flow actions, such as results, settings, SDK endpoints and events, to the
 * ActivityController that each subclass returns. It also wires ViewModel LiveData streams through
 * a VMHelper bound to the view lifecycle. Each observe method registers a stream on the helper
 * with a callback into an open on-method. By default that on-method hands the value back to the
 * helper, so a subclass can override either the reaction or just showMessage or showErrorMessage.
 * The observe methods must be called once the view exists.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.common.Event
import app.model.ErrorResponse
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import net.lordenix.payments.domain.interfaces.ActivityController
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.ui.base.VMHelper
import app.request.PaymentRequest

abstract class BaseVmFragment() : Fragment() {
    /**
     * Made on first use because viewLifecycleOwner throws before a view exists and requireContext
     * throws when detached. The first getVmHelper call must come after the view is created. The
     * helper is dropped with that view, so a recreated view gets one holding its own owner.
     */
    private var vmHelper: VMHelper? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // A getVmHelper call between here and the next view creation throws, because
        // viewLifecycleOwner has no view to back it.
        vmHelper = null
    }

    abstract fun getViewModel(): ActivityController

    /**
     * This is not a lifecycle override, so it runs only where a subclass calls it.
     */
    fun onResumeView() {
        getViewModel().showLoader()
    }

    fun onPauseView() {
        getViewModel().hideLoader()
    }

    /**
     * Queries the controller on every access and holds no copy of its own.
     */
    val navigation: PaymentRequest get() = getViewModel().currentPaymentRequest()

    fun getMerchantSetting(): SettingResponse? {
        return getViewModel().currentMerchantSettings()
    }

    fun getSdkConfig(): SdkEndPointsResponseModel? {
        return getViewModel().currentSdkEndPoints()
    }

    fun logEvent(eventId: Int, eventDesc: String) {
        getViewModel().onPaymentEvent(eventId, eventDesc)
    }

    fun setMerchantSetting(merchantSetting: SettingResponse) {
        getViewModel().onMerchantSettingsLoaded(merchantSetting)
    }

    fun setSdkConfig(sdkConfig: SdkEndPointsResponseModel) {
        getViewModel().onSdkEndPointsLoaded(sdkConfig)
    }

    fun showReceipt(paymentReceiptResponseModel: PaymentReceiptResponseModel) {
        getViewModel().onPaymentSuccess(paymentReceiptResponseModel)
    }

    fun sendMessage(message: String) {
        getViewModel().onPaymentFailure(message)
    }

    fun observeNetworkException(networkException: LiveData<Event<Throwable>>) {
        getVmHelper().observeNetworkException(networkException) { onNetworkException(it) }
    }

    fun observeApiError(apiError: LiveData<Event<Pair<Int, ErrorResponse>>>) {
        // A bound reference dispatches virtually, so an onApiError override in a subclass receives
        // these values.
        getVmHelper().observeApiError(apiError, ::onApiError)
    }

    fun observeViewModelState(viewModelState: LiveData<Event<Pair<Boolean, String>>>) {
        getVmHelper().observeViewModelState(viewModelState, ::onViewModelState)
    }

    fun observeViewModelMessage(viewModelMessage: LiveData<Event<Pair<String, Boolean>>>) {
        getVmHelper().observeViewModelMessage(viewModelMessage, ::onViewModelMessage)
    }

    open fun onNetworkException(exception: Throwable) {
        // The callback goes through the overridable showErrorMessage, so a subclass can change how
        // the error is displayed without overriding this method.
        getVmHelper().handleNetworkException(exception) { showErrorMessage(it) }
    }

    open fun onApiError(apiError: Pair<Int, ErrorResponse>) {
        getVmHelper().handleApiError(apiError) { showMessage(it) }
    }

    open fun onViewModelState(viewModelState: Pair<Boolean, String>) {
        getVmHelper().showViewModelState(viewModelState)
    }

    open fun onViewModelMessage(viewModelMessage: Pair<String, Boolean>) {
        getVmHelper().showViewModelMessage(viewModelMessage)
    }

    open fun showMessage(message: String) {
        getVmHelper().showMessage(message)
    }

    open fun showErrorMessage(message: String) {
        getVmHelper().showErrorMessage(message)
    }

    fun getVmHelper(): VMHelper {
        // Creates the helper on first use and caches it until onDestroyView clears it.
        return vmHelper ?: VMHelper(viewLifecycleOwner, requireContext()).also { vmHelper = it }
    }

}
