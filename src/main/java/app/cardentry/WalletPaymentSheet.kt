/*
 * Shows a payment card with shortcuts for up to five wallets and, when there are more, a
 * searchable bottom sheet that lists every wallet. It looks up a convenience fee for the chosen
 * wallet and passes a built payment request to onSubmit. The init block wires everything in order:
 * injection, sheet setup, click listeners, search filter, wallet display and theme. The card and
 * the sheet keep separate totals. The card path uses totalAmount, which showFee, clearFee or
 * showFeeError set after requestFeeForWallet. The sheet path uses sheetTotalAmount, which the
 * requestFee callback sets. Both paths end in submitPayment.
 */
package app.cardentry

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import api.result.ApiResult
import app.banks.WalletListAdapter
import app.base.BaseVmObserver
import app.binding.WalletBottomSheetBinding
import app.binding.WalletCardBinding
import app.common.PaymentHelper
import app.common.WalletUtils
import app.di.DependencyContainer
import app.model.SettingResponse
import app.model.SubProcessResponseModel.SubProcessMethod
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel
import customer.profile.WalletModel
import javax.inject.Inject
import app.request.PaymentRequest
import payment.ConvenienceFeeRequestModel
import payment.TenderInfo
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.domain.enums.OperationType
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.domain.enums.TransactionOrigin
import net.lordenix.payments.domain.enums.UserType

