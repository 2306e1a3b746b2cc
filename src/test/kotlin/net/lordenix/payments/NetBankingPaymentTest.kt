/*
 * Drives net banking payments against the local PaymentServer. The main screen's card shows up to
 * five top banks in fixed slots, and the more-banks link opens a dialog with the full, searchable
 * list. Choosing a bank fetches its convenience fee, after which its Pay label carries the total.
 * Paying moves to the waiting screen, and PaymentRun's helpers then finish the gateway page or
 * read what was submitted.
 */
package net.lordenix.payments

import PaymentServer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lordenix.payments.PaymentRun.grossAmountSubmitted
import net.lordenix.payments.PaymentRun.payThroughGatewayAndConfirm
import net.lordenix.payments.PaymentRun.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Net banking from the card's top banks or the searchable list of all banks, through the gateway page to the result. */
@RunWith(RobolectricTestRunner::class)
class NetBankingPaymentTest {

    private val slots = listOf(R.id.tvBankItem01, R.id.tvBankItem02, R.id.tvBankItem03, R.id.tvBankItem04, R.id.tvBankItem05)
    /**
     * Only visible slots are read, so a merchant with fewer banks yields a shorter list.
     */
    private fun shownSlots(card: View) = slots.map { card.findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Runs the queued main looper work once, without waiting for network replies.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bankChosenFromTheSearchedListPaysThroughToSuccess() {
        val listener = PaymentRun.Listener()
        val screen = PaymentRun.open(listener = listener)
        val card = screen.findViewById<View>(R.id.layoutNetBankingCard)
        assertEquals(listOf("State Bank of India", "HDFC Bank", "ICICI Bank", "Axis Bank", "Kotak Mahindra Bank"), shownSlots(card))

        card.findViewById<View>(R.id.textViewMoreBank).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        // The dialog holds all seven of the merchant's banks, starting with Axis Bank, unlike the
        // order of the card's slots.
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals("Axis Bank", list.getChildAt(0).text(R.id.nameText))
        // A search with no match shows the empty layout, and a lower-case search for Baroda
        // narrows the list to that one bank.
        sheet.findViewById<TextView>(R.id.textInputSearch).text = "zzz"
        idle()
        assertTrue(sheet.findViewById<View>(R.id.layoutNoRecord).isShown)
        sheet.findViewById<TextView>(R.id.textInputSearch).text = "baroda"
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(sheet.findViewById<View>(R.id.layoutNoRecord).isShown)

        list.getChildAt(0).findViewById<View>(R.id.itemContainer).performClick()
        // The fee text appears once the fee call answers: 1,500 plus 20 gives 1,520.
        idleUntil { list.getChildAt(0).findViewById<View>(R.id.feeText).isShown }
        val row = list.getChildAt(0)
        assertEquals("Bank of Baroda", row.text(R.id.nameText))
        assertEquals("Convenience fee of ₹20.00", row.text(R.id.feeText))
        assertEquals("Pay ₹1,520.00", row.text(R.id.payButton))

        row.findViewById<View>(R.id.payButton).performClick()
        screen.payThroughGatewayAndConfirm()
        idleUntil { listener.success != null }
        assertEquals("ORDER-1", listener.success!!.first)
        val payment = PaymentRun.server.payment(listener.success!!.third)
        // The server records the bank's code and the total with the fee included.
        assertEquals("BARB", payment["bankCode"])
        assertEquals(1520.0, payment["totalAmount"])
    }

    @Test
    fun eachPayButtonSubmitsItsOwnBanksTotal() {
        val screen = PaymentRun.open()
        val card = screen.findViewById<View>(R.id.layoutNetBankingCard)
        card.findViewById<View>(R.id.layoutBankItem1).performClick()
        // Choosing the card's first slot prices State Bank of India at 1,520.00 before the dialog
        // is used.
        idleUntil { card.text(R.id.buttonBankPay) == "Pay ₹1,520.00" } // State Bank of India
        card.findViewById<View>(R.id.textViewMoreBank).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        sheet.findViewById<TextView>(R.id.textInputSearch).text = "hdfc"
        idle()
        list.getChildAt(0).findViewById<View>(R.id.itemContainer).performClick()
        idleUntil { list.getChildAt(0).text(R.id.payButton) == "Pay ₹1,517.50" }
        // HDFC has been priced at 1,517.50 in the dialog, yet after the dialog closes the card's
        // own button still submits its own bank's 1,520 total.
        sheet.findViewById<View>(R.id.layoutImgClose).performClick()
        card.findViewById<View>(R.id.buttonBankPay).performClick()
        assertEquals("1520.0", screen.grossAmountSubmitted())

        val again = PaymentRun.open()
        again.findViewById<View>(R.id.textViewMoreBank).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        // With the fee call failing, the fee text still shows, and the row's Pay submits the bare
        // 1,500 amount.
        PaymentRun.failingFees {
            rows.getChildAt(0).findViewById<View>(R.id.itemContainer).performClick()
            idleUntil { rows.getChildAt(0).findViewById<View>(R.id.feeText).isShown }
        }
        rows.getChildAt(0).findViewById<View>(R.id.payButton).performClick()
        assertEquals("1500.0", again.grossAmountSubmitted())
    }

    @Test
    fun banksRankBySortOrderAndTwoBanksFillOnlyTwoSlots() {
        // With the B keys the merchant has only two banks, so two slots fill and the more-banks
        // link stays hidden.
        val screen = PaymentRun.open(PaymentRun.sdk(PaymentServer.B_SECRET_KEY, PaymentServer.B_ACCESS_KEY))
        val card = screen.findViewById<View>(R.id.layoutNetBankingCard)
        // the server lists them by name; rank puts Yes Bank first
        assertEquals(listOf("Yes Bank", "State Bank of India"), shownSlots(card))
        assertFalse(card.findViewById<View>(R.id.textViewMoreBank).isShown)

        // The third slot is empty for this merchant, so clicking it opens no confirmation card.
        card.findViewById<View>(R.id.layoutBankItem3).performClick()
        assertFalse(card.findViewById<View>(R.id.materialCardBankConfirm).isShown)
        card.findViewById<View>(R.id.layoutBankItem1).performClick()
        // Yes Bank's fee of 12 brings the total to 1,512.
        idleUntil { card.findViewById<View>(R.id.tvBankConvenienceFee).isShown }
        assertEquals("Yes Bank", card.text(R.id.tvBankName))
        assertEquals("Convenience fee of ₹12.00", card.text(R.id.tvBankConvenienceFee))
        assertEquals("Pay ₹1,512.00", card.text(R.id.buttonBankPay))
    }
}
