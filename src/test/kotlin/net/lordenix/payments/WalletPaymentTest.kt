/*
 * Picks a wallet on the wallet card or in the searchable wallet sheet. The fee is fetched and
 * added to the pay label, and payment then goes through the gateway page to the listener. The
 * tests check that each pay button submits its own wallet's total, and that a failed fee call
 * leaves the base amount. The mapping from wallet ids to codes is checked with no screen, through
 * WalletUtils. PaymentRun.failingFees makes fee calls fail only inside its block.
 */
package net.lordenix.payments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.WalletUtils
import app.model.SubProcessResponseModel.SubProcessMethod
import net.lordenix.payments.PaymentRun.payThroughGatewayAndConfirm
import net.lordenix.payments.PaymentRun.grossAmountSubmitted
import net.lordenix.payments.PaymentRun.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A wallet chosen on the wallet card shows its fee and pays through the gateway page to the result. */
@RunWith(RobolectricTestRunner::class)
class WalletPaymentTest {

    /**
     * The wallet card's five slots, in display order.
     */
    private val slots = listOf(R.id.tvItem01, R.id.tvItem02, R.id.tvItem03, R.id.tvItem04, R.id.tvItem05)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun chosenWalletShowsItsFeeAndPaysThroughToSuccess() {
        val listener = PaymentRun.Listener()
        val screen = PaymentRun.open(listener = listener)
        val card = screen.findViewById<View>(R.id.layoutWalletCard)
        // Names longer than 14 characters are cut to 14 and followed by "...".
        assertEquals(listOf("ZipCash Wallet", "PayNest", "MobiPurse", "QuickTap Walle...", "CashOrbit"), slots.map { card.text(it) })

        // The fifth slot is CashOrbit: 1,500.00 plus a 37.50 fee gives 1,537.50.
        card.findViewById<View>(R.id.layoutItem5).performClick()
        idleUntil { card.findViewById<View>(R.id.tvConvenienceFee).isShown }
        assertEquals("CashOrbit", card.text(R.id.tvSelectedItemName))
        assertEquals("Convenience fee of ₹37.50", card.text(R.id.tvConvenienceFee))
        assertEquals("Pay ₹1,537.50", card.text(R.id.buttonPay))

        card.findViewById<View>(R.id.buttonPay).performClick()
        screen.payThroughGatewayAndConfirm()
        idleUntil { listener.success != null }
        assertEquals("ORDER-1", listener.success!!.first)
        val payment = PaymentRun.server.payment(listener.success!!.third)
        // WL002 is the code buildWalletList gives id 20, CashOrbit.
        assertEquals("WL002", payment["walletCode"])
        // The server records the total with the fee included.
        assertEquals(1537.5, payment["totalAmount"])
    }

    @Test
    fun eachPayButtonSubmitsItsOwnWalletsTotal() {
        val screen = PaymentRun.open()
        val card = screen.findViewById<View>(R.id.layoutWalletCard)
        card.findViewById<View>(R.id.layoutItem5).performClick()
        idleUntil { card.text(R.id.buttonPay) == "Pay ₹1,537.50" } // CashOrbit
        card.findViewById<View>(R.id.textViewMore).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        sheet.findViewById<EditText>(R.id.textInputSearch).setText("zip")
        shadowOf(Looper.getMainLooper()).idle()
        list.getChildAt(0).findViewById<View>(R.id.clickArea).performClick()
        // ZipCash in the sheet gets its own total: 1,500.00 plus 22.50.
        idleUntil { list.getChildAt(0).text(R.id.payButton) == "Pay ₹1,522.50" }
        sheet.findViewById<View>(R.id.layoutImgClose).performClick()
        card.findViewById<View>(R.id.buttonPay).performClick()
        // Closing the sheet leaves the card's button on CashOrbit, so its own 1537.5 is submitted,
        // not ZipCash's.
        assertEquals("1537.5", screen.grossAmountSubmitted())

        val again = PaymentRun.open()
        again.findViewById<View>(R.id.layoutWalletCard).findViewById<View>(R.id.textViewMore).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        shadowOf(Looper.getMainLooper()).idle()
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
        row(0).findViewById<View>(R.id.clickArea).performClick()
        // Row 0 gets a fee first, so its fee-inclusive total must not leak into row 1.
        idleUntil { row(0).findViewById<View>(R.id.feeText).isShown } // a fee, so a fee-inclusive total
        PaymentRun.failingFees {
            row(1).findViewById<View>(R.id.clickArea).performClick()
            idleUntil { row(1).findViewById<View>(R.id.feeText).isShown }
        }
        row(1).findViewById<View>(R.id.payButton).performClick()
        // Row 1 was chosen while fees were failing, so its pay submits the base 1500.0.
        assertEquals("1500.0", again.grossAmountSubmitted())
    }

    @Test
    fun walletIdsMapToCodesAndSearchNarrowsByName() {
        val wallets = WalletUtils.buildWalletList(listOf(
            SubProcessMethod("13", "ZipCash Wallet", 0), SubProcessMethod("20", "CashOrbit", 0), SubProcessMethod("99", "Other", 0)
        ))!!
        // Id 13 maps to WL007, 20 to WL002, and an unknown id to an empty code; an empty list
        // gives null.
        assertEquals(listOf("WL007", "WL002", ""), wallets.map { it.id })
        assertNull(WalletUtils.buildWalletList(emptyList()))

        val screen = PaymentRun.open()
        screen.findViewById<View>(R.id.layoutWalletCard).findViewById<View>(R.id.textViewMore).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, list.adapter!!.itemCount)
        // Filtering runs as the text changes, with no idle between setText and the count.
        sheet.findViewById<EditText>(R.id.textInputSearch).setText("cash")
        assertEquals(2, list.adapter!!.itemCount)
        // The match ignores case: "ORBIT" finds CashOrbit, and "cash" finds both ZipCash Wallet
        // and CashOrbit.
        sheet.findViewById<EditText>(R.id.textInputSearch).setText("ORBIT")
        assertEquals(1, list.adapter!!.itemCount)
        sheet.findViewById<EditText>(R.id.textInputSearch).setText("wallet")
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun feeCallThatFailsSaysSoAndLeavesTheBaseAmount() {
        val screen = PaymentRun.open()
        val card = screen.findViewById<View>(R.id.layoutWalletCard)
        PaymentRun.failingFees {
            card.findViewById<View>(R.id.layoutItem1).performClick()
            idleUntil { card.findViewById<View>(R.id.tvConvenienceFee).isShown }
        }
        val couldNot = RuntimeEnvironment.getApplication().getString(R.string.str_ap_could_not_fetch_convenience_fee)
        // A failed fee call shows the could-not-fetch text in place of the fee.
        assertEquals(couldNot, card.text(R.id.tvConvenienceFee))
        // The pay label stays at the base 1,500.00.
        assertEquals("Pay ₹1,500.00", card.text(R.id.buttonPay))
    }
}
