/*
 * Runs each payment-service call through the injected PaymentApi type and returns the outcome as
 * an ApiResult. Every method builds the API with createApi from the stored class, makes one
 * PaymentApi call inside safeApiCall (inherited from NetworkApiBase), and returns that result.
 * Most methods take the end point from the caller. No state is shared between calls except the API
 * class.
 */
package app.network

import api.PaymentApi
import api.result.ApiResult
import app.model.CardBinResponse
import app.model.ConvenienceFeeResponse
import app.model.CustomerAdResponse
import app.model.PaymentResponse
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.model.SubProcessResponseModel
import app.model.TransactionStatusResponse
import app.model.UpdateUpiStatusResponseModel
import app.model.ValidateUpiResponseModel
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import payment.BankAccountRequest
import payment.ConvenienceFeeRequestModel
import payment.PaymentReceiptRequestModel
import payment.SettingRequestModel
import payment.UpdateUpiStatusRequestModel
import javax.inject.Inject

/**
 * Only the Class object is held; each method passes it to createApi inside its own safeApiCall
 * block, so no API instance is kept in a field here.
 */
class PaymentRepository @Inject constructor(private val apiServiceClass: Class<PaymentApi>) :
    NetworkApiBase() {

    suspend fun getSettings(
        endPoint: String,
        request: SettingRequestModel
    ): ApiResult<SettingResponse> =
        safeApiCall {
            createApi(apiServiceClass).getSettings(endPoint, request)
        }

    /**
     * channelType defaults to null and is forwarded unchanged next to processMethod, so callers
     * that omit it still reach the same API method.
     */
    suspend fun getConvenienceFee(
        endPoint: String,
        processMethod: String,
        request: ConvenienceFeeRequestModel,
        channelType: String? = null
    ): ApiResult<ConvenienceFeeResponse> = safeApiCall {
        createApi(apiServiceClass).getConvenienceFee(endPoint, processMethod, request, channelType)
    }

    /**
     * Exposed as createPayment but forwarded to PaymentApi.doPayment with the same end point and
     * request.
     */
    suspend fun createPayment(
        endPoint: String,
        request: PaymentRequestModel
    ): ApiResult<PaymentResponse> =
        safeApiCall {
            createApi(apiServiceClass).doPayment(endPoint, request)
        }

    suspend fun getPaymentReceipt(
        endPoint: String,
        body: PaymentReceiptRequestModel
    ): ApiResult<PaymentReceiptResponseModel> =
        safeApiCall {
            createApi(apiServiceClass).getPaymentReceipt(endPoint, body)
        }

    /**
     * Forwards to getSubProcessMethods, and the success value is a list of sub-process models.
     */
    suspend fun getPaymentMethods(endPoint: String): ApiResult<List<SubProcessResponseModel>> =
        safeApiCall {
            createApi(apiServiceClass).getSubProcessMethods(endPoint)
        }

    /**
     * Only the end point is sent, with no request body.
     */
    suspend fun validateUpi(endPoint: String): ApiResult<ValidateUpiResponseModel> =
        safeApiCall {
            createApi(apiServiceClass).validateUPI(endPoint)
        }

    suspend fun updateUpiStatus(
        endPoint: String,
        request: UpdateUpiStatusRequestModel
    ): ApiResult<UpdateUpiStatusResponseModel> =
        safeApiCall {
            createApi(apiServiceClass).updateUpiStatus(endPoint, request)
        }

    suspend fun getTransactionStatus(endPoint: String): ApiResult<TransactionStatusResponse> =
        safeApiCall {
            createApi(apiServiceClass).getTransactionStatus(endPoint)
        }

    /**
     * This is the only call with no end point. It forwards the two key strings in the order given.
     */
    suspend fun getSdkEndPoints(
        xSecretKey: String,
        xAccessKey: String
    ): ApiResult<SdkEndPointsResponseModel> =
        safeApiCall {
            createApi(apiServiceClass).getSdkEndPoints(xSecretKey, xAccessKey)
        }

    suspend fun cardBinLookup(
        endPoint: String,
        binNumber: String
    ): ApiResult<CardBinResponse> =
        safeApiCall {
            // The BIN goes to cardBinLookup as given, with no trimming or masking here.
            createApi(apiServiceClass).cardBinLookup(endPoint, binNumber)
        }

    suspend fun getCustomerAccountDetail(
        request: BankAccountRequest
    ): ApiResult<CustomerAdResponse> =
        safeApiCall {
            // Its path is fixed, so no end point is sent; only the request goes to
            // getCustomerAccountDetail.
            createApi(apiServiceClass).getCustomerAccountDetail(request)
        }
}
