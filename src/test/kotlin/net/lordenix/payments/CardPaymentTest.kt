/*
 * Drives card payments end to end against the local PaymentServer. Each test opens the screen
 * through PaymentRun, opens the card sheet and types a card, then lets the BIN and fee lookups
 * answer before paying. Replies arrive off the main thread, so every wait goes through idleUntil,
 * which runs the main looper until a condition holds. The waiting screen's pause is covered by
 * advancing looper time. The dialog helpers read the most recently shown dialog, so what they see
 * moves from the sheet to a prompt to the result as the flow goes on.
 */
package net.lordenix.payments

import PaymentServer
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.state.PaymentCallbacks
import com.sun.net.httpserver.HttpServer
import com.google.android.material.textfield.TextInputLayout
import net.lordenix.payments.PaymentRun.completeGateway
import net.lordenix.payments.PaymentRun.currentFragment
import net.lordenix.payments.PaymentRun.idleUntil
import net.lordenix.payments.PaymentRun.shown
import net.lordenix.payments.ui.PaymentActivity
import net.lordenix.payments.ui.fragment.HomeFragment
import net.lordenix.payments.ui.fragment.WaitingFragment
import net.lordenix.payments.ui.widgets.LordeNixButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** A card payment from the card sheet through the gateway page to the result dialog and the listeners. */
@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    /**
     * All the dialog helpers go through the latest dialog, so once a new dialog opens, calls read
     * from it instead of the sheet.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * The card sheet opens as a dialog from the Pay button inside the credit/debit card layout.
     */
    private fun openSheet(screen: PaymentActivity): Dialog {
        screen.findViewById<ViewGroup>(R.id.layoutCreditDebitCard).findViewById<View>(R.id.buttonPay).performClick()
        return latest()
    }

    /** Types the card as the customer does and waits for the BIN lookup (and fee) to answer. */
    private fun Dialog.fill(card: String, expiry: String = "1230", cvv: String = "123") {
        findViewById<TextView>(R.id.textInputCardNo).text = card
        // Without a fee the button reads the bare ₹1,500.00, so the wait ends once the lookup
        // changes that label or flags the card number. Accepted and refused cards both get past
        // this point.
        idleUntil { text(R.id.buttonPay) != "Pay ₹1,500.00" || error(R.id.textInputLayoutCardNo) != null }
        findViewById<TextView>(R.id.textInputExpiryDate).text = expiry
        findViewById<TextView>(R.id.textInputCVV).text = cvv
        findViewById<TextView>(R.id.textInputNameOnCard).text = "Asha Verma"
    }

    /** Pays from the sheet and waits on the waiting screen until the gateway page is open. */
    private fun pay(screen: PaymentActivity, card: String) {
        val sheet = openSheet(screen)
        sheet.fill(card)
        sheet.findViewById<View>(R.id.buttonPay).performClick()
        idleUntil { screen.currentFragment() is WaitingFragment }
        // The waiting screen pays after a pause, so one second of looper time is advanced to let
        // the gateway page open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun goodCardPaysThroughTheGatewayAndTheListenersGetTheIds() {
        val listener = PaymentRun.Listener()
        val screen = PaymentRun.open(listener = listener)
        val sheet = openSheet(screen)
        sheet.fill("4111111111111111")
        assertEquals("4111 1111 1111 1111", sheet.text(R.id.textInputCardNo))
        assertEquals(R.drawable.ic_lib_card_visa,
            shadowOf(sheet.findViewById<ImageView>(R.id.imgCardLogo).drawable).createdFromResId)
        // The 1,500.00 amount plus the 27.00 fee gives the 1,527.00 shown on the button.
        assertEquals("Convenience fee of ₹27.00", sheet.text(R.id.tvConvenienceFree))
        assertEquals("Pay ₹1,527.00", sheet.text(R.id.buttonPay))
        sheet.findViewById<View>(R.id.buttonPay).performClick()
        idleUntil { screen.currentFragment() is WaitingFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.shown(R.id.webView))
        assertFalse(screen.shown(R.id.loaderView))

        screen.completeGateway()
        idleUntil { latest().findViewById<View>(R.id.btnOk) != null }
        val paid = PaymentRun.server.payment(PaymentRun.server.lastPaymentId())
        // The result dialog shows the first 14 characters of the server's transaction id, followed
        // by three dots.
        assertEquals(paid["transactionId"].toString().take(14) + "...", latest().text(R.id.tvTransactionId))
        latest().findViewById<View>(R.id.btnOk).performClick()
        idleUntil { listener.success != null && listener.data != null }

        assertEquals(Triple("ORDER-1", PaymentServer.AUTHORIZED, paid["transactionId"]), listener.success)
        assertEquals(paid["transactionId"], listener.data!!.transactionId)
        // The masked number keeps only the last four digits, behind twelve X characters.
        assertEquals("VISA" to "XXXXXXXXXXXX1111", listener.data!!.cardType to listener.data!!.cardNumber)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun payStaysBusyWhileTheLookedUpCardsFeeIsOwed() {
        val sheet = openSheet(PaymentRun.open())
        // The bound socket is never read, so the fee request connects and then hangs, and the fee
        // stays owed for the whole block.
        java.net.ServerSocket(0).use { silent -> // takes the fee call and never answers
            PaymentRun.failingFees(silent.localPort) {
                sheet.findViewById<TextView>(R.id.textInputCardNo).text = "4111111111111111"
                // Waiting 1.5 seconds of wall time gives the BIN lookup room to answer while the
                // fee is still pending.
                val lookedUp = System.currentTimeMillis() + 1500
                idleUntil { System.currentTimeMillis() > lookedUp }
                assertFalse(sheet.findViewById<View>(R.id.buttonPay).isEnabled)
            }
        }
    }

    @Test
    fun sheetRefusesAnExpiredDateAShortCvvAndACardOutsideTheBinTable() {
        val screen = PaymentRun.open()
        val sheet = openSheet(screen)
        val payButton = sheet.findViewById<View>(R.id.buttonPay)

        // This card gets the Mastercard logo, and the expiry given is one the sheet rejects when
        // Pay is pressed.
        sheet.fill("5555555555554444", expiry = "0120")
        assertEquals(R.drawable.ic_lib_card_master,
            shadowOf(sheet.findViewById<ImageView>(R.id.imgCardLogo).drawable).createdFromResId)
        payButton.performClick()
        assertEquals("Card has expired", sheet.error(R.id.textInputLayoutExpiryDate))

        sheet.findViewById<TextView>(R.id.textInputExpiryDate).text = "1230"
        sheet.findViewById<TextView>(R.id.textInputCVV).text = "12"
        payButton.performClick()
        assertEquals("Invalid CVV", sheet.error(R.id.textInputLayoutCVV))

        // A card missing from the BIN table is flagged during typing, and pressing Pay afterwards
        // leaves the error in place.
        sheet.fill("6011111111111117")
        assertEquals("Invalid card", sheet.error(R.id.textInputLayoutCardNo))
        val paymentsBefore = PaymentRun.server.payments().size
        payButton.performClick()
        // The end of the button's loading state marks the attempt as settled. After that, the
        // number of payments on the server must be unchanged.
        idleUntil { !(payButton as LordeNixButton).isLoading }
        assertEquals("Invalid card", sheet.error(R.id.textInputLayoutCardNo))
        assertTrue(sheet.isShowing && screen.currentFragment() is HomeFragment)
        assertEquals(paymentsBefore, PaymentRun.server.payments().size)
    }

    @Test
    fun declinedCardEndsInTheFailureDialogAndOnFailureAfterBackAsksToCancel() {
        val listener = PaymentRun.Listener()
        val screen = PaymentRun.open(listener = listener)
        pay(screen, "4000000000000002")

        // Pressing Back during the gateway step opens a cancel prompt. Its negative button closes
        // the prompt and keeps both the payment and the screen alive.
        screen.onBackPressedDispatcher.onBackPressed()
        val prompt = latest()
        assertEquals("Cancel transaction", prompt.text(R.id.tvTitle))
        prompt.findViewById<View>(R.id.buttonNegative).performClick()
        assertFalse(prompt.isShowing)
        assertFalse(screen.isFinishing)

        screen.completeGateway()
        idleUntil { latest().findViewById<View>(R.id.tvFailureReason) != null }
        assertEquals("Card declined by issuer", latest().text(R.id.tvFailureReason))
        latest().findViewById<View>(R.id.buttonOk).performClick()
        idleUntil { listener.failure != null }
        assertEquals("Card declined by issuer", listener.failure)
        assertNull(listener.success)
    }

    @Test
    fun failedReceiptAndStatusLookupsEndWithADialogOnTheFifth() {
        // Touching the lazy server here sets the base URL property before the override below. Its
        // later first use therefore cannot overwrite the override, and the finally block has an
        // address to restore.
        PaymentRun.server
        // This run gets its own server on a free port, so stopping it leaves the shared server
        // running.
        val own = PaymentServer.start(0)
        System.setProperty("lordenix.payments.baseUrl", own.baseUrl())
        // The SDK's endpoints are cleared together with the base URL change, and cleared again in
        // the finally block.
        PaymentCallbacks.sdkEndPoints = null
        var down: HttpServer? = null
        try {
            val screen = PaymentRun.open()
            pay(screen, "4111111111111111")
            screen.completeGateway()
            // From here the server's address answers every receipt and status lookup with an error.
            own.stop()
            val lookups = AtomicInteger()
            // Rebinding the stopped server's port keeps the SDK's address reachable while every
            // request gets a 503 with no body. Paths ending in .png are not counted.
            down = HttpServer.create(InetSocketAddress("127.0.0.1", URL(own.baseUrl()).port), 0).apply {
                createContext("/") { if (!it.requestURI.path.endsWith(".png")) lookups.incrementAndGet(); it.sendResponseHeaders(503, -1); it.close() }
                start()
            }
            idleUntil { latest().findViewById<View>(R.id.tvTitle)?.isShown == true }
            // Ten seconds of looper time lets the scheduled lookups run out before the dialog text
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals("Transaction failed", latest().text(R.id.tvTitle))
            assertEquals(string(R.string.str_ap_having_trouble_processing_request_now), latest().text(R.id.tvContent))
            assertEquals(5, lookups.get()) // the receipt, then four status lookups
        } finally {
            // Stops the 503 server and points the base URL back at the shared server, so later
            // tests reach it.
            down?.stop(0)
            PaymentCallbacks.sdkEndPoints = null
            System.setProperty("lordenix.payments.baseUrl", PaymentRun.server.baseUrl())
        }
    }
}
