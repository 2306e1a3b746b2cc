package app.di

import android.content.Context

/** Holds the one [PaymentComponent] of the SDK; doPayment builds it before the screen opens. */
object UpiComponentHolder {
    private var component: PaymentComponent? = null

    /** The graph needs no context; one component serves every later payment. */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(context: Context) {
        component()
    }

    fun component(): PaymentComponent =
        component ?: DaggerPaymentComponent.create().also { component = it }
}
