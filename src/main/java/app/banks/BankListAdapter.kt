/*
 * Shows a searchable list of banks in which tapping a row expands a fee panel with a pay button,
 * and at most one row is expanded at a time. Filtering rebuilds filteredBanks from the constructor
 * list. It calls onNoRecordStateListener only when the result switches between empty and
 * non-empty. Opening a row starts a loading state, and onSelection is called once the expand
 * animation ends. setFeeAndPayDescriptions or showPayDescription then write into the open row
 * through feeBinding. selectedBank and feeBinding together mark the open row, and bind reopens its
 * panel when that row is bound again.
 */
package app.banks

import android.annotation.SuppressLint
import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BankItemBinding
import com.squareup.picasso.Picasso
import customer.profile.Bank
import java.util.Locale
import net.lordenix.payments.R
import androidx.recyclerview.widget.RecyclerView
import app.state.PaymentCallbacks

@SuppressLint("NotifyDataSetChanged")
class BankListAdapter(

    private val list: List<Bank>,

    private val onSelection: (Bank, Int) -> Unit,

    private val onBankPay: (Bank) -> Unit,

    private val onNoRecordStateListener: (Boolean) -> Unit

) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    /**
     * These are the rows actually displayed. The list is a separate copy, so filter and reset can
     * rebuild it from list without changing the caller's list.
     */
    private val filteredBanks: MutableList<Bank> = list.toMutableList()

    /**
     * Binding of the row whose fee panel is open, or null when none is. The description setters
     * write only into this binding, and bind reassigns it when the selected bank's row is bound
     * again.
     */
    private var feeBinding: BankItemBinding? = null

    /**
     * Bank of the open row, matched by bankCode. It is always set or cleared together with
     * feeBinding.
     */
    private var selectedBank: Bank? = null

    /**
     * Kept so that a rebind of the open row can redraw the fee text without asking the caller
     * again.
     */
    private var feeDescription: String = ""

    private var payDescription: String = ""

    // true when the convenience fee could not be fetched
    private var payDescriptionOnly: Boolean = false

    /**
     * Last empty state reported to the listener. For example, two filters in a row with no matches
     * report true only once.
     */
    private var noRecordShown: Boolean = false

    /**
     * Captured in onCreateViewHolder. bindFeeView needs it for the error string, which comes out
     * null if no row has been created yet.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {

        val binding = BankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        this.context = parent.context
        return BankViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) = holder.bind(
        filteredBanks[position],
        position
    )

    override fun getItemCount(): Int = filteredBanks.size

    /**
     * Restores the full list, drops any expanded selection and ends any no-record state.
     */
    fun reset() {

        // With both fields cleared, later description callbacks change nothing on screen, because
        // bindFeeView ignores a null binding.
        selectedBank = null
        feeBinding = null
        filteredBanks.clear()
        filteredBanks.addAll(list)
        if (noRecordShown) {

            noRecordShown = false
            onNoRecordStateListener(false)
        }
        notifyDataSetChanged()
    }

    /**
     * Stores both texts for later rebinds, fills the open row if there is one, and stops its
     * loading indicator.
     */
    fun setFeeAndPayDescriptions(feeDescription: String, payDescription: String) {

        this.feeDescription = feeDescription
        this.payDescription = payDescription
        payDescriptionOnly = false
        bindFeeView(feeBinding, false)
    }

    /**
     * Used when the fee could not be fetched: only the pay text is replaced. The flag makes later
     * rebinds show the fixed could-not-fetch message instead of the old feeDescription.
     */
    fun showPayDescription(payDescription: String) {

        this.payDescription = payDescription
        payDescriptionOnly = true
        bindFeeView(feeBinding, true)
    }

    fun filter(filterText: CharSequence?) {

        // Null, empty or whitespace-only text shows every bank.
        if (filterText.isNullOrBlank()) {

            filteredBanks.clear()
            filteredBanks.addAll(list)
        } else {

            filteredBanks.clear()
            val bankList = ArrayList<Bank>()

            for (bank in list) {

                // Case-insensitive substring match that uses Locale.ROOT, so the device language
                // does not change casing. For example, "hd" matches "HDFC Bank".
                if (bank.bankName.uppercase(Locale.ROOT)
                        .contains(filterText.toString().uppercase(Locale.ROOT))
                ) {

                    bankList.add(bank)
                }
            }
            filteredBanks.addAll(bankList)
        }

        // These two checks fire the listener only when the empty state flips, never for repeated
        // identical states.
        if (filteredBanks.isEmpty() && !noRecordShown) {

            noRecordShown = true
            onNoRecordStateListener(true)
        }

        if (filteredBanks.isNotEmpty() && noRecordShown) {

            noRecordShown = false
            onNoRecordStateListener(false)
        }

        // The selection is kept, so if the open bank survives the filter its panel reappears when
        // its row is bound.
        notifyDataSetChanged()
    }

    inner class BankViewHolder(private val binding: BankItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The panel is hidden on every bind because holders are recycled. It is then reopened only
         * for the row whose bankCode matches selectedBank, and this holder takes over feeBinding.
         */
        fun bind(item: Bank, position: Int) {

            binding.nameText.text = item.bankName
            Picasso.get()
                .load(item.logoUrl)
                .error(R.drawable.ic_lib_bank)
                .into(binding.logo)
            binding.feeContainer.visibility = View.GONE

            // Colors come from the shared payment state; when no theme is set, the layout's own
            // colors stay.
            PaymentCallbacks.paymentTheme?.apply {

                binding.payButton.setBackgroundTint(this.primaryColor)
                binding.payButton.setTextColor(this.onPrimaryColor)
                binding.payButton.setIconTint(this.onPrimaryColor)
                binding.feeText.setTextColor(this.primaryColor)
            }


            selectedBank?.apply {

                if (feeBinding != null && this.bankCode == item.bankCode) {

                    bindFeeView(binding, payDescriptionOnly)
                    binding.feeContainer.visibility = View.VISIBLE
                    feeBinding = binding
                }
            }

            // The position passed on to onSelection is the one captured at bind time.
            binding.itemContainer.setOnClickListener { onItemClick(item, this, position, it) }
            binding.payButton.setOnClickListener { onBankClick(item, it) }
        }

        /**
         * Handles three cases. With no open row, this row opens. Tapping the open row closes it.
         * Tapping another row closes the old one and opens this one. When a row opens, onSelection
         * waits for the AutoTransition to end, so the caller's fee lookup starts after the expand
         * animation.
         */
        private fun onItemClick(item: Bank, vh: BankViewHolder, position: Int, view: View) {

            val currentFeeBinding = feeBinding
            val currentBank = selectedBank

            if (currentFeeBinding != null && currentBank != null) {

                // The previously open panel is hidden both when switching rows and when
                // collapsing.
                currentFeeBinding.feeContainer.visibility = View.GONE

                if (item.bankCode != currentBank.bankCode) {

                    vh.binding.feeText.visibility = View.GONE
                    vh.binding.payButton.setLoading(true)
                    TransitionManager.beginDelayedTransition(
                        vh.binding.root,
                        AutoTransition().apply {
                            addListener(TransitionEndListener { onSelection(item, position) })
                        }
                    )
                    vh.binding.feeContainer.visibility = View.VISIBLE
                    feeBinding = vh.binding
                    selectedBank = item

                } else {

                    vh.binding.feeText.visibility = View.GONE
                    vh.binding.payButton.setLoading(false)

                    // Cleared so that late fee results are no longer written into this row.
                    feeBinding = null
                    selectedBank = null
                }

            } else {

                vh.binding.feeText.visibility = View.GONE
                vh.binding.payButton.setLoading(true)
                TransitionManager.beginDelayedTransition(
                    vh.binding.root,
                    AutoTransition().apply {
                        addListener(TransitionEndListener { onSelection(item, position) })
                    }
                )
                vh.binding.feeContainer.visibility = View.VISIBLE
                feeBinding = vh.binding
                selectedBank = item
            }
        }

        /**
         * The pay button works on its own, whatever row is selected, and passes its bank to
         * onBankPay.
         */
        private fun onBankClick(item: Bank, view: View) {

            onBankPay.invoke(item)
        }
    }

    /**
     * Writes the stored texts into a row and ends its loading state, and does nothing when the
     * binding is null. isError shows the fixed could-not-fetch message in place of feeDescription.
     */
    private fun bindFeeView(itemBinding: BankItemBinding?, isError: Boolean) {

        itemBinding?.apply {
            if (isError) {
                feeText.visibility = View.VISIBLE
                feeText.text = context?.getString(R.string.str_ap_could_not_fetch_convenience_fee)
                payButton.text = payDescription
                payButton.setLoading(false)
            } else {
                feeText.text = feeDescription
                feeText.visibility = View.VISIBLE
                payButton.text = payDescription
                payButton.setLoading(false)
            }
        }
    }
}