class WalletPaymentSheet(
    private val hostFragment: Fragment,
    private val binding: WalletCardBinding,
    private val paymentRequest: PaymentRequest,
    private val merchantSetting: SettingResponse,
    enableList: List<SubProcessMethod?>,
    private val onSubmit: (amount: Double, paymentRequestModel: PaymentRequestModel?) -> Unit
) : BaseVmObserver() {
    /**
     * Filled by DependencyContainer inside init, so it cannot be used by any property initializer
     * that runs before that call.
     */
    @Inject
    lateinit var viewModel: HomeFragmentViewModel
    /**
     * Set by showSelectedWallet and not cleared by hideSelectedWallet, so the card's Pay button
     * still refers to the last wallet tapped.
     */
    private var selectedWallet: WalletModel? = null
    /**
     * Wallets sorted by orderNo. Shortcut N on the card maps to wallets[N - 1], which the click
     * listeners rely on.
     */
    private var wallets: List<WalletModel> = emptyList()
    /**
     * Card amount including any fee, and the default amount for submitPayment. It stays 0.0 until
     * a fee response or fee error has been handled.
     */
    private var totalAmount = 0.0
    // The searchable sheet's own total, so a fee shown there never changes the card's Pay amount.
    private var sheetTotalAmount = 0.0
    /**
     * Fee for the card path only. The sheet path keeps its fee inside the requestFee callback.
     */
    private var convenienceFee = 0.0
    /**
     * Both overrides are assigned in init from the host fragment, so the fragment must be attached
     * and have a view when this class is constructed.
     */
    override val lifecycleOwner: LifecycleOwner
    override val context: Context
    /**
     * Declared above init, so it is inflated before setupBottomSheet puts it into the dialog.
     * Moving it below init would leave it unset at that point.
     */
    private val sheetBinding: WalletBottomSheetBinding = WalletBottomSheetBinding
        .inflate(LayoutInflater.from(hostFragment.requireContext()))
    /**
     * Created only in setupWalletList, which runs only when there are more than five wallets.
     */
    private lateinit var listAdapter: WalletListAdapter
    private lateinit var bottomSheet: BottomSheetDialog

    /**
     * setupBottomSheet must run before the listeners and showEnabledWallets, because they use
     * bottomSheet and sheetBinding.
     */
    init {
        lifecycleOwner = hostFragment.viewLifecycleOwner
        context = hostFragment.requireContext()
        DependencyContainer.component().inject(this)
        setupBottomSheet()
        bindClickListeners()
        bindSearchFilter()
        showEnabledWallets(enableList)
        applyTheme()
    }

    /**
     * With no theme set, the search box keeps its default layout colours.
     */
    private fun applyTheme() {
        PaymentCallbacks.paymentTheme?.apply {
            sheetBinding.textInputLayoutSearch.setBoxStrokeColor(this.primaryColor)
            sheetBinding.textInputLayoutSearch.setHintTextColor(ColorStateList.valueOf(this.primaryColor))
        }
    }

    private fun getHostContext(): Context {
        return hostFragment.requireContext()
    }

    /**
     * Null entries are dropped before the list is built. If buildWalletList returns null, the
     * whole card is hidden. For example, seven wallets fill shortcuts 1 to 5, show the "more" link
     * and put all seven, including the first five, into the sheet list.
     */
    fun showEnabledWallets(enabledWalletsList: List<SubProcessMethod?>) {
        val wallets = WalletUtils.buildWalletList(enabledWalletsList.filterNotNull())
        if (wallets != null) {
            binding.root.visibility = View.VISIBLE

            // sortedWith is stable, so wallets with equal orderNo keep their order from
            // buildWalletList.
            this.wallets = wallets.sortedWith(WalletComparator())
            // Only the first five wallets get a shortcut on the card
            for ((index, wallet) in this.wallets.withIndex()) {
                    // Maps the zero-based index to the one-based shortcut slot.
                    when (index + 1) {
                        1 -> {
                            binding.layoutItem1.visibility = View.VISIBLE
                            PaymentHelper.apply {
                                Picasso.get().load(wallet.imageUrl)
                                    .placeholder(createShimmerPlaceholder()).into(binding.imgItem01)
                                // Names are cut to 14 characters with an ellipsis so the shortcut
                                // labels fit.
                                binding.tvItem01.text = this.truncateWithEllipsis(wallet.name, 14)
                            }
                        }

                        2 -> {
                            binding.layoutItem2.visibility = View.VISIBLE
                            PaymentHelper.apply {
                                Picasso.get().load(wallet.imageUrl)
                                    .placeholder(createShimmerPlaceholder()).into(binding.imgItem02)
                                binding.tvItem02.text = this.truncateWithEllipsis(wallet.name, 14)
                            }
                        }

                        3 -> {
                            binding.layoutItem3.visibility = View.VISIBLE
                            PaymentHelper.apply {
                                Picasso.get().load(wallet.imageUrl)
                                    .placeholder(createShimmerPlaceholder()).into(binding.imgItem03)
                                binding.tvItem03.text = this.truncateWithEllipsis(wallet.name, 14)
                            }

                        }

                        4 -> {
                            binding.layoutItem4.visibility = View.VISIBLE
                            PaymentHelper.apply {
                                Picasso.get().load(wallet.imageUrl)
                                    .placeholder(createShimmerPlaceholder()).into(binding.imgItem04)
                                binding.tvItem04.text = this.truncateWithEllipsis(wallet.name, 14)
                            }

                        }

                        5 -> {
                            binding.layoutItem5.visibility = View.VISIBLE
                            PaymentHelper.apply {
                                Picasso.get().load(wallet.imageUrl)
                                    .placeholder(createShimmerPlaceholder()).into(binding.imgItem05)
                                binding.tvItem05.text = this.truncateWithEllipsis(wallet.name, 14)

                            }
                        }
                    }
                    // Stops after the fifth slot, because there are no views for a sixth shortcut.
                    if (index + 1 >= 5) {

                        break
                    }
                }

            // With five or fewer wallets, the "more" link stays hidden and listAdapter is never
            // created.
            if (this.wallets.size > 5) {
                binding.textViewMore.visibility = View.VISIBLE
                setupWalletList(this.wallets)
            }

        } else {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Each row selection fetches that wallet's fee and writes the sheet's own total and Pay text
     * into the adapter. Pay in a row closes the sheet and submits with sheetTotalAmount.
     */
    private fun setupWalletList(enabledWalletsList: List<WalletModel>) {
        listAdapter = WalletListAdapter(
            list = enabledWalletsList,
            onSelection = { item, pos ->
                requestFee(item.id) { fee, isFeeFetchError ->
                    val layoutManager = sheetBinding.recyclerView.layoutManager as LinearLayoutManager
                    // Refreshes the selected row, then scrolls it to the top so its fee and Pay
                    // details are in view.
                    listAdapter.notifyItemChanged(pos)
                        layoutManager.scrollToPositionWithOffset(pos, 0)

                    // The order matters. A failed fee fetch is checked first, then a positive fee,
                    // then a zero fee. For example, an amount of 100.0 with a fee of 2.5 sets
                    // sheetTotalAmount to 102.5. A failed fetch charges the base amount.
                    when {
                        isFeeFetchError -> {
                            sheetTotalAmount = paymentRequest.amount
                            val payText = getHostContext().getString(R.string.str_format_ap_pay_).format(
                                PaymentHelper.formatCurrency(
                                    paymentRequest.amount,
                                    paymentRequest.country
                                )
                            )
                            listAdapter.showPayDetails(payText)
                        }

                        fee > 0 -> {
                            sheetTotalAmount = paymentRequest.amount + fee
                            listAdapter.showFeeDetails(getHostContext().getString(R.string.str_format_ap_convenience_fee_of_).format(
                                PaymentHelper.formatCurrency(
                                    fee,
                                    paymentRequest.country
                                )
                            ),
                                getHostContext().getString(R.string.str_format_ap_pay_).format(
                                PaymentHelper.formatCurrency(
                                    sheetTotalAmount,
                                    paymentRequest.country
                                )
                            ))
                        }

                        else -> {
                            sheetTotalAmount = paymentRequest.amount
                            // A zero fee passes an empty fee text, so only the Pay amount appears.
                            listAdapter.showFeeDetails("", getHostContext().getString(R.string.str_format_ap_pay_).format(
                                PaymentHelper.formatCurrency(
                                    sheetTotalAmount,
                                    paymentRequest.country
                                )
                            ))                        }
                    }
                }
            },
            onPay = { item ->
                bottomSheet.dismiss()
                submitPayment(item.id, sheetTotalAmount)
            },
            onNoRecordStateListener = { isRecordsEmpty ->
                if (isRecordsEmpty) {
                    // INVISIBLE rather than GONE keeps the list's space, so the sheet does not
                    // jump when the no-record layout appears.
                    sheetBinding.recyclerView.visibility = View.INVISIBLE
                    sheetBinding.layoutNoRecord.visibility = View.VISIBLE
                } else {
                    sheetBinding.recyclerView.visibility = View.VISIBLE
                    sheetBinding.layoutNoRecord.visibility = View.INVISIBLE
                }
            })
        sheetBinding.recyclerView.layoutManager = LinearLayoutManager(getHostContext())
        sheetBinding.recyclerView.adapter = listAdapter


    }

    /**
     * Orders wallets by ascending orderNo using compareValues.
     */
    private class WalletComparator : Comparator<WalletModel> {
        override fun compare(a: WalletModel, b: WalletModel): Int {
            return compareValues(a.orderNo, b.orderNo)
        }
    }

    /**
     * Each keystroke passes the current text to the adapter's filter. An empty text comes through
     * when the field is cleared.
     */
    private fun bindSearchFilter() {
        // Text changes listener
        sheetBinding.textInputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listAdapter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The dialog is built once and reused each time the "more" link opens it.
     */
    private fun setupBottomSheet() {
        bottomSheet = BottomSheetDialog(getHostContext(), R.style.ThemeOverlay_App_BottomSheetDialogTheme)
        bottomSheet.setContentView(sheetBinding.root)
        bottomSheet.setCancelable(true)
        // Resizes the window for the keyboard so the search results stay visible above it.
        bottomSheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val height = Resources.getSystem().displayMetrics.heightPixels
        // The peek height is 90% of the full screen height. For example, a 2000 px display gives
        // 1800 px.
        bottomSheet.behavior.peekHeight = (height * 90) / 100
        bottomSheet.window?.apply {
            PaymentHelper.enableSecureWindow(this)
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            buttonPay.setOnClickListener {
                // Pays with the selected wallet at the default totalAmount. With no wallet
                // selected, it shows a toast instead.
                selectedWallet?.id?.let { walletId -> submitPayment(walletId) }
                    ?: run {
                        Toast.makeText(
                            getHostContext(), getHostContext().getString(R.string.str_ap_unknown_wallet_selected), Toast.LENGTH_SHORT
                        ).show()
                    }
            }
            // Each shortcut checks the list size first, so tapping a slot with no wallet behind it
            // does nothing.
            layoutItem1.setOnClickListener {
                if (wallets.isNotEmpty()) {
                    onWalletClicked(wallets[0])
                }
            }
            layoutItem2.setOnClickListener {
                if (wallets.size > 1) {
                    onWalletClicked(wallets[1])
                }
            }
            layoutItem3.setOnClickListener {
                if (wallets.size > 2) {
                    onWalletClicked(wallets[2])
                }
            }
            layoutItem4.setOnClickListener {
                if (wallets.size > 3) {
                    onWalletClicked(wallets[3])
                }
            }
            layoutItem5.setOnClickListener {
                if (wallets.size > 4) {
                    onWalletClicked(wallets[4])
                }
            }
            // Clearing the search text also resets the filter through the text watcher. The
            // selection is reset before the sheet opens, so no earlier row is expanded.
            textViewMore.setOnClickListener {
                sheetBinding.textInputSearch.text?.clear()
                listAdapter.resetSelection()
                bottomSheet.show()
            }
        }
        sheetBinding.layoutImgClose.setOnClickListener {
            bottomSheet.dismiss()
        }
    }

    /**
     * Starts the Pay button's loading state and hides the old fee before animating the confirm
     * card in. onAnimationCompleted runs only once the transition ends, and that is where the fee
     * request starts.
     */
    private fun showSelectedWallet(wallet: WalletModel, onAnimationCompleted: () -> Unit) {
        selectedWallet = wallet
        binding.buttonPay.setLoading(true)
        binding.tvConvenienceFee.visibility = View.GONE
        val transition = AutoTransition()
        transition.addListener(AnimationEndListener(onAnimationCompleted))
        selectedWallet?.let {
            Picasso.get().load(it.imageUrl).into(binding.imgSelectedItemIcon)
            binding.tvSelectedItemName.text = it.name
            // The delayed transition must start before the visibility changes, or they would apply
            // without animation.
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
            binding.materialCardConfirm.visibility = View.VISIBLE
            binding.imgSelectedItemIcon.visibility = View.VISIBLE
            binding.tvSelectedItemName.visibility = View.VISIBLE
        } ?: run {
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
            binding.imgSelectedItemIcon.visibility = View.GONE
            binding.tvSelectedItemName.visibility = View.GONE
            binding.materialCardConfirm.visibility = View.GONE
        }

    }

    /**
     * Only onTransitionEnd calls the callback. A transition that is cancelled or paused does not
     * call it.
     */
    class AnimationEndListener(
        private val onAnimationCompleted: () -> Unit
    ) : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition) {
            // Animation started
        }

        override fun onTransitionEnd(transition: Transition) {
            onAnimationCompleted()
        }

        override fun onTransitionCancel(transition: Transition) {
            // Animation was cancelled
        }

        override fun onTransitionPause(transition: Transition) {
            // Animation was paused
        }

        override fun onTransitionResume(transition: Transition) {
            // Animation resumed
        }
    }

    /**
     * Tapping the wallet that is already shown in a visible confirm card hides it. Tapping any
     * other wallet, or the first tap ever, shows it and fetches its fee once the animation ends.
     * For example, tapping wallet A twice shows it and then hides it.
     */
    private fun onWalletClicked(clickedWallet: WalletModel) {
        selectedWallet?.let { item ->
            if (item.id == clickedWallet.id && binding.materialCardConfirm.visibility == View.VISIBLE) {
                hideSelectedWallet()
            } else {
                showSelectedWallet(clickedWallet) {
                    requestFeeForWallet(clickedWallet.id)
                }
            }
        } ?: run {
            showSelectedWallet(clickedWallet) {
                requestFeeForWallet(clickedWallet.id)
            }
        }
    }

    /**
     * Only the views are hidden. selectedWallet and totalAmount keep their values.
     */
    private fun hideSelectedWallet() {
        TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())
        binding.materialCardConfirm.visibility = View.GONE
        binding.imgSelectedItemIcon.visibility = View.GONE
        binding.tvSelectedItemName.visibility = View.GONE
    }

    /**
     * tenderInfo carries the base amount without the fee, while onSubmit receives the amount,
     * which includes any fee.
     */
    private fun submitPayment(paymentCode: String, amount: Double = totalAmount) {
        // The tender info is serialised to JSON with Gson. It holds the base amount and the wallet
        // code as the wallet provider.
        val paymentRequestModel = PaymentRequestModel(
            merchantSetting.merchant.merchantId,
            UserType.Merchant.code,
            OperationType.Sale.code,
            TransactionOrigin.WebForm.code,
            ProcessMethod.Wallets.code,
            SourceType.None.code,
            PaymentRequestModel.BillingContact(
                PaymentRequestModel.BillingContact.BillingName(paymentRequest.title, paymentRequest.firstName, paymentRequest.middleName, paymentRequest.lastName),
                paymentRequest.phone,
                paymentRequest.email

            ),
            encryptedTenderInfo = Gson().toJson(TenderInfo(amount = paymentRequest.amount.toString(), walletProvider = paymentCode)),
            orderId = paymentRequest.orderId,
            paymentToken = merchantSetting.merchant.token
        )
        // The paying wallet is recorded before onSubmit, so code run from that callback can
        // already read it.
        PaymentCallbacks.paidWith = paymentCode
        onSubmit(amount, paymentRequestModel)
    }

    /**
     * Each call observes a new result from fetchConvenienceFee with the fragment's view lifecycle.
     * A success with null data never calls onCompletion.
     */
    private fun requestFee(paymentCode: String, onCompletion: (fee: Double, isFeeFetchError: Boolean) -> Unit) {
        viewModel.startLoading()
        viewModel.fetchConvenienceFee(
            PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            ProcessMethod.Wallets.code.toString(),
            ConvenienceFeeRequestModel(amount = paymentRequest.amount, walletProvider = paymentCode)
        )
            .observe(hostFragment.viewLifecycleOwner) {

                when (it) {
                    is ApiResult.Success -> {
                        it.data?.apply {

                            // Passes the fee from the response with the error flag false. The
                            // caller then picks the positive or zero branch.
                            onCompletion(this.convenienceFee, false)
                        }
                    }

                    is ApiResult.Error, is ApiResult.NetworkException -> {
                        // Error and network failure both report a fee of 0.0 with the flag set,
                        // which the caller checks before the fee value.
                        onCompletion(0.0, true)
                    }
                }
            }
    }
    /**
     * The card version of the fee request. It updates totalAmount and the card's Pay button rather
     * than calling back into the sheet.
     */
    private fun requestFeeForWallet(paymentCode: String) {
        viewModel.startLoading()
        viewModel.fetchConvenienceFee(
            PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            ProcessMethod.Wallets.code.toString(),
            ConvenienceFeeRequestModel(amount = paymentRequest.amount, walletProvider = paymentCode)
        )
            .observe(hostFragment.viewLifecycleOwner) {

                when (it) {
                    is ApiResult.Success -> {
                        it.data?.apply {
                            // A success with null data falls through to clearFee, so the button
                            // still leaves its loading state.
                            showFee(this.convenienceFee)
                        } ?: run {
                            clearFee()
                        }
                    }

                    is ApiResult.Error, is ApiResult.NetworkException -> {

                        showFeeError()
                    }
                }
            }
    }

    /**
     * Charges the base amount when the fee cannot be fetched. For example, an amount of 100.0 sets
     * totalAmount to 100.0. It shows the error text and ends the loading state.
     */
    private fun showFeeError() {
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFee.visibility = View.VISIBLE
        binding.tvConvenienceFee.text = getHostContext().getString(R.string.str_ap_could_not_fetch_convenience_fee)
        binding.buttonPay.text = getHostContext().getString(R.string.str_format_ap_pay_).format(
            PaymentHelper.formatCurrency(
                paymentRequest.amount,
                paymentRequest.country
            )
        )
        binding.buttonPay.setLoading(false)
    }

    /**
     * A positive fee is added to the base amount. For example, 100.0 with a fee of 2.5 makes
     * totalAmount 102.5, and the button shows the formatted 102.5. A fee of zero or less goes to
     * clearFee.
     */
    private fun showFee(feeAmount: Double) {
        if (feeAmount > 0.00) {
            convenienceFee = feeAmount
            totalAmount = paymentRequest.amount + convenienceFee
            binding.tvConvenienceFee.visibility = View.VISIBLE
            binding.tvConvenienceFee.text = getHostContext().getString(R.string.str_format_ap_convenience_fee_of_).format(
                PaymentHelper.formatCurrency(
                    convenienceFee,
                    paymentRequest.country
                )
            )
            binding.buttonPay.text = getHostContext().getString(R.string.str_format_ap_pay_).format(
                PaymentHelper.formatCurrency(paymentRequest.amount + convenienceFee, paymentRequest.country)
            )
            binding.buttonPay.setLoading(false)
        }
        else{
            clearFee()
        }
    }

    /**
     * Resets the card path to the base amount with no fee text. It also ends the button's loading
     * state, like every other outcome of the fee request.
     */
    private fun clearFee(){
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFee.visibility = View.GONE
        binding.tvConvenienceFee.text = ""
        binding.buttonPay.text = getHostContext().getString(R.string.str_format_ap_pay_).format(
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        binding.buttonPay.setLoading(false)
    }
}
