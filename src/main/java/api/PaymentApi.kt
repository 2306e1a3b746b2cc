/*
 * Declares the Retrofit service for the payment flow: settings, convenience fees, payment,
 * receipts, UPI checks and status, card BIN lookup, SDK endpoints and customer account details.
 * Most calls take the full request address through @Url, so the caller chooses the host and path.
 * Only getSdkEndPoints and getCustomerAccountDetail use fixed relative paths resolved against the
 * Retrofit base URL. Every call is a suspend function returning an ApiResponse wrapper and sends
 * an x-version header.
 */
package api

import com.skydoves.sandwich.ApiResponse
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface PaymentApi {

    @POST
    suspend fun getSettings(
        @Url endPoint: String,
        @Body request: SettingRequestModel,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<SettingResponse>

    /**
     * processMethod is always added to the query string, while a null channelType is left out of
     * the URL by Retrofit.
     */
    @POST
    suspend fun getConvenienceFee(
        @Url endPoint: String,
        @Query("processMethod") processMethod: String,
        @Body request: ConvenienceFeeRequestModel,
        @Query("channelType") channelType: String? = null,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<ConvenienceFeeResponse>

    /**
     * Only this call defaults x-version to "2.0"; every other call defaults to "1.0".
     */
    @POST
    suspend fun doPayment(
        @Url endPoint: String,
        @Body request: PaymentRequestModel,
        @Header("x-version") xVersion: String = "2.0",
    ): ApiResponse<PaymentResponse>

    @POST
    suspend fun getPaymentReceipt(
        @Url endPoint: String,
        @Body request: PaymentReceiptRequestModel,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<PaymentReceiptResponseModel>

    /**
     * Bodiless GET whose reply is decoded as a JSON array into a list.
     */
    @GET
    suspend fun getSubProcessMethods(
        @Url endPoint: String,
        @Header("x-version") xVersion: String = "1.0"
    ): ApiResponse<List<SubProcessResponseModel>>

    @GET
    suspend fun validateUPI(
        @Url endPoint: String,
        @Header("x-version") xVersion: String = "1.0"
    ): ApiResponse<ValidateUpiResponseModel>

    @PUT
    suspend fun updateUpiStatus(
        @Url endPoint: String,
        @Body request: UpdateUpiStatusRequestModel,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<UpdateUpiStatusResponseModel>

    @GET
    suspend fun getTransactionStatus(
        @Url endPoint: String,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<TransactionStatusResponse>

    /**
     * binNumber becomes a query parameter, e.g. endPoint?binNumber=411111.
     */
    @GET
    suspend fun cardBinLookup(
        @Url endPoint: String,
        @Query("binNumber") binNumber: String,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<CardBinResponse>

    /**
     * Both keys travel as request headers; ostype defaults to "0" when not given.
     */
    @GET("sdkendpoints")
    suspend fun getSdkEndPoints(
        @Header("x-secret-key") xSecretKey: String,
        @Header("x-access-key") xAccessKey: String,
        @Query("ostype") osType: String = "0",
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<SdkEndPointsResponseModel>

    /**
     * The merchant segment of this path is fixed, unlike the caller-supplied URLs used elsewhere.
     */
    @POST("merchants/nRWok1W1/customeraccountdetails")
    suspend fun getCustomerAccountDetail(
        @Body request: BankAccountRequest,
        @Header("x-version") xVersion: String = "1.0",
    ): ApiResponse<CustomerAdResponse>

}
