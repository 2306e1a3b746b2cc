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
 * Each method wraps one PaymentApi call in safeApiCall, so callers get an ApiResult back.
 */
class PaymentRepository @Inject constructor(apiServices: Class<PaymentApi>) :
    NetworkApiBase() {

    private val apiServiceClass: Class<PaymentApi> = apiServices

    suspend fun fetchAccount(
        authToken: String,
        request: SettingRequestModel
    ): ApiResult<SettingResponse> =
        safeApiCall {
            // The client is built inside safeApiCall on every call, so building it is part of the
            // same wrapped block as the request.
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getSettings(authToken, request)
        }

    suspend fun getConvenienceFee(
        authToken: String,
        type: String,
        model: ConvenienceFeeRequestModel,
        cid: String? = null
    ): ApiResult<ConvenienceFeeResponse> = safeApiCall {
        val iApi = createApi(apiServiceClass)
        iApi.getConvenienceFee(authToken, type, model, cid)
    }

    suspend fun createPayment(
        authToken: String,
        request: PaymentRequestModel
    ): ApiResult<PaymentResponse> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.doPayment(authToken, request)
        }

    suspend fun getPaymentReceipt(
        authToken: String,
        body: PaymentReceiptRequestModel
    ): ApiResult<PaymentReceiptResponseModel> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getPaymentReceipt(authToken, body)
        }

    suspend fun getPaymentMethods(authToken: String): ApiResult<List<SubProcessResponseModel>> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getSubProcessMethods(authToken)
        }

    suspend fun getSettings(authToken: String): ApiResult<ValidateUpiResponseModel> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            // This sends only the auth token to validateUPI and returns its
            // ValidateUpiResponseModel.
            iApi.validateUPI(authToken)
        }

    suspend fun updateProfile(
        authToken: String,
        request: UpdateUpiStatusRequestModel
    ): ApiResult<UpdateUpiStatusResponseModel> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.updateUpiStatus(authToken, request)
        }

    suspend fun getCards(authToken: String): ApiResult<TransactionStatusResponse> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getTransactionStatus(authToken)
        }

    suspend fun getStatements(
        authToken: String,
        merchantId: String
    ): ApiResult<SdkEndPointsResponseModel> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getSdkEndPoints(authToken, merchantId)
        }

    suspend fun getLimits(
        authToken: String,
        cardNumber: String
    ): ApiResult<CardBinResponse> =
        safeApiCall {
            val iApi: PaymentApi = createApi(apiServiceClass)
            // The card number goes to cardBinLookup as given, with no trimming or masking here.
            iApi.cardBinLookup(authToken, cardNumber)
        }

    suspend fun getBankAccount(
        request: BankAccountRequest
    ): ApiResult<CustomerAdResponse> =
        safeApiCall {
            // Unlike every other call here, this one sends no auth token; only the request goes to
            // getCustomerAccountDetail.
            val iApi: PaymentApi = createApi(apiServiceClass)
            iApi.getCustomerAccountDetail(request)
        }
}
