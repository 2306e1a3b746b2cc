/*
 * Opens the payment screen under Robolectric through the PaymentRun helpers against the test
 * PaymentServer, and checks that each merchant key pair shows its own name, amount and option
 * cards. It also checks that back reports an event and closes, and that each failing startup step
 * shows its own dialog title. The failure test changes global state (the base URL system property,
 * the cached PaymentCallbacks endpoints and the ADB setting), so the @After hook points the base
 * URL back at the test server.
 */
package net.lordenix.payments

import PaymentServer
import android.provider.Settings
import android.widget.TextView
import app.state.PaymentCallbacks
import net.lordenix.payments.PaymentRun.currentFragment
import net.lordenix.payments.PaymentRun.shown
import net.lordenix.payments.domain.service.EventListener
import net.lordenix.payments.ui.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The payment screen runs its chain and shows the merchant's options, or the dialog of what failed. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest {

    /**
     * Reads the dialog Robolectric saw last, so it has to be called right after the step that
     * should have shown it.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Runs after every test and is also called inside the failure test, because the
     * unreachable-host case leaves the property on a host that later opens would fail against.
     */
    @After
    fun pointBackAtTheServer() {
        System.setProperty("lordenix.payments.baseUrl", PaymentRun.server.baseUrl())
    }

    @Test
    fun screenShowsMerchantAmountAndEnabledOptions() {
        val screen = PaymentRun.open(amount = 1500.0)
        assertEquals("Sunrise Traders", screen.findViewById<TextView>(R.id.merchantNameText).text.toString())
        // 1500.0 is shown with the rupee sign, thousands grouping and two decimals.
        assertEquals("₹1,500.00", screen.findViewById<TextView>(R.id.tvAmount).text.toString())
        assertTrue(screen.shown(R.id.layoutUPICard) && screen.shown(R.id.layoutCreditDebitCard))
        assertTrue(screen.shown(R.id.layoutNetBankingCard) && screen.shown(R.id.layoutWalletCard))

        // Merchant B's keys load a different merchant whose settings leave out UPI and wallets.
        val merchantB = PaymentRun.open(PaymentRun.sdk(PaymentServer.B_SECRET_KEY, PaymentServer.B_ACCESS_KEY))
        assertEquals("Harbor Books", merchantB.findViewById<TextView>(R.id.merchantNameText).text.toString())
        assertFalse(merchantB.shown(R.id.layoutUPICard) || merchantB.shown(R.id.layoutWalletCard))
    }

    @Test
    fun backOnTheScreenReportsTheEventAndCloses() {
        var event: Pair<Int, String>? = null
        // Built by hand rather than with PaymentRun.sdk so an EventListener can be attached; the
        // listener keeps the last event it was given.
        val sdk = LordeNix.Initialize().subDomainId("s").secretKey(PaymentServer.A_SECRET_KEY)
            .accessKey(PaymentServer.A_ACCESS_KEY).customerProfile(PaymentRun.profile())
            .addEventListener(object : EventListener {
                override fun onEvent(eventId: Int, eventDesc: String) { event = eventId to eventDesc }
            }).build()
        val screen = PaymentRun.open(sdk)
        assertTrue(screen.currentFragment() is HomeFragment)
        screen.binding.backButton.performClick()
        // Back reports event id 0 with this text, and the activity then finishes.
        assertEquals(0 to "User navigated back.", event)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun eachFailingStepShowsItsDialog() {
        PaymentRun.server
        // With the network off, doPayment still returns an intent, and the activity started from
        // it shows the connection-error title.
        PaymentRun.network(false)
        val offline = PaymentRun.doPayment(PaymentRun.sdk(), 10.0, PaymentRun.Listener())!!
        org.robolectric.Robolectric.buildActivity(net.lordenix.payments.ui.PaymentActivity::class.java, offline).setup()
        assertEquals(string(R.string.str_ap_connection_error), dialogText(R.id.tvTitle))

        // Keys the server does not know give the generic something-went-wrong title, not the
        // server-error one.
        PaymentRun.open(PaymentRun.sdk("sk_unknown", "ak_unknown"))
        assertEquals(string(R.string.str_ap_something_went_wrong), dialogText(R.id.tvTitle))

        System.setProperty("lordenix.payments.baseUrl", "http://payments.invalid/")
        // Cleared so the next open does not reuse endpoints from earlier opens; the reserved
        // .invalid host cannot resolve, so the chain ends in the server-error title.
        PaymentCallbacks.sdkEndPoints = null
        PaymentRun.open()
        assertEquals(string(R.string.str_ap_server_error), dialogText(R.id.tvTitle))
        pointBackAtTheServer()

        // With ADB reported as enabled, the startup check stops the chain with the
        // debugging-detected title.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ADB_ENABLED, 1)
        PaymentRun.open()
        assertEquals(string(R.string.str_ap_debugging_detected), dialogText(R.id.tvTitle))
    }
}
