/*
 * Opens the UPI sheet from the UPI card, fills or completes an id, verifies it with the server and
 * pays. The Waiting screen sends the payment after one second and then polls the server until it
 * decides, showing the success or failure dialog. Further tests cover verify outcomes, a recreate
 * during polling, a decline, and the countdown running out. verify waits for the spinner and the
 * pay button to settle; pay waits until the server has recorded a new payment and returns its id.
 */
package net.lordenix.payments

import PaymentServer
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lordenix.payments.PaymentRun.currentFragment
import net.lordenix.payments.PaymentRun.idleUntil
import net.lordenix.payments.ui.PaymentActivity
import net.lordenix.payments.ui.fragment.WaitingFragment
import net.lordenix.payments.ui.widgets.LordeNixButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A UPI id is verified on the sheet, paid, and the Waiting screen polls its status to the result. */
@RunWith(RobolectricTestRunner::class)
class UpiPaymentTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh listener.
     */
    private val listener = PaymentRun.Listener()
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Reads from whatever dialog was shown last, so callers use it after the step that shows the
     * dialog they expect.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * The looper is idled so the sheet dialog is showing before it is taken as the latest dialog.
     */
    private fun openSheet(): Pair<PaymentActivity, Dialog> {
        val screen = PaymentRun.open(listener = listener)
        screen.findViewById<View>(R.id.layoutUPICard)!!.findViewById<View>(R.id.container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen to dialog()
    }

    /**
     * Null keeps the id already in the field.
     */
    private fun Dialog.verify(upiId: String?) {
        upiId?.let { findViewById<EditText>(R.id.textInputUpiId)!!.setText(it) }
        findViewById<View>(R.id.tvVerifyUPI)!!.performClick()
        idleUntil {
            findViewById<View>(R.id.cpiVerifyUpi)!!.visibility == View.GONE &&
                !findViewById<LordeNixButton>(R.id.buttonPay)!!.isLoading
        }
    }

    /** Pays the verified id; returns the payment id once the Waiting screen has sent it. */
    private fun pay(screen: PaymentActivity, sheet: Dialog): String {
        // The count taken before paying lets the wait below spot the new payment.
        val before = PaymentRun.server.payments().size
        sheet.findViewById<View>(R.id.buttonPay)!!.performClick()
        idleUntil { screen.currentFragment() is WaitingFragment }
        assertEquals(string(R.string.str_ap_open_preferred_upi), screen.findViewById<TextView>(R.id.upiLabel)!!.text.toString())
        // The Waiting screen sends the payment after one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { PaymentRun.server.payments().size > before }
        return PaymentRun.server.lastPaymentId()
    }

    /** Lets real time pass (the poll waits 5 s on a background thread) while the main looper runs. */
    private fun idleRealTime(ms: Long) {
        val end = System.currentTimeMillis() + ms
        idleUntil { System.currentTimeMillis() >= end }
    }

    @Test
    fun upiPaymentVerifiesPaysPollsAndReportsSuccess() {
        val (screen, sheet) = openSheet()
        // The partial handle offers one completion chip.
        sheet.findViewById<EditText>(R.id.textInputUpiId)!!.setText("asha@oka")
        val chips = sheet.findViewById<RecyclerView>(R.id.recyclerViewUPIChip)!!
        assertEquals(1, chips.adapter!!.itemCount)
        // Without a measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would be null.
        chips.measure(0, 0); chips.layout(0, 0, 1000, 200)
        chips.getChildAt(0).performClick()
        assertEquals("asha@okaxis", sheet.text(R.id.textInputUpiId))
        sheet.verify(null)
        assertTrue(sheet.findViewById<View>(R.id.tvValidUPI)!!.isShown)
        assertFalse(sheet.findViewById<View>(R.id.tvConvenienceFree)!!.isShown) // fee fetched: none for UPI

        val paymentId = pay(screen, sheet)
        idleRealTime(6500) // one poll answers Posted
        // No dialog yet, because the poll found the payment still pending.
        assertFalse(PaymentRun.shownDialogs())
        // decideUpi returns true once the server has applied the decision.
        assertTrue(PaymentRun.server.decideUpi(paymentId, true))
        idleUntil { dialog().findViewById<View>(R.id.btnOk) != null }
        val txn = PaymentRun.server.payment(paymentId)["transactionId"] as String
        // The dialog shows the first 14 characters of the transaction id followed by "...".
        assertEquals(txn.take(14) + "...", dialog().text(R.id.tvTransactionId))
        dialog().findViewById<View>(R.id.btnOk)!!.performClick()
        idleUntil { listener.success != null }
        assertEquals(Triple("ORDER-1", PaymentServer.AUTHORIZED, txn), listener.success)
    }

    @Test
    fun turningTheDeviceWhilePollingShowsTheSettingsDialogAndEndsTheOldPoll() {
        val (screen, sheet) = openSheet()
        sheet.verify("asha@okaxis")
        pay(screen, sheet)
        val crashes = mutableListOf<Throwable>() // on a device, a crash on any thread ends the app
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler is swapped out to catch uncaught exceptions on any thread, and
        // restored in finally so later tests keep the original.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            PaymentRun.controller.recreate()
            idleRealTime(6500) // the old screen's next poll was due after 5 s
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // After recreation, the merchant-settings error dialog shows instead of the Waiting
        // screen.
        assertEquals(string(R.string.str_ap_unable_to_get_merchant_settings), dialog().text(R.id.tvContent))
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun verifyShowsTheServersAnswer() {
        val (screen, sheet) = openSheet()
        sheet.verify("asha@okaxis")
        assertTrue(sheet.findViewById<View>(R.id.tvValidUPI)!!.isShown)
        assertFalse(sheet.findViewById<View>(R.id.tvInvalidUPI)!!.isShown)

        sheet.verify("asha@newbank")
        // An id the server cannot verify gets the try-again text, and the valid mark is hidden.
        assertEquals(string(R.string.str_ap_unable_to_verify_upi_moment2), sheet.text(R.id.tvInvalidUPI))
        assertFalse(sheet.findViewById<View>(R.id.tvValidUPI)!!.isShown)

        sheet.verify("asha.okaxis")
        // Without an @ the id fails the local format check.
        assertEquals(string(R.string.str_ap_enter_valid_upi), sheet.text(R.id.tvInvalidUPI))
        sheet.findViewById<View>(R.id.buttonPay)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pay with an invalid id keeps the sheet open and never reaches the Waiting screen.
        assertTrue(sheet.isShowing && screen.currentFragment() !is WaitingFragment)
    }

    @Test
    fun declinedPaymentShowsTheReasonAndReportsFailure() {
        val (screen, sheet) = openSheet()
        sheet.verify("asha@oksbi")
        val paymentId = pay(screen, sheet)
        // Declined before any poll runs, so the first poll gets the decision and its reason.
        assertTrue(PaymentRun.server.decideUpi(paymentId, false))
        idleUntil { dialog().findViewById<View>(R.id.tvFailureReason) != null }
        val reason = "Payment declined by the customer in the UPI app"
        assertEquals(reason, dialog().text(R.id.tvFailureReason))
        // The failure dialog's button has a different id from the success dialog's btnOk.
        dialog().findViewById<View>(R.id.buttonOk)!!.performClick()
        idleUntil { listener.failure != null }
        assertEquals(reason, listener.failure)
    }

    @Test
    fun countdownEndShowsTheOrderIdInsteadOfPolling() {
        val (screen, sheet) = openSheet()
        sheet.verify("asha@paytm")
        sheet.findViewById<View>(R.id.buttonPay)!!.performClick()
        idleUntil { screen.currentFragment() is WaitingFragment }
        // Five minutes of looper time run the countdown out with no decision made, and the dialog
        // then shows the order id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals("00:00", screen.findViewById<TextView>(R.id.countDownClock)!!.text.toString())
        idleUntil { dialog().findViewById<View>(R.id.tvOrderId) != null }
        assertEquals("ORDER-1", dialog().text(R.id.tvOrderId))
    }
}
