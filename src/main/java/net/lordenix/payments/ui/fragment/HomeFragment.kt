/*
 * Drives the payment-method screen: when the view is created it runs a chain of checks and
 * fetches, and each step calls the next only on success. The chain runs the device and OS checks,
 * then loads the SDK endpoints, the merchant setting, the payment methods, an optional customer
 * form and the saved accounts. Each fetch goes through the injected view model and its LiveData
 * result is observed on the view lifecycle. The endpoints and setting results are kept in lateinit
 * fields that later steps and the payment sheets read. Each error branch hides the shimmer
 * placeholders and shows a blocking dialog, and a timeout can restart the whole chain. Choosing
 * any payment option navigates to the payment destination with the amount, process method and
 * request model.
 */
package net.lordenix.payments.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base.BaseVmFragment
import app.binding.HomeFragmentBinding
import app.cardentry.CardEntrySheet
import app.cardentry.CustomerProfileSheet
import app.cardentry.NetBankingSheet
import app.cardentry.PaymentOptionsPresenter
import app.cardentry.UpiPaymentSheet
import app.cardentry.WalletPaymentSheet
import com.google.android.material.snackbar.Snackbar
import app.common.AppConstants
import app.common.PaymentHelper
import app.common.PaymentLogger
import app.di.DependencyContainer
import app.dialogs.MessageDialog
import app.dialogs.StatusDialog
import customer.profile.CustomerProfileItemModel
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import app.model.CustomerAdResponse
import app.model.ErrorResponse
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.model.SubProcessResponseModel
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.interfaces.ActivityController
import payment.BankAccountRequest
import payment.SettingRequestModel
import api.result.ApiResult
import security.DeviceSecurityChecker
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel

/**
 * Hosts the payment options screen; the lint suppression covers text set by concatenation, as in
 * places such as the amount label.
 */
@SuppressLint("SetTextI18n")
class HomeFragment : BaseVmFragment() {

    /**
     * Filled by the injector in onCreate, so it can be used from onCreateView onward.
     */
    @Inject
    internal lateinit var viewModel: HomeFragmentViewModel

    /**
     * Assigned in onCreateView before checkConnectivity runs, because every step of the chain
     * touches views through it.
     */
    private lateinit var binding: HomeFragmentBinding

    /**
     * Set only when fetchMerchantSetting succeeds. askCustomerDetailsIfNeeded and every payment
     * sheet read it, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var merchantSettingNonNull: SettingResponse

    /**
     * Set only when fetchSdkEndPoints succeeds. fetchMerchantSetting reads the setting URL from it,
     * so that call must come later in the chain.
     */
    private lateinit var sdkConfigNonNull: SdkEndPointsResponseModel

    /**
     * The cast happens on first access, not at construction, and it throws ClassCastException if
     * the host activity does not implement ActivityController.
     */
    private val activityController by lazy {
        requireActivity() as ActivityController
    }

    /**
     * Answers the base class with the host activity itself.
     */
    override fun getViewModel(): ActivityController {
        return activityController
    }

    /**
     * Needs binding, so it works only once onCreateView has run.
     */
    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Injection runs before super.onCreate so viewModel is already set by the time the rest of
     * creation proceeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Getting injector
        DependencyContainer.component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(layoutInflater, container, false)

