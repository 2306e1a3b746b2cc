/*
 * Shows a card of quick-pick net banking banks plus a searchable bottom sheet listing every
 * enabled bank, looks up a convenience fee for the chosen bank, and hands the final amount and a
 * built PaymentRequestModel to onSubmit. Enabled sub-process methods become Bank objects, ranked
 * by sortOrder for the card's first five slots; when there are more than five, a name-sorted
 * adapter backs the sheet. Card taps run onBankClicked, then animateBankSelection, then
 * requestConvenienceFee, which sets totalAmount and the Pay button text. Sheet taps run
 * fetchConvenienceFee, which sets sheetTotalAmount and the adapter's row text. Both paths end in
 * submitPayment, which records PaymentCallbacks.paidWith before calling onSubmit.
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
import app.banks.BankListAdapter
import app.base.BaseVmObserver
import app.binding.NetBankingBottomSheetBinding
import app.binding.NetBankingCardBinding
import app.common.PaymentHelper
import app.common.SubProcessMapper
import app.di.DependencyContainer
import app.model.SettingResponse
import app.model.SubProcessResponseModel
import app.request.PaymentRequest
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel
import api.result.ApiResult
import customer.profile.Bank
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.domain.enums.OperationType
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.domain.enums.TransactionOrigin
import net.lordenix.payments.domain.enums.UserType
import payment.ConvenienceFeeRequestModel
import payment.TenderInfo
import javax.inject.Inject

/**
 * Represents a bottom sheet dialog to allow user to pay using static net banking options.
 */

