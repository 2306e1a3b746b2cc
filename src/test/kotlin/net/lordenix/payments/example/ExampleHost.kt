package net.lordenix.payments.example

import PaymentServer
import android.view.View
import android.widget.TextView
import net.lordenix.payments.PaymentRun
import net.lordenix.payments.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: a host app's part and no more, with Robolectric as the device. It builds the SDK for a
 * merchant that the stand-in server knows, calls doPayment from an activity, lets the payment screen
 * load and prints what it shows. Run it with `mvn -q test -Dtest=ExampleHost`.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun payWithTheSdk() {
        val listener = PaymentRun.Listener()
        val sdk = PaymentRun.sdk(PaymentServer.A_SECRET_KEY, PaymentServer.A_ACCESS_KEY)
        val screen = PaymentRun.open(sdk, 1500.0, listener)
        fun text(id: Int) = screen.findViewById<TextView>(id).text
        fun shown(id: Int) = screen.findViewById<View>(id).isShown
        println("[host] stand-in server at ${PaymentRun.server.baseUrl()}")
        println("[host] merchant: ${text(R.id.merchantNameText)}")
        println("[host] amount: ${text(R.id.tvAmount)}")
        println("[host] options shown: " + mapOf(
            "saved accounts" to R.id.layoutSavedOptions, "UPI" to R.id.layoutUPICard,
            "card" to R.id.layoutCreditDebitCard, "net banking" to R.id.layoutNetBankingCard,
            "wallets" to R.id.layoutWalletCard
        ).filterValues { shown(it) }.keys)
        println("[host] reported to the app so far: success=${listener.success} failure=${listener.failure}")
    }
}
