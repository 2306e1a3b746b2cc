/*
 * Collects card number, expiry, CVV and cardholder name in a fully expanded, non-draggable bottom
 * sheet and turns them into a card-not-present sale request handed to onSubmit. Text watchers
 * format the number in groups of four and the expiry as MM/YY, and move focus forward as fields
 * fill. Once the number reaches the length allowed for its detected type, a card lookup and then a
 * convenience-fee request run through the injected view model. Those requests share state with the
 * Pay button: isValidated records a passed lookup and totalAmount holds the base amount plus any
 * fee. Construction needs an attached host fragment with a view, because context, binding and
 * lifecycle owner are taken from it at once.
 */
package app.cardentry

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import api.result.ApiResult
import app.base.BaseVmObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import app.common.CardHelper
import app.common.PaymentHelper
import app.binding.CardBottomSheetBinding
import app.di.DependencyContainer
import javax.inject.Inject
import app.model.SdkEndPointsResponseModel
import app.model.SettingResponse
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.domain.enums.OperationType
import net.lordenix.payments.domain.enums.ProcessMethod
import net.lordenix.payments.domain.enums.SourceType
import net.lordenix.payments.domain.enums.TransactionOrigin
import net.lordenix.payments.domain.enums.UserType
import payment.ConvenienceFeeRequestModel
import payment.TenderInfo
import app.request.PaymentRequest
import app.state.PaymentCallbacks
import app.viewmodel.HomeFragmentViewModel

/**
 * Card-payment entry bottom sheet.
 *
 * @param host               The calling [Fragment] (used for its context and view lifecycle).
 * @param paymentRequest     The payment request.
 * @param onSubmit           Called after the sheet is dismissed with the total amount and request model.
 */
