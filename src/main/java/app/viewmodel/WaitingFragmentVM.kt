/*
 * Exposes four remote operations as LiveData, each passing the endpoint and any request to its
 * injected use case. The payment, receipt and transaction status calls go through asResultLiveData
 * and yield ApiResult-wrapped responses. The UPI status update goes through asIoLiveData and
 * yields the bare response model.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import api.result.ApiResult
import app.base.BaseViewModel
import app.model.PaymentResponse
import app.model.TransactionStatusResponse
import app.model.UpdateUpiStatusResponseModel
import app.usecase.DoPaymentUseCase
import app.usecase.GetPaymentReceiptUseCase
import app.usecase.GetTransactionStatusUseCase
import app.usecase.UpdateUpiStatusUseCase
import javax.inject.Inject
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import payment.PaymentReceiptRequestModel
import payment.UpdateUpiStatusRequestModel

/**
 * Use cases come in through constructor injection, which lets WaitingFragmentVMFactory receive a
 * ready instance.
 */
class WaitingFragmentVM @Inject constructor(
    private val doPaymentUseCase: DoPaymentUseCase,
    private val getPaymentReceiptUseCase: GetPaymentReceiptUseCase,
    private val updateUpiStatusUseCase: UpdateUpiStatusUseCase,
    private val getTransactionStatusUseCase: GetTransactionStatusUseCase
) : BaseViewModel() {

    fun doPayment(endPoint: String, request: PaymentRequestModel): LiveData<ApiResult<PaymentResponse>> = asResultLiveData {
        doPaymentUseCase.execute(endPoint = endPoint, request = request)
    }

    fun getPaymentReceipt(endPoint: String, request: PaymentReceiptRequestModel): LiveData<ApiResult<PaymentReceiptResponseModel>> = asResultLiveData {
        getPaymentReceiptUseCase.execute(endPoint = endPoint, request = request)
    }

    /**
     * Returns the response model directly, not an ApiResult, so observers handle a different type
     * than the other three calls produce.
     */
    fun updateUpiStatus(endPoint: String, request: UpdateUpiStatusRequestModel): LiveData<UpdateUpiStatusResponseModel> = asIoLiveData {
        updateUpiStatusUseCase.execute(endPoint = endPoint, request = request)
    }

    /**
     * Only an endpoint is passed here; no request body is sent.
     */
    fun getTransactionStatus(endPoint: String): LiveData<ApiResult<TransactionStatusResponse>> = asResultLiveData {
        getTransactionStatusUseCase.execute(endPoint = endPoint)
    }
}
