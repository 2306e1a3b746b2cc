/*
 * Builds a message dialog in builder style: each setter reveals and fills one view of the inflated
 * DialogMessageBinding layout and returns the same instance, so calls can be chained before show.
 * Title and content start hidden and appear only when set. Button handlers receive the dialog
 * itself, and no click dismisses it unless the handler calls dismiss.
 */
package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.DialogMessageBinding
import app.common.PaymentHelper
import app.state.PaymentCallbacks
import net.lordenix.payments.R

class MessageDialog(val context: Context) {

    val dialog: AlertDialog = AlertDialog.Builder(context).create()
    val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))

    init {
        // These are hidden up front so that a dialog with no title or message leaves no empty text
        // rows.
        binding.tvTitle.visibility = View.GONE
        binding.tvContent.visibility = View.GONE
        dialog.setView(binding.root)

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.CustomAlertDialogTheme)
        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        applyTheme()
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun setCancelable(flag: Boolean): MessageDialog {
        dialog.setCancelable(flag)
        return this
    }

    fun setTitle(title: String): MessageDialog {
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = title
        return this
    }

    fun setMessage(content: String): MessageDialog {
        binding.tvContent.visibility = View.VISIBLE
        binding.tvContent.text = content
        return this
    }

    fun setNegativeButton(content: String, onClick: (MessageDialog) -> Unit): MessageDialog {
        binding.buttonNegative.visibility = View.VISIBLE
        binding.buttonNegative.text = content
        // The listener passes this dialog to onClick, and the dialog stays open unless the
        // callback calls dismiss.
        binding.buttonNegative.setOnClickListener { onClick(this) }
        return this
    }

    fun setPositiveButton(content: String, onClick: (MessageDialog) -> Unit): MessageDialog {
        binding.buttonPositive.visibility = View.VISIBLE
        binding.buttonPositive.text = content
        binding.buttonPositive.setOnClickListener { onClick(this) }
        return this
    }

    fun applyTheme() {
        // Only the negative button is themed, using primaryColor as its tint and onPrimaryColor as
        // its text color; the positive button keeps its layout styling.
        PaymentCallbacks.paymentTheme?.let {
            binding.buttonNegative.backgroundTintList = ColorStateList.valueOf(it.primaryColor)
            binding.buttonNegative.setTextColor(it.onPrimaryColor)
        }
    }

}
