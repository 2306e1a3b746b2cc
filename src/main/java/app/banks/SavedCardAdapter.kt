/*
 * Lists the customer's saved cards and lets one row at a time expand into a CVV field, a fee line
 * and a pay button. Tapping a row expands it and sets its pay button loading; the selection
 * callback fires only when the expand animation ends. The pay and fee text arrive later through
 * showPayAmount or showFeeAndPayAmount, which paint the expanded row and stop the loading state.
 * selectedPosition and selectedBinding are shared by the bind logic, the click handlers and the
 * add-new-card row, and each place that collapses a row also resets them.
 */
package app.banks

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SavedCardItemBinding
import app.common.CardHelper
import app.model.CustomerAdResponse.CustomerAccount
import app.state.PaymentCallbacks
import net.lordenix.payments.R

/**
 * onSelection receives the card just expanded, onSubmit receives the card, the entered CVV and the
 * cached grossAmount, and onNewCard is invoked from the add-new-card entry on the last row.
 */
class SavedCardAdapter(
    private val list: List<CustomerAccount>,
    private val onSelection: (CustomerAccount) -> Unit,
    private val onCvvInfoClick: () -> Unit,
    private val onSubmit: (CustomerAccount, String, Double) -> Unit,
    private val onNewCard: () -> Unit
) : RecyclerView.Adapter<SavedCardAdapter.CardViewHolder>() {

    /**
     * At most one row is expanded. selectedPosition is that row, and selectedBinding the holder
     * showing it, or null while the row is scrolled out of view.
     */
    private var selectedPosition: Int? = null
    private var selectedBinding: SavedCardItemBinding? = null
    /**
     * The description fields, feeHidden and grossAmount are cached so that a holder which later
     * shows the expanded row can be repainted with the same text in bind.
     */
    private var payDescription = ""
    private var feeDescription = ""
    /**
     * Set to true by showPayAmount and to false by showFeeAndPayAmount, and passed to
     * updateFeeText as its isError flag.
     */
    private var feeHidden = false
    private var grossAmount = 0.0
    /**
     * Captured from the parent in onCreateViewHolder and used only to look up strings; it stays
     * null until the first holder is created.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = SavedCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun getItemCount() = list.size

    /**
     * Leaves feeDescription unchanged: with feeHidden true, the fee line shows the could-not-fetch
     * message instead.
     */
    fun showPayAmount(payDescription: String, grossAmount: Double) {
        this.payDescription = payDescription
        feeHidden = true
        this.grossAmount = grossAmount
        // When the expanded row is scrolled out of view, nothing is painted now; bind repaints it
        // from the cached fields when it returns.
        updateFeeText(selectedBinding, true)
    }

    fun showFeeAndPayAmount(feeDescription: String, payDescription: String, grossAmount: Double) {
        this.feeDescription = feeDescription
        this.payDescription = payDescription
        feeHidden = false
        this.grossAmount = grossAmount
        updateFeeText(selectedBinding, false)
    }

    /**
     * Returns early when no payment theme is set, so the colours from the layout stay in place.
     * This runs on every bind.
     */
    private fun applyThemeColors(binding: SavedCardItemBinding) {
        val theme = PaymentCallbacks.paymentTheme ?: return

        binding.buttonPay.setBackgroundTint(theme.primaryColor)
        binding.buttonPay.setTextColor(theme.onPrimaryColor)
        binding.buttonPay.setIconTint(theme.onPrimaryColor)

        binding.textInputLayoutCVV.setBoxStrokeColor(
            theme.primaryColor
        )

        binding.textInputLayoutCVV.setHintTextColor(
            ColorStateList.valueOf(theme.primaryColor)
        )

        binding.tvConvenienceFee.setTextColor(
            theme.primaryColor
        )
    }

    inner class CardViewHolder(val binding: SavedCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CustomerAccount, position: Int) {
            binding.imgCard.setImageResource(CardHelper.getCardIconRes(item.cardType))
            binding.tvCardName.text = item.accountHolderName
            binding.tvCardNo.text = item.maskedCardNumber

            applyThemeColors(binding)
            // The add-new-card entry is shown only when position equals list.size - 1, so a
            // one-card list shows it on row 0.
            updateNewCardButton(binding, position == list.size - 1)

            // A recycled holder may still show another card expanded, and the expanded card may
            // come back in another holder.
            if (selectedBinding == binding && selectedPosition != position) {
                // Example: row 2 is expanded in holder A and A is rebound to row 9. A is collapsed
                // and selectedBinding cleared, but selectedPosition stays 2.
                collapseSelectedItem()
                selectedBinding = null
            } else if (selectedPosition == position && selectedBinding != binding) {
                // When row 2 later binds into holder B, B is expanded with an empty completion, so
                // onSelection is not called again. Its text is then restored from the cache.
                collapseSelectedItem()
                selectedBinding = binding
                expandItem(binding) {}
                updateFeeText(binding, feeHidden)
            }

            // The first branch also covers a selection whose row is off screen: tapping any row
            // then expands it without collapsing anything.
            binding.layoutMainContentContainer.setOnClickListener {
                if (selectedPosition == null || selectedBinding == null) {
                    selectedBinding = binding
                    selectedPosition = position
                    binding.buttonPay.setLoading(true)
                    expandItem(binding) { onSelection(item) }
                } else if (selectedPosition == position) {
                    collapseSelectedItem()
                    selectedBinding = null
                    selectedPosition = null
                } else {
                    collapseSelectedItem()
                    selectedBinding = binding
                    selectedPosition = position
                    binding.buttonPay.setLoading(true)
                    expandItem(binding) { onSelection(item) }
                }
            }

            binding.imgCvvInfoButton.setOnClickListener { onCvvInfoClick() }

            // Only a blank CVV is rejected here. The text passed to onSubmit is not trimmed, and
            // its length is limited only by the input filter.
            binding.buttonPay.setOnClickListener {
                if (binding.textInputCVV.text.toString().trim().isBlank()) {
                    binding.textInputLayoutCVV.error =
                        context?.getString(R.string.str_ap_invalid_cvv)
                    binding.textInputLayoutCVV.errorIconDrawable = null
                } else {
                    onSubmit(item, binding.textInputCVV.text.toString(), grossAmount)
                }
            }

            // Any edit turns off the error that the pay button set.
            binding.textInputCVV.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (binding.textInputLayoutCVV.isErrorEnabled)
                        binding.textInputLayoutCVV.isErrorEnabled = false
                }
            })

            val cardType = item.cardType.uppercase()

            // American Express cards use a 4-digit CVV, all others 3
            val cvvLength = if (cardType == "AMEX" || cardType == "AMERICAN EXPRESS") CardHelper.CVV_LENGTH_AMEX else CardHelper.CVV_LENGTH

            // Replaces the whole filter array on each bind, so a recycled holder takes the limit
            // of its new card.
            binding.textInputCVV.filters = arrayOf(InputFilter.LengthFilter(cvvLength))
        }
    }

    /**
     * Clears any error and the previous CVV so that a newly expanded row starts empty.
     * onExpandCompletion runs only from onTransitionEnd, and a cancelled transition does not call
     * it.
     */
    private fun expandItem(binding: SavedCardItemBinding, onExpandCompletion: () -> Unit) {

        if (binding.textInputLayoutCVV.isErrorEnabled)
            binding.textInputLayoutCVV.isErrorEnabled = false
        binding.textInputCVV.text?.clear()
        binding.viewLine.visibility = View.GONE

        val root = binding.rootLayout
        val transition = AutoTransition().apply {
            addListener(object : android.transition.Transition.TransitionListener {
                override fun onTransitionStart(transition: android.transition.Transition) {}
                override fun onTransitionEnd(transition: android.transition.Transition) {
                    onExpandCompletion()
                }

                override fun onTransitionCancel(transition: android.transition.Transition) {}
                override fun onTransitionPause(transition: android.transition.Transition) {}
                override fun onTransitionResume(transition: android.transition.Transition) {}
            })
        }

        // Must come before the visibility and elevation changes below so that they animate instead
        // of jumping.
        TransitionManager.beginDelayedTransition(root, transition)
        binding.cardContainer.elevation = 5f
        binding.rbSelect.setImageResource(R.drawable.ic_saved_option_item_selected)
        binding.textInputLayoutCVV.visibility = View.VISIBLE
        binding.tvCvvLabel.visibility = View.VISIBLE
        binding.imgCvvInfoButton.visibility = View.VISIBLE
        binding.tvConvenienceFee.visibility = View.VISIBLE
        binding.buttonPay.visibility = View.VISIBLE
        binding.viewLine.visibility = View.GONE
        binding.viewBottomMargin.visibility = View.VISIBLE
    }

    /**
     * Acts only on selectedBinding and does nothing when it is null. It never changes the
     * selection fields, which is why each caller resets them afterwards.
     */
    private fun collapseSelectedItem() {
        selectedBinding?.let {
            it.cardContainer.elevation = 0f
            it.tvConvenienceFee.text = ""
            it.rbSelect.setImageResource(R.drawable.ic_saved_option_item_neutral)
            it.imgCvvInfoButton.visibility = View.GONE
            it.textInputLayoutCVV.visibility = View.GONE
            it.tvCvvLabel.visibility = View.GONE
            it.tvConvenienceFee.visibility = View.GONE
            it.buttonPay.visibility = View.GONE
            it.viewLine.visibility = View.VISIBLE
            it.viewBottomMargin.visibility = View.GONE
        }
    }

    private fun updateNewCardButton(binding: SavedCardItemBinding, isLast: Boolean) {
        // Only the last row shows the add-new-card entry. The expanded row is collapsed and
        // unselected before control passes to onNewCard.
        if (isLast) {
            binding.layoutAddNewCard.visibility = View.VISIBLE
            binding.layoutAddNewCard.setOnClickListener {
                collapseSelectedItem()
                selectedBinding = null
                selectedPosition = null
                onNewCard()
            }
        } else {
            binding.layoutAddNewCard.visibility = View.GONE
        }
    }

    /**
     * Both branches set the pay text and end the loading state. isError shows the could-not-fetch
     * string in place of feeDescription.
     */
    private fun updateFeeText(itemBinding: SavedCardItemBinding?, isError: Boolean) {
        if (itemBinding == null) return
        if (isError) {
            itemBinding.tvConvenienceFee.visibility = View.VISIBLE
            itemBinding.tvConvenienceFee.text = context?.getString(R.string.str_ap_could_not_fetch_convenience_fee)
            itemBinding.buttonPay.text = payDescription
            itemBinding.buttonPay.setLoading(false)
        } else {
            itemBinding.tvConvenienceFee.text = feeDescription
            itemBinding.tvConvenienceFee.visibility = View.VISIBLE
            itemBinding.buttonPay.text = payDescription
            itemBinding.buttonPay.setLoading(false)
        }
    }

}
