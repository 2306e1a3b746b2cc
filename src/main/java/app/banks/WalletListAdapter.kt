/*
 * Shows a filterable list of wallets in which tapping a row expands it to show a fee line and a
 * pay button. Filtering rebuilds visibleItems from the unchanging list and reports each change
 * between empty and non-empty once through onNoRecordStateListener. A tap stores selectedItem and
 * selectedBinding, puts the pay button into loading and calls onSelection when the layout
 * transition ends. showFeeDetails or showPayDetails then fill the stored row, and rebinding
 * re-expands the row whose id matches selectedItem.
 */
package app.banks

import android.annotation.SuppressLint
import android.content.Context
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FeeItemBinding
import app.state.PaymentCallbacks
import com.squareup.picasso.Picasso
import customer.profile.WalletModel
import androidx.recyclerview.widget.RecyclerView
import net.lordenix.payments.R

@SuppressLint("NotifyDataSetChanged")
internal class WalletListAdapter(
    private val list: List<WalletModel>,
    private val onSelection: (WalletModel, Int) -> Unit,
    private val onPay: (WalletModel) -> Unit,
    private val onNoRecordStateListener: (Boolean) -> Unit
) : RecyclerView.Adapter<WalletListAdapter.ViewHolder>() {
    /**
     * Rows currently shown. Since list is never changed, every filter starts again from the full
     * set.
     */
    private val visibleItems: MutableList<WalletModel> = list.toMutableList()
    /**
     * Set together with selectedItem when a row expands and cleared together when it collapses.
     * This is the view that showFeeDetails and showPayDetails write into.
     */
    private var selectedBinding: FeeItemBinding? = null
    private var selectedItem: WalletModel? = null
    private var feeDescription: String = ""
    private var payDescription: String = ""
    /**
     * Records which of the two show calls ran last, so a rebind of the selected row draws the same
     * state again.
     */
    private var payMode = false
    /**
     * Makes the listener hear only changes. For example, two filters in a row with no matches call
     * onNoRecordStateListener(true) once.
     */
    private var emptyNotified = false
    /**
     * Taken from the first created row and used for the string in bindFeeRow. It is null until a
     * row has been created.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            FeeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(visibleItems[position], position)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Collapses any expanded row and shows the full list again, ending any no-record state.
     */
    fun resetSelection() {
        selectedItem = null
        selectedBinding = null

        visibleItems.clear()
        visibleItems.addAll(list)
        if (emptyNotified) {
            emptyNotified = false
            onNoRecordStateListener(false)
        }
        // selectedItem is now null, so no rebound row expands again.
        notifyDataSetChanged()
    }

    fun showFeeDetails(feeDescription: String, payDescription: String) {
        this.feeDescription = feeDescription
        this.payDescription = payDescription
        payMode = false
        // With no row expanded the binding is null and bindFeeRow does nothing. The stored texts
        // are used when the selected row is rebound.
        bindFeeRow(selectedBinding, false)
    }

    fun showPayDetails(payDescription: String) {
        this.payDescription = payDescription
        payMode = true
        bindFeeRow(selectedBinding, true)
    }

    fun filter(filterText: CharSequence?) {

        // Null or blank text shows every item.
        if (filterText.isNullOrBlank()) {
            visibleItems.clear()
            visibleItems.addAll(list)
        } else {
            visibleItems.clear()
            visibleItems.addAll(
                list.filter {
                    // Matches a case-insensitive substring by uppercasing both sides, so "ash"
                    // matches "Cash Wallet".
                    it.name.uppercase()
                        .contains(filterText.toString().uppercase())
                }
            )
        }

        // These two checks test opposite emptiness, so at most one fires per call.
        if (visibleItems.isEmpty() && !emptyNotified) {
            emptyNotified = true
            onNoRecordStateListener(true)
        }
        if (visibleItems.isNotEmpty() && emptyNotified) {
            emptyNotified = false
            onNoRecordStateListener(false)
        }

        notifyDataSetChanged()
    }

    private fun bindFeeRow(itemBinding: FeeItemBinding?, isError: Boolean) {
        itemBinding?.apply {
            // When payMode is true, feeText shows the fixed fee-fetch string in place of
            // feeDescription. Both branches set payDescription on the button and stop its loading
            // state.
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


    inner class ViewHolder(private val binding: FeeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WalletModel, position: Int) {

            binding.apply {
                nameView.text = item.name
                Picasso.get()
                    .load(item.imageUrl)
                    .error(R.drawable.ic_lib_wallet)
                    .into(logoView)

                // Holders are recycled, so every bind starts collapsed and only the matching row
                // expands below.
                feeLayout.visibility = View.GONE

                // Colours are applied only when a theme is set. Otherwise the layout defaults
                // stay.
                PaymentCallbacks.paymentTheme?.let { colors ->
                    payButton.setBackgroundTint(colors.primaryColor)
                    payButton.setTextColor(colors.onPrimaryColor)
                    payButton.setIconTint(colors.onPrimaryColor)
                    feeText.setTextColor(colors.primaryColor)
                }

                // Matching is done by id rather than position, so the expansion follows the item
                // through filtering. It also points selectedBinding at this holder's binding so
                // later show calls reach the view on screen.
                if ((selectedBinding != null) && (selectedItem != null)) {
                    if (selectedItem!!.id == item.id) {
                        bindFeeRow(binding, payMode)
                        feeLayout.visibility = View.VISIBLE
                        selectedBinding = binding
                    }
                }

                clickArea.setOnClickListener {
                    if ((selectedBinding != null) && (selectedItem != null)) {

                        // The previously expanded row collapses first, whichever row was tapped.
                        selectedBinding!!.feeLayout.visibility = View.GONE

                        // Tapping a different row moves the expansion to this one.
                        if (item.id != selectedItem!!.id) {
                            feeText.visibility = View.GONE

                            payButton.setLoading(true)
                            // The visibility change made after this call is animated, and
                            // onSelection runs from onTransitionEnd rather than at the moment of
                            // the tap.
                            TransitionManager.beginDelayedTransition(
                                binding.root,
                                AutoTransition().apply {
                                    addListener(object : Transition.TransitionListener {
                                        override fun onTransitionEnd(transition: Transition) {
                                            onSelection(item, position)
                                        }

                                        override fun onTransitionStart(transition: Transition) {}
                                        override fun onTransitionCancel(transition: Transition) {}
                                        override fun onTransitionPause(transition: Transition) {}
                                        override fun onTransitionResume(transition: Transition) {}
                                    })
                                }
                            )

                            feeLayout.visibility = View.VISIBLE
                            selectedBinding = binding
                            selectedItem = item

                        } else {
                            // Tapping the row that is already expanded collapses it and clears the
                            // selection without calling onSelection.
                            feeText.visibility = View.GONE

                            payButton.setLoading(false)
                            selectedBinding = null
                            selectedItem = null
                        }
                    } else {
                        // When no row is expanded, this takes the same path as selecting a
                        // different row.
                        feeText.visibility = View.GONE

                        payButton.setLoading(true)
                        TransitionManager.beginDelayedTransition(
                            binding.root,
                            AutoTransition().apply {
                                addListener(object : Transition.TransitionListener {
                                    override fun onTransitionEnd(transition: Transition) {
                                        onSelection(item, position)
                                    }

                                    override fun onTransitionStart(transition: Transition) {}
                                    override fun onTransitionCancel(transition: Transition) {}
                                    override fun onTransitionPause(transition: Transition) {}
                                    override fun onTransitionResume(transition: Transition) {}
                                })
                            }
                        )

                        feeLayout.visibility = View.VISIBLE
                        selectedBinding = binding
                        selectedItem = item
                    }
                }

                // onPay gets the row's item whatever the fee text currently shows.
                payButton.setOnClickListener {
                    onPay(item)
                }
            }
        }
    }
}
