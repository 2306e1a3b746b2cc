/*
 * Shows the outcome of one payment, taken from the fragment arguments, as either a success or a
 * failure receipt, and lets the user share it as an image, copy its text, or leave with a result.
 * onCreateView loads merchant settings first and, only if they exist, calls loadPaymentReceipt.
 * That method maps the receipt's status and method codes to enums, picks a layout, fills it
 * through a bind*Layout and a bind*Amounts method, attaches listeners and fades it in.
 * paymentReceipt, merchantSettingNonNull, paymentStatus and processMethod are fields set before
 * the bind methods read them. The Done button and the back gesture both end in finishWithResult.
 */
package net.lordenix.payments.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.base.BaseVmFragment
import databinding.FragmentReceiptBinding
import app.common.PaymentLogger
import app.common.CardHelper
import app.common.PaymentHelper
import app.dialogs.MessageDialog
import app.model.SettingResponse
import app.state.PaymentCallbacks
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import net.lordenix.payments.domain.interfaces.ActivityController
import java.io.File
import java.io.FileOutputStream
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.domain.enums.PaymentStatus
import net.lordenix.payments.domain.enums.ProcessMethod

/**
 * Fragment that renders a finished payment's receipt and returns its outcome through showReceipt
 * or sendMessage.
 */
internal class ReceiptFragment : BaseVmFragment() {

    /**
     * Cast of the host activity. The cast throws ClassCastException if the host does not implement
     * ActivityController. It is lazy, so requireActivity runs only on first use, after the
     * fragment is attached.
     */
    private val activityController: ActivityController by lazy {
        requireActivity() as ActivityController
    }

    /**
     * Hands the base fragment the same controller object the lazy property holds.
     */
    override fun getViewModel(): ActivityController = activityController

    private lateinit var binding: FragmentReceiptBinding
    /**
     * Set in loadPaymentReceipt before any bind or listener method runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentReceipt: PaymentReceiptResponseModel
    /**
     * Stays uninitialized when getMerchantSetting returns null. onCreateView checks isInitialized
     * before anything reads it.
     */
    private lateinit var merchantSettingNonNull: SettingResponse

    /**
     * Null when the receipt's transactionStatus code matches no PaymentStatus entry. That case
     * stops loadPaymentReceipt before any layout is bound.
     */
    private var paymentStatus: PaymentStatus? = null
    /**
     * Null when the receipt's processMethod code matches no ProcessMethod entry. The layout still
     * binds in that case, but the paid-with icon and payer text are skipped.
     */
    private var processMethod: ProcessMethod? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and does
        // not attach to the container.
        binding = FragmentReceiptBinding.inflate(layoutInflater, container, false)

        // Merchant settings must load before the receipt, because both bind*Layout methods read
        // merchantSettingNonNull. Without them only the settings dialog shows.
        loadMerchantSettings()
        if (::merchantSettingNonNull.isInitialized) loadPaymentReceipt()

