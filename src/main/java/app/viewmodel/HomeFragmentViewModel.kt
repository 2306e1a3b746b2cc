/*
 * Exposes settings, convenience fee, sub-process, UPI, card BIN, SDK endpoint and customer lookups
 * to the UI as LiveData of ApiResult. Each method wraps exactly one call on an injected use case
 * in the asResultLiveData helper inherited from BaseViewModel. The class declares no fields beyond
 * those use cases, and nothing here enforces an order between calls.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import api.result.ApiResult
import app.base.BaseViewModel
import app.model.ConvenienceFeeResponse
import app.model.CustomerAdResponse
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.model.SubProcessResponseModel
import app.model.ValidateUpiResponseModel
import app.model.CardBinResponse
import app.usecase.CardBinLookupUseCase
import app.usecase.GetConvenienceFeeUseCase
import app.usecase.GetCustomerADUseCase
import app.usecase.GetSdkEndPointsUseCase
import app.usecase.GetSettingUseCase
import app.usecase.GetSubProcessMethodsUseCase
import app.usecase.ValidateUPIUseCase
import javax.inject.Inject
import payment.BankAccountRequest
import payment.ConvenienceFeeRequestModel
import payment.SettingRequestModel

class HomeFragmentViewModel @Inject constructor(
    private val getConvenienceFeeUseCase: GetConvenienceFeeUseCase,
    private val getSettingUseCase: GetSettingUseCase,
    private val getSubProcessMethodsUseCase: GetSubProcessMethodsUseCase,
    private val validateUPIUseCase: ValidateUPIUseCase,
    private val cardBinLookupUseCase: CardBinLookupUseCase,
    private val getSdkEndPointsUseCase: GetSdkEndPointsUseCase,
    private val getCustomerADUseCase: GetCustomerADUseCase
) : BaseViewModel() {

    /**
     * Endpoint and request model go to getSetting unchanged.
     */
    fun fetchSetting(endPoint: String, request: SettingRequestModel): LiveData<ApiResult<SettingResponse>> =
        asResultLiveData { getSettingUseCase.getSetting(endPoint, request) }

    /**
     * Unlike most calls, this one takes no endpoint; the secret key is passed first and the access
     * key second, matching getSdkEndPoints' parameter order.
     */
    fun fetchSdkEndPoints(xSecretKey: String, xAccessKey: String): LiveData<ApiResult<SdkEndPointsResponseModel>> =
        asResultLiveData { getSdkEndPointsUseCase.getSdkEndPoints(xSecretKey, xAccessKey) }

    /**
     * channelType defaults to null, so callers without a channel type can leave it out. It is
     * passed through unchanged.
     */
    fun fetchConvenienceFee(endPoint: String, processMethod: String, request: ConvenienceFeeRequestModel, channelType: String? = null): LiveData<ApiResult<ConvenienceFeeResponse>> =
        asResultLiveData { getConvenienceFeeUseCase.getConvenienceFee(endPoint, processMethod, request, channelType) }

    /**
     * Only the endpoint is sent, and the result wraps a List of SubProcessResponseModel rather
     * than a single model.
     */
    fun fetchSubProcessMethods(endPoint: String): LiveData<ApiResult<List<SubProcessResponseModel>>> =
        asResultLiveData { getSubProcessMethodsUseCase.getSubProcessMethods(endPoint) }

    /**
     * No separate UPI value is passed, so anything getting validated has to be carried inside
     * endPoint.
     */
    fun validateUpi(endPoint: String): LiveData<ApiResult<ValidateUpiResponseModel>> =
        asResultLiveData { validateUPIUseCase.validateUpi(endPoint) }

    /**
     * binNumber travels to getCardBin separately from endPoint, so callers pass the card number
     * prefix here rather than building it into the endpoint.
     */
    fun lookupCardBin(endPoint: String, binNumber: String): LiveData<ApiResult<CardBinResponse>> =
        asResultLiveData { cardBinLookupUseCase.getCardBin(endPoint, binNumber) }

    /**
     * Like fetchSdkEndPoints, no endpoint is taken; the BankAccountRequest alone goes to
     * getCustomerAd.
     */
    fun fetchCustomerAd(request: BankAccountRequest): LiveData<ApiResult<CustomerAdResponse>> =
        asResultLiveData { getCustomerADUseCase.getCustomerAd(request) }
}