class NetBankingSheet(
    private val fragment: Fragment,
    private val binding: NetBankingCardBinding,
    private val paymentRequest: PaymentRequest,
    private val merchantSetting: SettingResponse,
    enabledBanksList: List<SubProcessResponseModel.SubProcessMethod>,
    private val onSubmit: (Double, PaymentRequestModel) -> Unit
) : BaseVmObserver() {
    /**
     * Inflated while the object is being constructed, so the fragment must already be attached;
     * requireContext throws IllegalStateException otherwise.
     */
    private var sheetBinding = NetBankingBottomSheetBinding.inflate(
        LayoutInflater.from(fragment.requireContext())
    )

    /**
     * Rank-sorted copy of the enabled banks; card slot N (0 to 4) shows and taps bankList[N]. It
     * stays empty when the mapper returns null.
     */
    private var bankList: List<Bank> = emptyList()
    /**
     * Reading viewLifecycleOwner at construction requires the fragment's view to exist, otherwise
     * it throws.
     */
    override val lifecycleOwner: LifecycleOwner =
        fragment.viewLifecycleOwner // Fragment's ViewLifecycleOwner
    override val context: Context = fragment.requireContext()
    /**
     * Set only by taps on card slots, and read by onPayClicked and the same-bank toggle in
     * onBankClicked. A bank picked in the sheet never changes it.
     */
    private var selectedBank: Bank? = null
    /**
     * Card total, used as the default amount of submitPayment. It is set only by the three fee
     * handlers, so it is 0.0 until the first card fee response arrives.
     */
    private var totalAmount: Double = 0.0
    // The searchable sheet's own total, so a fee shown there never changes the card's Pay amount.
    private var sheetTotalAmount: Double = 0.0
    /**
     * Fee for the card's selected bank; 0.0 after an error, an empty response or a non-positive
     * fee.
     */
    private var convenienceFee: Double = 0.0
    /**
     * Created in setupBottomSheet, which the constructor runs before anything shows or dismisses
     * the dialog.
     */
    private lateinit var netBankingBottomSheet: BottomSheetDialog
    private lateinit var bankListAdapter: BankListAdapter

    /**
     * Filled by DependencyContainer in the constructor; fetchConvenienceFee and
     * requestConvenienceFee both call it.
     */
    @Inject
    lateinit var viewModel: HomeFragmentViewModel
    /**
     * Calls requireContext on every access, unlike context, which is captured once at
     * construction.
     */
    private val hostContext get() = fragment.requireContext()

    /**
     * Injection must run first because viewModel is used by the fee requests. The search watcher
     * only touches bankListAdapter when the text changes, and the search field is reached only
     * through textViewMoreBank, which is made visible in the same branch that builds the adapter.
     */
    init {
        DependencyContainer.component().inject(this)
        setupBottomSheet()
        setupClickListeners()
        addSearchWatcher()
        // Builds the card slots, and the sheet adapter when there are more than five banks, after
        // the listeners are already attached to those views.
        showEnabledBanks(enabledBanksList)

        applyInputColors()
    }

    /**
     * Does nothing when PaymentCallbacks.paymentTheme is null, so the search field keeps its
     * layout colours; otherwise the box stroke and hint use the theme's primaryColor.
     */
    private fun applyInputColors() {
        PaymentCallbacks.paymentTheme?.let { theme ->
            sheetBinding.textInputLayoutSearch.setBoxStrokeColor(theme.primaryColor)
            sheetBinding.textInputLayoutSearch.setHintTextColor(
                ColorStateList.valueOf(theme.primaryColor)
            )
        }
    }


    /**
     * A null result from SubProcessMapper hides the whole card. Any non-null list shows it, ranked
     * by sortOrder. For example, seven banks fill all five slots and reveal textViewMoreBank,
     * while three banks make slots 1 to 3 visible and leave slots 4 and 5 as the layout set them.
     */
    private fun showEnabledBanks(enabledBanksList: List<SubProcessResponseModel.SubProcessMethod>) {
        val banks = SubProcessMapper.buildSubProcessList(enabledBanksList)
        banks?.let {
            binding.root.visibility = View.VISIBLE
            // sortedWith returns a new list and is stable, so banks with equal sortOrder keep
            // their mapper order.
            bankList = it.sortedWith(BankRankComparator())
            // Only the first five banks get a quick-pick slot on the card
            for ((index, bank) in bankList.withIndex()) {
                // Index 0 fills layoutBankItem1, index 1 fills layoutBankItem2, and so on, so each
                // slot's tap handler must read the same index.
                when (index) {
                    0 -> {
                        binding.layoutBankItem1.visibility = View.VISIBLE
                        // The shimmer placeholder shows until Picasso finishes loading the logo
                        // into the slot image.
                        Picasso.get()
                            .load(bank.logoUrl)
                            .placeholder(PaymentHelper.createShimmerPlaceholder())
                            .into(binding.imgBankItem01)
                        binding.tvBankItem01.text = bank.bankName
                    }

                    1 -> {
                        binding.layoutBankItem2.visibility = View.VISIBLE
                        Picasso.get()
                            .load(bank.logoUrl)
                            .placeholder(PaymentHelper.createShimmerPlaceholder())
                            .into(binding.imgBankItem02)
                        binding.tvBankItem02.text = bank.bankName

                    }

                    2 -> {
                        binding.layoutBankItem3.visibility = View.VISIBLE
                        Picasso.get()
                            .load(bank.logoUrl)
                            .placeholder(PaymentHelper.createShimmerPlaceholder())
                            .into(binding.imgBankItem03)
                        binding.tvBankItem03.text = bank.bankName
                    }

                    3 -> {
                        binding.layoutBankItem4.visibility = View.VISIBLE
                        Picasso.get()
                            .load(bank.logoUrl)
                            .placeholder(PaymentHelper.createShimmerPlaceholder())
                            .into(binding.imgBankItem04)
                        binding.tvBankItem04.text = bank.bankName

                    }

                    4 -> {
                        binding.layoutBankItem5.visibility = View.VISIBLE
                        Picasso.get()
                            .load(bank.logoUrl)
                            .placeholder(PaymentHelper.createShimmerPlaceholder())
                            .into(binding.imgBankItem05)
                        binding.tvBankItem05.text = bank.bankName
                    }
                }
                // Stops once the fifth bank (index 4) is placed, so banks beyond the fifth are
                // reached only through the sheet.
                if (index >= 4) {
                    break
                }
            }
            // With five or fewer banks every bank already has a slot, so no sheet list or search
            // is set up and textViewMoreBank is never shown.
            if (bankList.size > 5) {
                binding.textViewMoreBank.visibility = View.VISIBLE
                setupBankList(bankList)
            }
        } ?: apply {
            // Runs only when the mapper returned null; apply on this just hides the card root.
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Builds the adapter with three callbacks: onSelection fetches a fee for a sheet row,
     * onBankPay closes the sheet and pays with sheetTotalAmount, and the trailing lambda switches
     * between the list and the no-record layout as the filter result changes.
     */
    private fun setupBankList(enabledBanksList: List<Bank>) {
        // The sheet lists the banks by name, not by rank. The position given to onSelection
        // indexes this adapter's list.
        bankListAdapter = BankListAdapter(
            enabledBanksList.sortedWith(BankNameComparator()), onSelection = { bank, position ->
                fetchConvenienceFee(bank.bankCode) { fee, isFeeFetchError ->
                    val recyclerViewLayoutManager =
                        sheetBinding.recyclerView.layoutManager as LinearLayoutManager
                    // Redraws the tapped row so it picks up the new text, then scrolls it to the
                    // top with offset 0. The cast above relies on the LinearLayoutManager set at
                    // the end of this method.
                    bankListAdapter.notifyItemChanged(position)
                    recyclerViewLayoutManager.scrollToPositionWithOffset(position, 0)

                    // Three outcomes: a failed request pays the base amount with only pay text, a
                    // positive fee adds fee text and a raised total, and zero or a negative fee
                    // shows pay text with an empty fee line.
                    when {
                        isFeeFetchError -> {
                            // On error the sheet falls back to the base amount and shows no fee
                            // line.
                            sheetTotalAmount = paymentRequest.amount
                            val payText = String.format(
                                hostContext.getString(R.string.str_format_ap_pay_),
                                PaymentHelper.formatCurrency(
                                    paymentRequest.amount,
                                    paymentRequest.country
                                )
                            )
                            bankListAdapter.showPayDescription(payText)
                        }

                        fee > 0 -> {
                            // For example, an amount of 500.0 with a fee of 10.0 gives a
                            // sheetTotalAmount of 510.0, and the pay text shows that sum.
                            sheetTotalAmount = paymentRequest.amount + fee
                            val feeText = String.format(
                                hostContext.getString(R.string.str_format_ap_convenience_fee_of_),
                                PaymentHelper.formatCurrency(fee, paymentRequest.country)
                            )
                            val payText = String.format(
                                hostContext.getString(R.string.str_format_ap_pay_),
                                PaymentHelper.formatCurrency(sheetTotalAmount, paymentRequest.country)
                            )
                            bankListAdapter.setFeeAndPayDescriptions(feeText, payText)
                        }

                        else -> {
                            sheetTotalAmount = paymentRequest.amount
                            val payText = String.format(
                                hostContext.getString(R.string.str_format_ap_pay_),
                                PaymentHelper.formatCurrency(sheetTotalAmount, paymentRequest.country)
                            )
                            // An empty fee string goes to the adapter so that no fee line appears
                            // for a zero or negative fee.
                            bankListAdapter.setFeeAndPayDescriptions("", payText)
                        }
                    } }
            },
            onBankPay = {
                netBankingBottomSheet.dismiss()
                submitPayment(it.bankCode, sheetTotalAmount)
            }
        ) { isEmptySearch ->
            if (isEmptySearch) {
                // An empty filter result hides the list with INVISIBLE, so it keeps its space, and
                // shows the no-record layout; any match reverses both.
                sheetBinding.recyclerView.visibility = View.INVISIBLE
                sheetBinding.layoutNoRecord.visibility = View.VISIBLE
            } else {
                sheetBinding.recyclerView.visibility = View.VISIBLE
                sheetBinding.layoutNoRecord.visibility = View.INVISIBLE
            }

        }
        // The layout manager must be set here because onSelection casts it to LinearLayoutManager.
        sheetBinding.recyclerView.layoutManager = LinearLayoutManager(hostContext)
        sheetBinding.recyclerView.adapter = bankListAdapter
    }

    private fun addSearchWatcher() {
        sheetBinding.textInputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit passes the field's whole current text, which may be null, to the
                // adapter's filter.
                bankListAdapter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Builds the themed dialog once: it is cancelable, it resizes when the keyboard opens so the
     * search field stays reachable, and its window is passed to PaymentHelper.enableSecureWindow.
     */
    private fun setupBottomSheet() {
        netBankingBottomSheet = BottomSheetDialog(hostContext, R.style.ThemeOverlay_App_BottomSheetDialogTheme)
        netBankingBottomSheet.setContentView(sheetBinding.root)
        netBankingBottomSheet.setCancelable(true)
        netBankingBottomSheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Multiplies before dividing so that integer arithmetic keeps precision; for example, a
        // 2340 px tall display gives a peek height of 2340 * 90 / 100 = 2106 px.
        netBankingBottomSheet.behavior.peekHeight = (screenHeight * 90) / 100
        netBankingBottomSheet.window?.let { PaymentHelper.enableSecureWindow(it) }
    }

    /**
     * Routes the Pay button, the five card slots, the more-banks link and the sheet's close button
     * to their handlers. Each slot's handler matches that slot's index in bankList.
     */
    private fun setupClickListeners() {
        with(binding) {
            buttonBankPay.setOnClickListener {
                onPayClicked(it)
            }
            layoutBankItem1.setOnClickListener {
                onBank0Clicked(it)
            }
            layoutBankItem2.setOnClickListener {
                onBank1Clicked(it)
            }

            layoutBankItem3.setOnClickListener {
                onBank2Clicked(it)
            }

            layoutBankItem4.setOnClickListener {
                onBank3Clicked(it)
            }
            layoutBankItem5.setOnClickListener {
                onBank4Clicked(it)
            }
            textViewMoreBank.setOnClickListener {
                onMoreBanksClicked(it)
            }
            // sheetBinding is a field of this class, so it resolves here even inside
            // with(binding).
            sheetBinding.layoutImgClose.setOnClickListener {
                onCloseClicked(it)
            }
        }
    }

    /**
     * Records the bank, puts the Pay button into its loading state, hides the previous fee text
     * and reveals the confirm card through an AutoTransition. onAnimationCompleted runs when that
     * transition ends, which is when onBankClicked starts the fee request.
     */
    private fun animateBankSelection(bank: Bank, onAnimationCompleted: () -> Unit) {
        selectedBank = bank
        binding.buttonBankPay.setLoading(true)
        binding.tvBankConvenienceFee.visibility = View.GONE

        val transition = AutoTransition().apply {
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    // Only the end callback calls onAnimationCompleted; the cancel, pause and
                    // resume callbacks do nothing.
                    onAnimationCompleted()
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
        }

        selectedBank?.let {
            Picasso.get()
                .load(it.logoUrl)
                .into(binding.imgBankIcon)
            binding.tvBankName.text = it.bankName
            // beginDelayedTransition must be called before the visibility changes so that they
            // animate instead of jumping.
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
            binding.materialCardBankConfirm.visibility = View.VISIBLE
            binding.imgBankIcon.visibility = View.VISIBLE
            binding.tvBankName.visibility = View.VISIBLE

        } ?: run {
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
            binding.imgBankIcon.visibility = View.GONE
            binding.tvBankName.visibility = View.GONE
            binding.materialCardBankConfirm.visibility = View.GONE
        }
    }

    /**
     * Tapping the bank that is already selected, while its confirm card is showing, collapses the
     * card. Any other tap selects the bank and requests a fee after the animation. For example,
     * tapping slot 1 twice opens and then hides the confirm card.
     */
    private fun onBankClicked(bank: Bank) {
        if (selectedBank?.bankCode == bank.bankCode && binding.materialCardBankConfirm.visibility == View.VISIBLE) {
            hideBankDetails()
        } else {
            animateBankSelection(bank) {
                requestConvenienceFee(bank.bankCode)
            }
        }
    }

    /**
     * Collapses the confirm card, logo and name with an animation; selectedBank and totalAmount
     * are left as they were.
     */
    private fun hideBankDetails() {
        TransitionManager.beginDelayedTransition(
            binding.rootLayout,
            AutoTransition()
        )
        binding.materialCardBankConfirm.visibility = View.GONE
        binding.imgBankIcon.visibility = View.GONE
        binding.tvBankName.visibility = View.GONE
    }


    /**
     * The card's Pay button relies on the default totalAmount, while the sheet's onBankPay passes
     * sheetTotalAmount. The BillingName mixes named and positional arguments, so middleName and
     * lastName depend on their parameter order.
     */
    private fun submitPayment(paymentCode: String, amount: Double = totalAmount) {
        val billingContact = PaymentRequestModel.BillingContact(
            PaymentRequestModel.BillingContact.BillingName(
                title = paymentRequest.title,
                firstName = paymentRequest.firstName,
                paymentRequest.middleName,
                paymentRequest.lastName
            ),
            paymentRequest.phone,
            paymentRequest.email
        )

        // TenderInfo carries the base amount as a string. onSubmit receives the amount, which
        // includes the fee last applied.
        val tenderInfo = TenderInfo(
            amount = paymentRequest.amount.toString(),
            paymentCode = paymentCode
        )
        // The arguments are positional: merchant id, the Merchant user type, a Sale operation, a
        // WebForm origin, the NetBanking method, no source type, the billing contact, tender info
        // serialized to JSON by Gson, the order id and the merchant token. Reordering them changes
        // which field each value fills.
        val paymentRequestModel = PaymentRequestModel(
            merchantSetting.merchant.merchantId,
            UserType.Merchant.code,
            OperationType.Sale.code,
            TransactionOrigin.WebForm.code,
            ProcessMethod.NetBanking.code,
            SourceType.None.code,
            billingContact,
            Gson().toJson(tenderInfo),
            paymentRequest.orderId,
            merchantSetting.merchant.token
        )
        // Set before onSubmit, so whatever runs in that callback can already read the chosen bank
        // code.
        PaymentCallbacks.paidWith = paymentCode
        onSubmit(amount, paymentRequestModel)
    }

    /**
     * Used by sheet rows; it reports the result through onCompletion instead of touching card
     * state. An Error or NetworkException reports (0.0, true) and a Success with data reports
     * (fee, false); onCompletion runs only in those cases. The observer is tied to the fragment's
     * view lifecycle.
     */
    private fun fetchConvenienceFee(
        paymentCode: String,
        onCompletion: (Double, Boolean) -> Unit
    ) {
        viewModel.startLoading()
        // The fee endpoint is built from the merchant id; the request sends the bank code and the
        // base amount, never a total that already includes a fee.
        val merchantUrl = PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId)
        viewModel.fetchConvenienceFee(
            merchantUrl,
            ProcessMethod.NetBanking.code.toString(),
            ConvenienceFeeRequestModel(paymentCode, amount = paymentRequest.amount)
        ).observe(fragment.viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    onCompletion(0.0, true)
                }
                is ApiResult.Success -> {
                    result.data?.let { response ->
                        onCompletion(response.convenienceFee, false)
                    }
                }
            }
        }
    }

    /**
     * The card path maps an Error or NetworkException to resetConvenienceFee, a Success with data
     * to applyConvenienceFee, and a Success with null data to clearConvenienceFee. Each of these
     * ends the Pay button's loading state.
     */
    private fun requestConvenienceFee(paymentCode: String) {
        viewModel.startLoading()
        val merchantUrl = PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId)
        viewModel.fetchConvenienceFee(
            merchantUrl, ProcessMethod.NetBanking.code.toString(),
            ConvenienceFeeRequestModel(paymentCode, amount = paymentRequest.amount)
        ).observe(fragment.viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    resetConvenienceFee()
                }
                is ApiResult.Success -> {
                    result.data?.let { response ->
                        applyConvenienceFee(response.convenienceFee)
                    } ?: clearConvenienceFee()
                }
            }
        }
    }

    /**
     * After a failure the total falls back to the base amount, and the fee line stays visible to
     * show the could-not-fetch message.
     */
    private fun resetConvenienceFee() {
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvBankConvenienceFee.visibility = View.VISIBLE
        binding.tvBankConvenienceFee.text =
            hostContext.getString(R.string.str_ap_could_not_fetch_convenience_fee)
        binding.buttonBankPay.text = String.format(
            hostContext.getString(R.string.str_format_ap_pay_),
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        binding.buttonBankPay.setLoading(false)
    }

    /**
     * Used when there is no fee: it sets the same amounts as resetConvenienceFee but hides and
     * empties the fee line.
     */
    private fun clearConvenienceFee() {
        convenienceFee = 0.0
        totalAmount = paymentRequest.amount
        binding.tvBankConvenienceFee.visibility = View.GONE
        binding.tvBankConvenienceFee.text = ""
        binding.buttonBankPay.text = String.format(
            hostContext.getString(R.string.str_format_ap_pay_),
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        binding.buttonBankPay.setLoading(false)
    }

    /**
     * A positive fee is added to the base amount; for example, 1200.0 plus a 25.5 fee makes
     * totalAmount 1225.5, and both the fee line and the Pay text show it. Zero or a negative fee
     * falls through to clearConvenienceFee.
     */
    private fun applyConvenienceFee(feeAmount: Double) {
        if (feeAmount > 0) {
            convenienceFee = feeAmount
            totalAmount = paymentRequest.amount + convenienceFee
            binding.tvBankConvenienceFee.visibility = View.VISIBLE
            binding.tvBankConvenienceFee.text = String.format(
                hostContext.getString(R.string.str_format_ap_convenience_fee_of_),
                PaymentHelper.formatCurrency(convenienceFee, paymentRequest.country)
            )
            binding.buttonBankPay.text = String.format(
                hostContext.getString(R.string.str_format_ap_pay_),
                PaymentHelper.formatCurrency(
                    paymentRequest.amount + convenienceFee,
                    paymentRequest.country
                )
            )
            binding.buttonBankPay.setLoading(false)
        } else {
            clearConvenienceFee()
        }
    }

    /**
     * With no card bank selected it shows a short toast; otherwise it pays the selected bank with
     * totalAmount.
     */
    private fun onPayClicked(view: View) {
        selectedBank?.let {
            submitPayment(it.bankCode)
        } ?: Toast.makeText(
            hostContext,
            hostContext.getString(R.string.str_ap_unknown_bank_selected),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Each slot handler checks the list size before indexing, so tapping a slot beyond the list
     * length, such as slot 3 when only two banks exist, does nothing.
     */
    private fun onBank0Clicked(view: View) {
        if (bankList.isNotEmpty()) {
            onBankClicked(bankList[0])
        }
    }

    private fun onBank1Clicked(view: View) {
        if (bankList.size > 1) {
            onBankClicked(bankList[1])
        }
    }

    private fun onBank2Clicked(view: View) {
        if (bankList.size > 2) {
            onBankClicked(bankList[2])
        }
    }

    private fun onBank3Clicked(view: View) {
        if (bankList.size > 3) {
            onBankClicked(bankList[3])
        }
    }

    private fun onBank4Clicked(view: View) {
        if (bankList.size > 4) {
            onBankClicked(bankList[4])
        }
    }

    /**
     * Clearing the text fires the search watcher with an empty query. reset is then called on the
     * adapter before the sheet opens, so each opening starts from a cleared search.
     */
    private fun onMoreBanksClicked(view: View) {
        sheetBinding.textInputSearch.text?.clear()
        bankListAdapter.reset()
        netBankingBottomSheet.show()
    }

    /**
     * Dismissing does not change sheetTotalAmount or the adapter state.
     */
    private fun onCloseClicked(view: View) {
        netBankingBottomSheet.dismiss()
    }

    /**
     * Sorts ascending by sortOrder, so the lowest value takes the first card slot.
     */
    class BankRankComparator : Comparator<Bank> {
        override fun compare(bank_1: Bank, bank_2: Bank): Int {
            return compareValues(bank_1.sortOrder, bank_2.sortOrder)
        }
    }

    /**
     * Sorts by the natural order of bankName; this order is used only for the sheet's list.
     */
    class BankNameComparator : Comparator<Bank> {
        override fun compare(bank_1: Bank, bank_2: Bank): Int {
            return compareValues(bank_1.bankName, bank_2.bankName)
        }
    }
}
