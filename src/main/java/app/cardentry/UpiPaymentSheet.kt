/*
 * Shows a bottom-sheet dialog where the user enters a UPI id, has it checked by the server, sees
 * any convenience fee and then submits a UPI sale. Construction injects the view model, builds the
 * dialog, chip list, listeners, theme and tokenization checkbox, then subscribes to the view
 * model's message, state, exception and error streams. A check runs when the user taps verify or
 * the id field loses focus. A Valid or NotAbleToVerify result sets upiValid and starts a fee
 * fetch, which updates totalAmount and the Pay label. Any edit resets the verification flags, and
 * Pay submits only while both flags are set, passing totalAmount and a PaymentRequestModel to
 * onSubmit.
 */
package app.cardentry

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import api.result.ApiResult
import app.banks.SearchableListAdapter
import app.base.BaseVmObserver
import app.binding.UpiBottomSheetBinding
import customer.profile.UpiChipModel
import app.common.PaymentHelper
import app.common.UpiUtils
import app.di.DependencyContainer
import app.model.SettingResponse
import app.request.PaymentRequest
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import javax.inject.Inject
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.request.PaymentRequestModel.BillingContact
import net.lordenix.payments.domain.enums.OperationType
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.domain.enums.TransactionOrigin
import net.lordenix.payments.domain.enums.UpiValidationStatus
import net.lordenix.payments.domain.enums.UserType
import payment.ConvenienceFeeRequestModel
import payment.TenderInfo

/**
 * Everything is built during construction from the host's requireContext and viewLifecycleOwner,
 * so the host fragment must be attached and have a view at that point, or those calls throw.
 */
