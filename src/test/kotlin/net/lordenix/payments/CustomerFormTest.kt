/*
 * Checks the customer details form, which opens as a dialog before the payment options when
 * askCustomerDetails is set. Its rows come from the latest dialog's list, are filled by position
 * and are submitted with the keyboard's Done action on the last row. Once the form is accepted the
 * main content shows, and the values entered travel with the payment.
 */
package net.lordenix.payments

import PaymentServer
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.state.PaymentCallbacks
import com.google.android.material.textfield.TextInputLayout
import net.lordenix.payments.PaymentRun.idleUntil
import net.lordenix.payments.PaymentRun.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Asked for, the merchant's form takes the customer's details before the options; the payment carries them. */
@RunWith(RobolectricTestRunner::class)
class CustomerFormTest {

    /**
     * With the server's known customer id and token, the screen lists a saved card for
     * payWithSavedCard to pick.
     */
    private val knownCustomer = PaymentRun.profile(PaymentServer.CUSTOMER_ID, PaymentServer.CUSTOMER_TOKEN)

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so every row
     * has to be on screen here.
     */
    private fun formRows() = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as TextInputLayout }
    }

    /**
     * Done on the last row submits whatever all the rows hold, including rows that were not given
     * a value.
     */
    private fun List<TextInputLayout>.fill(vararg values: String) {
        values.forEachIndexed { i, value -> this[i].editText!!.setText(value) }
        last().editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun formValuesGoIntoThePayment() {
        val screen = PaymentRun.open(PaymentRun.sdk(profile = knownCustomer), askCustomerDetails = true)
        val rows = formRows()
        assertEquals(listOf("First name", "Policy number"), rows.map { it.hint.toString() })
        assertFalse(screen.shown(R.id.mainContentLayout))
        rows.fill("Meera", "POL-77")
        idleUntil { screen.shown(R.id.mainContentLayout) }

        val before = PaymentRun.server.lastPaymentId()
        screen.payWithSavedCard("123")
        idleUntil { PaymentRun.server.lastPaymentId() != before }
        val payment = PaymentRun.server.payment(PaymentRun.server.lastPaymentId())!!
        // The policy number goes into customFields under its key, while the first name lands in
        // the billing contact's name.
        assertEquals(mapOf("policy-number" to "POL-77"), payment["customFields"])
        assertEquals("Meera", ((payment["billingContact"] as Map<*, *>)["name"] as Map<*, *>)["firstName"])
    }

    @Test
    fun onlyActiveFieldsShowAndRequiredOnesMustBeFilled() {
        val screen = PaymentRun.open(askCustomerDetails = true)
        val rows = formRows() // the inactive "Agent code" is not asked
        // An empty first name keeps the form open, while an empty policy number is accepted and
        // stored as an empty string.
        rows.fill("", "POL-77")
        // A condition that is already true runs the main looper just once.
        idleUntil { true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(screen.shown(R.id.mainContentLayout))
        rows.fill("Meera", "")
        idleUntil { screen.shown(R.id.mainContentLayout) }
        assertEquals("Meera", PaymentCallbacks.paymentSettings!!.firstName)
        assertEquals(listOf("policy-number" to ""), PaymentCallbacks.customFieldsValues!!.map { it.key to it.defaultInputValue })

        val noForm = PaymentRun.open(PaymentRun.sdk(PaymentServer.B_SECRET_KEY, PaymentServer.B_ACCESS_KEY), askCustomerDetails = true)
        assertTrue(noForm.shown(R.id.mainContentLayout)) // no fields: no form, straight to the options
    }
}