        // The chain starts here, so it runs again each time the view is recreated, for example
        // after returning to this fragment.
        checkConnectivity()
        return binding.root
    }

    /**
     * Step order is load-bearing. Device checks run before any network call. Endpoints are fetched
     * first, because the OS and version checks and the setting URL come from them. The setting is
     * fetched next, because it supplies the merchant id for the method fetch and the form used by
     * askCustomerDetailsIfNeeded. Saved accounts come last, so showPaymentMethods has every input.
     */
    private fun checkConnectivity() {
        // Without a network connection no request is tried. The user gets a single dialog and the
        // content layout is never shown.
        if (PaymentHelper.hasNetworkConnection(requireContext())){
            // Shimmers start before the first check, and every failing step turns them off again.
            showShimmers()
            // Only recolours views, so it can run before any data arrives.
            applyBrandColors()
            checkDeviceSecurity {
                // The callback gets the endpoints model that fetchSdkEndPoints has already stored
                // in sdkConfigNonNull.
                fetchSdkEndPoints { sdkConfigModel ->
                    checkOsSupport(sdkConfigModel) {
                        checkSdkDeprecation(sdkConfigModel) {
                            // Called before fetchMerchantSetting and only logs, so a newer SDK
                            // never delays the chain.
                            logSdkUpdateAvailable(sdkConfigModel)
                            fetchMerchantSetting { setting ->
                                fetchPaymentMethods(setting.merchant.merchantId) {
                                    askCustomerDetailsIfNeeded {
                                        fetchCustomerAccounts { savedAccounts ->
                                            showPaymentMethods(it, savedAccounts)
                                            // The observers and click listeners are attached only
                                            // after the whole chain has succeeded, so a failed or
                                            // retried load never wires them up early.
                                            observeViewModelMessage(viewModel.getViewModelMessage())
                                            observeViewModelState(viewModel.getViewModelState())
                                            observeNetworkException(viewModel.getException())
                                            observeApiError(viewModel.getApiError())
                                            bindClickListeners()
                                            showAmount()
                                            showContentState()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            hideShimmers()
            val dialog = MessageDialog(requireContext())
            dialog.setTitle(getString(R.string.str_ap_connection_error))
            dialog.setMessage(getString(R.string.str_ap_unable_to_connect_to_server))
            dialog.setCancelable(false)
            // Dismissing only closes the dialog. The flow does not resume and the shimmer
            // placeholders stay in place.
            dialog.setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()

                logEvent(0, getString(R.string.str_ap_unable_to_connect_to_server))
            }
            dialog.show()
        }
    }

    private fun checkOsSupport(sdkConfigModel: SdkEndPointsResponseModel, onValid: () -> Unit) {
        // The same minOSVersion value is both checked and turned into a readable label for the
        // message placeholder.
        if (PaymentHelper.isApiLevelSupported(sdkConfigModel.sdkVersion.minOSVersion)) {
            onValid()
        } else {
            hideShimmers()
            val msg = String.format(getString(R.string.str_ap_unsupported_os_desc), PaymentHelper.getAndroidVersionLabel(sdkConfigModel.sdkVersion.minOSVersion))
            val dialog = StatusDialog(requireContext())
            dialog.title = getString(R.string.str_ap_update_needed)
            dialog.cancelable = false
            dialog.message = msg
            dialog.image = R.drawable.ic_lib_update_required
            // The dialog cannot be cancelled, so OK is the only way out, and onValid is never
            // called on this path.
            dialog.setButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()
                logEvent(0, msg)
            }
            dialog.show()
        }
    }

    private fun checkSdkDeprecation(sdkConfigModel: SdkEndPointsResponseModel, onValid: () -> Unit) {
        // Blocks when "1.1.0" compares below minVersion. For example, "1.2.0" blocks, while
        // "1.1.0" or "1.0.9" passes.
        if (PaymentHelper.compareVersionStrings(AppConstants.APP_VERSION, sdkConfigModel.sdkVersion.minVersion) < 0) {
            hideShimmers()
            val dialog = StatusDialog(requireContext())
            dialog.title = getString(R.string.str_ap_update_needed)
            dialog.cancelable = false
            dialog.message = getString(R.string.str_ap_sdk_deprecated_desc)
            dialog.image = R.drawable.ic_lib_update_required
            dialog.setButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()
                logEvent(0, getString(R.string.str_ap_sdk_deprecated_desc))
            }
            dialog.show()
        } else {
            onValid()
        }
    }

    private fun logSdkUpdateAvailable(sdkConfigModel: SdkEndPointsResponseModel) {
        // A newer maxVersion is only logged and never stops the flow.
        if (PaymentHelper.compareVersions(AppConstants.APP_VERSION, sdkConfigModel.sdkVersion.maxVersion) < 0){
            // Logged under a fixed tag, with nothing shown to the user.
            Log.i("net.lordenix.payments", getString(R.string.str_ap_sdk_update_available_desc))
        }
    }

    private fun checkDeviceSecurity(onValid: () -> Unit) {
        // All three checks run up front, each on a new DeviceSecurityChecker, even though at most
        // one result is acted on.
        val isEmulator = DeviceSecurityChecker().isEmulator(requireContext())
        val isRooted = DeviceSecurityChecker().isRooted()
        val isDebugging = DeviceSecurityChecker().isDebugging(requireContext())

        // The checks take precedence in a fixed order: an emulator wins over root, and root wins
        // over debugging. Only one dialog appears, and onValid runs only when all three are false.
        if (isEmulator) {
            hideShimmers()
            val dialog = MessageDialog(requireContext())
            dialog.setTitle(getString(R.string.str_ap_emulator_detected))
            dialog.setMessage(getString(R.string.str_ap_emulator_detected_desc))
            dialog.setCancelable(false)
            dialog.setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()

                logEvent(0, getString(R.string.str_ap_emulator_detected))
            }
            dialog.show()
        } else if (isRooted){
            hideShimmers()
            val dialog = MessageDialog(requireContext())
            dialog.setTitle(getString(R.string.str_ap_rooted_device))
            dialog.setMessage(getString(R.string.str_ap_rooted_device_desc))
            dialog.setCancelable(false)
            dialog.setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()

                logEvent(0, getString(R.string.str_ap_rooted_device))
            }
            dialog.show()
        } else if (isDebugging){
            hideShimmers()
            val dialog = MessageDialog(requireContext())
            dialog.setTitle(getString(R.string.str_ap_debugging_detected))
            dialog.setMessage(getString(R.string.str_ap_debugging_detected_desc))
            dialog.setCancelable(false)
            dialog.setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
                dialog.dismiss()

                logEvent(0, getString(R.string.str_ap_debugging_detected))
            }
            dialog.show()
        } else {
            onValid()
        }
    }

    private fun askCustomerDetailsIfNeeded(onCompletion: () -> Unit) {
        // A global flag in PaymentCallbacks decides whether the customer form is shown; when it is
        // false the chain continues at once.
        if (PaymentCallbacks.askCustomerDetails) {
            // Only the first form configuration is used. first() throws NoSuchElementException if
            // the list is empty while askCustomerDetails is set.
            val paymentForm = merchantSettingNonNull.paymentFormConfiguration.first()

            // A null result means there is no usable form, and the chain continues without one.
            val formFields = PaymentHelper.parseFormFields(paymentForm)

            if (formFields != null) {

                // Shimmers are hidden while the sheet is on screen and turned back on after it
                // completes.
                hideShimmers()

                // keep only active fields
                val filteredFields = arrayListOf<CustomerProfileItemModel>()
                for (field in formFields) {
                    // The comparison is an exact string match, so only the value "true" keeps a
                    // field and any other spelling or casing drops it.
                    if (field.isActive == "true")
                        filteredFields.add(field)
                }

                // The sheet receives only the active fields, and the chain continues only through
                // this completion callback.
                CustomerProfileSheet(this, filteredFields) {
                    // onCompletion starts the saved-accounts fetch before the shimmers are shown
                    // again.
                    onCompletion()
                    showShimmers()
                }.show()
            } else {
                onCompletion()
            }
        } else {
            onCompletion()
        }
    }

    private fun applyBrandColors() {
        val theme = PaymentCallbacks.paymentTheme
        // Without a theme the layout's default colours are left in place.
        if (theme != null) {

            binding.layoutUPICard.imgAddNewUpi.setColorFilter(theme.primaryColor)
            binding.layoutUPICard.tvAddNewUpi.setTextColor(theme.primaryColor)

            binding.layoutCreditDebitCard.imageView.setColorFilter(theme.primaryColor)
            binding.layoutCreditDebitCard.textViewMore.setTextColor(theme.primaryColor)

            binding.layoutNetBankingCard.textViewMoreBank.setTextColor(theme.primaryColor)
            // Buttons take primaryColor as their background and onPrimaryColor for their text and
            // icon, so the two colours must contrast.
            binding.layoutNetBankingCard.buttonBankPay.setBackgroundTint(theme.primaryColor)
            binding.layoutNetBankingCard.buttonBankPay.setTextColor(theme.onPrimaryColor)
            binding.layoutNetBankingCard.buttonBankPay.setIconTint(theme.onPrimaryColor)
            binding.layoutNetBankingCard.tvBankConvenienceFee.setTextColor(theme.primaryColor)

            binding.layoutWalletCard.textViewMore.setTextColor(theme.primaryColor)
            binding.layoutWalletCard.buttonPay.setBackgroundTint(theme.primaryColor)
            binding.layoutWalletCard.buttonPay.setTextColor(theme.onPrimaryColor)
            binding.layoutWalletCard.buttonPay.setIconTint(theme.onPrimaryColor)
            binding.layoutWalletCard.tvConvenienceFee.setTextColor(theme.primaryColor)
        }
    }

    private fun navigateToCardPayment(totalAmount: Double, paymentRequest: PaymentRequestModel) {
        // The amount travels as a string made by Double.toString, so 150.0 arrives as "150.0".
        findNavController().navigate(HomeFragmentDirections.actionToPayment(totalAmount.toString(), ProcessMethod.CardNotPresent, paymentRequest))
    }

    private fun navigateToUpiPayment(totalAmount: Double, paymentRequest: PaymentRequestModel) {
        // Same as the card route except for ProcessMethod.UPI.
        findNavController().navigate(HomeFragmentDirections.actionToPayment(totalAmount.toString(), ProcessMethod.UPI, paymentRequest))
    }

    /**
     * Fetch merchant setting
     */
    private fun fetchMerchantSetting(onCompletion: (setting: SettingResponse) -> Unit) {

        // The request is built from navigation's payment type code and sub-domain id, and it is
        // sent to the settings URL taken from sdkConfigNonNull.
        val requestBody = SettingRequestModel(navigation.paymentType.code, navigation.subDomainId)

        viewModel.startLoading()
        viewModel.fetchSetting(sdkConfigNonNull.urls.settings, requestBody)
            .observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is ApiResult.Error -> {
                        showApiError(result.errorModel)
                    }

                    is ApiResult.NetworkException -> {
                        handleException(result.exception)
                    }

                    is ApiResult.Success<SettingResponse> -> {
                        // If the call succeeds with null data, the callback is not invoked and no
                        // dialog appears, so the chain stops here with the shimmers still running.
                        if (result.data != null) {
                            // Stored before onCompletion, because the payment sheets and
                            // askCustomerDetailsIfNeeded read this field later.
                            merchantSettingNonNull = result.data
                            setMerchantSetting(merchantSettingNonNull)

                            onCompletion(merchantSettingNonNull)
                        }
                    }
                }
            })
    }

    /**
     * Fetch SDK Endpoints
     */
    private fun fetchSdkEndPoints(onCompletion: (sdkConfig: SdkEndPointsResponseModel) -> Unit) {
        // Loads the SDK endpoints model from the navigation secret and access keys. This is the
        // first network call in the chain.
        viewModel.startLoading()
        viewModel.fetchSdkEndPoints(navigation.secretKey, navigation.accessKey)
            .observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is ApiResult.Error -> {
                        showApiError(result.errorModel)
                    }

                    is ApiResult.NetworkException -> {
                        handleException(result.exception)
                    }

                    is ApiResult.Success<SdkEndPointsResponseModel> -> {
                        if (result.data != null) {
                            // Stored before onCompletion, since fetchMerchantSetting reads urls
                            // from it. The same model is also published to
                            // PaymentCallbacks.sdkEndPoints.
                            sdkConfigNonNull = result.data
                            PaymentCallbacks.sdkEndPoints = result.data

                            setSdkConfig(result.data)

                            onCompletion(result.data)
                        }
                    }
                }
            })
    }

    /**
     * Shared by all four fetches for ApiResult.Error. It ends the chain, because OK only dismisses
     * the dialog and logs the event.
     */
    private fun showApiError(errorModel: ErrorResponse) {
        hideShimmers()
        val dialog = MessageDialog(requireContext())
        dialog.setTitle(getString(R.string.str_ap_something_went_wrong))
        // The text shown comes from the error model itself.
        dialog.setMessage(errorModel.toUserMessage(requireContext()))
        dialog.setCancelable(false)
        dialog.setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
            dialog.dismiss()

            logEvent(0, getString(R.string.str_ap_something_went_wrong))
        }
        dialog.show()
    }

    /**
     * Shared by all four fetches and never reset, so it counts every timeout since the fragment
     * was created, whichever call timed out.
     */
    private var timeoutCount = 0
    /**
     * Called on any ApiResult.NetworkException. It hides the shimmers first, then picks a dialog
     * or a retry by the exception type.
     */
    private fun handleException(exception: Throwable) {
        hideShimmers()

        when (exception) {
            is UnknownHostException -> {
                val dialog = StatusDialog(requireContext())
                dialog.title = getString(R.string.str_ap_server_error)
                dialog.cancelable = false
                dialog.message = getString(R.string.str_ap_we_are_facing_technical_issues)
                dialog.animation = R.raw.server_error
                dialog.setButton(getString(R.string.str_ap_ok)) { dialog ->
                    dialog.dismiss()

                    logEvent(0, getString(R.string.str_ap_we_are_facing_technical_issues))
                }
                dialog.show()
            }
            is SocketTimeoutException, is InterruptedIOException -> {
                timeoutCount++
                PaymentLogger.log("HomeFragment: MerchantSettingApiTimeoutCount", timeoutCount.toString())
                // Worked example: the first timeout sets the count to 1 and the second to 2, and
                // both silently restart the chain. The third sets it to 3 and shows the dialog.
                // Because Retry does not reset the count, any later timeout goes straight to the
                // dialog.
                if (timeoutCount >= 3) {
                    val dialog = StatusDialog(requireContext())
                    dialog.title = getString(R.string.str_ap_network_connection_error)
                    dialog.cancelable = false
                    dialog.message = getString(R.string.str_ap_server_is_taking_too_long)
                    dialog.animation = R.raw.connection_error
                    dialog.setButton(getString(R.string.str_ap_retry)) { dialog ->
                        dialog.dismiss()
                        // Retry restarts from the device checks, so the endpoints and every later
                        // call are fetched again.
                        checkConnectivity()
                    }
                    dialog.setContentAction(getString(R.string.str_ap_dismiss)) { dialog ->
                        dialog.dismiss()

                        logEvent(0, getString(R.string.str_ap_server_is_taking_too_long))
                    }
                    dialog.show()
                } else {
                    checkConnectivity()
                }
            }
            else -> {
                // Any other exception gets the slow-server message but only an OK button, so there
                // is no retry.
                val dialog = StatusDialog(requireContext())
                dialog.title = getString(R.string.str_ap_network_connection_error)
                dialog.cancelable = false
                dialog.message = getString(R.string.str_ap_server_is_taking_too_long)
                dialog.animation = R.raw.connection_error
                dialog.setButton("OK") { dialog ->
                    dialog.dismiss()

                    logEvent(0, getString(R.string.str_ap_server_is_taking_too_long))
                }
                dialog.show()
            }
        }
    }

    /**
     * The only place the real content becomes visible. It is reached solely at the end of a fully
     * successful chain.
     */
    private fun showContentState() {
        onPauseView()

        binding.shimmerFrameLayout.hideShimmer()
        binding.layoutSavedOptionsShimmer.shimmerLayout.stopShimmer()
        binding.layoutUPICardShimmer.shimmerFrameLayout.stopShimmer()
        binding.layoutCreditDebitCardShimmer.shimmerLayout.stopShimmer()
        binding.layoutNetBankingCardShimmer.shimmerFrameLayout.stopShimmer()

        // The placeholder layout is swapped for the real one; hideShimmers alone stops the effect
        // but leaves the placeholders on screen.
        binding.mainContentLayoutShimmer.visibility = View.GONE
        binding.mainContentLayout.visibility = View.VISIBLE
    }

    /**
     * Stops the shimmer effect while keeping the placeholder layout visible, which leaves the
     * screen frozen behind an error dialog.
     */
    private fun hideShimmers() {
        binding.shimmerFrameLayout.hideShimmer()
        binding.layoutSavedOptionsShimmer.shimmerLayout.hideShimmer()
        binding.layoutUPICardShimmer.shimmerFrameLayout.hideShimmer()
        binding.layoutCreditDebitCardShimmer.shimmerLayout.hideShimmer()
        binding.layoutNetBankingCardShimmer.shimmerFrameLayout.hideShimmer()
    }

    private fun showShimmers() {
        // Passing true starts the animation as well as showing the effect.
        binding.shimmerFrameLayout.showShimmer(true)
        binding.layoutSavedOptionsShimmer.shimmerLayout.showShimmer(true)
        binding.layoutUPICardShimmer.shimmerFrameLayout.showShimmer(true)
        binding.layoutCreditDebitCardShimmer.shimmerLayout.showShimmer(true)
        binding.layoutNetBankingCardShimmer.shimmerFrameLayout.showShimmer(true)
    }

    private fun fetchPaymentMethods(merchantID: String, onCompletion: (paymentMethods: List<SubProcessResponseModel>) -> Unit) {
        viewModel.startLoading()
        // The merchant id from the setting is turned into the request URL for the method list.
        viewModel.fetchSubProcessMethods(PaymentHelper.buildMerchantOrderUrl(merchantID))
            .observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is ApiResult.Error -> {
                        showApiError(result.errorModel)
                    }

                    is ApiResult.NetworkException -> {
                        handleException(result.exception)
                    }

                    is ApiResult.Success<List<SubProcessResponseModel>> -> {
                        // Null data stops the chain silently, the same as in the setting fetch.
                        if (result.data != null) {
                            onCompletion(result.data)
                        }
                    }
                }
            })
    }

    private fun fetchCustomerAccounts(onCompletion: (savedAccounts: CustomerAdResponse?) -> Unit) {
        viewModel.startLoading()
        // The request carries the customer id and token from navigation.
        viewModel.fetchCustomerAd(BankAccountRequest(navigation.customerId, navigation.customerToken))
            .observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is ApiResult.Error -> {
                        showApiError(result.errorModel)
                    }

                    is ApiResult.NetworkException -> {
                        handleException(result.exception)
                    }

                    is ApiResult.Success<CustomerAdResponse> -> {
                        // Unlike the other fetches, this passes the data on even when it is null,
                        // so a customer without saved accounts still reaches showPaymentMethods.
                        onCompletion(result.data)
                    }
                }
            })
    }

    private fun showPaymentMethods(processMethods: List<SubProcessResponseModel>, customerAccountDetail: CustomerAdResponse?) {
        val customerAccounts = arrayListOf<CustomerAdResponse.CustomerAccount>()

        // Only accounts whose isActive equals true are kept; a null detail or account list makes
        // all three lists null.
        val activeAccounts = customerAccountDetail?.customerAccounts?.filter {
            it.isActive == true
        }

        val upiAccounts = activeAccounts?.filter {
            it.isUPIId
        }

        val cardAccounts = activeAccounts?.filter {
            !it.isUPIId
        }

        // Worked example: methods [UPI, CardNotPresent] with one active UPI account and no active
        // card account put the UPI account in the saved list and show the card entry view. Method
        // codes that match no branch are ignored.
        for (method in processMethods) {
            when (method.processMethod) {
                ProcessMethod.NetBanking.code -> {
                    // A net banking sheet is built with the banks listed under this method entry.
                    showNetBankingOptions(method.subProcessMethod)
                }
                ProcessMethod.UPI.code -> {
                    // The UPI entry view is shown only when there is no saved active UPI account.
                    if (upiAccounts != null && upiAccounts.isNotEmpty()) {
                        // If the same method code appears twice, these accounts are added twice.
                        customerAccounts.addAll(upiAccounts)
                    } else {
                        //Show UPI ENTRY
                        binding.layoutUPICard.root.visibility = View.VISIBLE
                    }
                }
                ProcessMethod.CardNotPresent.code -> {
                    if (cardAccounts != null && cardAccounts.isNotEmpty()) {
                        customerAccounts.addAll(cardAccounts)
                    } else {
                        //SHOW CARD ENTRY
                        binding.layoutCreditDebitCard.root.visibility = View.VISIBLE
                    }
                }
                ProcessMethod.Wallets.code -> {
                    // A wallet sheet is built with the wallets listed under this method entry.
                    showWalletOptions(method.subProcessMethod)
                }
            }
        }

        //show saved accounts
        showSavedOptions(customerAccounts)
    }

    private fun showAmount() {
        // The amount and country come from navigation, and the helper does the formatting.
        binding.tvAmount.text = PaymentHelper.formatCurrency(navigation.amount, navigation.country)
    }

    /**
     * Only the UPI and card entry views get listeners here. Saved options, net banking and wallets
     * are handed their layouts through their own presenter and sheets.
     */
    private fun bindClickListeners() {
        binding.layoutUPICard.container.setOnClickListener {
            showUpi()
        }

        binding.layoutCreditDebitCard.buttonPay.setOnClickListener {
            showCardPayment()
        }
    }

    private fun showSavedOptions(customerAccounts: List<CustomerAdResponse.CustomerAccount>) {
        // Built with both lateinit models, so it is only safe once the chain has stored them. The
        // callback also receives the chosen process method.
        PaymentOptionsPresenter(
            this,
            binding.layoutSavedOptions,
            navigation,
            merchantSettingNonNull,
            sdkConfigNonNull,
            customerAccounts
        ) { grossAmount, paymentRequest, processMethod ->
            findNavController().navigate(HomeFragmentDirections.actionToPayment(grossAmount.toString(), processMethod, paymentRequest))
        }
    }

    private fun showNetBankingOptions(enabledBanksList: List<SubProcessResponseModel.SubProcessMethod>) {
        // The sheet is bound to the net banking card layout, and it navigates with
        // ProcessMethod.NetBanking.
        NetBankingSheet(
            this,
            binding.layoutNetBankingCard,
            navigation,
            merchantSettingNonNull,
            enabledBanksList
        ) { grossAmount, paymentRequest ->
            findNavController().navigate(HomeFragmentDirections.actionToPayment(grossAmount.toString(), ProcessMethod.NetBanking, paymentRequest))
        }
    }

    private fun showWalletOptions(enabledWalletList: List<SubProcessResponseModel.SubProcessMethod>) {
        // The sheet is bound to the wallet card layout, and it navigates with
        // ProcessMethod.Wallets.
        WalletPaymentSheet(
            this,
            binding.layoutWalletCard,
            navigation,
            merchantSettingNonNull,
            enabledWalletList
        ) { grossAmount, paymentRequest ->
            findNavController().navigate(HomeFragmentDirections.actionToPayment(grossAmount.toString(), ProcessMethod.Wallets, paymentRequest))
        }
    }

    private fun showCardPayment() {
        // Opened only from the card button's click listener, which is bound after the setting and
        // endpoints have been stored.
        CardEntrySheet(
            this,
            navigation,
            merchantSettingNonNull,
            sdkConfigNonNull
        ) { grossAmount, paymentRequest ->
            navigateToCardPayment(grossAmount, paymentRequest)
        }.show()
    }

    private fun showUpi() {
        // Opened from the UPI card click. It needs the merchant setting but not the endpoints
        // model.
        UpiPaymentSheet(
            this,
            navigation,
            merchantSettingNonNull,
        ) { grossAmount, paymentRequest ->
            navigateToUpiPayment(grossAmount, paymentRequest)
        }.showUpiSheet()
    }

}