        // Returned even when settings or receipt failed to load. In that case only the dialog
        // carries information.
        return binding.rootLayout
    }

    private fun loadPaymentReceipt() {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        paymentReceipt = ReceiptArgs.fromBundle(requireArguments()).paymentReceipt

        // Linear scan over the enum entries. If two entries shared a code, the first declared one
        // would win.
        paymentStatus =
            PaymentStatus.values().firstOrNull { it.code == paymentReceipt.transactionStatus }

        processMethod =
            ProcessMethod.values().firstOrNull { it.code == paymentReceipt.processMethod }

        // Unknown status: only a non-cancelable dialog appears. No layout is bound, no click
        // listeners are set and no back callback is registered, so back keeps its default
        // behaviour. Pressing OK dismisses the dialog and logs the event with code 0.
        if (paymentStatus == null) {
            MessageDialog(requireContext()).apply {
                setMessage(getString(R.string.str_ap_unsupported_payment_method))
                setCancelable(false)
                setNegativeButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    logEvent(0, getString(R.string.str_ap_unsupported_payment_method))
                }
            }.show()
            return
        }

        // Only Authorized counts as success. Every other recognised status, such as a declined
        // one, takes the failure branch.
        if (paymentStatus == PaymentStatus.Authorized) {
            // Order matters in both branches. The layout is bound before the amounts, so the
            // amounts method has the final say on shared views such as tvConvenienceFee.
            bindSuccessLayout()
            bindSuccessAmounts()
            setSuccessClickListeners()

            // Fade-in: alpha starts at 0 and animates to 1 over 1000 ms. setListener(null) clears
            // any listener left on the view's shared ViewPropertyAnimator.
            binding.layoutSuccessReceipt.rootLayout.visibility = View.VISIBLE
            binding.layoutSuccessReceipt.contentContainer.apply {
                alpha = 0f
                animate().alpha(1f).setDuration(1000).setListener(null)
            }
        } else {
            bindFailureLayout()
            bindFailureAmounts()
            setFailureClickListeners()

            binding.layoutFailureReceipt.rootLayout.visibility = View.VISIBLE
            binding.layoutFailureReceipt.contentContainer.apply {
                alpha = 0f
                animate().alpha(1f).setDuration(1000).setListener(null)
            }
        }

        // Registered last, with viewLifecycleOwner, so the callback is removed automatically when
        // the view is destroyed and is never active for an unbound layout.
        registerBackCallback()
    }

    /**
     * Bind Success Layout
     * */
    private fun bindSuccessLayout() {
        // Local binding shadows the field inside this method. The outer binding is reached as
        // this.binding where needed.
        val binding = binding.layoutSuccessReceipt
        val merchant = merchantSettingNonNull.merchant

        // Merchant Logo
        Picasso.get()
            .load(merchant.logo)
            .placeholder(PaymentHelper.createShimmerPlaceholder())
            .into(binding.imgMerchantLogo)

        // Same header and body artwork for both layouts; see loadReceiptImages.
        loadReceiptImages(binding.imgHeader, binding.imgBody)

        // Merchant Details
        binding.tvMerchantName.text = merchant.name
        // Two lines: addressLine1 and addressLine2 joined by a comma, then city and postal code
        // joined by a dash.
        binding.tvMerchantAddress.text = StringBuilder()
            .append(merchant.address.addressLine1).append(", ").append(merchant.address.addressLine2)
            .append("\n")
            .append(merchant.address.city).append(" - ").append(merchant.address.postalCode)
            .toString()
        binding.tvMerchantPhone.text = merchant.phone
        binding.tvMerchantId.text = merchant.merchantId

        // AuthCode & Payment View
        binding.tvAuthCode.text = paymentReceipt.result.authCode
        // Display name comes from the raw processMethod code, not from the resolved enum, so it is
        // filled even when processMethod is null.
        binding.tvPaymentMode.text = PaymentHelper.getPaymentMethodName(paymentReceipt.processMethod)

        // Date And Time
        val split = paymentReceipt.transactionDate.split(" ")
        val date = split[0]
        val time = split[1]

        binding.tvPayedOnDate.text = date
        // The "at " prefix is fixed English text, not a string resource.
        binding.tvPayedOnTime.text = "at " + PaymentHelper.formatTo12HourTime(time)

        binding.tvTransactionId.text =
            getString(R.string.str_ap_txn_id) + " " + paymentReceipt.transactionId

        // Total
        binding.tvPaymentAmount.text =
            PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.amount, navigation.country)
        binding.tvTotal.text =
            PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.captureAmount, navigation.country)

        // BillingContact View
        binding.tvPayedWithName2.text =
            paymentReceipt.billingContact.name.firstName + " " + paymentReceipt.billingContact.name
                .lastName
        binding.tvPayeePhone2.text = paymentReceipt.billingContact.phone
        binding.tvPayeeEmail.text = paymentReceipt.billingContact.email
    }

    /**
     * Bind Failure Layout
     * */
    private fun bindFailureLayout() {
        // Mirrors bindSuccessLayout on the failure layout, but shows error code and reason instead
        // of auth code and payment mode.
        val binding = binding.layoutFailureReceipt
        val merchant = merchantSettingNonNull.merchant

        // Merchant Logo
        Picasso.get()
            .load(merchant.logo)
            .placeholder(PaymentHelper.createShimmerPlaceholder())
            .into(binding.imgMerchantLogo)

        loadReceiptImages(binding.imgHeader, binding.imgBody)

        // Merchant Details
        binding.tvMerchantName.text = merchant.name
        binding.tvMerchantAddress.text = StringBuilder()
            .append(merchant.address.addressLine1).append(", ").append(merchant.address.addressLine2)
            .append("\n")
            .append(merchant.address.city).append(" - ").append(merchant.address.postalCode)
            .toString()
        binding.tvMerchantPhone.text = merchant.phone
        binding.tvMerchantId.text = merchant.merchantId

        // Error Reason And code View
        binding.tvErrorCode.text = paymentReceipt.reasonCode ?: "-"
        // Missing reason message falls back to the generic error string. finishWithResult uses the
        // same fallback.
        binding.tvFailureReason.text =
            paymentReceipt.reasonMessage ?: getString(R.string.str_ap_something_went_wrong)

        // Date And Time
        val split = paymentReceipt.transactionDate.split(" ")
        val date = split[0]
        val time = split[1]

        binding.tvPayedOnDate.text = date
        binding.tvPayedOnTime.text = "at " + PaymentHelper.formatTo12HourTime(time)

        binding.tvTransactionId.text =
            getString(R.string.str_ap_txn_id) + " " + paymentReceipt.transactionId

        // Total
        binding.tvPaymentAmount.text =
            PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.amount, navigation.country)
        // Set unconditionally here, but bindFailureAmounts runs right after and overwrites it.
        // With isConvenienceFeeEnable false, the user finally sees a formatted 0.0.
        binding.tvConvenienceFee.text =
            PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.convenienceFee, navigation.country)
        binding.tvTotal.text =
            PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.captureAmount, navigation.country)

        // BillingContact View
        binding.tvPayedWithName2.text =
            paymentReceipt.billingContact.name.firstName + " " + paymentReceipt.billingContact.name
                .lastName
        binding.tvPayeePhone2.text = paymentReceipt.billingContact.phone
        binding.tvPayeeEmail.text = paymentReceipt.billingContact.email
    }

    /**
     * Bind Success Amounts
     * */
    private fun bindSuccessAmounts() {
        // Fills the optional amount rows and payer details of the success layout. It must run
        // after bindSuccessLayout.
        val binding = binding.layoutSuccessReceipt

        // Convenience Fee
        if (paymentReceipt.isConvenienceFeeEnable) {
            binding.tvConvenienceFee.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.convenienceFee, navigation.country)
        } else {
            binding.tvConvenienceFee.text =
                PaymentHelper.formatCurrency(0.0, navigation.country)
        }

        // Shown only when strictly positive. A discount of 0.0 or below hides both value and label
        // with GONE, so the rows below move up.
        if (paymentReceipt.tenderInfo.discountAmount > 0.0) {
            binding.tvDiscount.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.discountAmount, navigation.country)
        } else {
            binding.tvDiscount.visibility = View.GONE
            binding.tvDiscountLabel.visibility = View.GONE
        }

        // Same rule as the discount: tax of 0.0 or less removes the tax row entirely.
        if (paymentReceipt.tenderInfo.taxAmount > 0.0) {
            binding.tvTax.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.taxAmount, navigation.country)
        } else {
            binding.tvTax.visibility = View.GONE
            binding.tvTaxLabel.visibility = View.GONE
        }

        // Payed with image
        if (processMethod != null && PaymentCallbacks.paidWith != null) {
            // Cards map paidWith to a bundled icon through CardHelper, and UPI always gets the
            // bundled UPI drawable. NetBanking and Wallets load the remote image "<paidWith>.png"
            // with a shimmer placeholder. Other methods leave the image unchanged.
            when (processMethod) {
                ProcessMethod.CardNotPresent,
                ProcessMethod.CardPresent -> binding.imgPayedWith.setImageResource(
                    CardHelper.getCardIconRes(PaymentCallbacks.paidWith!!)
                )

                ProcessMethod.UPI -> binding.imgPayedWith.setImageResource(R.drawable.ic_lib_upi)

                ProcessMethod.NetBanking -> Picasso.get().load(
                    PaymentHelper.getResourceUrl("${PaymentCallbacks.paidWith!!}.png")
                ).placeholder(PaymentHelper.createShimmerPlaceholder()).into(binding.imgPayedWith)

                ProcessMethod.Wallets -> Picasso.get().load(
                    PaymentHelper.getResourceUrl("${PaymentCallbacks.paidWith!!}.png")
                ).placeholder(PaymentHelper.createShimmerPlaceholder()).into(binding.imgPayedWith)

                else -> {}
            }
        }

        // Payer Text
        processMethod?.let {
            when (processMethod) {
                ProcessMethod.CardNotPresent,
                ProcessMethod.CardPresent -> {
                    // Each card detail is revealed only when present. A null holder name or masked
                    // account leaves that view at its layout visibility.
                    paymentReceipt.tenderInfo.accountHolderName?.let {
                        binding.tvPayedByNameCard.visibility = View.VISIBLE
                        binding.tvPayedByNameCard.text = it
                    }

                    paymentReceipt.tenderInfo.maskAccount?.let {
                        binding.tvPayedWithNo.visibility = View.VISIBLE
                        binding.tvPayedWithNo.text = it
                    }
                }

                // UPI, NetBanking and Wallets share one text view, tvPayedByNameNonCard. It holds
                // the UPI id, the bank name or the wallet provider respectively.
                ProcessMethod.UPI -> {
                    paymentReceipt.tenderInfo.upiId?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                ProcessMethod.NetBanking -> {
                    paymentReceipt.tenderInfo.bankName?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                ProcessMethod.Wallets -> {
                    paymentReceipt.tenderInfo.walletProvider?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                else -> PaymentLogger.log("ReceiptFragment", getString(R.string.str_ap_unsupported_payment_method))
            }
        }
    }

    /**
     * Bind Failure Amounts
     * */
    private fun bindFailureAmounts() {
        // Same rules as bindSuccessAmounts, applied to the failure layout. One difference: a
        // method with no icon rule is logged here instead of ignored.
        val binding = binding.layoutFailureReceipt

        // Convenience Fee
        if (paymentReceipt.isConvenienceFeeEnable) {
            binding.tvConvenienceFee.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.convenienceFee, navigation.country)
        } else {
            binding.tvConvenienceFee.text =
                PaymentHelper.formatCurrency(0.0, navigation.country)
        }

        if (paymentReceipt.tenderInfo.discountAmount > 0.0) {
            binding.tvDiscount.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.discountAmount, navigation.country)
        } else {
            binding.tvDiscount.visibility = View.GONE
            binding.tvDiscountLabel.visibility = View.GONE
        }

        if (paymentReceipt.tenderInfo.taxAmount > 0.0) {
            binding.tvTax.text =
                PaymentHelper.formatCurrency(paymentReceipt.tenderInfo.taxAmount, navigation.country)
        } else {
            binding.tvTax.visibility = View.GONE
            binding.tvTaxLabel.visibility = View.GONE
        }

        // Payed with image
        if (processMethod != null && PaymentCallbacks.paidWith != null) {
            when (processMethod) {
                ProcessMethod.CardNotPresent,
                ProcessMethod.CardPresent -> binding.imgPayedWith.setImageResource(
                    CardHelper.getCardIconRes(PaymentCallbacks.paidWith!!)
                )

                ProcessMethod.UPI -> binding.imgPayedWith.setImageResource(R.drawable.ic_lib_upi)

                ProcessMethod.NetBanking -> Picasso.get().load(
                    PaymentHelper.getResourceUrl("${PaymentCallbacks.paidWith!!}.png")
                ).placeholder(PaymentHelper.createShimmerPlaceholder()).into(binding.imgPayedWith)

                ProcessMethod.Wallets -> Picasso.get().load(
                    PaymentHelper.getResourceUrl("${PaymentCallbacks.paidWith!!}.png")
                ).placeholder(PaymentHelper.createShimmerPlaceholder()).into(binding.imgPayedWith)

                else -> PaymentLogger.log("ReceiptFragment", getString(R.string.str_ap_unsupported_payment_method))
            }
        }

        // Payer Text
        processMethod?.let {
            when (processMethod) {
                ProcessMethod.CardNotPresent,
                ProcessMethod.CardPresent -> {
                    paymentReceipt.tenderInfo.accountHolderName?.let {
                        binding.tvPayedByNameCard.visibility = View.VISIBLE
                        binding.tvPayedByNameCard.text = it
                    }

                    paymentReceipt.tenderInfo.maskAccount?.let {
                        binding.tvPayedWithNo.visibility = View.VISIBLE
                        binding.tvPayedWithNo.text = it
                    }
                }

                ProcessMethod.UPI -> {
                    paymentReceipt.tenderInfo.upiId?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                ProcessMethod.NetBanking -> {
                    paymentReceipt.tenderInfo.bankName?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                ProcessMethod.Wallets -> {
                    paymentReceipt.tenderInfo.walletProvider?.let {
                        binding.tvPayedByNameNonCard.visibility = View.VISIBLE
                        binding.tvPayedByNameNonCard.text = it
                    }
                }

                else -> PaymentLogger.log("ReceiptFragment", getString(R.string.str_ap_unsupported_payment_method))
            }
        }
    }

    /**
     * Set Success Click Listeners
     * */
    private fun setSuccessClickListeners() {
        // Listeners use the success layout's views. The share and Done buttons, however, live on
        // the outer binding and are reached through this.binding.
        val binding = binding.layoutSuccessReceipt

        // Hides the copy icon so it is absent from the shared image. post runs the capture in a
        // later UI-thread message, after the GONE change has been applied, then restores the icon.
        this.binding.btnDetails.setOnClickListener {
            binding.imgCopyTransactionId.visibility = View.GONE
            binding.imgCopyTransactionId.post {
                shareLayoutAsImage(binding.rootLayout)
                binding.imgCopyTransactionId.visibility = View.VISIBLE
            }
        }


        // Copies the full text from buildSuccessReceipt under the transaction-id label. If the
        // clipboard service is null nothing is copied, yet the toast still appears.
        binding.imgCopyTransactionId.setOnClickListener {
            val data = PaymentHelper.buildSuccessReceipt(paymentReceipt, navigation)
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                getString(R.string.str_ap_transaction_id_copied),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Tapping anywhere on the transaction-id row copies the same text as the icon.
        binding.layoutTransactionId.setOnClickListener {
            val data = PaymentHelper.buildSuccessReceipt(paymentReceipt, navigation)
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                getString(R.string.str_ap_transaction_id_copied),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Same exit as the back gesture registered in registerBackCallback.
        this.binding.btnDone.setOnClickListener {
            finishWithResult()
        }
    }

    /**
     * Set Failure Click Listeners
     * */
    private fun setFailureClickListeners() {
        // Failure counterpart of setSuccessClickListeners. Copied text comes from
        // buildFailureReceipt.
        val binding = binding.layoutFailureReceipt

        this.binding.btnDetails.setOnClickListener {
            binding.imgCopyTransactionId.visibility = View.GONE
            binding.imgCopyTransactionId.post {
                shareLayoutAsImage(binding.rootLayout)
                binding.imgCopyTransactionId.visibility = View.VISIBLE
            }
        }

        // Copies the failure receipt text, with the same null-clipboard behaviour as the success
        // listeners.
        binding.imgCopyTransactionId.setOnClickListener {
            val data = PaymentHelper.buildFailureReceipt(paymentReceipt, navigation)
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                getString(R.string.str_ap_transaction_id_copied),
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.layoutTransactionId.setOnClickListener {
            val data = PaymentHelper.buildFailureReceipt(paymentReceipt, navigation)
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText(getString(R.string.str_lbl_ap_transaction_id), data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                getString(R.string.str_ap_transaction_id_copied),
                Toast.LENGTH_SHORT
            ).show()
        }

        this.binding.btnDone.setOnClickListener {
            finishWithResult()
        }
    }

    /**
     * Renders the given layout at its current on-screen size to a PNG in the app cache and offers
     * it through the system share chooser.
     */
    private fun shareLayoutAsImage(view: ConstraintLayout) {
        try {
            // A view that has not been laid out has width or height 0. createBitmap then throws
            // IllegalArgumentException, which the catch below logs.
            val bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Paints the view's background drawable, or plain white when it has none, before
            // drawing the view itself, so the image has a filled backdrop.
            val background = view.background
            if (background != null) {
                background.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            view.draw(canvas)

            // mkdirs returns false when the directory already exists; the result is ignored
            // because the write below needs only the directory to be present.
            val cachePath = File(requireContext().cacheDir, "images")
            cachePath.mkdirs() // don't forget to make the directory

            // Closed before the URI is handed out, so the receiver reads a complete file, and
            // closed as well when writing fails.
            FileOutputStream("$cachePath/image.png").use { stream -> // overwrites this image every time
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }

            // Rebuilds the same cache/images/image.png path that was just written.
            val imagePath = File(requireContext().cacheDir, "images")
            val newFile = File(imagePath, "image.png")

            // The authority must match a FileProvider declared for this package, and the file must
            // lie in one of its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which is caught below.
            val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fp_ap_fileprovider",
                newFile
            )

            if (contentUri != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // The read grant lets the app chosen in the chooser open the content URI without
                // storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // MIME type is resolved by the provider from the file name, so a ".png" file gives
                // an image type.
                val mime = requireContext().contentResolver.getType(contentUri)
                shareIntent.setDataAndType(contentUri, mime)
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                // The chooser title is fixed English text.
                startActivity(Intent.createChooser(shareIntent, "Choose an app"))
            }
        } catch (e: Exception) {
            // Any failure while capturing, writing or sharing is only logged under this tag; the
            // user sees nothing.
            PaymentLogger.log("FragmentReceipt", e.message.toString())
        }
    }

    /**
     * Single exit path for the Done buttons and the back gesture. It turns the payment status into
     * the result sent to the host.
     */
    private fun finishWithResult() {
        when (paymentStatus) {
            // Without a resolved status, a generic error message is sent.
            null -> {
                sendMessage(getString(R.string.str_ap_something_went_wrong))
            }

            // A successful payment hands back the whole receipt model.
            PaymentStatus.Authorized -> showReceipt(paymentReceipt)

            else -> {
                // Failed payments send the server's reason, or the generic error string when it is
                // missing.
                val msg = paymentReceipt.reasonMessage
                    ?: getString(R.string.str_ap_something_went_wrong)
                sendMessage(msg)
            }
        }
    }

    private fun registerBackCallback() {
        // The callback is created enabled, so while this view exists back never pops the fragment
        // directly and always goes through finishWithResult.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishWithResult()
                }
            })
    }

    /**
     * getMerchantSetting is called twice, once to test and once to read. On null, a non-cancelable
     * dialog appears and merchantSettingNonNull stays unset.
     */
    private fun loadMerchantSettings() {
        if (getMerchantSetting() == null) {
            MessageDialog(requireContext()).apply {
                setTitle(getString(R.string.str_ap_something_went_wrong))
                setMessage(getString(R.string.str_ap_unable_to_get_merchant_settings))
                setCancelable(false)
                setNegativeButton(getString(R.string.str_ap_ok)) {
                    it.dismiss()
                    // Dismissing logs the failure with event code 0, the same code used for an
                    // unsupported status.
                    logEvent(0, getString(R.string.str_ap_unable_to_get_merchant_settings))
                }
            }.show()
        } else {
            merchantSettingNonNull = getMerchantSetting()!!
        }
    }

    /**
     * NetworkPolicy.OFFLINE makes Picasso serve these images only from its cache without using the
     * network. If they were never cached, the load fails and, with no placeholder or error image
     * set, the view stays empty.
     */
    private fun loadReceiptImages(imgHeader: ImageView, imgBody: ImageView) {
        // Header
        Picasso.get().load(PaymentHelper.getResourceUrl("Receipt_Header.png"))
            .networkPolicy(NetworkPolicy.OFFLINE).into(imgHeader)

        // Body
        Picasso.get().load(PaymentHelper.getResourceUrl("Receipt_Body.png"))
            .networkPolicy(NetworkPolicy.OFFLINE).into(imgBody)
    }
}
