/*
 * Drives one payment attempt from a waiting screen. It reads merchant settings, SDK endpoints and
 * navigation arguments, encrypts the tender details, submits the payment, and follows the outcome
 * until a success, failure or order-id dialog appears. Card, net-banking and wallet payments run
 * in an embedded WebView, where reaching a success or failure URL triggers a receipt lookup. UPI
 * payments wait 5000 ms before each status poll while a countdown runs. The routing methods form a
 * loop, handleRedirect to fetchTransactionStatus to handleTransactionStatus and back, and they
 * share processMethod, the failure counter and the countdown flag.
 */
package net.lordenix.payments.ui.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import java.io.File
import java.net.URLEncoder
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.result.ApiResult
import app.base.BaseVmFragment
import app.state.PaymentCallbacks
import net.lordenix.payments.domain.interfaces.ActivityController
import app.di.DependencyContainer
import app.dialogs.MessageDialog
import app.binding.DialogOtpBinding
import app.binding.DialogSuccessBinding
import app.binding.FragmentWaitingBinding
import app.binding.TransactionFailedBinding
import app.model.ErrorResponse
import app.model.PaymentResponse
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.model.TransactionStatusResponse
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.domain.enums.PaymentStatus
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.ui.widgets.CountDownClock
import payment.PaymentReceiptRequestModel
import payment.UpdateUpiStatusRequestModel
import app.common.toMap
import app.common.PaymentHelper
import app.common.PaymentLogger
import app.viewmodel.WaitingFragmentVM

/**
 * All of its view work starts in onCreateView, and the coroutines it launches use the view
 * lifecycle scope, so they stop with the view.
 */
class WaitingFragment : BaseVmFragment() {

    /**
     * Set only when getMerchantSetting returns non-null. Its merchant id, key, token and name feed
     * encryption, status URLs, receipt requests and the success message, so it must be initialized
     * before any of those run.
     */
    private lateinit var merchantSettingNonNull: SettingResponse

    /**
     * Set only when getSdkConfig returns non-null. It supplies the payments, paymentReceipt and
     * updateStatus endpoint URLs.
     */
    private lateinit var sdkConfigNonNull: SdkEndPointsResponseModel

    private lateinit var grossAmount: String

    /**
     * Comes from the arguments, and each routing method branches on it. Any value other than
     * NetBanking, CardNotPresent, Wallets or UPI ends in the unsupported-method dialog.
     */
    private lateinit var processMethod: ProcessMethod

    /**
     * Null until read from the arguments. Its encryptedTenderInfo is overwritten in place with the
     * RSA result before the request is sent.
     */
    private var paymentRequest: PaymentRequestModel? = null

    /**
     * Injected in onCreate before the view is built, so it is ready when setupView observes its
     * state.
     */
    @Inject
    internal lateinit var viewModel: WaitingFragmentVM

    /**
     * Assigned in onCreateView before setupView runs, and every view helper goes through it.
     */
    private lateinit var binding: FragmentWaitingBinding

    /**
     * Resolved on first use by casting the host activity. The cast throws ClassCastException if
     * that activity does not implement ActivityController.
     */
    private val activityController: ActivityController by lazy {
        requireActivity() as ActivityController
    }

    /**
     * Gives the base class the host activity as its ActivityController, not the injected
     * WaitingFragmentVM.
     */
    override fun getViewModel(): ActivityController = activityController

    /**
     * Counts failed status and receipt lookups across the whole screen. It is never reset, so the
     * limit of five is a total, not a run of consecutive failures.
     */
    private var transactionStatusFailureCounter: Int = 0

    /**
     * Set by the countdown's onFinish. Once it is true, the next UPI redirect shows the order-id
     * dialog instead of polling again.
     */
    private var countDownExpired: Boolean = false

    /**
     * Runs once from onCreateView. Configuration loads first because the early return below
     * depends on both lateinit fields. Arguments are read only after that, so processMethod is set
     * before showProcessingView branches on it.
     */
    private fun setupView() {
        // Shows the loading and progress layouts at once, before any check or dialog.
        showViews()
        setBackgroundColorFromTheme()
        loadSdkConfig()
        loadMerchantSettings()
        // Without either, only the dialog shows, and its OK closes the payment.
        if (!::sdkConfigNonNull.isInitialized || !::merchantSettingNonNull.isInitialized) return
        observeViewModelState(viewModel.getViewModelState())
        observeApiError(viewModel.getApiError())
        observeViewModelMessage(viewModel.getViewModelMessage())
        // The back-press callback is registered only after both configurations exist, so back is
        // not intercepted on the early-return path.
        registerBackPress()
        // Starts filling Picasso's cache for two image URLs, so a later load of the same URLs can
        // come from the cache.
        prefetchImages()

        // Fills grossAmount, paymentRequest and processMethod from the fragment arguments.
        // requireArguments throws if the fragment was created without any.
        val args = PaymentArgs.fromBundle(requireArguments())

        grossAmount = args.grossAmount
        paymentRequest = args.paymentRequest
        processMethod = args.processMethod

        // The cancel button and the back button both lead to the same confirmation dialog.
        binding.cancelButton.setOnClickListener {
            showCancelDialog()
        }

        showProcessingView()
    }

