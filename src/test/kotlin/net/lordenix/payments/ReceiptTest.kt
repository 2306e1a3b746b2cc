/*
 * Pays with the test customer's saved Visa card and opens the receipt from the result dialog's
 * more-details link. It checks the success receipt against the server's own payment record, and
 * checks that copy, share and done work. It also covers the failure receipt and back, the settings
 * dialog after the activity is recreated, and the hidden link when showReceipt is off.
 * paidWithSavedCard returns once the result dialog is up, and openReceipt has to follow it because
 * it clicks the link on the latest dialog.
 */
package net.lordenix.payments

import PaymentServer
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import net.lordenix.payments.PaymentRun.completeGateway
import net.lordenix.payments.PaymentRun.currentFragment
import net.lordenix.payments.PaymentRun.idleUntil
import net.lordenix.payments.PaymentRun.shown
import net.lordenix.payments.ui.PaymentActivity
import net.lordenix.payments.ui.fragment.ReceiptFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** More details on the result dialog opens the receipt; it copies, shares, and its done or back reports the result. */
@RunWith(RobolectricTestRunner::class)
class ReceiptTest {

    /** Pays with the saved Visa card and returns the screen once the result dialog shows. */
    private fun paidWithSavedCard(cvv: String, listener: PaymentRun.Listener, showReceipt: Boolean = true): PaymentActivity {
        // The server's known customer, so the saved Visa card ending 4242 is listed.
        val profile = PaymentRun.profile(PaymentServer.CUSTOMER_ID, PaymentServer.CUSTOMER_TOKEN)
        val screen = PaymentRun.open(PaymentRun.sdk(profile = profile, showReceipt = showReceipt), listener = listener)
        // The CVV decides the outcome: in these tests 123 is authorized and 999 is declined with
        // code N7.
        screen.payWithSavedCard(cvv)
        screen.completeGateway()
        // Waits for a showing dialog that has the more-details view; with showReceipt off the view
        // still exists but is GONE, so the wait still ends.
        idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvMoreDetail) != null }
        return screen
    }

    /**
     * Waits both for the receipt fragment and for the given layout to be shown, because the
     * success and failure receipts use different layouts.
     */
    private fun PaymentActivity.openReceipt(layout: Int): View {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvMoreDetail).performClick()
        idleUntil { currentFragment() is ReceiptFragment && shown(layout) }
        return findViewById(layout)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun successReceiptShowsThePaymentCopiesSharesAndReportsOnDone() {
        val listener = PaymentRun.Listener()
        val screen = paidWithSavedCard("123", listener)
        val receipt = screen.openReceipt(R.id.layoutSuccessReceipt)
        assertFalse(screen.shown(R.id.layoutFailureReceipt) || screen.shown(R.id.loaderView))
        // Expected values come from the server's record of the last payment, since the transaction
        // id and time are made by the server.
        val payment = PaymentRun.server.payment(PaymentRun.server.lastPaymentId())!!
        val txn = payment["transactionId"] as String
        assertEquals("Txn ID: $txn", receipt.text(R.id.tvTransactionId))
        // Only the date part of createdAt is shown, which is the text before the first space.
        assertEquals((payment["createdAt"] as String).substringBefore(" "), receipt.text(R.id.tvPayedOnDate))
        assertEquals("₹1,500.00", receipt.text(R.id.tvPaymentAmount))
        // The total is 1,500.00 plus the 27.00 convenience fee that this card carries.
        assertEquals("₹1,527.00", receipt.text(R.id.tvTotal))
        // Every digit but the last four is masked.
        assertEquals("XXXXXXXXXXXX4242", receipt.text(R.id.tvPayedWithNo))
        assertEquals(R.drawable.ic_lib_card_visa,
            shadowOf(receipt.findViewById<ImageView>(R.id.imgPayedWith).drawable).createdFromResId)

        receipt.findViewById<View>(R.id.imgCopyTransactionId).performClick()
        val copied = screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The date in the middle depends on when the payment ran, so only the fixed start and end
        // of the copied text are checked.
        assertTrue(copied.startsWith("Txn ID: $txn\n Date: ") && copied.endsWith(" Amount: ₹1,500.00\n Status: Authorized"))

        // Sharing starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        screen.findViewById<View>(R.id.btnDetails).performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/png", send.action to send.type)
        // The receipt image is written to the cache under images/image.png and shared through the
        // library's FileProvider authority.
        assertEquals("net.lordenix.payments.fp_ap_fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(File(screen.cacheDir, "images/image.png").length() > 0)

        // Done reports order id, status and transaction id to the listener and then finishes the
        // activity.
        screen.findViewById<View>(R.id.btnDone).performClick()
        idleUntil { listener.success != null }
        assertEquals(Triple("ORDER-1", PaymentServer.AUTHORIZED, txn), listener.success)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun turningTheDeviceOnTheReceiptShowsTheSettingsDialog() {
        paidWithSavedCard("123", PaymentRun.Listener()).openReceipt(R.id.layoutSuccessReceipt)
        // Recreating the activity, as rotation does, brings up the merchant-settings error dialog
        // instead of the receipt.
        PaymentRun.controller.recreate()
        idleUntil { PaymentRun.shownDialogs() }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_ap_unable_to_get_merchant_settings),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun failureReceiptShowsTheReasonAndWithoutShowReceiptTheDialogsOfferNoDetails() {
        val listener = PaymentRun.Listener()
        val screen = paidWithSavedCard("999", listener) // wrong CVV: the issuer declines
        val receipt = screen.openReceipt(R.id.layoutFailureReceipt)
        assertFalse(screen.shown(R.id.layoutSuccessReceipt))
        assertEquals("N7", receipt.text(R.id.tvErrorCode))
        assertEquals("Incorrect CVV", receipt.text(R.id.tvFailureReason))
        // Back on the failure receipt reports the decline reason as the failure.
        screen.onBackPressedDispatcher.onBackPressed()
        idleUntil { listener.failure != null }
        assertEquals("Incorrect CVV", listener.failure)
        assertTrue(screen.isFinishing)

        // With showReceipt off, the result dialog keeps the more-details view but hides it.
        paidWithSavedCard("123", PaymentRun.Listener(), showReceipt = false)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvMoreDetail).visibility)
    }
}
