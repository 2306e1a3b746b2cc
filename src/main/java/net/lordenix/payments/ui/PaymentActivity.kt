package net.lordenix.payments.ui

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import databinding.ActivityPaymentBinding
import app.common.LocaleContextWrapper
import app.common.PaymentLogger
import app.common.PaymentHelper
import app.dialogs.MessageDialog
import app.request.PaymentRequest
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import app.state.PaymentCallbacks
import net.lordenix.payments.domain.interfaces.ActivityController
import com.squareup.picasso.Picasso
import java.io.File
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.domain.service.PaymentResultData
import net.lordenix.payments.ui.fragment.HomeFragment

/**
 * [PaymentActivity] hosts the payment flow UI, loads the payment request
 * and reports payment results and events to the registered callbacks.
 *
 * Extends [AppCompatActivity] for basic activity functionality and
 * implements [ActivityController].
 */
class PaymentActivity : AppCompatActivity(), ActivityController {

    // Declares lateinit variables
    lateinit var binding: ActivityPaymentBinding
    /**
     * This is assigned only when paymentSettings is present. If it is absent, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentRequest: PaymentRequest

    /**
     * These stay null until the matching load callback arrives.
     */
    var merchantSettings: SettingResponse? = null
    var sdkEndPoints: SdkEndPointsResponseModel? = null

