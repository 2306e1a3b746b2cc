/*
 * doPayment is checked in both directions: a good call returns an intent for PaymentActivity and
 * stores the listener and settings in PaymentCallbacks. A bad builder or request returns null and
 * sends one message to onFailure.
 */
package net.lordenix.payments

import app.state.PaymentCallbacks
import net.lordenix.payments.ui.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** doPayment validates the builder and the request, reports a bad one, else opens the screen. */
@RunWith(RobolectricTestRunner::class)
class StartPaymentTest {

    @Test
    fun goodCallStoresTheCallbacksAndOpensThePaymentScreen() {
        val listener = PaymentRun.Listener()
        // Returns the intent instead of starting it, so the test can inspect the intent and the
        // stored PaymentCallbacks state.
        val intent = PaymentRun.doPayment(PaymentRun.sdk(), 1500.0, listener)
        assertEquals(PaymentActivity::class.java.name, intent!!.component!!.className)
        assertEquals(listener, PaymentCallbacks.resultListener)
        assertEquals(1500.0, PaymentCallbacks.paymentSettings!!.amount, 0.0)
        assertNull(listener.failure)
    }

    @Test
    fun badBuilderOrRequestReachesOnFailureAndOpensNothing() {
        // Asserts that nothing is opened and returns the single failure message the listener got.
        fun failure(sdk: LordeNix, amount: Double = 10.0) = PaymentRun.Listener().also {
            assertNull(PaymentRun.doPayment(sdk, amount, it))
        }.failure

        assertEquals("Sub domain id should not be null.",
            failure(LordeNix.Initialize().accessKey("a").secretKey("s").customerProfile(PaymentRun.profile()).build()))
        assertEquals("Customer profile should not be null.",
            failure(LordeNix.Initialize().subDomainId("d").accessKey("a").secretKey("s").build()))
        // Five digits are rejected as a phone number.
        assertEquals("Invalid phone number.",
            failure(PaymentRun.sdk(profile = PaymentRun.profile().copy(phone = "98765"))))
        assertEquals("Invalid email id.",
            failure(PaymentRun.sdk(profile = PaymentRun.profile().copy(email = "asha@"))))
        // Eleven digits before the decimal point go over the 10-digit limit.
        assertEquals("Amount should not be more than 10 digits.", failure(PaymentRun.sdk(), 12345678901.0))
        // Calling the SDK's own doPayment with the application context, not through PaymentRun,
        // throws instead of reporting.
        assertThrows(Exception::class.java) {
            PaymentRun.sdk().doPayment(RuntimeEnvironment.getApplication(), 10.0)
        }
    }
}