class CardEntrySheet(
    private val host: Fragment,
    private val paymentRequest: PaymentRequest,
    private val merchantSetting: SettingResponse,
    private val sdkConfig: SdkEndPointsResponseModel,
    private val onSubmit: (amount: Double, requestModel: PaymentRequestModel) -> Unit
) : BaseVmObserver() {

    /**
     * Supplies the base observer with the host's view lifecycle; reading viewLifecycleOwner throws
     * if the fragment has no view yet, so the sheet must be built after the host's view exists.
     */
    override val lifecycleOwner: LifecycleOwner =
        host.viewLifecycleOwner

    /**
     * requireContext throws if the host is not attached, so construction needs an attached
     * fragment.
     */
    override val context: Context = host.requireContext()
    /**
     * Alias through which strings, toasts and network checks read the context.
     */
    private val hostContext get() = context

    /**
     * Inflated without a parent; setupBottomSheet makes its root the dialog's content, so all form
     * views exist from construction on.
     */
    private val binding: CardBottomSheetBinding =
        CardBottomSheetBinding.inflate(LayoutInflater.from(host.requireContext()))

    /**
     * Filled by the inject call in init; it is first used by the lookup and fee requests, which
     * only start from user input after construction.
     */
    @Inject
    lateinit var viewModel: HomeFragmentViewModel
    /**
     * Created in setupBottomSheet during init; show and dismiss depend on that having run.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Digit limits read by the watchers, the focus checks and the Pay checks; onCardNumberChanged
     * switches the card and CVV limits between the AMEX and default values.
     */
    private var cardLengthAllowed = CardHelper.DEFAULT_CARD_LENGTH
    private var cvvLengthAllowed = CardHelper.CVV_LENGTH
    /**
     * Counts digits, not the five characters of the formatted MM/YY text; reaching it moves focus
     * to CVV.
     */
    private var expiryLengthAllowed = 4
    /**
     * Last type detected by onCardNumberChanged; a change of type clears CVV and expiry and
     * reloads the CVV picture.
     */
    private var prevCardType = ""
    /**
     * Amount handed to onSubmit; reset and clear set it to the base amount, showConvenienceWidget
     * to base plus fee, and it stays at zero until one of those runs.
     */
    private var totalAmount = 0.0
    /**
     * Last positive fee shown, or zero after a reset or clear.
     */
    private var convenienceFee = 0.0
    /**
     * True only after a lookup reports the card valid; each new lookup sets it false first.
     * validateAndSubmit uses it to choose between looking the card up and submitting.
     */
    private var isValidated = false

    init {
        // Injection runs before initialize, so the view model is in place before any listener that
        // uses it can fire.
        DependencyContainer.component().inject(this)
        initialize()
    }

    /**
     * Runs once from init: builds the dialog, sets the base-amount Pay label and neutral CVV
     * picture, and attaches all listeners before the sheet can be shown. Calling it again would
     * build a second dialog and add a second set of watchers to the same fields.
     */
    fun initialize() {
        applyBrandTheme()
        setupBottomSheet()
        setPayButtonLabel()
        setupClickListeners()
        setupInputListeners()
        checkIsCardPresent()
    }


    /**
     * Takes the first allowed method whose code is card-present or card-not-present; the save-card
     * checkbox is made visible only when that entry supports tokenization, otherwise its layout
     * visibility is left as is. Its checked state becomes createAccountToken in submitPayment.
     */
    fun checkIsCardPresent() {
        val cardMethod = merchantSetting.allowedProcessMethods.find {
            it.processMethod == ProcessMethod.CardNotPresent.code || it.processMethod == ProcessMethod.CardPresent.code
        }
        if (cardMethod?.tokenizationSupport == true) {
            binding.checkBox.visibility = View.VISIBLE
        }
    }

    // -------------------------------------------------------------------------
    // Theme
    // -------------------------------------------------------------------------

    private fun applyBrandTheme() {
        // With no theme set, every view keeps the colours from its layout.
        PaymentCallbacks.paymentTheme?.let { theme ->
            binding.buttonPay.apply {
                // Pay button colours go through the button's own setters rather than tint lists.
                setBackgroundTint(theme.primaryColor)
                setTextColor(theme.onPrimaryColor)
                setIconTint(theme.onPrimaryColor)
            }
            binding.buttonCloseCvvInfo.apply {
                backgroundTintList = ColorStateList.valueOf(theme.primaryColor)
                this.setTextColor(theme.onPrimaryColor)
            }
            // Each input layout gets the same stroke and hint colour, so focused outlines and
            // floating hints match the Pay button.
            binding.textInputLayoutCardNo.apply {
                boxStrokeColor = theme.primaryColor
                hintTextColor = ColorStateList.valueOf(theme.primaryColor)
            }
            binding.textInputLayoutExpiryDate.apply {
                boxStrokeColor = theme.primaryColor
                hintTextColor = ColorStateList.valueOf(theme.primaryColor)
            }
            binding.textInputLayoutCVV.apply {
                boxStrokeColor = theme.primaryColor
                hintTextColor = ColorStateList.valueOf(theme.primaryColor)
            }
            binding.textInputLayoutNameOnCard.apply {
                boxStrokeColor = theme.primaryColor
                hintTextColor = ColorStateList.valueOf(theme.primaryColor)
            }
            binding.checkBox.apply {
                buttonTintList = ColorStateList.valueOf(theme.primaryColor)
            }
            // The fee line uses the primary colour for its text, including when it shows the
            // could-not-fetch message.
            binding.tvConvenienceFree.apply {
                this.setTextColor(theme.primaryColor)
            }
        }
    }


    // -------------------------------------------------------------------------
    // Bottom-sheet setup
    // -------------------------------------------------------------------------

    private fun setupBottomSheet() {
        // Built on the host's context with the app's bottom-sheet theme overlay.
        bottomSheetDialog = BottomSheetDialog(host.requireContext(), R.style.ThemeOverlay_App_BottomSheetDialogTheme)
        bottomSheetDialog.setContentView(binding.root)
        // Back press and outside taps can still close the sheet even though dragging is turned
        // off.
        bottomSheetDialog.setCancelable(true)
        // Resize mode keeps the lower fields and the Pay button above the on-screen keyboard.
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bottomSheetDialog.behavior.apply {
            // Opening fully expanded with dragging off means the sheet never rests half open and
            // closes only by cancel or dismiss.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }

        // Applied to the dialog's own window, since a dialog does not share the host activity's
        // window.
        bottomSheetDialog.window?.let { PaymentHelper.enableSecureWindow(it) }
    }

    // -------------------------------------------------------------------------
    // Card image loader (Picasso)
    // -------------------------------------------------------------------------

    private fun loadCvvImage(cardType: String) {
        // Picasso shows the shimmer placeholder until the picture for this card type has loaded; a
        // later call for the same image view replaces the pending request.
        Picasso.get()
            .load(CardHelper.getCvvImage(cardType))
            .placeholder(PaymentHelper.createShimmerPlaceholder())
            .into(binding.imgCvvInfo)
    }

    // -------------------------------------------------------------------------
    // Click listeners
    // -------------------------------------------------------------------------

    private fun setupClickListeners() {
        // Closes without calling onSubmit.
        binding.layoutImgClose.setOnClickListener {
            dismiss()
        }

        // A tap may only start the lookup and fee requests; validateAndSubmit holds the two-pass
        // flow.
        binding.buttonPay.setOnClickListener {
            validateAndSubmit()
        }

        // CVV info sheet
        binding.imgCvvInfoButton.setOnClickListener {
            // Swaps the form for the CVV help panel; hiding the close icon leaves
            // buttonCloseCvvInfo as the only way back, and INVISIBLE keeps the title's space. The
            // listener below restores exactly these five views.
            binding.layoutMainContentContainer.visibility = View.GONE
            binding.layoutCvvInfoContainer.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.INVISIBLE
            binding.tvCVVTitle.visibility = View.VISIBLE
            binding.layoutImgClose.visibility = View.GONE
        }
        binding.buttonCloseCvvInfo.setOnClickListener {
            binding.layoutMainContentContainer.visibility = View.VISIBLE
            binding.layoutCvvInfoContainer.visibility = View.GONE
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvCVVTitle.visibility = View.GONE
            binding.layoutImgClose.visibility = View.VISIBLE
        }
        binding.imgClearCard.setOnClickListener {
            // Clearing goes through the card watcher, which calls onCardNumberChanged with empty
            // text, hiding the logo and clear icons and hiding the fee line.
            binding.textInputCardNo.text?.clear()
        }

        // Expiry: clear the error while the user edits the field
        binding.textInputExpiryDate.doAfterTextChanged {
            // Also fires for the watcher's own reformatting, so any edit, even a rejected fifth
            // digit, clears the error.
            if (binding.textInputLayoutExpiryDate.isErrorEnabled)
                binding.textInputLayoutExpiryDate.isErrorEnabled = false
        }

        binding.textInputExpiryDate.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Leaving an empty field removes any error instead of flagging a field not filled
                // yet; otherwise the full expiry check runs and shows its own message.
                if (binding.textInputExpiryDate.text.toString().isBlank()) {
                    binding.textInputLayoutExpiryDate.error = ""
                    binding.textInputLayoutExpiryDate.isErrorEnabled = false
                } else validateExpiryDate()
            }
        }

        // Card number: validate on focus loss
        binding.textInputCardNo.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On blur only the digit count is checked; the number is looked up only from
                // onCardNumberChanged or Pay.
                val card = binding.textInputCardNo.text.toString().trim()
                if (card.isBlank()) {
                    binding.textInputLayoutCardNo.error = ""
                    binding.textInputLayoutCardNo.isErrorEnabled = false
                } else if (CardHelper.removeSpaces(card).length < cardLengthAllowed)
                    binding.textInputLayoutCardNo.apply {
                        error = hostContext.getString(R.string.str_ap_incomplete_card_number)
                        errorIconDrawable = null
                    }
            }
        }
        // CVV: validate on focus loss
        binding.textInputCVV.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val cvv = binding.textInputCVV.text.toString()
                if (cvv.trim().isBlank()) {
                    binding.textInputLayoutCVV.error = ""
                    binding.textInputLayoutCVV.isErrorEnabled = false
                } else if (cvv.length < cvvLengthAllowed)
                    binding.textInputLayoutCVV.apply {
                        error = hostContext.getString(R.string.str_ap_invalid_cvv)
                        errorIconDrawable = null
                    }
            }
        }
        // CVV and name: clear the error while the user edits the field
        binding.textInputCVV.doAfterTextChanged {
            // Like the expiry field, the CVV error clears on any change, including the clear done
            // when the card type changes.
            if (binding.textInputLayoutCVV.isErrorEnabled)
                binding.textInputLayoutCVV.isErrorEnabled = false
        }
        binding.textInputNameOnCard.doAfterTextChanged {
            if (binding.textInputLayoutNameOnCard.isErrorEnabled)
                binding.textInputLayoutNameOnCard.isErrorEnabled = false
        }
    }

    // -------------------------------------------------------------------------
    // Validation + submit
    // -------------------------------------------------------------------------

    private fun validateAndSubmit() {
        // Spaces are removed once here; the same digit string feeds the length check and the
        // lookup.
        val cardNo = CardHelper.removeSpaces(binding.textInputCardNo.text.toString())
        // Checks run in field order and stop at the first failure, so a tap shows at most one new
        // error; for example a full number with expiry 13/29 shows the month error and leaves CVV
        // unchecked.
        when {
            cardNo.trim().isBlank() -> binding.textInputLayoutCardNo.apply {
                error = hostContext.getString(R.string.str_ap_please_enter_valid_card_number); errorIconDrawable = null
            }

            cardNo.length < cardLengthAllowed -> binding.textInputLayoutCardNo.apply {
                error = hostContext.getString(R.string.str_ap_incomplete_card_number); errorIconDrawable =
                null
            }

            !validateExpiryDate() -> Unit // error shown inside

            else -> {
                val cvv = binding.textInputCVV.text.toString()
                when {
                    // Blank and short CVV share one message.
                    cvv.trim().isBlank() || cvv.length < cvvLengthAllowed ->
                        binding.textInputLayoutCVV.apply {
                            error =
                                hostContext.getString(R.string.str_ap_invalid_cvv); errorIconDrawable =
                            null
                        }

                    // Only the presence of a name is checked, not its content.
                    binding.textInputNameOnCard.text.toString().trim().isBlank() ->
                        binding.textInputLayoutNameOnCard.apply {
                            error =
                                hostContext.getString(R.string.str_ap_please_enter_card_holder_name); errorIconDrawable =
                            null
                        }

                    else -> {
                        // All fields valid — network check, then validate the card number via API until it passes
                        if (!PaymentHelper.hasNetworkConnection(hostContext)) {
                            // The network check runs before both passes, so an offline tap neither
                            // looks up nor submits.
                            Toast.makeText(
                                hostContext,
                                hostContext.getString(R.string.str_ap_no_internet_access),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        // Pay works in two passes. The first tap looks up the card, fetches the
                        // fee, then calls validateAndSubmit again; isValidated is now true, so the
                        // second pass submits. If the lookup fails, nothing is submitted. If only
                        // the fee request fails, isValidated stays true and the next tap submits
                        // with totalAmount set back to paymentRequest.amount.
                        if (!isValidated) {
                            // A failed lookup leaves isValidated false and sets the card error
                            // inside validateCardNum, so this callback then does nothing; the
                            // returned number is ignored.
                            validateCardNum(cardNo) { valid, _ ->
                                if (valid) requestConvenienceFee(cardNo) {
                                    // Re-entry repeats every field check against the current text
                                    // before the submit branch runs.
                                    validateAndSubmit()
                                }
                            }
                        } else {
                            // Dismissed before onSubmit, so the sheet is already closed when the
                            // caller receives the amount and request.
                            submitPayment { amount, requestModel ->
                                dismiss()
                                onSubmit(amount, requestModel)
                            }
                        }
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Pay button label + request building
    // -------------------------------------------------------------------------

    fun setPayButtonLabel() {
        // Base amount only; any fee is added to the label later by showConvenienceWidget.
        binding.buttonPay.text = hostContext.getString(
            R.string.str_format_ap_pay_,
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        // "Neutral" is the type asked for before any number is entered.
        loadCvvImage("Neutral")
    }

    private fun submitPayment(onCompletion: (amount: Double, requestModel: PaymentRequestModel) -> Unit) {
        // Name parts after title and firstName, and the phone and email, are passed by position.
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
        // Card number without spaces, month and year split by CardHelper from the MM/YY text, CVV
        // and name as typed with no trim; amount is the base amount as text, e.g. 100.0 becomes
        // "100.0", so the fee is not part of it.
        val tenderInfo = TenderInfo(
            cardNumber = CardHelper.removeSpaces(binding.textInputCardNo.text.toString()),
            expiryMonth = CardHelper.getExpiryMonth(binding.textInputExpiryDate.text.toString()),
            expiryYear = CardHelper.getExpiryYear(binding.textInputExpiryDate.text.toString()),
            cvv = binding.textInputCVV.text.toString(),
            cardHolderName = binding.textInputNameOnCard.text.toString(),
            createAccountToken = binding.checkBox.isChecked,
            amount = paymentRequest.amount.toString()
        )

        // Fixed codes mark a merchant card-not-present web-form sale; the tender details travel as
        // the JSON text Gson makes from tenderInfo.
        val requestModel = PaymentRequestModel(
            merchantId = merchantSetting.merchant.merchantId,
            userType = UserType.Merchant.code,
            operationType = OperationType.Sale.code,
            transactionOrigin = TransactionOrigin.WebForm.code,
            processMethod = ProcessMethod.CardNotPresent.code,
            sourceType = SourceType.None.code,
            billingContact = billingContact,
            encryptedTenderInfo = Gson().toJson(tenderInfo),
            orderId = paymentRequest.orderId,
            paymentToken = merchantSetting.merchant.token
        )

        // Set before onCompletion runs, so the card type is already in PaymentCallbacks when
        // onSubmit is called.
        PaymentCallbacks.paidWith =
            CardHelper.detectCardType(CardHelper.removeSpaces(binding.textInputCardNo.text.toString()))
        // totalAmount is paymentRequest.amount plus any positive fee set by showConvenienceWidget, or
        // paymentRequest.amount alone after a reset or clear.
        onCompletion.invoke(totalAmount, requestModel)
    }


    // -------------------------------------------------------------------------
    // Expiry date validation
    // -------------------------------------------------------------------------

    private fun validateExpiryDate(): Boolean {
        // Expects the MM/YY form that the expiry watcher writes.
        val date = binding.textInputExpiryDate.text.toString()
        // Fewer than five characters means the MM/YY text is incomplete, e.g. "07/2" has four.
        if (date.isBlank() || date.trim().length < 5) {
            binding.textInputLayoutExpiryDate.apply {
                error = hostContext.getString(R.string.str_ap_invalid_card_expiry_date); errorIconDrawable =
                null
            }
            return false
        }
        // Both parts are parsed as integers, e.g. "07/29" gives month 7 and year 29.
        val month = Integer.parseInt(CardHelper.getExpiryMonth(date))
        val year = Integer.parseInt(CardHelper.getExpiryYear(date))
        // Checked in order month, year, expiry; the first failure sets its own message and the
        // method then returns false.
        when {
            month !in 1..12 -> binding.textInputLayoutExpiryDate.apply {
                error = hostContext.getString(R.string.str_ap_invalid_expiry_month); errorIconDrawable =
                null
            }

            // Rejects a year part that parses to zero, such as "00".
            year < 1 -> binding.textInputLayoutExpiryDate.apply {
                error = hostContext.getString(R.string.str_ap_invalid_expiry_year); errorIconDrawable =
                null
            }

            // Checked last, so only text with a valid month and non-zero year reaches
            // CardHelper.isExpired.
            CardHelper.isExpired(date) -> binding.textInputLayoutExpiryDate.apply {
                error = hostContext.getString(R.string.str_ap_card_has_expired); errorIconDrawable = null
            }

            else -> return true
        }
        // Reached from every error branch; only the else branch returns true.
        return false
    }

    // -------------------------------------------------------------------------
    // Input formatting watchers
    // -------------------------------------------------------------------------

    private fun setupInputListeners() {
        binding.textInputCardNo.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                // Matches any non-digit, so only digits survive.
                val regex = Regex("[^\\d]")
                // Last formatted text this watcher wrote; comparing against it keeps the replace
                // below from being handled again as user input.
                private var current = ""

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.toString() != current) {
                        val clean = regex.replace(s.toString(), "")
                        // A digit string longer than the allowed length leaves current unchanged,
                        // so the replace below puts back the previous text and the extra digit is
                        // dropped.
                        if (clean.length <= cardLengthAllowed) {
                            if (binding.textInputLayoutCardNo.isErrorEnabled)
                                binding.textInputLayoutCardNo.isErrorEnabled = false
                            // Groups of four, e.g. 4111111111111111 becomes "4111 1111 1111 1111".
                            current = clean.chunked(4).joinToString(" ")
                            // Drops input filters on the text so replace can write the spaced
                            // string, which is longer than its digit count, without a length
                            // filter cutting it.
                            s.filters = arrayOf()
                            // Receives the text as it stood before the replace below writes the
                            // spaced form.
                            onCardNumberChanged(s.toString())
                        }
                        // Runs for accepted and rejected input alike, and fires this watcher again
                        // with text equal to current, which the check above then skips.
                        s.replace(0, s.length, current, 0, current.length)
                    }
                }
            })
        }

        binding.textInputExpiryDate.let { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                val regex = Regex("[^\\d]")
                private var current = ""

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.toString() != current) {
                        val clean = regex.replace(s.toString(), "")
                        // Four digits at most, MMYY; a fifth is rejected the same way as extra
                        // card digits.
                        if (clean.length <= 4) {
                            // Pairs joined by a slash, e.g. 0729 becomes "07/29" and 072 becomes
                            // "07/2".
                            current = clean.chunked(2).joinToString("/")
                            s.filters = arrayOf()
                        }
                        s.replace(0, s.length, current, 0, current.length)
                        // Compares the digit count, so focus moves to CVV as soon as the fourth
                        // digit is typed.
                        if (clean.length == expiryLengthAllowed)
                            binding.textInputCVV.requestFocus()
                    }
                }
            })
        }


        binding.textInputCVV.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Moves on to the name field once the CVV reaches the length allowed for the
                // current card type.
                if (s != null && s.length == cvvLengthAllowed) {
                    binding.textInputNameOnCard.requestFocus()
                }
            }
        })

    }


    // -------------------------------------------------------------------------
    // Card number changed — update logo and trigger validation
    // -------------------------------------------------------------------------

    private fun onCardNumberChanged(cardNo: String) {
        // Spaces are removed before detection so the type and length checks see digits only.
        val clean = CardHelper.removeSpaces(cardNo)
        val cardType = CardHelper.detectCardType(clean)

        // When the detected type changes, CVV and expiry are emptied and the CVV picture is
        // reloaded for the new type; those setText calls also run the expiry and CVV watchers.
        if (prevCardType != cardType) {
            prevCardType = cardType
            binding.textInputCVV.setText("")
            binding.textInputExpiryDate.setText("")
            loadCvvImage(cardType)
        }

        // Only AMEX changes the limits; every other type uses the default card and CVV lengths.
        if (cardType.uppercase() == "AMEX") {
            // Text longer than the AMEX length is cut back, which re-enters the card watcher and
            // this method with the shorter number.
            if (clean.length > CardHelper.AMEX_CARD_LENGTH) binding.textInputCardNo.setText(clean.subSequence(0, CardHelper.AMEX_CARD_LENGTH))
            cardLengthAllowed = CardHelper.AMEX_CARD_LENGTH
            cvvLengthAllowed = CardHelper.CVV_LENGTH_AMEX
            // Caps how many CVV characters can be typed for this card type.
            binding.textInputCVV.filters = arrayOf(InputFilter.LengthFilter(CardHelper.CVV_LENGTH_AMEX))
        } else {
            cardLengthAllowed = CardHelper.DEFAULT_CARD_LENGTH
            cvvLengthAllowed = CardHelper.CVV_LENGTH
            binding.textInputCVV.filters = arrayOf(InputFilter.LengthFilter(CardHelper.CVV_LENGTH))
        }

        // Each edit that brings the number to full length starts a new lookup. A valid result
        // fetches the fee and moves focus to expiry, and the passed lookup sets isValidated, so a
        // later Pay tap submits without looking the card up again.
        if (clean.length == cardLengthAllowed) {
            validateCardNum(clean) { isValid, _ ->
                if (isValid) {
                    requestConvenienceFee(clean) { }
                    binding.textInputExpiryDate.requestFocus()
                } else {
                    // An invalid or failed lookup shows the could-not-fetch fee message and the
                    // base amount.
                    resetConvenienceWidget()
                }
            }
        } else {
            // Any shorter or cleared number hides the fee line and returns to the base amount;
            // isValidated is not changed here, and a shortened number is caught by the length
            // check on Pay.
            clearConvenienceWidget()
        }

        // The type is detected again from the same digits to pick the logo.
        binding.imgCardLogo.setImageResource(CardHelper.getCardIconRes(CardHelper.detectCardType(clean)))
        // Logo and clear icon show only while digits are present.
        if (clean.isBlank()) {
            binding.imgClearCard.visibility = View.INVISIBLE
            binding.imgCardLogo.visibility = View.INVISIBLE
        } else {
            binding.imgClearCard.visibility = View.VISIBLE
            binding.imgCardLogo.visibility = View.VISIBLE
        }
    }

    /**
     * Pay shows loading until a result arrives; each error or success result ends through reset,
     * clear or show, all of which turn loading off.
     */
    private fun requestConvenienceFee(cardNumber: String, onSuccess: () -> Unit) {
        binding.buttonPay.setLoading(true)
        viewModel.startLoading()

        // The fee is requested for the base amount on the card-not-present method, at a URL built
        // from the merchant ID; a new observer is added on each call.
        viewModel.fetchConvenienceFee(
            endPoint = PaymentHelper.buildMerchantUrl(merchantSetting.merchant.merchantId),
            processMethod = ProcessMethod.CardNotPresent.code.toString(),
            request = ConvenienceFeeRequestModel(
                cardNumber = cardNumber,
                amount = paymentRequest.amount
            )
        ).observe(host.viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    // Shows the could-not-fetch line and the base amount; onSuccess is not called.
                    resetConvenienceWidget()
                }

                is ApiResult.Success -> {
                    // The fee widget and onSuccess run only when the body is non-null; an empty
                    // body charges the base amount and ends the loading state.
                    result.data?.let {
                        showConvenienceWidget(it.convenienceFee)
                        onSuccess.invoke()
                    } ?: clearConvenienceWidget()
                }

                else -> Unit
            }
        }
    }

    /**
     * Reports through onValidationResult, passing the number back unchanged; both callers here
     * ignore that second argument.
     */
    private fun validateCardNum(cardNumber: String, onValidationResult: (Boolean, String) -> Unit) {
        // Cleared first, so an earlier pass never counts for a number being looked up again,
        // including when this lookup fails or no network is found.
        isValidated = false
        // With no network, the number is marked unverifiable and the callback gets false without
        // any request being made.
        if (!PaymentHelper.hasNetworkConnection(hostContext)) {
            binding.textInputLayoutCardNo.apply {
                error = hostContext.getString(R.string.str_ap_unable_to_verify_card_number); errorIconDrawable =
                null
            }
            resetConvenienceWidget(); onValidationResult(false, cardNumber)
            return
        }
        binding.buttonPay.setLoading(true)
        viewModel.startLoading()

        // The whole number is sent as the BIN to the lookup URL from the SDK config; a new
        // observer is added on each call.
        viewModel.lookupCardBin(
            endPoint = sdkConfig.urls.binLookup,
            binNumber = cardNumber
        ).observe(host.viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Error, is ApiResult.NetworkException -> {
                    // A network or server failure shows a temporary verification message, distinct
                    // from the invalid-card message below.
                    binding.textInputLayoutCardNo.apply {
                        error = hostContext.getString(R.string.str_ap_unable_to_verify_card_moment); errorIconDrawable =
                        null
                    }
                    resetConvenienceWidget()
                    onValidationResult(false, cardNumber)
                }

                is ApiResult.Success -> {
                    // A null body or a false isValid counts as an invalid card.
                    if (result.data?.isValid == true) {
                        // Set before the callback, so a validateAndSubmit reached through the
                        // callback chain sees the card as validated.
                        isValidated = true
                        binding.textInputLayoutCardNo.isErrorEnabled = false
                        onValidationResult(true, cardNumber)
                    } else {
                        binding.textInputLayoutCardNo.apply {
                            error = hostContext.getString(R.string.str_ap_invalid_card); errorIconDrawable =
                            null
                        }
                        onValidationResult(false, cardNumber)
                    }
                }

                else -> Unit
            }

            // A valid card leaves the loading state to the fee request its callback started, so
            // Pay cannot be tapped again, and submit twice, before the fee arrives.
            if (!isValidated) binding.buttonPay.setLoading(false)

        }
    }

    /**
     * Used when the fee could not be obtained: keeps the fee line visible with a message, returns
     * total and label to the base amount and ends loading.
     */
    private fun resetConvenienceWidget() {
        convenienceFee = 0.00
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFree.visibility = View.VISIBLE
        binding.tvConvenienceFree.text =
            hostContext.getString(R.string.str_ap_could_not_fetch_convenience_fee)
        binding.buttonPay.text = hostContext.getString(
            R.string.str_format_ap_pay_,
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        binding.buttonPay.setLoading(false)
    }

    /**
     * Used when there is no fee to show: hides the fee line; otherwise the same as
     * resetConvenienceWidget.
     */
    private fun clearConvenienceWidget() {
        convenienceFee = 0.00
        totalAmount = paymentRequest.amount
        binding.tvConvenienceFree.visibility = View.GONE
        binding.tvConvenienceFree.text = ""
        binding.buttonPay.text = hostContext.getString(
            R.string.str_format_ap_pay_,
            PaymentHelper.formatCurrency(paymentRequest.amount, paymentRequest.country)
        )
        binding.buttonPay.setLoading(false)
    }

    private fun showConvenienceWidget(amount: Double) {
        // A zero or negative fee is treated as no fee. For example, with paymentRequest.amount at
        // 100.0 and a fee of 2.5, both the label and totalAmount use 102.5.
        if (amount > 0.00) {
            convenienceFee = amount
            totalAmount = paymentRequest.amount + convenienceFee
            binding.tvConvenienceFree.visibility = View.VISIBLE
            binding.tvConvenienceFree.text = hostContext.getString(
                R.string.str_format_ap_convenience_fee_of_,
                PaymentHelper.formatCurrency(convenienceFee, paymentRequest.country)
            )
            binding.buttonPay.text = hostContext.getString(
                R.string.str_format_ap_pay_,
                PaymentHelper.formatCurrency(
                    paymentRequest.amount + convenienceFee,
                    paymentRequest.country
                )
            )
            // Ends the loading state that a valid lookup left on for this fee request.
            binding.buttonPay.setLoading(false)
        } else {
            clearConvenienceWidget()
        }
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    fun show() = bottomSheetDialog.show()
    /**
     * Called by the close icon and before onSubmit.
     */
    fun dismiss() = bottomSheetDialog.dismiss()
}
