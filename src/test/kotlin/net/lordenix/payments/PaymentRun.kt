package net.lordenix.payments

import PaymentServer
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.HttpURLConnection
import java.time.Duration
import net.lordenix.payments.ui.fragment.WaitingFragment
import java.net.URL
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.PicassoProvider
import net.lordenix.payments.domain.service.CustomerProfile
import net.lordenix.payments.domain.service.PaymentResultData
import net.lordenix.payments.domain.service.PaymentResultListener
import net.lordenix.payments.domain.service.PaymentResultWithDataListener
import net.lordenix.payments.ui.PaymentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Plays the host app and the device for a run: starts the stand-in server, points the SDK's base URL
 * setting at it, builds the SDK, calls doPayment from an activity and opens the screen it starts.
 */
object PaymentRun {
    val server: PaymentServer by lazy {
        PaymentServer.start(0).also { System.setProperty("lordenix.payments.baseUrl", it.baseUrl()) }
    }

    fun profile(customerId: String = "", customerToken: String = "") =
        CustomerProfile("Ms", "Asha", "", "Verma", "9876543210", "asha@example.com", customerId, customerToken)

    fun sdk(
        secretKey: String = PaymentServer.A_SECRET_KEY,
        accessKey: String = PaymentServer.A_ACCESS_KEY,
        profile: CustomerProfile = profile(),
        showReceipt: Boolean = true
    ): LordeNix = LordeNix.Initialize().subDomainId("sunrise").secretKey(secretKey).accessKey(accessKey)
        .customerProfile(profile).showReceipt(showReceipt).build()

    /** Records what the SDK reports to the app. */
    class Listener : PaymentResultListener, PaymentResultWithDataListener {
        var success: Triple<String, Int, String>? = null
        var data: PaymentResultData? = null
        var failure: String? = null
        override fun onSuccess(orderId: String, transactionStatus: Int, transactionId: String) {
            success = Triple(orderId, transactionStatus, transactionId)
        }
        override fun onSuccess(data: PaymentResultData) { this.data = data }
        override fun onFailure(message: String) { failure = message }
    }

    /** The device is online on Wi-Fi, or offline; it starts the app's content providers, as Android does. */
    fun network(online: Boolean) {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Calls doPayment from a host activity and returns the intent it started. */
    fun doPayment(sdk: LordeNix, amount: Double, listener: Listener, askCustomerDetails: Boolean = false): Intent? {
        server
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        sdk.doPayment(host, amount, "ORDER-1", askCustomerDetails, listener, listener)
        return shadowOf(host).nextStartedActivity
    }

    /** The last opened screen's controller, which can turn the device (recreate the screen). */
    lateinit var controller: org.robolectric.android.controller.ActivityController<PaymentActivity>

    /** Opens the payment screen as the app's call does, and lets it load. */
    fun open(sdk: LordeNix = sdk(), amount: Double = 1500.0, listener: Listener = Listener(), askCustomerDetails: Boolean = false): PaymentActivity {
        network(true)
        ShadowDialog.reset()
        val intent = doPayment(sdk, amount, listener, askCustomerDetails)!!
        controller = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
        val activity = controller.get()
        idleUntil { activity.isFinishing || activity.shown(R.id.mainContentLayout) || shownDialogs() }
        return activity
    }

    fun shownDialogs(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    fun PaymentActivity.shown(id: Int): Boolean = findViewById<View>(id)?.let { it.isShown } == true

    fun PaymentActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Plays the WebView engine on the gateway page: loads the address the screen opened, and hands
     * the address it redirects to (the merchant's success or failure address) to the page's client.
     */
    fun PaymentActivity.completeGateway() {
        val webView = findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val next = Uri.parse(page.getHeaderField("Location"))
        page.disconnect()
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = next
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** After Pay: the amount, fee included, that the payment handed on to the waiting screen. */
    fun PaymentActivity.grossAmountSubmitted(): String {
        idleUntil { currentFragment() is WaitingFragment }
        return net.lordenix.payments.ui.fragment.PaymentArgs.fromBundle(currentFragment()!!.requireArguments()).grossAmount
    }

    /** Points the fee calls at [port], by default a closed one, while [block] runs, so they fail. */
    fun failingFees(port: Int = java.net.ServerSocket(0).use { it.localPort }, block: () -> Unit) {
        val endpoints = app.state.PaymentCallbacks.sdkEndPoints!!
        app.state.PaymentCallbacks.sdkEndPoints = endpoints.copy(urls = endpoints.urls.copy(convenienceFee = "http://127.0.0.1:$port/merchants/%s/conveniencefee"))
        try { block() } finally { app.state.PaymentCallbacks.sdkEndPoints = endpoints }
    }

    /** After Pay: the waiting screen pays after its pause, the gateway page answers, and OK on the result dialog. */
    fun PaymentActivity.payThroughGatewayAndConfirm() {
        idleUntil { currentFragment() is WaitingFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        completeGateway()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
    }

    /** Runs the main looper until [done], while the SDK's calls go out on OkHttp's threads. */
    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

/** Pays with the first saved card listed: selects it, waits for its fee, enters the CVV and pays. */
fun PaymentActivity.payWithSavedCard(cvv: String) {
    val card = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerSavedCard)
        .findViewHolderForAdapterPosition(0)!!.itemView
    card.findViewById<View>(R.id.layoutMainContentContainer).performClick()
    PaymentRun.idleUntil { card.findViewById<android.widget.TextView>(R.id.buttonPay).text.startsWith("Pay") }
    card.findViewById<android.widget.TextView>(R.id.textInputCVV).text = cvv
    card.findViewById<View>(R.id.buttonPay).performClick()
    PaymentRun.idleUntil { with(PaymentRun) { currentFragment() } is net.lordenix.payments.ui.fragment.WaitingFragment }
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the waiting screen pays after a second
}
