/*
 * Shows a customer's saved accounts as two lists, UPI and card, and turns a chosen entry into a
 * payment request passed to onSubmit. Construction injects the view model, then splits the
 * accounts and builds an adapter only for a group that has entries. Choosing an entry asks the
 * view model for a convenience fee. The observed result becomes a fee and an error flag, which the
 * adapter shows as labels along with the amount to charge. Paying builds a PaymentRequestModel
 * with the tender data as JSON, sets PaymentCallbacks.paidWith and calls onSubmit, while the
 * add-new actions open CardEntrySheet or UpiPaymentSheet, which also end in onSubmit.
 */
package app.cardentry

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import api.result.ApiResult
import app.banks.PaymentOptionAdapter
import app.banks.SavedCardAdapter
import app.binding.SavedOptionsBinding
import app.common.PaymentHelper
import app.dialogs.CardImageDialog
import app.di.DependencyContainer
import app.model.ConvenienceFeeResponse
import app.model.CustomerAdResponse.CustomerAccount
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.request.PaymentRequest
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel
import com.google.gson.Gson
import javax.inject.Inject
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.request.PaymentRequestModel.BillingContact
import net.lordenix.payments.data.remote.request.PaymentRequestModel.BillingContact.BillingName
import net.lordenix.payments.domain.enums.OperationType
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.domain.enums.TransactionOrigin
import net.lordenix.payments.domain.enums.UserType
import payment.ConvenienceFeeRequestModel
import payment.TenderInfo

/**
 * Four routes end in onSubmit: saved card, saved UPI, the card entry sheet and the UPI sheet. Each
 * passes the amount to charge, the built request and the process method, so a caller handles all
 * of them in one place.
 */