class UpiPaymentSheet(
    private val host: Fragment,
    private val paymentRequest: PaymentRequest,
    private val merchantSetting: SettingResponse,
    private val onSubmit: (amount: Double, request: PaymentRequestModel) -> Unit,
) : BaseVmObserver() {

    /**
     * Inflated without a parent; setUpDialog makes its root the dialog's content view.
     */
    private val binding = UpiBottomSheetBinding.inflate(
        LayoutInflater.from(host.requireContext()),
    )

    /**
     * Set by the inject call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: HomeFragmentViewModel

    override val lifecycleOwner: LifecycleOwner = host.viewLifecycleOwner
    override val context: Context = host.requireContext()
    private val hostContext get() = context

    /**
     * Assigned in setUpDialog and used by show, dismiss and submit; onDismissClicked still checks
     * isInitialized before touching it.
     */
    private lateinit var upiBottomSheetDialog: BottomSheetDialog
    private lateinit var upiChipAdapter: SearchableListAdapter

    /**
     * Starts at the request amount, becomes amount plus fee when a positive fee arrives, and falls
     * back to the amount on fee error or clear; this is what onSubmit receives. Example: amount
     * 500.0 with fee 12.5 gives 512.5.
     */
    private var totalAmount: Double = paymentRequest.amount
    private var convenienceFee: Double = 0.0
    /**
     * Together with verificationStarted this gates Pay; both are cleared by resetUpiState on every
     * text edit.
     */
    private var upiValid: Boolean = false
    private var verificationStarted: Boolean = false

    /**
     * Property initializers above this block (binding, lifecycleOwner, context) run first
     * because they are declared earlier; moving this block above them would leave them unset when
     * initialize() reads them.
     */
    init {
        // Must run before the observe calls below, which read viewModel.
        DependencyContainer.component().inject(this)
        initialize()
        observeViewModelMessage(viewModel.getViewModelMessage())
        observeViewModelState(viewModel.getViewModelState())
        observeNetworkException(viewModel.getException())
        observeApiError(viewModel.getApiError())
    }

    /**
     * setUpChipList assigns upiChipAdapter, which the text watcher from setUpListeners reads on
     * every edit, so the adapter has to exist before the user can type.
     */
    private fun initialize() {
        setPayButtonText()
        setUpDialog()
        setUpChipList()
        setUpListeners()
        applyBrandTheme()
        updateUpiVisibility()
    }

    // The "save UPI id" checkbox is shown only when the merchant's UPI method supports tokenization.
    private fun updateUpiVisibility() {
        // Takes the first allowed method whose code matches UPI; if none matches, or tokenization
        // is unsupported, the checkbox keeps its layout visibility, because this method only ever
        // makes it visible.
        val method = merchantSetting.allowedProcessMethods
            .find { it.processMethod == ProcessMethod.UPI.code }

        method?.let {
            if (it.tokenizationSupport) {
                binding.checkBox.visibility = View.VISIBLE
            }
        }
    }

    private fun applyBrandTheme() {
        // With no theme set, every view keeps its layout colours.
        val theme = PaymentCallbacks.paymentTheme ?: return

        binding.buttonPay.setBackgroundTint(theme.primaryColor)
        binding.buttonPay.setTextColor(theme.onPrimaryColor)
        binding.buttonPay.setIconTint(theme.onPrimaryColor)
        binding.cpiVerifyUpi.setIndicatorColor(theme.primaryColor)
        binding.tvVerifyUpi.setTextColor(theme.primaryColor)

        binding.textInputLayoutUpiId.setBoxStrokeColor(theme.primaryColor)
        binding.textInputLayoutUpiId.hintTextColor = ColorStateList.valueOf(theme.primaryColor)
        binding.tvConvenienceFree.setTextColor(theme.primaryColor)
    }

    private fun setUpListeners() {
        binding.buttonPay.setOnClickListener(::onPayClicked)
        binding.layoutImgClose.setOnClickListener(::onDismissClicked)

        binding.imgExpandCollapse.setOnClickListener {
            toggleDetails(it)
        }

        binding.textInputUpiId.onFocusChangeListener =
            View.OnFocusChangeListener(::onUpiFocusChanged)

        binding.textInputUpiId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit invalidates the previous check, so Pay shows the verify prompt again
                // until validateUpi runs. The fee label and totalAmount are not touched here.
                resetUpiState()
                s?.toString()?.let { filterUpiChips(it) }
                // Drops any error shown on the input layout as soon as the user types again.
                if (binding.textInputLayoutUpiId.isErrorEnabled) {
                    binding.textInputLayoutUpiId.isErrorEnabled = false
                }
            }
        })

        // Manual verification; the same check also runs when the field loses focus.
        binding.tvVerifyUpi.setOnClickListener(::onValidateClicked)

        binding.imageViewPayTm.setOnClickListener(::showFindUpiPaytmPanel)
        binding.imageViewPhonePe.setOnClickListener(::showFindUpiPhonePePanel)
        binding.buttonCloseFindUpiIdPaytm.setOnClickListener(::hideFindUpiPaytmPanel)
        binding.buttonCloseFindUpiIdPhonePe.setOnClickListener(::hideFindUpiPhonePePanel)
    }

    private fun onValidateClicked(view: View) {
        validateUpi()
    }

    private fun setPayButtonText() {
        // Shows the base amount only; updateConvenienceFee replaces this label once a positive fee
        // is known.
        binding.buttonPay.text = hostContext.getString(R.string.str_format_ap_pay_).format(
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country),
        )
    }

    private fun setUpDialog() {
        upiBottomSheetDialog = BottomSheetDialog(
            host.requireContext(),
            R.style.ThemeOverlay_App_BottomSheetDialogTheme,
        )

        upiBottomSheetDialog.setContentView(binding.root)
        upiBottomSheetDialog.setCancelable(true)

        // Lets the keyboard resize the sheet instead of covering the id field and the Pay button.
        upiBottomSheetDialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )

        // The sheet opens fully expanded and can't be dragged, so it closes only through the close
        // button, cancel or code.
        upiBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        upiBottomSheetDialog.behavior.isDraggable = false

        upiBottomSheetDialog.window?.let { window ->
            PaymentHelper.enableSecureWindow(window)
        }
    }

    private fun setUpChipList() {
        // The handles come from UpiUtils and are laid out as a horizontal, non-reversed row.
        val upiChips: List<UpiChipModel> = UpiUtils.getUpiHandles()

        binding.recyclerViewUpiChip.layoutManager =
            LinearLayoutManager(
                host.requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )

        // Tapping a chip swaps the suffix of the typed id for the chip's name.
        upiChipAdapter = SearchableListAdapter(upiChips) { chip ->
            applyUpiSuffix(chip.chipName)
        }

        binding.recyclerViewUpiChip.adapter = upiChipAdapter
    }

    /**
     * Resets only the verification flags and labels; the fee and the Pay label keep their last
     * values.
     */
    private fun resetUpiState() {
        upiValid = false
        verificationStarted = false
        binding.tvValidUpi.isVisible = false
        binding.tvInvalidUpi.isVisible = false
    }

    private fun applyUpiSuffix(suffix: String) {
        val baseUpi = binding.textInputUpiId.text.toString().trim()

        // A chip tap on an empty field does nothing, because there is no id to attach a suffix to.
        if (baseUpi.isBlank()) return

        val finalUpi = UpiUtils.replaceUpiSuffix(baseUpi, suffix)
        // setText fires the text watcher, so the new id also clears verification and refilters the
        // chips.
        binding.textInputUpiId.setText(finalUpi)
        // Moves the cursor to the end of the rewritten id.
        binding.textInputUpiId.setSelection(finalUpi.length)
    }

    private fun onPayClicked(view: View) {
        submitIfVerified()
    }

    // Pay proceeds only after a verification attempt has marked the UPI id as usable.
    private fun submitIfVerified() {
        // If no check has started, Pay shows the verify prompt. If a check has started, Pay
        // submits only when upiValid is true. Otherwise, for example while a check is still
        // pending or after a rejected id, the tap does nothing.
        if (verificationStarted) {
            if (upiValid) {
                upiBottomSheetDialog.dismiss()
                submitPayment()
            }
        } else {
            binding.tvValidUpi.isVisible = false
            binding.tvInvalidUpi.isVisible = true
            binding.tvInvalidUpi.text = hostContext.getString(R.string.str_ap_verify_upi_id)
        }
    }

    private fun onDismissClicked(view: View) {
        // Guards against a tap arriving before setUpDialog has assigned the dialog.
        if (::upiBottomSheetDialog.isInitialized) {
            upiBottomSheetDialog.dismiss()
        }
    }

    private fun onUpiFocusChanged(view: View, hasFocus: Boolean) {
        // Only losing focus triggers a check; gaining focus does nothing.
        if (!hasFocus) {
            validateUpi()
        }
    }

    private fun validateUpi(
        onCompletion: () -> Unit = {},
    ) {
        // Offline, the method stops before setting verificationStarted, so Pay keeps showing the
        // verify prompt, and onCompletion is not called.
        if (!PaymentHelper.hasNetworkConnection(hostContext)) {
            binding.tvValidUpi.visibility = View.GONE
            binding.tvInvalidUpi.visibility = View.VISIBLE
            binding.tvInvalidUpi.text =
                hostContext.getString(R.string.str_ap_unable_to_verify_upi_id)
            showFeeFetchError()
            return
        }

        // Set before the blank check, so an empty id counts as an attempt and Pay then stays inert
        // rather than showing the prompt. A result still owed to an earlier check no longer counts.
        verificationStarted = true
        upiValid = false

        val upiId = binding.textInputUpiId.text.toString()

        if (upiId.isBlank()) {
            upiValid = false
            binding.tvValidUpi.visibility = View.GONE
            binding.tvInvalidUpi.visibility = View.VISIBLE
            binding.tvInvalidUpi.text = hostContext.resources.getString(R.string.str_ap_enter_valid_upi)
            onCompletion()
            return
        }

        // Swaps the verify link for the progress indicator; the result observer swaps them back
        // after every outcome.
        binding.cpiVerifyUpi.visibility = View.VISIBLE
        binding.tvVerifyUpi.visibility = View.GONE

        val url = PaymentHelper.buildUpiPaymentUrl(
            merchantSetting.merchant.merchantId,
            upiId,
        )

        viewModel.startLoading()
        // Each call observes a new result stream tied to the host's view lifecycle.
        viewModel.validateUpi(endPoint = url)
            .observe(host.viewLifecycleOwner) { result ->
                when (result) {
                    is ApiResult.Error,
                    is ApiResult.NetworkException,
                    -> {
                        // On a failed request the id is treated as unusable, the fee is shown as
                        // unavailable and onCompletion is not invoked.
                        upiValid = false
                        binding.tvValidUpi.visibility = View.GONE
                        binding.tvInvalidUpi.visibility = View.VISIBLE
                        binding.tvInvalidUpi.text =
                            hostContext.getString(R.string.str_ap_unable_to_verify_upi_moment)
                        showFeeFetchError()
                    }

                    is ApiResult.Success -> {
                        val response = result.data
                        if (response != null) {
                            when (response.status) {
                                // The id is confirmed; onCompletion runs only if the fee fetch
                                // succeeds with data.
                                UpiValidationStatus.Valid.code -> {
                                    binding.tvValidUpi.visibility = View.VISIBLE
                                    binding.tvInvalidUpi.visibility = View.GONE
                                    upiValid = true
                                    fetchConvenienceFee {
                                        onCompletion()
                                    }
                                }

                                // The id could not be checked right now, but payment is still allowed.
                                UpiValidationStatus.NotAbleToVerify.code -> {
                                    binding.tvValidUpi.visibility = View.GONE
                                    binding.tvInvalidUpi.visibility = View.VISIBLE
                                    binding.tvInvalidUpi.text =
                                        hostContext.getString(R.string.str_ap_unable_to_verify_upi_moment2)
                                    upiValid = true
                                    fetchConvenienceFee {
                                        onCompletion()
                                    }
                                }

                                else -> {
                                    // Any status other than Valid or NotAbleToVerify is treated as
                                    // a rejected id, and any earlier fee is dropped.
                                    upiValid = false
                                    binding.tvValidUpi.visibility = View.GONE
                                    binding.tvInvalidUpi.visibility = View.VISIBLE
                                    binding.tvInvalidUpi.text =
                                        hostContext.getString(R.string.str_ap_enter_valid_upi)
                                    clearConvenienceFee()
                                    onCompletion()
                                }
                            }
                        } else {
                            // A successful call without a body is shown the same way as a failed
                            // one, but onCompletion still runs.
                            upiValid = false
                            binding.tvValidUpi.visibility = View.GONE
                            binding.tvInvalidUpi.visibility = View.VISIBLE
                            binding.tvInvalidUpi.text =
                                hostContext.getString(R.string.str_ap_unable_to_verify_upi_moment)
                            showFeeFetchError()
                            onCompletion()
                        }
                    }
                }

                // Runs after every result branch, so the spinner never stays visible once a result
                // arrives.
                binding.cpiVerifyUpi.visibility = View.GONE
                binding.tvVerifyUpi.visibility = View.VISIBLE
            }
    }

    private fun fetchConvenienceFee(
        onCompletion: (Double) -> Unit,
    ) {
        // Pay shows its loading state until one of updateConvenienceFee, showFeeFetchError or
        // clearConvenienceFee turns it off. isInvisible hides the fee label but keeps its space.
        binding.buttonPay.setLoading(true)
        binding.tvConvenienceFree.isInvisible = true

        viewModel.startLoading()
        viewModel.fetchConvenienceFee(
            endPoint = PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            processMethod = ProcessMethod.UPI.code.toString(),
            request = ConvenienceFeeRequestModel(
                amount = paymentRequest.amount,
            ),
        ).observe(host.viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Error,
                is ApiResult.NetworkException,
                -> {
                    // On error onCompletion is not called; the fee falls back to zero with an
                    // error message.
                    showFeeFetchError()
                }

                is ApiResult.Success -> {
                    result.data?.let { response ->
                        updateConvenienceFee(response.convenienceFee)
                        // Passes the value after the update. Example: a fee of 10.0 passes 10.0,
                        // while a fee of 0.0 goes through clearConvenienceFee and passes 0.0.
                        onCompletion(convenienceFee)
                    } ?: clearConvenienceFee()
                }
            }
        }
    }

    private fun updateConvenienceFee(feeAmount: Double) {
        // Only a positive fee is applied; zero or negative goes to clearConvenienceFee. Example:
        // amount 500.0 and fee 12.5 set totalAmount to 512.5, and Pay shows 512.5 formatted for
        // the request's country.
        if (feeAmount > 0) {
            convenienceFee = feeAmount
            totalAmount = paymentRequest.amount + convenienceFee
            binding.tvConvenienceFree.isVisible = true
            binding.tvConvenienceFree.text = hostContext.getString(
                R.string.str_format_ap_convenience_fee_of_,
            ).format(PaymentHelper.formatCurrency(convenienceFee, paymentRequest.country))
            binding.buttonPay.text = hostContext.getString(R.string.str_format_ap_pay_).format(
                PaymentHelper.formatCurrency(paymentRequest.amount + convenienceFee, paymentRequest.country),
            )
            binding.buttonPay.setLoading(false)
        } else {
            clearConvenienceFee()
        }
    }

    /**
     * Like clearConvenienceFee it drops the fee to zero and restores the base Pay label, but it
     * keeps the fee label visible with an error text.
     */
    private fun showFeeFetchError() {
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFree.isVisible = true
        binding.tvConvenienceFree.text = hostContext.getString(
            R.string.str_ap_could_not_fetch_convenience_fee,
        )
        binding.buttonPay.text = hostContext.getString(R.string.str_format_ap_pay_).format(
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country),
        )
        binding.buttonPay.setLoading(false)
    }

    /**
     * Hides the fee label entirely, for a zero, missing or rejected fee.
     */
    private fun clearConvenienceFee() {
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFree.isVisible = false
        binding.tvConvenienceFree.text = ""
        binding.buttonPay.text = hostContext.getString(R.string.str_format_ap_pay_).format(
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country),
        )
        binding.buttonPay.setLoading(false)
    }

    // Filters the suffix chips by the handle typed after "@".
    private fun filterUpiChips(upiId: String) {
        // Without an "@" there is no handle yet, so the adapter gets an empty query.
        if (upiId.isBlank() || !upiId.contains("@")) {
            upiChipAdapter.filterItems("")
            return
        }

        val handle = UpiUtils.getUpiSuffix(upiId)

        // When no handle can be read after "@", the adapter keeps its previous filter.
        if (handle.isBlank()) return

        upiChipAdapter.filterItems(handle)
    }

    private fun submitPayment() {
        // The tender info carries the base request amount as a string (500.0 becomes "500.0"),
        // while onSubmit receives totalAmount, which includes any fetched fee. createAccountToken
        // takes the checkbox state whether or not the box is visible. The tender info is
        // serialized to JSON with Gson.
        val model = PaymentRequestModel(
            merchantId = merchantSetting.merchant.merchantId,
            userType = UserType.Merchant.code,
            operationType = OperationType.Sale.code,
            transactionOrigin = TransactionOrigin.WebForm.code,
            processMethod = ProcessMethod.UPI.code,
            sourceType = SourceType.None.code,
            billingContact = BillingContact(
                billingName = BillingContact.BillingName(
                    title = paymentRequest.title,
                    firstName = paymentRequest.firstName,
                    middleName = paymentRequest.middleName,
                    lastName = paymentRequest.lastName,
                ),
                phone = paymentRequest.phone,
                email = paymentRequest.email,
            ),
            encryptedTenderInfo = Gson().toJson(
                TenderInfo(
                    amount = paymentRequest.amount.toString(),
                    upiId = binding.textInputUpiId.text.toString(),
                    createAccountToken = binding.checkBox.isChecked,
                ),
            ),
            orderId = paymentRequest.orderId,
            paymentToken = merchantSetting.merchant.token,
        )

        // The entered UPI id is what goes into PaymentCallbacks.paidWith.
        PaymentCallbacks.paidWith = binding.textInputUpiId.text.toString()

        // submitIfVerified also dismisses before calling here; the sheet closes before onSubmit
        // runs.
        upiBottomSheetDialog.dismiss()
        onSubmit(totalAmount, model)
    }

    /**
     * The two help panels swap places with the main content; hideFindUpiPaytmPanel and
     * hideFindUpiPhonePePanel close them again.
     */
    private fun showFindUpiPaytmPanel(view: View) {
        // Hides the main content while the help panel is open, so only one of them is on screen.
        binding.layoutMainContentContainer.isVisible = false
        binding.layoutFindUpiPaytm.isVisible = true
    }

    private fun showFindUpiPhonePePanel(view: View) {
        binding.layoutMainContentContainer.isVisible = false
        binding.layoutFindUpiPhonePe.isVisible = true
    }

    private fun hideFindUpiPaytmPanel(view: View) {
        binding.layoutMainContentContainer.isVisible = true
        binding.layoutFindUpiPaytm.isVisible = false
    }

    private fun hideFindUpiPhonePePanel(view: View) {
        binding.layoutMainContentContainer.isVisible = true
        binding.layoutFindUpiPhonePe.isVisible = false
    }

    /**
     * beginDelayedTransition must come before the visibility change so that AutoTransition
     * animates the layout change; the icon then shows the next action.
     */
    private fun toggleDetails(view: View) {
        if (binding.layoutInformation.isVisible) {
            TransitionManager.beginDelayedTransition(
                binding.layoutMainContentContainer,
                AutoTransition(),
            )
            binding.layoutInformation.isVisible = false
            binding.imgExpandCollapse.setImageResource(R.drawable.ic_lib_expand)
        } else {
            TransitionManager.beginDelayedTransition(
                binding.layoutMainContentContainer,
                AutoTransition(),
            )
            binding.layoutInformation.isVisible = true
            binding.imgExpandCollapse.setImageResource(R.drawable.ic_lib_collapse)
        }
    }

    /**
     * Resets the panels so the sheet always opens on the main content, even if it was closed while
     * a help panel was open; the entered id and the verification state are kept.
     */
    fun showUpiSheet() {
        binding.layoutMainContentContainer.isVisible = true
        binding.layoutFindUpiPaytm.isVisible = false
        binding.layoutFindUpiPhonePe.isVisible = false
        upiBottomSheetDialog.show()
    }

    /**
     * The dialog is always assigned during construction, so this needs no isInitialized check.
     */
    fun dismissUpiSheet() {
        upiBottomSheetDialog.dismiss()
    }
}
