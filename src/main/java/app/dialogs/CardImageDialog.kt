/*
 * Wraps an AlertDialog around the inflated CardDialogBinding layout, which shows a card image
 * loaded from a URL and a cancel button that dismisses the dialog. The constructor sets up the
 * view, window styling and theme, so callers only need to call loadCardImage with a card name and
 * then show.
 */
package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.binding.CardDialogBinding
import app.common.CardHelper
import app.common.PaymentHelper
import app.state.PaymentCallbacks
import com.squareup.picasso.Picasso
import net.lordenix.payments.R

class CardImageDialog(context: Context) {

    val dialog: AlertDialog = AlertDialog.Builder(context).create()
    val binding = CardDialogBinding.inflate(LayoutInflater.from(context))

    var cancelable: Boolean = false
        set(value) {
            dialog.setCancelable(value)
            field = value
        }

    init {

        dialog.setView(binding.root)
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.CustomAlertDialogTheme)
        dialog.window?.let { PaymentHelper.enableSecureWindow(it) }
        binding.cancelButton.setOnClickListener { dismiss() }
        applyTheme()
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun loadCardImage(cardName: String) {
        val cardImageUrl: String = CardHelper.getCvvImage(cardName)
        // Picasso shows the shimmer placeholder until the image at the URL has loaded into
        // cardImage.
        Picasso.get()
            .load(cardImageUrl)
            .placeholder(PaymentHelper.createShimmerPlaceholder())
            .into(binding.cardImage)
    }

    fun applyTheme() {
        // With no theme set, the cancel button keeps the tint from its layout.
        PaymentCallbacks.paymentTheme?.let {
            binding.cancelButton.backgroundTintList = ColorStateList.valueOf(it.primaryColor)
        }
    }

}