class PaymentOptionsPresenter(
    private val host: Fragment,
    private val binding: SavedOptionsBinding,
    private val paymentRequest: PaymentRequest,
    private val merchantSetting: SettingResponse,
    private val sdkConfig: SdkEndPointsResponseModel,
    private val customerAccounts: List<CustomerAccount>,
    private val onSubmit: (amount: Double, request: PaymentRequestModel, method: ProcessMethod) -> Unit
) {

    /**
     * Set by field injection in init. Being lateinit, any read before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: HomeFragmentViewModel

    /**
     * Assigned only when at least one UPI account exists. showUpiFeeCallback reads it, but that is
     * reached only through this adapter's own selection callback, so it is set by then.
     */
    private lateinit var upiAdapter: PaymentOptionAdapter
    /**
     * Assigned only when at least one card account exists. showCardFeeCallback is reached only
     * through this adapter's callback.
     */
    private lateinit var cardAdapter: SavedCardAdapter

    /**
     * Property initializers run before the init block, so this runs at construction, and
     * requireContext throws if the host fragment is not attached. One dialog serves every card
     * row: selecting a row loads that card's image, and the info action later shows whatever was
     * loaded last.
     */
    private val cvvInfoDialog: CardImageDialog = CardImageDialog(host.requireContext()).apply { cancelable = false }

    init {
        // Injection comes before displayAccounts so viewModel is set before any adapter callback
        // can request a fee.
        DependencyContainer.component().inject(this)
        displayAccounts()
    }

    private fun displayAccounts() {
        // With an empty list nothing is made visible and neither adapter is created.
        if (customerAccounts.isNotEmpty()) {
            binding.rootLayout.visibility = View.VISIBLE
            splitAccountsByType(customerAccounts)
        }
    }

    private fun splitAccountsByType(accounts: List<CustomerAccount>) {
        // Each account goes to exactly one list: a set isUPIId means UPI, anything else is
        // treated as a card.
        val upiAccounts = accounts.filter { it.isUPIId }
        // Both filters keep input order. For example, accounts A (UPI), B, C give a UPI list of
        // [A] and a card list of [B, C].
        val cardAccounts = accounts.filterNot { it.isUPIId }

        setupCardList(cardAccounts)
        setupUpiList(upiAccounts)
    }

    private fun setupUpiList(upiAccounts: List<CustomerAccount>) {
        if (upiAccounts.isNotEmpty()) {
            // The first lambda runs on selection and fetches the fee. The second receives an
            // account and an amount and submits them. The third opens the sheet for a new UPI
            // entry.
            upiAdapter = PaymentOptionAdapter(upiAccounts, {
                requestUpiFee(onCompletion = { fee, error ->
                    showUpiFeeCallback(
                        fee, error
                    )
                })
            }, { upiAccount, amount ->
                submitUpiPayment(upiAccount, amount)

            }, {
                launchUpiFlow()
            })

            binding.upiContainer.apply {
                rootLayout.visibility = View.VISIBLE
                upiRecycler.layoutManager = LinearLayoutManager(host.requireContext())
                upiRecycler.adapter = upiAdapter
            }
        }
    }

    private fun setupCardList(cardAccounts: List<CustomerAccount>) {
        if (cardAccounts.isNotEmpty()) {
            // Selection first loads the card's image into the shared dialog and then fetches the
            // fee. The second lambda shows that dialog, the third pays with the row's CVV and
            // amount, and the fourth opens the new-card sheet.
            cardAdapter = SavedCardAdapter(cardAccounts, { savedCard ->
                cvvInfoDialog.loadCardImage(savedCard.cardType)
                requestCardFee(
                    savedCard,
                    onCompletion = { fee: Double, error: Boolean ->
                        showCardFeeCallback(
                            fee, error
                        )
                    })
            }, {
                cvvInfoDialog.show()
            }, { savedCard, cvv, amount ->
                submitCardPayment(cvv, savedCard, amount)

            }, {

                launchCardFlow()
            })

            binding.optionsCard.apply {
                rootLayout.visibility = View.VISIBLE
                recyclerSavedCard.layoutManager = LinearLayoutManager(host.requireContext())
                recyclerSavedCard.adapter = cardAdapter
            }
        }
    }

    private fun launchCardFlow() {
        // A card entered in the sheet is reported as CardNotPresent, the same method used for a
        // saved card.
        CardEntrySheet(host, paymentRequest, merchantSetting, sdkConfig) { amount, request ->
            onSubmit.invoke(amount, request, ProcessMethod.CardNotPresent)

        }.show()
    }

    private fun launchUpiFlow() {
        // A UPI entry made in the sheet is reported with ProcessMethod.UPI, as for a saved UPI
        // account.
        UpiPaymentSheet(host, paymentRequest, merchantSetting) { amount, request ->
            onSubmit.invoke(amount, request, ProcessMethod.UPI)
        }.showUpiSheet()
    }

    private fun requestUpiFee(onCompletion: (Double, Boolean) -> Unit) {
        viewModel.startLoading()
        // For UPI the fee request carries only the amount, unlike the card request. The observer
        // is tied to the fragment's view lifecycle, and viewLifecycleOwner throws if the view does
        // not exist. Each selection registers another observer.
        viewModel.fetchConvenienceFee(
            PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            ProcessMethod.UPI.code.toString(),
            ConvenienceFeeRequestModel(
                amount = paymentRequest.amount
            ),
        ).observe(host.viewLifecycleOwner) { result ->
            notifyUpiFeeResult(onCompletion, result)
        }
    }

    private fun submitUpiPayment(upiAccount: CustomerAccount, grossAmount: Double) {
        val billingContact = BillingContact(
            BillingName(
                paymentRequest.title,
                paymentRequest.firstName,
                paymentRequest.middleName,
                paymentRequest.lastName,
            ),
            paymentRequest.phone,
            paymentRequest.email,
        )
        // The tender carries the base paymentRequest.amount as a string, while grossAmount reaches
        // onSubmit as its own argument.
        val tenderInfo = TenderInfo(
            amount = "${paymentRequest.amount}",
            upiId = upiAccount.upiId ?: ""
        )

        // The arguments are positional, so their order must match the constructor. The card
        // version passes one more trailing argument, the account id.
        val paymentRequestModel = PaymentRequestModel(
            merchantSetting.merchant.merchantId,
            UserType.Merchant.code,
            OperationType.Sale.code,
            TransactionOrigin.WebForm.code,
            ProcessMethod.UPI.code,
            SourceType.None.code,
            billingContact,
            Gson().toJson(tenderInfo),
            paymentRequest.orderId,
            merchantSetting.merchant.token,
            upiAccount.customerId
        )
        // The value passed here is the VPA, or "" if it is missing.
        PaymentCallbacks.paidWith = upiAccount.upiId ?: ""

        // paidWith is assigned before this call, so the handler can already read it.
        onSubmit.invoke(grossAmount, paymentRequestModel, ProcessMethod.UPI)
    }



    private fun requestCardFee(savedCard: CustomerAccount, onCompletion: (Double, Boolean) -> Unit) {
        viewModel.startLoading()
        // Besides the amount, the card request sends the card category, type and channel, and it
        // also passes the channel type as a separate string argument.
        viewModel.fetchConvenienceFee(

            PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            ProcessMethod.CardNotPresent.code.toString(),
            ConvenienceFeeRequestModel(
                amount = paymentRequest.amount,
                cardCategory = savedCard.cardCategory,
                cardType = savedCard.cardType,
                channelType = savedCard.channelType
            ),
            savedCard.channelType.toString()
        ).observe(host.viewLifecycleOwner) { result ->
            notifyCardFeeResult(onCompletion, result)
        }
    }
    /**
     * cardCvv comes from the row's input through the adapter callback and goes only into the JSON
     * tender.
     */
    private fun submitCardPayment(cardCvv: String, cardAccount: CustomerAccount, grossAmount: Double) {
        val billingContact = BillingContact(
            BillingName(
                paymentRequest.title,
                paymentRequest.firstName,
                paymentRequest.middleName,
                paymentRequest.lastName,
            ),
            paymentRequest.phone,
            paymentRequest.email,
        )

        val tenderInfo = TenderInfo(
            cvv = cardCvv,
            amount = "${paymentRequest.amount}",
            accountToken = cardAccount.accountToken,
        )

        // Unlike the UPI request, this one ends with cardAccount.id after the customer id.
        val paymentRequestModel = PaymentRequestModel(
            merchantSetting.merchant.merchantId,
            UserType.Merchant.code,
            OperationType.Sale.code,
            TransactionOrigin.WebForm.code,
            ProcessMethod.CardNotPresent.code,
            SourceType.None.code,
            billingContact,
            Gson().toJson(tenderInfo),
            paymentRequest.orderId,
            merchantSetting.merchant.token,
            cardAccount.customerId,
            cardAccount.id
        )

        // For cards paidWith records the card type, not an identifier, and it is set before
        // onSubmit runs.
        PaymentCallbacks.paidWith = cardAccount.cardType

        onSubmit.invoke(
            grossAmount, paymentRequestModel, ProcessMethod.CardNotPresent
        )
    }

    companion object {
        /**
         * Error and NetworkException both give (0.0, true). Success with data gives
         * (convenienceFee, false). A null result, Success with null data or any other state calls
         * nothing, so the adapter keeps its current labels.
         */
        private fun notifyCardFeeResult(
            onCompletion: (Double, Boolean) -> Unit, result: ApiResult<ConvenienceFeeResponse>?
        ) {
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    onCompletion(0.0, true)
                }

                is ApiResult.Success -> {
                    result.data?.let { onCompletion.invoke(it.convenienceFee, false) }
                }

                else -> {}
            }
        }

        /**
         * Same mapping as notifyCardFeeResult; this one serves the UPI flow.
         */
        private fun notifyUpiFeeResult(
            onCompletion: (Double, Boolean) -> Unit, result: ApiResult<ConvenienceFeeResponse>?
        ) {
            // Any state not listed, and a null result, produce no callback.
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    onCompletion(0.0, true)
                }

                is ApiResult.Success -> {
                    result.data?.let { onCompletion.invoke(it.convenienceFee, false) }
                }

                else -> {}
            }
        }
    }

    /**
     * On error no fee label is shown and the base amount is charged. For example, an amount of
     * 100.0 shows only the pay label with 100.0.
     */
    private fun showCardFeeCallback(fee: Double, error: Boolean) {
        if (error) {
            cardAdapter.showPayAmount(
                host.requireContext().getString(R.string.str_format_ap_pay_).format(
                    PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
                ), paymentRequest.amount
            )
            return
        }
        if (fee > 0) {
            // For example, an amount of 100.0 and a fee of 2.5 give 102.5. The adapter shows a fee
            // label for 2.5 and a pay label for 102.5, and receives 102.5 as the amount to charge.
            val grossAmount = paymentRequest.amount + fee
            cardAdapter.showFeeAndPayAmount(
                host.requireContext().getString(R.string.str_format_ap_convenience_fee_of_)
                    .format(
                        PaymentHelper.formatCurrency(fee, paymentRequest.country)
                    ),
                    host.requireContext().getString(R.string.str_format_ap_pay_).format(
                        PaymentHelper.formatCurrency(
                            grossAmount,
                            paymentRequest.country
                        )
                    ), grossAmount
            )
        } else {
            // A fee of zero or less gives an empty fee label, and the base amount is charged
            // unchanged.
            cardAdapter.showFeeAndPayAmount(
                "", host.requireContext().getString(R.string.str_format_ap_pay_).format(
                    PaymentHelper.formatCurrency(
                        paymentRequest.amount,
                        paymentRequest.country,
                    )
                ), paymentRequest.amount
            )
        }
    }

    /**
     * Follows the same three cases as showCardFeeCallback but uses the UPI adapter's methods.
     */
    private fun showUpiFeeCallback(fee: Double, error: Boolean) {
        if (error) {
            upiAdapter.showPayAmount(host.requireContext().getString(R.string.str_format_ap_pay_).format(
                PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
            ), paymentRequest.amount)
            return
        }
        if (fee > 0) {
            // For example, an amount of 250.0 and a fee of 5.0 give a pay label and a charge of
            // 255.0.
            val grossAmount = paymentRequest.amount + fee
            upiAdapter.showFeeAndPay(host.requireContext().getString(R.string.str_format_ap_convenience_fee_of_).format(
                PaymentHelper.formatCurrency(fee, paymentRequest.country)
            ),
                host.requireContext().getString(R.string.str_format_ap_pay_).format(
                    PaymentHelper.formatCurrency(
                        grossAmount, paymentRequest.country
                    )
                ), grossAmount)
        } else {
            // A fee of zero or less gives an empty fee label and charges paymentRequest.amount as
            // it is.
            upiAdapter.showFeeAndPay("",
                host.requireContext().getString(R.string.str_format_ap_pay_).format(
                    PaymentHelper.formatCurrency(
                        paymentRequest.amount,
                        paymentRequest.country,
                    )
                ), paymentRequest.amount)
        }
    }
}
