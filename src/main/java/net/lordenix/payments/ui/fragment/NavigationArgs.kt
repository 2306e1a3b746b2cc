/*
 * Builds navigation actions with argument bundles and reads those bundles back on the receiving
 * screens. Each Directions object pairs a graph action id with a Bundle wrapped in ArgsDirections,
 * and the matching Args class reads the same keys in fromBundle. The keys must agree on both
 * sides: grossAmount, processMethod and paymentRequest pass from HomeFragment's action to
 * PaymentArgs, and paymentReceipt passes from WaitingFragment's action to ReceiptArgs.
 */
package net.lordenix.payments.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import net.lordenix.payments.R
import net.lordenix.payments.data.remote.request.PaymentRequestModel
import net.lordenix.payments.data.remote.response.PaymentReceiptResponseModel
import net.lordenix.payments.domain.enums.ProcessMethod

/** The navigation graph's actions and arguments between the payment screens. */
private class ArgsDirections(private val actionId: Int, private val args: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId
    override fun getArguments(): Bundle = args
}

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionToPayment(
            grossAmount: String,
            processMethod: ProcessMethod,
            paymentRequest: PaymentRequestModel?
        ): NavDirections = ArgsDirections(R.id.action_to_payment, Bundle().apply {
            putString("grossAmount", grossAmount)
            putSerializable("processMethod", processMethod)
            // paymentRequest may be null; putSerializable stores the null, and PaymentArgs reads
            // it back as null.
            putSerializable("paymentRequest", paymentRequest)
        })
    }
}

class WaitingFragmentDirections private constructor() {
    companion object {
        fun actionWaitingFragmentToReceiptFragment(paymentReceipt: PaymentReceiptResponseModel): NavDirections =
            ArgsDirections(R.id.action_waitingFragment_to_receiptFragment, Bundle().apply {
                putParcelable("paymentReceipt", paymentReceipt)
            })
    }
}

/** The arguments of WaitingFragment. */
class PaymentArgs(
    val grossAmount: String,
    val processMethod: ProcessMethod,
    val paymentRequest: PaymentRequestModel?
) {
    companion object {
        /**
         * getSerializable(String) is deprecated on newer APIs; a missing grossAmount or
         * processMethod throws IllegalArgumentException with the message given.
         */
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PaymentArgs = PaymentArgs(
            requireNotNull(bundle.getString("grossAmount")) { "Argument \"grossAmount\" is missing" },
            requireNotNull(bundle.getSerializable("processMethod") as ProcessMethod?) { "Argument \"processMethod\" is missing" },
            bundle.getSerializable("paymentRequest") as PaymentRequestModel?
        )
    }
}

/** The arguments of ReceiptFragment. */
class ReceiptArgs(val paymentReceipt: PaymentReceiptResponseModel) {
    companion object {
        /**
         * A missing paymentReceipt throws IllegalArgumentException; the parcelable's type is
         * inferred from ReceiptArgs' parameter.
         */
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ReceiptArgs = ReceiptArgs(
            requireNotNull(bundle.getParcelable("paymentReceipt")) { "Argument \"paymentReceipt\" is missing" }
        )
    }
}