    /**
     * Sets up the layout, UI, and loads the payment request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setupViews, because every view method reads it.
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        PaymentHelper.enableSecureWindow(window)

        // Initialize UI and theme
        setupViews()

        // Load the payment request
        loadPaymentRequest()
    }

    /**
     * Override to apply locale-specific base context wrapping for this activity.
     */
    override fun attachBaseContext(newBase: Context?) {
        // The context is always wrapped to English. A null base is passed through unwrapped.
        newBase?.let {
            super.attachBaseContext(LocaleContextWrapper.wrap(it, "en"))
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Hides the loading overlay.
     */
    override fun hideLoader() {
        binding.loaderView.visibility = View.GONE
    }

    /**
     * Shows the loading overlay.
     */
    override fun showLoader() {
        binding.loaderView.visibility = View.VISIBLE
    }

    /**
     * Returns the current payment request.
     *
     * @return The payment request object.
     */
    override fun currentPaymentRequest(): PaymentRequest {
        // This throws if loadPaymentRequest found no settings.
        return paymentRequest
    }

    /**
     * Switches the header to a blue theme and hides the merchant details.
     */
    override fun hideMerchantHeader() {
        // These colors overwrite the back button tint set by applyTheme.
        binding.toolbar.setBackgroundColor(Color.parseColor("#235EA2"))
        binding.backButton.setColorFilter(Color.WHITE)
        binding.headerDivider.visibility = View.GONE
        binding.merchantNameText.visibility = View.GONE
        binding.merchantLogo.visibility = View.GONE
    }

    /**
     * Switches the header to a white theme and shows the merchant details.
     */
    override fun showMerchantHeader() {
        binding.toolbar.setBackgroundColor(Color.WHITE)
        binding.backButton.setColorFilter(Color.BLACK)
        binding.headerDivider.visibility = View.VISIBLE
        binding.merchantNameText.visibility = View.VISIBLE
        binding.merchantLogo.visibility = View.VISIBLE
    }

    /**
     * Forwards the event to the registered event listener and closes this activity.
     * @param eventId The id of the event.
     * @param eventDesc The description about the event.
     */
    override fun onPaymentEvent(eventId: Int, eventDesc: String) {
        // The listener is told before the activity closes.
        PaymentCallbacks.eventListener?.onEvent(eventId, eventDesc)
        finish()
    }

    /**
     * Returns the loaded merchant settings.
     *
     * @return The merchant settings model.
     */
    override fun currentMerchantSettings(): SettingResponse? {
        return merchantSettings
    }

    /**
     * Returns the loaded SDK endpoints.
     *
     * @return SDK endpoints model.
     */
    override fun currentSdkEndPoints(): SdkEndPointsResponseModel? {
        return sdkEndPoints
    }

    /**
     * Sets merchant settings model to the local object.
     * @param merchantSettingModel The [SettingResponse] merchant setting model.
     */
    override fun onMerchantSettingsLoaded(merchantSettingModel: SettingResponse) {
        // Set settings to the local object
        merchantSettings = merchantSettingModel
        loadMerchantLogo(merchantSettingModel.merchant.logo)
        setMerchantName(merchantSettingModel.merchant.name)
        // Content stays hidden behind the shimmer until merchant settings arrive.
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * Stores the SDK end points model in the local object.
     * @param sdkEndPointsResponseModel The [SdkEndPointsResponseModel] SDK endpoint model.
     */
    override fun onSdkEndPointsLoaded(sdkEndPointsResponseModel: SdkEndPointsResponseModel) {
        sdkEndPoints = sdkEndPointsResponseModel
    }

    /**
     * Handles successful payments and triggers callback.
     *
     * @param paymentReceipt The payment receipt response information.
     */
    override fun onPaymentSuccess(paymentReceipt: PaymentReceiptResponseModel) {
        // clear web view cache
        clearWebViewCache {
            // Triggers callback
            PaymentCallbacks.resultListener?.onSuccess(
                currentPaymentRequest().orderId,
                paymentReceipt.transactionStatus,
                paymentReceipt.transactionId,
            )

            // Both listeners may be registered, and each one gets the result. A null reasonMessage
            // is sent as an empty string.
            PaymentCallbacks.resultWithDataListener?.onSuccess(
                PaymentResultData(
                    currentPaymentRequest().orderId,
                    paymentReceipt.transactionStatus,
                    paymentReceipt.transactionId,
                    paymentReceipt.transactionDate,
                    paymentReceipt.referenceNo,
                    paymentReceipt.processMethod,
                    paymentReceipt.reasonMessage ?: "",
                    paymentReceipt.tenderInfo.cardType,
                    paymentReceipt.tenderInfo.maskAccount,
                    paymentReceipt.tenderInfo.accountHolderName,
                    paymentReceipt.tenderInfo.bankName,
                )
            )

            // Closes this activity
            finish()
        }
    }

    /**
     * Handles failed payments and triggers callback.
     *
     * @param message Failure message.
     */
    override fun onPaymentFailure(message: String) {
        // clear web view cache
        clearWebViewCache {
            // Triggers callback
            PaymentCallbacks.resultListener?.onFailure(message)
            PaymentCallbacks.resultWithDataListener?.onFailure(message)

            // Closes this activity
            finish()
        }
    }

    /**
     * Clear the web view cache before destroying the activity.
     */
    override fun onDestroy() {
        // super.onDestroy runs inside the completion lambda, which clearWebViewCache calls even
        // when deletion throws, so Android's required super call is never skipped.
        clearWebViewCache {
            super.onDestroy()
        }
    }

    /**
     * Apply theme and click listeners.
     */
    fun setupViews() {
        bindClickListeners()
        // Listeners are bound before the theme; neither step depends on the other.
        applyTheme()
    }

    /**
     * Loads merchant logo using Picasso with shimmer placeholder.
     */
    fun loadMerchantLogo(url: String) {
        Picasso.get()
            .load(url)
            .placeholder(PaymentHelper.createShimmerPlaceholder())
            .into(binding.merchantLogo)
    }

    /**
     * Updates the merchant name text view.
     */
    fun setMerchantName(merchantName: String) {
        binding.merchantNameText.text = merchantName
    }

    /**
     * Binds click listeners to the UI elements.
     */
    fun bindClickListeners() {
        binding.backButton.setOnClickListener {
            handleBackPress()
        }
    }

    /**
     * Applies the theme colors from the callbacks, if a theme is set.
     */
    fun applyTheme() {
        PaymentCallbacks.paymentTheme?.let { theme ->
            binding.loaderView.setBackgroundColor(theme.backgroundColor)
            // showMerchantHeader and hideMerchantHeader later replace this tint.
            binding.backButton.setColorFilter(theme.foregroundColor)
            binding.merchantNameText.setTextColor(theme.foregroundColor)
        }
    }

    fun handleBackPress() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
        // Back press closes the flow only from HomeFragment. On any other fragment the button does
        // nothing here.
        if (currentFragment is HomeFragment) {
            // Trigger Callback event listener
            PaymentCallbacks.eventListener?.onEvent(0, "User navigated back.")
            finish()
        }
    }

    fun loadPaymentRequest() {
        val request = PaymentCallbacks.paymentSettings
        if (request != null) {
            paymentRequest = request
        } else {
            MessageDialog(this).apply {
                setMessage(getString(R.string.str_ap_service_request_should_not_empty))
                // The dialog is not cancelable, so OK is the only exit, and it reports the event
                // and finishes.
                setCancelable(false)
                setNegativeButton(getString(R.string.str_ap_ok)) { dialog ->
                    dialog.dismiss()

                    // Trigger Callback event listener
                    PaymentCallbacks.eventListener?.onEvent(0, "Request was empty.")

                    // Close the activity
                    finish()
                }

                show()
            }

        }
    }

    /**
     * Clear the web view cache.
     */
    fun clearWebViewCache(onCompletion: () -> Unit = {}) {
        try {
            // This removes the whole app cache directory, not only WebView data.
            cacheDir.deleteRecursively()
            var path = ""
            // The PackageInfoFlags overload exists from API 33. The int-flag overload is
            // deprecated there, so older levels take the second branch. Together the branches
            // cover every level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                path = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                ).applicationInfo?.dataDir ?: ""
            } else {
                @Suppress("DEPRECATION")
                path =
                    packageManager.getPackageInfo(packageName, 0).applicationInfo?.dataDir ?: ""
            }
            // WebView keeps its data under app_webview inside the app data directory.
            val appWebViewDir = File("$path/app_webview/")
            deleteDirectory(appWebViewDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the catch, so result callbacks and finish still happen when cache
        // deletion fails.
        onCompletion()
    }

    fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            // listFiles returns null on an I/O error or for a non-directory. That case returns
            // false and leaves the path in place.
            val files = path.listFiles() ?: return false

            for (child in files) {
                // Recurse into subdirectories, delete plain files directly
                if (child.isDirectory)
                    // The child result is ignored. A failed child leaves this directory non-empty,
                    // so the final delete returns false.
                    deleteDirectory(child)
                else {
                    if (child.delete())
                        PaymentLogger.log("Deleted ", "successfully")
                }
            }
        }
        // File.delete cannot remove a non-empty directory, so children are cleared first. A path
        // that does not exist yields false.
        return path.delete()
    }

}
