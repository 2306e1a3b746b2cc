/*
 * Shows a status message with a title, a body, either a Lottie animation or a static image, and up
 * to two optional actions: a highlighted button and a tappable neutral text. Property setters
 * write straight into the inflated DialogBinding views and also keep the value in the backing
 * field. The two action setters reveal their hidden view, attach the click handler and return the
 * dialog for chaining. Whichever of animation or image is set last decides which of the two views
 * stays visible.
 */
package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import app.binding.DialogBinding
import app.common.PaymentHelper
import app.state.PaymentCallbacks
import net.lordenix.payments.R

class StatusDialog(context: Context) {

    val dialog: AlertDialog = AlertDialog.Builder(context).create()
    val binding = DialogBinding.inflate(LayoutInflater.from(context))

    /**
     * The setter updates tvTitle at once, so the title can be changed while the dialog is showing.
     */
    var title: String = ""
        set(value) {
            binding.tvTitle.text = value
            field = value
        }

    var message: String = ""
        set(value) {
            binding.tvContent.text = value
            field = value
        }

    // Shows the Lottie animation and hides the static image
    @RawRes
    var animation: Int = 0
        set(value) {
            field = value
            // A value of zero skips loading, but the views still switch, so setting 0 shows the
            // Lottie view with whatever animation it already holds.
            if (value != 0)
                binding.lottieView.setAnimation(value)
            binding.imageView.visibility = View.INVISIBLE
            binding.lottieView.visibility = View.VISIBLE
        }

    // Shows the static image and hides the Lottie animation
    @DrawableRes
    var image: Int = 0
        set(value) {
            field = value
            if (value != 0)
                binding.imageView.setImageResource(value)
            binding.imageView.visibility = View.VISIBLE
            binding.lottieView.visibility = View.INVISIBLE
        }

    var cancelable: Boolean = false
        set(value) {
            dialog.setCancelable(value)
            field = value
        }

    init {

        dialog.setView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.CustomAlertDialogTheme)
        // Both actions start hidden and appear only after setButton or setContentAction is called.
        binding.tvNeutral.visibility = View.GONE
        binding.buttonHighlighted.visibility = View.GONE
        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        applyTheme()
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun setButton(buttonText: String, onClick: (StatusDialog) -> Unit): StatusDialog {
        binding.buttonHighlighted.visibility = View.VISIBLE
        binding.buttonHighlighted.text = buttonText
        // The click passes this dialog to onClick, which must call dismiss if the dialog should
        // close.
        binding.buttonHighlighted.setOnClickListener { onClick(this) }
        return this
    }

    fun setContentAction(content: String, onClick: (StatusDialog) -> Unit): StatusDialog {
        binding.tvNeutral.visibility = View.VISIBLE
        binding.tvNeutral.text = content
        binding.tvNeutral.setOnClickListener { onClick(this) }
        return this
    }

    /**
     * The theme's primaryColor is used twice: as the button tint and as the neutral action's text
     * color.
     */
    fun applyTheme() {
        PaymentCallbacks.paymentTheme?.let {
            binding.buttonHighlighted.backgroundTintList = ColorStateList.valueOf(it.primaryColor)
            binding.tvNeutral.setTextColor(it.primaryColor)
        }
    }

}
