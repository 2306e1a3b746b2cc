/*
 * Opens the screen for the server's known customer, pays with the saved card through CVV, the
 * Waiting screen and the gateway, and checks the server record. It also checks that the saved UPI
 * and card lists follow which methods each merchant enables, and that they replace the matching
 * entry cards. For an unknown customer, only the entry cards are shown. A separate test binds both
 * row adapters by hand to show that the expanded row belongs to an account, not to a reused view
 * holder.
 */
package net.lordenix.payments

import PaymentServer
import android.os.Looper
import android.view.ContextThemeWrapper
import app.banks.PaymentOptionAdapter
import app.banks.SavedCardAdapter
import app.model.CustomerAdResponse.CustomerAccount
import com.google.gson.Gson
import androidx.recyclerview.widget.LinearLayoutManager
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import net.lordenix.payments.PaymentRun.completeGateway
import net.lordenix.payments.PaymentRun.currentFragment
import net.lordenix.payments.PaymentRun.idleUntil
import net.lordenix.payments.PaymentRun.shown
import net.lordenix.payments.ui.PaymentActivity
import net.lordenix.payments.ui.fragment.WaitingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A returning customer pays with a saved account; only active accounts of enabled methods are listed. */
@RunWith(RobolectricTestRunner::class)
class SavedAccountPaymentTest {

    /**
     * Merchant A's keys by default, with the profile the server has saved accounts for.
     */
    private fun known(secretKey: String = PaymentServer.A_SECRET_KEY, accessKey: String = PaymentServer.A_ACCESS_KEY) =
        PaymentRun.sdk(secretKey, accessKey, PaymentRun.profile(PaymentServer.CUSTOMER_ID, PaymentServer.CUSTOMER_TOKEN))

    /**
     * Needs every row laid out, since findViewHolderForAdapterPosition returns null for a position
     * with no view and the !! would then throw.
     */
    private fun PaymentActivity.rows(id: Int) = findViewById<RecyclerView>(id).let { list ->
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun payingWithTheSavedCardReachesTheSuccessDialog() {
        val listener = PaymentRun.Listener()
        val screen = PaymentRun.open(known(), listener = listener)
        // single() fails unless exactly one saved card is listed.
        val card = screen.rows(R.id.recyclerSavedCard).single()
        card.findViewById<View>(R.id.layoutMainContentContainer).performClick()
        // Expanding the row fetches the fee, and the pay label then shows 1,500.00 plus 27.00.
        idleUntil { card.text(R.id.buttonPay) == "Pay ₹1,527.00" }
        assertEquals("Convenience fee of ₹27.00", card.text(R.id.tvConvenienceFee))

        // The CVV help dialog shows a card image and is dismissed so the next latest dialog is a
        // new one.
        card.findViewById<View>(R.id.imgCvvInfoButton).performClick()
        assertNotNull(ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.findViewById<View>(R.id.cardImage))
        ShadowDialog.getLatestDialog().dismiss()
        // Paying with an empty CVV sets an error on the field and does not leave the row.
        card.findViewById<View>(R.id.buttonPay).performClick()
        assertNotNull(card.findViewById<TextInputLayout>(R.id.textInputLayoutCVV).error)

        card.findViewById<TextView>(R.id.textInputCVV).text = "123"
        card.findViewById<View>(R.id.buttonPay).performClick()
        idleUntil { screen.currentFragment() is WaitingFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen pays after a second
        screen.completeGateway()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        idleUntil { listener.success != null }
        // The third value of the success triple finds the server record, which must be charged to
        // the saved account and authorized.
        val payment = PaymentRun.server.payment(listener.success!!.third)!!
        assertEquals("ACC-A1001-C1", payment["customerAccountId"])
        assertEquals(PaymentServer.AUTHORIZED, payment["status"])
    }

    @Test
    fun aRecycledRowShowsItsOwnAccountAndTheChosenOneComesBackExpanded() {
        // Themed context so the row layouts inflate without an activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LordeNix_Payment)
        // Two accounts holding only the fields the rows read.
        val accounts = listOf("4242", "1111").map {
            Gson().fromJson("""{"id":"$it","accountHolderName":"Asha","maskedCardNumber":"XXXX$it","cardType":"VISA"}""", CustomerAccount::class.java)
        }
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Both adapters go through the same steps, with every callback a no-op.
        for (list in listOf(SavedCardAdapter(accounts, {}, {}, { _, _, _ -> }, {}), PaymentOptionAdapter(accounts, {}, { _, _ -> }, {}))) {
            // The cast lets the loop call createViewHolder and bindViewHolder on either adapter
            // type.
            @Suppress("UNCHECKED_CAST") val adapter = list as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val holder = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(holder, 0)
            // Tapping the row expands it and shows its pay button.
            holder.itemView.findViewById<View>(R.id.layoutMainContentContainer).performClick()
            assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.buttonPay).visibility)
            adapter.bindViewHolder(holder, 1) // scrolled away: the holder now shows the other account
            // Expansion does not carry over to another account bound into the same holder.
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.buttonPay).visibility)
            val back = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(back, 0)
            // A fresh holder bound to the first account comes back expanded, so the adapter keeps
            // the choice, not the view.
            assertEquals(View.VISIBLE, back.itemView.findViewById<View>(R.id.buttonPay).visibility)
        }
    }

    @Test
    fun onlyActiveAccountsOfEnabledMethodsAreListedElseTheEntryCards() {
        val a = PaymentRun.open(known())
        // Merchant A lists one saved UPI id and one saved card, and hides both entry cards.
        assertEquals(listOf("asha.verma@okhdfcbank"), a.rows(R.id.recyclerSavedUpi).map { it.text(R.id.tvUpiId) })
        assertEquals(listOf("XXXXXXXXXXXX4242"), a.rows(R.id.recyclerSavedCard).map { it.text(R.id.tvCardNo) })
        assertFalse(a.shown(R.id.layoutUPICard) || a.shown(R.id.layoutCreditDebitCard))

        val b = PaymentRun.open(known(PaymentServer.B_SECRET_KEY, PaymentServer.B_ACCESS_KEY)) // card, no UPI
        assertFalse(b.shown(R.id.recyclerSavedUpi))
        // For merchant B the saved cards replace the card entry, and there is no UPI list at all.
        assertTrue(b.shown(R.id.recyclerSavedCard) && !b.shown(R.id.layoutCreditDebitCard))

        // A customer the server has no accounts for gets no saved section, only the entry cards.
        val unknown = PaymentRun.open(PaymentRun.sdk(profile = PaymentRun.profile("CUST-X-9", "ctok_none")))
        assertTrue(unknown.shown(R.id.layoutUPICard) && unknown.shown(R.id.layoutCreditDebitCard))
        assertFalse(unknown.shown(R.id.layoutSavedOptions))
    }
}