    /**
     * Tints only the header; without a theme, the layout's own color stays.
     */
    private fun setBackgroundColorFromTheme() {
        val colors = PaymentCallbacks.paymentTheme
        if (colors != null) {
            binding.headerLayout.setBackgroundColor(colors.primaryColor)
        }
    }

    /**
     * Picks the visible layout for the method. Unsupported methods show the dialog and return, so
     * no validation or payment starts for them.
     */
    private fun showProcessingView() {
        when (processMethod) {
            ProcessMethod.NetBanking, ProcessMethod.CardNotPresent, ProcessMethod.Wallets -> {
                binding.contentLayout.visibility = View.VISIBLE
            }

            // UPI also starts the countdown, which limits how long status polling goes on.
            ProcessMethod.UPI -> {
                showUpiView()
                binding.redirectLayout.visibility = View.VISIBLE
            }

            else -> {
                MessageDialog(requireContext()).apply {
                    setMessage(getString(R.string.str_ap_unsupported_payment_method))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.str_ap_ok)) {
                        it.dismiss()
                        logEvent(
                            0,
                            getString(R.string.str_ap_unsupported_payment_method)
                        )
                    }

                    show()
                }

                return
            }
        }

        // Waits 1000 ms on Main before validating, since validation may show a dialog. Like the
        // payment and polling steps below, it is cancelled if the screen's view goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            validatePaymentRequest()
        }
    }

    private fun showUpiView() {
        binding.upiLabel.text = resources.getString(R.string.str_ap_open_preferred_upi)
        // The countdown has to be running before any status poll, because handleDelayedRedirect
        // reads its expired flag.
        startCountDown()
    }

    /**
     * A missing request stops here with a dialog; otherwise encryption and submission follow.
     */
    private fun validatePaymentRequest() {
        if (paymentRequest == null) {
            MessageDialog(requireContext()).apply {
                setMessage(getString(R.string.str_ap_invalid_payment_request))
                setCancelable(false)

                setPositiveButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    logEvent(
                        0,
                        getString(R.string.str_ap_invalid_payment_request)
                    )
                }

                show()
            }

            return
        }

        encryptTenderInfoAndProceed()
    }

    /**
     * Encrypts and builds the request on IO, then switches to Main for the observe call, since
     * LiveData observers must be added on the main thread.
     */
    private fun encryptTenderInfoAndProceed() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Encrypt card and other details..
            val tenderInfo = paymentRequest!!.encryptedTenderInfo
            paymentRequest!!.encryptedTenderInfo = PaymentHelper.encryptWithRsa(
                tenderInfo.toByteArray(), merchantSettingNonNull.merchant.key
            )

            // Custom fields are attached only when customer details were asked for and values
            // exist; otherwise customFields keeps whatever the request already had.
            if (PaymentCallbacks.askCustomerDetails) {
                val customFields = PaymentCallbacks.customFieldsValues
                if (customFields != null) {
                    paymentRequest!!.customFields =
                        customFields.toMap()
                }
            }

            withContext(Dispatchers.Main) {
                // Error shows a dialog and ends this attempt, Success routes by method, and any
                // other result type is ignored here. The Success data is cast to PaymentResponse,
                // which throws if the payload is of another type.
                viewModel.doPayment(
                    sdkConfigNonNull.urls.payments,
                    paymentRequest!!
                ).observe(viewLifecycleOwner) { apiResult ->
                    when (apiResult) {
                        is ApiResult.Error -> showErrorDialog(apiResult.errorModel)
                        is ApiResult.Success -> handlePaymentResponse(
                            apiResult.data as PaymentResponse
                        )
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Shows the server error as a user message. The OK button logs the generic title, not the
     * server text.
     */
    private fun showErrorDialog(errorModel: ErrorResponse) {
        MessageDialog(requireContext()).apply {
            setTitle(getString(R.string.str_ap_something_went_wrong))
            setMessage(errorModel.toUserMessage(requireContext()))
            setCancelable(false)

            setPositiveButton(getString(R.string.str_ap_ok)) {
                it.dismiss()
                logEvent(
                    0,
                    getString(R.string.str_ap_something_went_wrong)
                )
            }

            show()
        }
    }

    /**
     * Web-based methods open the bank page in the WebView. UPI has no page and goes straight into
     * status polling.
     */
    private fun handlePaymentResponse(paymentResponse: PaymentResponse) {
        when (processMethod) {
            ProcessMethod.NetBanking, ProcessMethod.CardNotPresent, ProcessMethod.Wallets -> showWebView(
                paymentResponse
            )

            ProcessMethod.UPI -> handleRedirect(paymentResponse)

            else -> {
                MessageDialog(requireContext()).apply {
                    setMessage(getString(R.string.str_ap_unsupported_payment_method))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.str_ap_ok)) {
                        it.dismiss()
                        logEvent(
                            0,
                            getString(R.string.str_ap_unsupported_payment_method)
                        )
                    }

                    show()
                }
            }
        }
    }

    /**
     * Loads the payment page and watches where it navigates. A URL matching the success or failure
     * list hides the overlay, then fetches the receipt, then passes it to handleReceipt, in that
     * order.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun showWebView(paymentResponse: PaymentResponse) {
        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            // With no cache, each load fetches the page from the network.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            webViewClient = object : WebViewClient() {
                // A per-client flag set after the first intercepted match. A failure URL is acted
                // on only while the flag is false, but a success URL is acted on every time.
                var handled = false

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {

                    // When request is null, request?.url.toString() gives the text "null", which
                    // matches no list entry.
                    val url = request?.url.toString()

                    // Example: the first failure URL matches and sets handled, so a second failure
                    // URL then loads normally, while a success URL still matches after that.
                    if (PaymentHelper.getSuccessUrls().contains(url) || (PaymentHelper.getFailureUrls()
                            .contains(url) && !handled)
                    ) {
                        animateOverlay(false) {
                            fetchPaymentReceipt(paymentResponse.paymentId) {
                                handleReceipt(paymentResponse, it)
                            }
                        }

                        handled = true

                        // Returning true stops the WebView from loading the matched URL; returning
                        // false lets any other URL load as usual.
                        return true
                    }

                    return false
                }

                // This String overload serves platform versions older than the request-based one,
                // with the same matching rules.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (PaymentHelper.getSuccessUrls().contains(url) || (PaymentHelper.getFailureUrls()
                            .contains(url) && !handled)
                    ) {
                        animateOverlay(false) {
                            fetchPaymentReceipt(paymentResponse.paymentId) {
                                handleReceipt(paymentResponse, it)
                            }
                        }

                        handled = true

                        return true
                    }

                    return false
                }
            }
        }

        // Together with useWideViewPort and loadWithOverviewMode, this scale asks the WebView to
        // open the page zoomed out.
        binding.webView.setInitialScale(1)

        // The URL comes from buildOtpUrl, which appends merchant and payment details only for the
        // placeholder address.
        binding.webView.loadUrl(buildOtpUrl(paymentResponse))

        // Shows the header over the page; nothing waits for this animation to finish.
        animateOverlay(true) {}
    }

    /**
     * Re-entry point of status polling. It is called after the first UPI response, after each
     * failure below the limit, after a Posted status, and after the UPI status update. Web-based
     * methods poll again at once, while UPI goes through the delay and countdown check.
     */
    private fun handleRedirect(paymentResponse: PaymentResponse) {
        when (processMethod) {
            ProcessMethod.NetBanking, ProcessMethod.CardNotPresent, ProcessMethod.Wallets -> fetchTransactionStatus(
                paymentResponse
            )

            ProcessMethod.UPI -> handleDelayedRedirect(paymentResponse)

            else -> {
                MessageDialog(requireContext()).apply {
                    setMessage(getString(R.string.str_ap_unsupported_payment_method))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.str_ap_ok)) {
                        it.dismiss()
                        logEvent(
                            0,
                            getString(R.string.str_ap_unsupported_payment_method)
                        )
                    }

                    show()
                }
            }
        }
    }

    /**
     * The status URL is built from the merchant id and payment id. Error, Failure and a Success
     * carrying null all count toward the five-attempt limit.
     */
    private fun fetchTransactionStatus(paymentResponse: PaymentResponse) {
        val transactionStatusUrl = PaymentHelper.buildTransactionStatusUrl(
            merchantSettingNonNull.merchant.merchantId,
            paymentResponse.paymentId
        )

        viewModel.startLoading()

        viewModel.getTransactionStatus(transactionStatusUrl)
            .observe(viewLifecycleOwner) { apiResult ->
                PaymentLogger.log("WaitingFragment Status:", apiResult.toString())

                // NetworkException is logged with the exception message and then treated the same
                // as a server Error.
                when (apiResult) {
                    is ApiResult.Error -> {
                        PaymentLogger.log(
                            "FragmentWaiting: TransactionStatusError",
                            apiResult.errorModel.toUserMessage(requireContext())
                        )
                        handleTransactionFailure(paymentResponse)
                    }

                    is ApiResult.NetworkException -> {
                        PaymentLogger.log(
                            "FragmentWaiting: TransactionStatusError",
                            apiResult.exception.message.toString()
                        )
                        handleTransactionFailure(paymentResponse)
                    }

                    is ApiResult.Success -> handleTransactionStatus(
                        paymentResponse, apiResult.data
                    )
                }
            }
    }

    /**
     * Example: while the countdown has not finished, this polls again after 5000 ms; once onFinish
     * has set the flag, the next call shows the order-id dialog and polling ends. paymentRequest
     * was checked in validatePaymentRequest, so the !! holds on this path.
     */
    private fun handleDelayedRedirect(paymentResponse: PaymentResponse) {
        if (countDownExpired) {
            showOrderIdDialog(paymentRequest!!.orderId)
        } else {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                delay(5000)

                // Back on Main because fetchTransactionStatus observes LiveData, and observe must be
                // called on the main thread.
                withContext(Dispatchers.Main) {
                    fetchTransactionStatus(paymentResponse)
                }
            }
        }
    }

    /**
     * Passes either a receipt or null to onCompletion. Any Error or NetworkException becomes null,
     * so callers see a missing receipt as the only failure signal.
     */
    private fun fetchPaymentReceipt(
        transactionId: String,
        onCompletion: (PaymentReceiptResponseModel?) -> Unit
    ) {
        // The request carries the payment type code from navigation, the merchant token and the id
        // passed in. Callers pass the payment id, or the transaction id when called from the
        // result dialogs.
        val paymentReceiptRequest = PaymentReceiptRequestModel(
            navigation.paymentType.code,
            merchantSettingNonNull.merchant.token,
            transactionId
        )

        viewModel.startLoading()

        viewModel.getPaymentReceipt(
            sdkConfigNonNull.urls.paymentReceipt, paymentReceiptRequest
        ).observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Error, is ApiResult.NetworkException -> onCompletion(null)
                is ApiResult.Success -> onCompletion(apiResult.data)
            }
        }
    }

    /**
     * Example: failures one to four each call handleRedirect to try again, and the fifth shows the
     * trouble dialog and stops this loop.
     */
    private fun handleTransactionFailure(paymentResponse: PaymentResponse) {
        transactionStatusFailureCounter++
        PaymentLogger.log(
            "FragmentWaiting: TransactionStatusFailureCounter",
            transactionStatusFailureCounter.toString()
        )

        if (transactionStatusFailureCounter >= 5) {
            MessageDialog(requireContext()).apply {
                setTitle(getString(R.string.str_ap_transaction_failed))
                setMessage(getString(R.string.str_ap_having_trouble_processing_request_now))
                setCancelable(false)

                setPositiveButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    logEvent(
                        0,
                        getString(R.string.str_ap_having_trouble_processing_request_now)
                    )
                }

                show()
            }

            return
        }

        handleRedirect(paymentResponse)
    }

    /**
     * Handles the receipt fetched after the WebView redirect. A null receipt counts as a failure
     * and falls back to status polling. Posted first sends the status update request. Authorized
     * and Failed end in a dialog, and any other status code leaves the screen as it is.
     */
    private fun handleReceipt(
        paymentResponse: PaymentResponse,
        paymentReceiptResult: PaymentReceiptResponseModel?
    ) {
        if (paymentReceiptResult == null) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt null."
            )

            handleTransactionFailure(paymentResponse)
        } else if (paymentReceiptResult.transactionStatus == PaymentStatus.Posted.code) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt status posted."
            )

            updateUpiStatus(paymentReceiptResult.transactionId, paymentResponse)
        } else if (paymentReceiptResult.transactionStatus == PaymentStatus.Authorized.code) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt status authorized."
            )

            routeToSuccess(
                paymentReceiptResult.transactionId, paymentReceiptResult
            )
        } else if (paymentReceiptResult.transactionStatus == PaymentStatus.Failed.code) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt status failed."
            )

            routeToFailure(
                paymentReceiptResult.transactionId,
                paymentReceiptResult.reasonMessage,
                paymentReceiptResult
            )
        }
    }

    /**
     * Handles one status poll. Null counts toward the failure limit. Posted polls again without
     * counting. Authorized and Failed fetch the receipt for the dialog, which may then receive
     * null, and any other status code stops polling with no dialog.
     */
    private fun handleTransactionStatus(
        paymentResponse: PaymentResponse, statusResponse: TransactionStatusResponse?
    ) {
        if (statusResponse == null) {
            PaymentLogger.log(
                "FragmentWaiting: TransactionStatusError", "Transaction Status null."
            )

            handleTransactionFailure(paymentResponse)
        } else if (statusResponse.transactionStatus == PaymentStatus.Posted.code) {
            PaymentLogger.log(
                "FragmentWaiting: TransactionStatusError", "Payment receipt status posted."
            )
            handleRedirect(paymentResponse)
        } else if (statusResponse.transactionStatus == PaymentStatus.Authorized.code) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt status authorized."
            )

            fetchPaymentReceipt(paymentResponse.paymentId) { paymentReceipt ->
                routeToSuccess(statusResponse.transactionId, paymentReceipt)
            }
        } else if (statusResponse.transactionStatus == PaymentStatus.Failed.code) {
            PaymentLogger.log(
                "FragmentWaiting: PaymentReceiptResult", "Payment receipt status failed."
            )

            // The failure reason comes from the status response's transactionResult, not from the
            // receipt.
            fetchPaymentReceipt(paymentResponse.paymentId) { paymentReceipt ->
                routeToFailure(
                    statusResponse.transactionId,
                    statusResponse.transactionResult.reasonMessage,
                    paymentReceipt
                )
            }
        }
    }

    /**
     * All four supported methods show the same success dialog; the other branch covers the
     * unsupported case.
     */
    private fun routeToSuccess(
        transactionId: String, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        when (processMethod) {
            ProcessMethod.NetBanking, ProcessMethod.CardNotPresent, ProcessMethod.UPI, ProcessMethod.Wallets -> showSuccessDialog(
                transactionId, paymentReceipt
            )

            else -> {
                MessageDialog(requireContext()).apply {
                    setMessage(getString(R.string.str_ap_unsupported_payment_method))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.str_ap_ok)) {
                        it.dismiss()
                        logEvent(
                            0,
                            getString(R.string.str_ap_unsupported_payment_method)
                        )
                    }

                    show()
                }
            }
        }
    }

    /**
     * Mirrors routeToSuccess. failureReason may be null, and the dialog then uses a generic text.
     */
    private fun routeToFailure(
        transactionId: String, failureReason: String?, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        when (processMethod) {
            ProcessMethod.NetBanking, ProcessMethod.CardNotPresent, ProcessMethod.UPI, ProcessMethod.Wallets -> showFailureDialog(
                transactionId, failureReason, paymentReceipt
            )

            else -> {
                MessageDialog(requireContext()).apply {
                    setMessage(getString(R.string.str_ap_unsupported_payment_method))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.str_ap_ok)) {
                        it.dismiss()
                        logEvent(
                            0,
                            getString(R.string.str_ap_unsupported_payment_method)
                        )
                    }

                    show()
                }
            }
        }
    }

    /**
     * Here paymentId receives the receipt's transactionId. After the update, polling resumes
     * through handleRedirect whatever the result, because the observer ignores its value.
     */
    private fun updateUpiStatus(paymentId: String, paymentResponse: PaymentResponse) {
        val updateUpiStatusRequest = UpdateUpiStatusRequestModel(
            merchantSettingNonNull.merchant.merchantId, paymentId
        )

        viewModel.updateUpiStatus(
            sdkConfigNonNull.urls.updateStatus, updateUpiStatusRequest
        ).observe(viewLifecycleOwner) {
            handleRedirect(paymentResponse)
        }
    }

    private fun stopCountDown() {
        binding.countDownClock.stop()
    }

    /**
     * Slides the header from the bottom over 250 ms. beginDelayedTransition must run before the
     * visibility changes below so that they animate. onAnimationCompleted runs only from
     * onTransitionEnd, not on cancel.
     */
    private fun animateOverlay(
        show: Boolean, onAnimationCompleted: () -> Unit
    ) {
        val slide = Slide(Gravity.BOTTOM)
        slide.setDuration(250L)
        slide.addTarget(binding.headerLayout)

        // addListener returns the same Slide, so transition and slide are one object.
        val transition = slide.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                onAnimationCompleted()
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })

        TransitionManager.beginDelayedTransition(binding.root, transition)

        if (show) {
            // Black is the default tint, and a theme replaces it with its onPrimaryColor.
            binding.cancelButton.setColorFilter(Color.BLACK)
            binding.headerLayout.visibility = View.VISIBLE
            PaymentCallbacks.paymentTheme?.let {
                binding.cancelButton.setColorFilter(it.onPrimaryColor)
            }
        } else {
            // Hiding the overlay also wipes WebView data, so the bank page's cookies and storage
            // are gone before the receipt is fetched.
            clearWebData()

            binding.statusText.text = getString(R.string.str_ap_processing_payment)
            binding.cancelButton.setColorFilter(Color.WHITE)
            binding.headerLayout.visibility = View.GONE
        }
    }

    /**
     * Removes WebView cache, form data, history, SSL choices, web storage and cookies, then the
     * app cache directory and the app_webview folder under the data directory. onCompletion runs
     * even if the folder lookup throws.
     */
    private fun clearWebData(onCompletion: () -> Unit = {}) {
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        CookieManager.getInstance().removeSessionCookies(null)
        requireContext().cacheDir.deleteRecursively()

        var dataDir = ""
        try {
            // API 33 added the PackageInfoFlags overload, and older versions use the int-flags
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                dataDir = requireContext().packageManager.getPackageInfo(
                    requireContext().packageName,
                    PackageManager.PackageInfoFlags.of(0)
                ).applicationInfo.dataDir
            } else {
                dataDir = requireContext().packageManager.getPackageInfo(
                    requireContext().packageName, 0
                ).applicationInfo.dataDir
            }

            // The path is built from the data directory. An exception anywhere in the lookup or
            // delete is printed and skipped.
            deleteDir(File("$dataDir/app_webview/"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        onCompletion()
    }

    /**
     * Deletes depth first: files, then subfolders through recursion, then the folder itself. It
     * returns the result of deleting path, which is false if path did not exist or listFiles
     * returned null. Results for nested items are ignored.
     */
    private fun deleteDir(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles() ?: return false
            for (file in files) {
                if (file.isDirectory) {
                    deleteDir(file)
                } else if (file.delete()) {
                    PaymentLogger.log("Deleted ", "successfully")
                }
            }
        }
        return path.delete()
    }

    /**
     * Builds the success dialog. The amount comes from the receipt's tenderInfo when both exist
     * and falls back to grossAmount otherwise.
     */
    private fun showSuccessDialog(
        transactionId: String, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        val dialog = AlertDialog.Builder(requireContext()).create()

        val amount = if (paymentReceipt != null && paymentReceipt.tenderInfo != null) {
            paymentReceipt.tenderInfo.amount
        } else {
            grossAmount.toDouble()
        }

        // The format string takes the formatted amount first and the merchant name second.
        val message = String.format(
            resources.getString(R.string.str_ap_success_payment_desc),
            PaymentHelper.formatCurrency(amount, navigation.country),
            merchantSettingNonNull.merchant.name
        )

        val successBinding = DialogSuccessBinding.inflate(LayoutInflater.from(requireContext()))

        PaymentCallbacks.paymentTheme?.let {
            successBinding.btnOk.backgroundTintList = ColorStateList.valueOf(it.primaryColor)
            successBinding.tvMoreDetail.setTextColor(it.primaryColor)
        }

        successBinding.tvAmount.text = message

        // Example: a 20-character id shows its first 14 characters followed by "...".
        successBinding.tvTransactionId.text = String.format(
            getString(R.string.str_format_ap_string_string),
            transactionId.take(14),
            "..."
        )

        successBinding.copyTransactionId.setOnClickListener {
            copySuccessTransactionId(paymentReceipt, transactionId)
        }

        // OK dismisses first, then shows the receipt, fetching it when none was passed.
        successBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            showReceiptOrFetch(transactionId, paymentReceipt)
        }

        // tvMoreDetail is hidden unless navigation.showReceipt is set, and when shown it opens the
        // receipt screen.
        if (navigation.showReceipt) {
            successBinding.tvMoreDetail.setOnClickListener {
                navigateToReceipt(transactionId, paymentReceipt)
                dialog.dismiss()
            }
        } else {
            successBinding.tvMoreDetail.visibility = View.GONE
        }

        dialog.setView(successBinding.root)
        dialog.setCancelable(false)
        // The transparent window background lets the layout's own shape show. hideViews runs once
        // the dialog is up, and the window passes through enableSecureWindow before show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.CustomAlertDialogTheme)
        dialog.setOnShowListener {
            hideViews()
        }
        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        dialog.show()
    }

    /**
     * Shown when UPI polling ends on the countdown. The displayed order id goes through
     * truncateWithEllipsis with 14, while the copy button copies the full id.
     */
    private fun showOrderIdDialog(orderID: String) {
        val dialog = AlertDialog.Builder(requireContext()).create()

        val orderIdBinding = DialogOtpBinding.inflate(LayoutInflater.from(requireContext())).apply {
            tvOrderId.text = PaymentHelper.truncateWithEllipsis(orderID, 14)

            copyOrderIdLayout.setOnClickListener {
                copyOrderId(orderID)
            }

            closeButton.setOnClickListener {
                dialog.dismiss()
                logEvent(
                    0,
                    getString(R.string.str_ap_unsupported_payment_method)
                )
            }
        }

        dialog.setView(orderIdBinding.root)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.CustomAlertDialogTheme)
        dialog.setOnShowListener {
            hideViews()
        }
        // Unlike the success and failure dialogs, dismissing this one brings back the loading and
        // progress layouts.
        dialog.setOnDismissListener {
            showViews()
        }
        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        dialog.show()
    }

    /**
     * After success the copied text comes from buildSuccessReceipt. With no receipt the raw
     * transaction id is copied. If no clipboard service is returned, nothing is copied but the
     * toast still shows.
     */
    private fun copySuccessTransactionId(
        paymentReceipt: PaymentReceiptResponseModel?, transactionId: String
    ) {
        var copiedId = transactionId
        if (paymentReceipt != null) {
            copiedId = PaymentHelper.buildSuccessReceipt(paymentReceipt, navigation)
        }

        val manager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val data = ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), copiedId)
        manager?.setPrimaryClip(data)

        Toast.makeText(
            requireContext(), getString(R.string.str_ap_transaction_id_copied), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Same as copySuccessTransactionId, but the text comes from buildFailureReceipt.
     */
    private fun copyFailureTransactionId(
        paymentReceipt: PaymentReceiptResponseModel?, transactionId: String
    ) {
        var copiedId = transactionId
        if (paymentReceipt != null) {
            copiedId = PaymentHelper.buildFailureReceipt(paymentReceipt, navigation)
        }

        val manager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val data = ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), copiedId)
        manager?.setPrimaryClip(data)

        Toast.makeText(
            requireContext(), getString(R.string.str_ap_transaction_id_copied), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Copies the full order id. If no clipboard service is returned, the copy is skipped but the
     * toast still shows.
     */
    private fun copyOrderId(orderID: String) {
        val manager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val data = ClipData.newPlainText(getString(R.string.str_lbl_ap_order_id), orderID)
        manager?.setPrimaryClip(data)

        Toast.makeText(
            requireContext(), getString(R.string.str_ap_order_id_copied), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Uses the receipt in hand or fetches one by transaction id. If the fetch yields null, nothing
     * is shown.
     */
    private fun showReceiptOrFetch(
        transactionId: String, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        if (paymentReceipt != null) {
            showReceipt(paymentReceipt)
        } else {
            fetchPaymentReceipt(transactionId) { fetchedPaymentReceipt ->
                fetchedPaymentReceipt?.let {
                    showReceipt(it)
                }
            }
        }
    }

    private fun reportFailure(message: String) {
        sendMessage(message)
    }

    /**
     * Same fallback as showReceiptOrFetch, but opens the receipt screen through the navigation
     * action. A failed fetch leaves the user on this screen.
     */
    private fun navigateToReceipt(
        transactionId: String, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        if (paymentReceipt != null) {
            findNavController().navigate(
                WaitingFragmentDirections.actionWaitingFragmentToReceiptFragment(paymentReceipt)
            )
        } else {
            fetchPaymentReceipt(transactionId) { fetchedPaymentReceipt ->
                fetchedPaymentReceipt?.let {
                    findNavController().navigate(
                        WaitingFragmentDirections.actionWaitingFragmentToReceiptFragment(it)
                    )
                }
            }
        }
    }

    /**
     * Makes the content, header and redirect layouts invisible while a result dialog is up.
     * INVISIBLE keeps their space in the layout.
     */
    private fun hideViews() {
        binding.contentLayout.visibility = View.INVISIBLE
        binding.headerLayout.visibility = View.INVISIBLE
        binding.redirectLayout.visibility = View.INVISIBLE
    }

    /**
     * Only makes the loading and progress layouts visible; content, header and redirect visibility
     * are left as they are.
     */
    private fun showViews() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.progressLayout.visibility = View.VISIBLE
    }

    /**
     * Builds the failure dialog. A null reason is replaced by the generic something-went-wrong
     * text, and OK passes that same text to reportFailure.
     */
    private fun showFailureDialog(
        transactionId: String, failureReason: String?, paymentReceipt: PaymentReceiptResponseModel?
    ) {
        val dialog = AlertDialog.Builder(requireContext()).create()

        val failedBinding = TransactionFailedBinding.inflate(LayoutInflater.from(requireContext())).apply {
            PaymentCallbacks.paymentTheme?.let {
                buttonOk.backgroundTintList = ColorStateList.valueOf(it.primaryColor)
                tvMoreDetail.setTextColor(it.primaryColor)
            }

            tvTransactionId.text = PaymentHelper.truncateWithEllipsis(transactionId, 14)

            tvFailureReason.text =
                failureReason ?: getString(R.string.str_ap_something_went_wrong)

            // Tapping the id copies the failure receipt text, or the raw id when no receipt
            // exists.
            layoutTransactionId.setOnClickListener {
                copyFailureTransactionId(paymentReceipt, transactionId)
            }

            buttonOk.setOnClickListener {
                dialog.dismiss()
                reportFailure(
                    failureReason ?: getString(R.string.str_ap_something_went_wrong)
                )
            }

            if (navigation.showReceipt) {
                tvMoreDetail.setOnClickListener {
                    dialog.dismiss()
                    navigateToReceipt(transactionId, paymentReceipt)
                }
            } else {
                tvMoreDetail.visibility = View.GONE
            }
        }

        dialog.setView(failedBinding.root)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setOnShowListener {
            hideViews()
        }

        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        dialog.show()
    }

    /**
     * The callback is bound to the view lifecycle and enabled from the start. While this view
     * exists, back never pops the screen and opens the cancel dialog instead.
     */
    private fun registerBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    showCancelDialog()
                }
            })
    }

    /**
     * Yes logs the in-process message through logEvent; No only closes the dialog and leaves the
     * payment running.
     */
    private fun showCancelDialog() {
        MessageDialog(requireContext()).apply {
            setTitle(getString(R.string.str_ap_cancel_transaction))
            setMessage(getString(R.string.str_ap_transaction_is_in_process))

            setCancelable(false)

            setPositiveButton(getString(R.string.str_ap_yes)) {
                it.dismiss()
                logEvent(
                    0,
                    getString(R.string.str_ap_transaction_is_in_process)
                )
            }

            setNegativeButton(getString(R.string.str_ap_no)) {
                it.dismiss()
            }

            show()
        }
    }

    /**
     * Returns redirectUrl unchanged unless it equals the placeholder address, compared ignoring
     * case.
     */
    private fun buildOtpUrl(paymentResponse: PaymentResponse): String {
        val otpUrl: String

        // Only the placeholder redirect address is completed with the payment details
        if (paymentResponse.redirectUrl.lowercase() != "https://payments.uat.gateway.example/dummy".lowercase()) {
            otpUrl = paymentResponse.redirectUrl

            PaymentLogger.log("OtpUrl", paymentResponse.redirectUrl)
        } else {
            // Example: with merchantId M1, paymentId P9 and customerId C5, the result is the base
            // address, then /M1/, the None source code, /P9/C5/ and the URL-encoded token.
            // Characters such as / or + in the token become percent escapes.
            otpUrl = StringBuffer(paymentResponse.redirectUrl).append("/")
                .append(merchantSettingNonNull.merchant.merchantId).append("/")
                .append(SourceType.None.code).append("/").append(paymentResponse.paymentId)
                .append("/").append(navigation.customerId).append("/")
                .append(URLEncoder.encode(merchantSettingNonNull.merchant.token, "UTF-8")).toString()

            // The full address carries the merchant token, so only the base address is logged
            PaymentLogger.log("OtpUrl", paymentResponse.redirectUrl)
        }

        return otpUrl
    }

    /**
     * Leaves merchantSettingNonNull uninitialized when the lookup returns null, which setupView
     * detects with isInitialized. getMerchantSetting is called twice, and the !! relies on the
     * second call returning non-null too.
     */
    private fun loadMerchantSettings() {
        if (getMerchantSetting() == null) {
            MessageDialog(requireContext()).apply {
                setTitle(getString(R.string.str_ap_something_went_wrong))
                setMessage(getString(R.string.str_ap_unable_to_get_merchant_settings))
                setCancelable(false)

                setPositiveButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    logEvent(
                        0,
                        getString(R.string.str_ap_unable_to_get_merchant_settings)
                    )
                }

                show()
            }
        } else {
            merchantSettingNonNull = getMerchantSetting()!!
        }
    }

    /**
     * Same pattern as loadMerchantSettings. A null result leaves sdkConfigNonNull uninitialized,
     * and getSdkConfig is called again for the !!.
     */
    private fun loadSdkConfig() {
        if (getSdkConfig() == null) {
            MessageDialog(requireContext()).apply {
                setTitle(getString(R.string.str_ap_something_went_wrong))
                setMessage(getString(R.string.str_ap_unable_to_get_sdk_config))

                setCancelable(false)

                setPositiveButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    logEvent(
                        0,
                        getString(R.string.str_ap_unable_to_get_sdk_config)
                    )
                }

                show()
            }
        } else {
            sdkConfigNonNull = getSdkConfig()!!
        }
    }

    /**
     * Ticks are ignored; only finishing matters, and it sets the flag read on the next UPI
     * redirect. The listener is set before start, so the finish cannot be missed.
     */
    private fun startCountDown() {
        binding.countDownClock.setCountdownListener(object :
            CountDownClock.CountDownListener {
            override fun onTick() {
            }

            override fun onFinish() {
                countDownExpired = true
            }
        })

        binding.countDownClock.start(300000)
    }

    /**
     * fetch has no target, so these calls only load the images into Picasso's cache.
     */
    private fun prefetchImages() {
        Picasso.get().load(PaymentHelper.getResourceUrl("Receipt_Header.png"))
            .priority(Picasso.Priority.HIGH).fetch()

        Picasso.get().load(PaymentHelper.getResourceUrl("Receipt_Body.png"))
            .priority(Picasso.Priority.HIGH).fetch()
    }

    /**
     * Messages appear as a long Snackbar on this screen's root view.
     */
    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Injection comes first so that viewModel is set before onCreateView's setupView reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DependencyContainer.component().inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is set before setupView, which reads it throughout.
        binding = FragmentWaitingBinding.inflate(layoutInflater, container, false)

        setupView()

        return binding.root
    }

    /**
     * Stops the countdown and wipes WebView data when the fragment itself is destroyed, not only
     * its view.
     */
    override fun onDestroy() {
        stopCountDown()
        clearWebData()

        super.onDestroy()
    }
}
