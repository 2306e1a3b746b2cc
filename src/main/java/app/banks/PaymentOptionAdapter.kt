/*
 * Lists saved UPI accounts in a RecyclerView where at most one row is expanded at a time to show a
 * fee line and a pay button. A row tap collapses any other expanded row, expands the tapped one
 * with its pay button loading, and calls onSelection once the expand transition ends.
 * showFeeAndPay or showPayAmount then store the fee text, pay text and amount, and paint them into
 * the expanded row. The selection (selectedPosition plus selectedBinding) and the stored texts are
 * shared state that bind re-applies as holders are recycled. The pay button submits the account
 * with the latest grossAmount, and only the last row shows the add-new-UPI control.
 */
package app.banks

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutSavedUpiItemBinding
import app.model.CustomerAdResponse.CustomerAccount
import app.state.PaymentCallbacks
import net.lordenix.payments.R

class PaymentOptionAdapter(
    private val options: List<CustomerAccount>,
    private val onSelection: () -> Unit,
    private val onSubmit: (CustomerAccount, Double) -> Unit,
    private val onNewUpi: () -> Unit
) : RecyclerView.Adapter<PaymentOptionAdapter.OptionViewHolder>() {

    /**
     * The fee text, pay text, error flag and amount are kept so that a row rebound after scrolling
     * can be repainted by updateFeeText.
     */
    var feeDescription: String = ""
    var payDescription: String = ""
    var isError: Boolean = false
    /**
     * This is read when the pay button is tapped, so a tap before either show call submits 0.0.
     */
    var grossAmount: Double = 0.0

    /**
     * The expanded row is tracked by its position and by the binding showing it, which is null
     * while the row is scrolled out of view.
     */
    private var selectedBinding: LayoutSavedUpiItemBinding? = null
    /**
     * A null value means no row is expanded. The value stays set while selectedBinding is null for
     * a row that is off screen.
     */
    private var selectedPosition: Int? = null
    /**
     * This is taken from the parent of the most recently created holder and is only used to
     * resolve the error string in updateFeeText. It is null until the first holder is created.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = LayoutSavedUpiItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        context = parent.context
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position], position)
    }

    override fun getItemCount(): Int = options.size

    /**
     * Sets isError, so the fee line shows the could-not-fetch string and feeDescription keeps its
     * old value. With no expanded row on screen, only the stored fields change.
     */
    fun showPayAmount(payDescription: String, grossAmount: Double) {
        this.payDescription = payDescription
        this.isError = true
        this.grossAmount = grossAmount
        updateFeeText(selectedBinding, isError)
    }

    fun showFeeAndPay(feeDescription: String, payDescription: String, grossAmount: Double) {
        this.feeDescription = feeDescription
        this.payDescription = payDescription
        this.isError = false
        this.grossAmount = grossAmount
        updateFeeText(selectedBinding, isError)
    }

    inner class OptionViewHolder(private val binding: LayoutSavedUpiItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set again on every bind because a holder is reused for other positions,
         * and each listener captures this position.
         */
        fun bind(item: CustomerAccount, position: Int) {
            binding.layoutMainContentContainer.setOnClickListener {
                // When the expanded row is off screen, selectedBinding is null, so a tap on
                // another row takes the else branch. There the old position is simply overwritten,
                // with no views to reset.
                if (selectedPosition != null && selectedBinding != null) {
                    if (selectedPosition != position) {
                        // There is an expanded item but this is not it — reset old one before expanding new one
                        resetSelection()
                        selectedBinding = binding
                        selectedPosition = position
                        // The loading state stays until updateFeeText clears it on the next show
                        // call.
                        binding.buttonPay.setLoading(true)
                        expandItem(binding) { onSelection() }
                    } else {
                        // Clicking selected item to collapse it
                        resetSelection()
                        // resetSelection works through selectedBinding, so it has to run before
                        // the field is cleared.
                        selectedBinding = null
                        selectedPosition = null
                    }
                } else {
                    // Nothing is expanded yet — expand this item
                    selectedBinding = binding
                    selectedPosition = position
                    binding.buttonPay.setLoading(true)
                    expandItem(binding) { onSelection() }
                }
            }
            applyThemeColors(binding)
            binding.tvUpiId.text = item.upiId ?: ""
            // A recycled holder may still show another account expanded, and the expanded account
            // may come back in another holder.
            if (selectedBinding == binding && selectedPosition != position) {
                // selectedPosition is kept, so the expanded account can re-expand when it is bound
                // again.
                resetSelection()
                selectedBinding = null
            } else if (selectedPosition == position && selectedBinding != binding) {
                resetSelection()
                selectedBinding = binding
                // An empty callback is passed so that re-showing a row does not fire onSelection
                // again. updateFeeText must run after expandItem, because expandItem blanks the
                // fee text.
                expandItem(binding) {}
                updateFeeText(binding, isError)
            }
            binding.buttonPay.setOnClickListener {
                // grossAmount is read at tap time, not at bind time.
                onSubmit(item, grossAmount)
            }
            val isLastItem = position == options.size - 1
            // Non-last rows hide the control explicitly, because a recycled holder may have been
            // the last row before.
            updateNewUpiButton(binding, isLastItem)
        }
    }

    private fun applyThemeColors(binding: LayoutSavedUpiItemBinding) {
        // Without a theme, the layout's own colours stay.
        val theme = PaymentCallbacks.paymentTheme ?: return

        binding.buttonPay.setBackgroundTint(theme.primaryColor)
        binding.buttonPay.setTextColor(theme.onPrimaryColor)
        binding.buttonPay.setIconTint(theme.onPrimaryColor)
        binding.tvConvenienceFee.setTextColor(theme.primaryColor)

    }


    private fun expandItem(binding: LayoutSavedUpiItemBinding, onExpandCompletion: () -> Unit) {
        // This is hidden before beginDelayedTransition records its start state, so the change is
        // not animated.
        binding.viewLine.visibility = View.GONE

        // The transition is started before the view changes so that those changes animate. The
        // callback runs only on transition end.
        TransitionManager.beginDelayedTransition(binding.root, AutoTransition().apply {
            addListener(TransitionEndListener(onExpandCompletion))
        })
        binding.apply {
            upiContainer.elevation = 5f
            // The fee text stays blank until a show call fills it.
            tvConvenienceFee.text = ""
            rbSelect.setImageResource(R.drawable.ic_saved_option_item_selected)
            tvConvenienceFee.visibility = View.VISIBLE
            buttonPay.visibility = View.VISIBLE
            viewLine.visibility = View.GONE
            viewBottomMargin.visibility = View.VISIBLE
        }
    }

    /**
     * Only the views of selectedBinding are collapsed. Callers update selectedBinding and
     * selectedPosition themselves.
     */
    private fun resetSelection() {
        selectedBinding?.apply {
            upiContainer.elevation = 0f
            tvConvenienceFee.text = ""
            rbSelect.setImageResource(R.drawable.ic_saved_option_item_neutral)
            tvConvenienceFee.visibility = View.GONE
            buttonPay.visibility = View.GONE
            viewLine.visibility = View.VISIBLE
            viewBottomMargin.visibility = View.GONE
        }
    }

    private fun updateNewUpiButton(binding: LayoutSavedUpiItemBinding, isLast: Boolean) {
        if (isLast) {
            binding.layoutAddNewUpi.visibility = View.VISIBLE
            binding.layoutAddNewUpi.setOnClickListener {
                onNewUpi()
            }
        } else {
            binding.layoutAddNewUpi.visibility = View.GONE
        }

    }

    /**
     * A null binding (nothing expanded, or the row is off screen) makes this a no-op. Both
     * branches clear the pay button's loading state, and the error text is null if context was
     * never set.
     */
    private fun updateFeeText(itemBinding: LayoutSavedUpiItemBinding?, isError: Boolean) {
        itemBinding?.run {
            if (isError) {
                tvConvenienceFee.visibility = View.VISIBLE
                tvConvenienceFee.text =
                    context?.getString(R.string.str_ap_could_not_fetch_convenience_fee)
                buttonPay.text = payDescription
                buttonPay.setLoading(false)
            } else {
                tvConvenienceFee.text = feeDescription
                tvConvenienceFee.visibility = View.VISIBLE
                buttonPay.text = payDescription
                buttonPay.setLoading(false)
            }
        }
    }
}
