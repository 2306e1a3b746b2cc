/*
 * Shows the customer profile items in a bottom sheet that stays expanded and can't be cancelled by
 * the user. Each time the list adapter reports edited items, they are copied into the shared
 * PaymentCallbacks state, then onSubmit runs and the sheet closes. Construction inflates the
 * binding, then builds the dialog, list, theme and back handler in that order. The back button
 * closes the sheet and finishes the host activity.
 */
package app.cardentry

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.banks.ProfileItemAdapter
import app.binding.ProfileSheetBinding
import app.common.PaymentHelper
import app.state.PaymentCallbacks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import customer.profile.CustomerProfileItemModel
import net.lordenix.payments.R

class CustomerProfileSheet(
    val host: Fragment,
    val customerProfileItemModelList: List<CustomerProfileItemModel>,
    val onSubmit: () -> Unit
) {
    val binding: ProfileSheetBinding
    lateinit var bottomSheetDialog: BottomSheetDialog

    init {
        // The binding must exist before setupViews, because createDialog uses binding.root as the
        // dialog content.
        binding = ProfileSheetBinding.inflate(LayoutInflater.from(host.requireContext()))
        setupViews()
    }

    fun setupViews() {
        // This runs first because bottomSheetDialog is lateinit, and onBackClicked, show and
        // submitItems all read it.
        createDialog()
        setupRecyclerView()
        applyTheme()
        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }
    }


    fun onBackClicked(view: View) {
        bottomSheetDialog.dismiss()
        PaymentCallbacks.eventListener?.onEvent(0, "User navigated back.")
        // Finishing the activity ends the whole host screen, not only the sheet.
        host.requireActivity().finish()
    }

    fun onItemsUpdated(modelList: List<CustomerProfileItemModel>) {
        submitItems(modelList)
    }

    fun show() = bottomSheetDialog.show()

    fun createDialog() {
        bottomSheetDialog =
            BottomSheetDialog(host.requireContext(), R.style.ThemeOverlay_App_BottomSheetDialogTheme)
        bottomSheetDialog.setContentView(binding.root)

        // With cancelling and dragging both off, the sheet closes only through the back button or
        // a successful submitItems.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.window?.let { PaymentHelper.enableSecureWindow(it) }

    }

    fun applyTheme() {
        // When paymentTheme is null, run is skipped and the layout's own colors stay.
        PaymentCallbacks.paymentTheme?.run {
            binding.titleText.setTextColor(primaryColor)
            binding.backButton.imageTintList = ColorStateList.valueOf(primaryColor)
        }
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(host.requireContext())
        // The first lambda gets the adapter's updated list and passes it to submitItems. The
        // trailing lambda scrolls to the position the adapter reports.
        binding.recyclerView.adapter = ProfileItemAdapter(customerProfileItemModelList, { onItemsUpdated(it) }) {
            binding.recyclerView.smoothScrollToPosition(it.position)
        }
        // A cache as large as the list lets every off-screen row keep its view instead of being
        // recycled; with 8 items, up to 8 views stay cached.
        binding.recyclerView.setItemViewCacheSize(customerProfileItemModelList.size)
    }

    /**
     * For each field the first primary item with that fieldId wins, and a missing field sets an
     * empty string. With no paymentSettings the setters are skipped but customFieldsValues is still
     * set. Nothing is submitted while a required field is blank.
     */
    fun submitItems(modelList: List<CustomerProfileItemModel>) {
        // For example, a required item whose value is "  " stops the submit here, and the sheet
        // stays open.
        if (modelList.any { it.isRequired && it.defaultInputValue.isBlank() }) return
        PaymentCallbacks.paymentSettings?.firstName = (
            modelList.firstOrNull {
                it.isPrimary && it.fieldId == CustomerProfileItemModel.FIRST_NAME_KEY
            }?.defaultInputValue.orEmpty()
        )
        PaymentCallbacks.paymentSettings?.lastName = (
            modelList.firstOrNull {
                it.isPrimary && it.fieldId == CustomerProfileItemModel.LAST_NAME_KEY
            }?.defaultInputValue.orEmpty()
        )
        PaymentCallbacks.paymentSettings?.email = (
            modelList.firstOrNull {
                it.isPrimary && it.fieldId == CustomerProfileItemModel.EMAIL_KEY
            }?.defaultInputValue.orEmpty()
        )
        PaymentCallbacks.paymentSettings?.phone = (
            modelList.firstOrNull {
                it.isPrimary && it.fieldId == CustomerProfileItemModel.MOBILE_NUMBER_KEY
            }?.defaultInputValue.orEmpty()
        )
        PaymentCallbacks.customFieldsValues = modelList.filter { !it.isPrimary }
        // The settings and custom fields are filled before onSubmit runs, so the callback sees the
        // new values.
        onSubmit()
        bottomSheetDialog.dismiss()
    }
}
