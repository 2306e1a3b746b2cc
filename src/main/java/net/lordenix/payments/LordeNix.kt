/*
 * Checks a merchant configuration and one payment's customer data, then passes the request and its
 * listeners to the payment screen through shared static state. Callers fill an Initialize builder
 * and call build, then call doPayment on the result. doPayment first picks an order id, throws if
 * no result listener is attached, and reports any builder or field error to the listeners. Only
 * after all checks pass does it write every PaymentCallbacks field, initialize UpiComponentHolder
 * and start PaymentActivity. Each successful call replaces the PaymentCallbacks values left by an
 * earlier call.
 */
package net.lordenix.payments

import android.content.Context
import android.content.Intent
import java.util.UUID
import app.common.AppConstants
import app.common.truncate
import app.di.UpiComponentHolder
import app.state.PaymentCallbacks
import customer.profile.ValidationResult
import net.lordenix.payments.domain.enums.Country
import net.lordenix.payments.domain.enums.PaymentFormType
import app.request.PaymentRequest
import net.lordenix.payments.domain.service.CustomerProfile
import net.lordenix.payments.domain.service.EventListener
import net.lordenix.payments.domain.service.PaymentResultListener
import net.lordenix.payments.domain.service.PaymentResultWithDataListener
import net.lordenix.payments.domain.service.Theme
import theme.ThemeColors
import net.lordenix.payments.ui.PaymentActivity

/**
 * Keeps a reference to its builder, not a copy, so builder changes made after build affect later
 * doPayment calls.
 */
class LordeNix(private val builder: Initialize) {

    /**
     * Initiates the payment flow with the captured amount [amount] and [orderId].
     * The parameter [orderId] specifies an identifier for the order for which payment is being made;
     * a random UUID is used when it is blank.
     * The parameter [amount] specifies the amount to be captured from the user attempting to initiate the payment.
     * Any listeners to catch the payment result can be attached using [onPaymentResultListener] or [onPaymentResultWithDataListener].
     * The parameter [askCustomerDetails] specifies whether the process asks for the customer details or not.
     *
     */
    @JvmOverloads
    fun doPayment(
        context: Context, amount: Double, orderId: String = "", askCustomerDetails: Boolean = false,
        onPaymentResultListener: PaymentResultListener? = null,
        onPaymentResultWithDataListener: PaymentResultWithDataListener? = null
    ) {
        // An empty or whitespace-only id such as "   " gets a new random UUID on every call, so
        // two such calls never share an order id.
        val tempOrderId = if (orderId.trim().isBlank()) {
            UUID.randomUUID().toString()
        } else {
            orderId
        }

        /**
         * Checks the listeners are valid or not.
         */
        isListenerValid(onPaymentResultListener, onPaymentResultWithDataListener)

        // Builder errors go to every listener that is attached and return before any shared state
        // is written. A missing listener has already thrown one step earlier, so at least one
        // listener is here to receive the message.
        val builderObjectValid = isBuilderObjectValid(builder)
        if (builderObjectValid.isError) {
            onPaymentResultListener?.onFailure(builderObjectValid.errorMessage)
            onPaymentResultWithDataListener?.onFailure(builderObjectValid.errorMessage)
            return
        }

        // The non-null assertions rely on isBuilderObjectValid having passed. Only the first and
        // middle names are cut to MAX_NAME_LENGTH. The last name, phone and email pass through
        // unchanged.
        val paymentRequest = PaymentRequest(
            paymentType = PaymentFormType.BillPay,
            orderId = tempOrderId, subDomainId = builder.subDomainId!!,
            amount = amount, country = builder.country, title = builder.customerProfile!!.title,
            firstName = builder.customerProfile!!.firstName.truncate(AppConstants.MAX_NAME_LENGTH),
            middleName = builder.customerProfile!!.middleName.truncate(AppConstants.MAX_NAME_LENGTH),
            lastName = builder.customerProfile!!.lastName,
            phone = builder.customerProfile!!.phone,
            email = builder.customerProfile!!.email,
            autoContrast = builder.autoContrast, showReceipt = builder.showReceipt,
            secretKey = builder.secretKey!!, accessKey = builder.accessKey!!,
            customerId = builder.customerProfile!!.customerId,
            customerToken = builder.customerProfile!!.customerToken
        )

        // Runs on the built request, so it checks the truncated first name, not the caller's
        // original value.
        val paramsMessage = isRequestValuesValid(paymentRequest)

        /**
         * Validates the parameter values that are given while initializing the payment.
         */
        if (paramsMessage.isError) {
            onPaymentResultListener?.onFailure(paramsMessage.errorMessage)
            onPaymentResultWithDataListener?.onFailure(paramsMessage.errorMessage)
            return
        }

        // These are shared static slots. Results from this flow reach only the listeners stored
        // here, which replace those of any earlier call.
        PaymentCallbacks.resultListener = onPaymentResultListener
        PaymentCallbacks.resultWithDataListener = onPaymentResultWithDataListener
        PaymentCallbacks.eventListener = builder.onEventListener

        PaymentCallbacks.paymentSettings = paymentRequest

        // A null theme leaves paymentTheme null rather than wrapping it in ThemeColors.
        PaymentCallbacks.paymentTheme = if (builder.theme != null) ThemeColors(builder.theme!!) else null

        PaymentCallbacks.askCustomerDetails = askCustomerDetails

        /**
         * Initializes the upi component with the given context.
         */
        UpiComponentHolder.initialize(context)

        // Started only after every PaymentCallbacks field is set and UpiComponentHolder is
        // initialized.
        val intent = Intent(context, PaymentActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Checks the listeners are valid or not.
     */
    private fun isListenerValid(
        onPaymentResultListener: PaymentResultListener?,
        onPaymentResultWithDataListener: PaymentResultWithDataListener?
    ) {
        // This is the only check that throws instead of calling onFailure, because with no
        // listener attached there is nowhere to report a failure.
        if (onPaymentResultListener == null && onPaymentResultWithDataListener == null) {
            throw Exception("Listeners not attached. Either PaymentResultListener or PaymentResultWithDataListener should be attached to the request.")
        }
    }

    /**
     * Validates the required values that are given to the builder.
     */
    private fun isBuilderObjectValid(builder: Initialize): ValidationResult {
        // The first null field wins. If subDomainId and accessKey are both null, only the sub
        // domain message is returned.
        return when {
            builder.subDomainId == null -> ValidationResult(
                isError = true,
                errorMessage = "Sub domain id should not be null."
            )

            builder.accessKey == null -> ValidationResult(
                isError = true,
                errorMessage = "access key should not be null."
            )

            builder.secretKey == null -> ValidationResult(
                isError = true,
                errorMessage = "Secret key should not be null."
            )

            builder.customerProfile == null -> ValidationResult(
                isError = true,
                errorMessage = "Customer profile should not be null."
            )

            else -> ValidationResult(isError = false, errorMessage = "")
        }
    }

    /**
     * Validates the each request values.
     */
    private fun isRequestValuesValid(paymentRequest: PaymentRequest): ValidationResult {
        // The rules are checked in order and the first failure is returned. A blank email
        // therefore reports "should not be blank" before the EMAIL_ADDRESS pattern is tried.
        return when {
            paymentRequest.firstName.trim().isBlank() -> ValidationResult(
                isError = true,
                errorMessage = "First name should not be blank."
            )

            paymentRequest.lastName.trim().isBlank() -> ValidationResult(
                isError = true,
                errorMessage = "Last name should not be blank."
            )

            paymentRequest.email.trim().isBlank() -> ValidationResult(
                isError = true,
                errorMessage = "Email id should not be blank."
            )

            !android.util.Patterns.EMAIL_ADDRESS.matcher(paymentRequest.email.trim())
                .matches() -> ValidationResult(isError = true, errorMessage = "Invalid email id.")

            paymentRequest.phone.trim().isBlank() -> ValidationResult(
                isError = true,
                errorMessage = "Phone number should not be blank."
            )

            // The check counts characters on the untrimmed phone string and does not look at which
            // characters they are. For example, "+919876543210" has 13 characters and is rejected.
            paymentRequest.phone.length != 10 -> ValidationResult(
                isError = true,
                errorMessage = "Invalid phone number."
            )

            // toLong drops the fraction before digits are counted. 9999999999.99 becomes
            // 9999999999, which is 10 characters and passes. 12345678901.0 gives 11 characters and
            // fails. A minus sign also counts, so -1234567890 is rejected.
            paymentRequest.amount.toLong().toString().length > 10 -> ValidationResult(
                isError = true,
                errorMessage = "Amount should not be more than 10 digits."
            )

            else -> ValidationResult(isError = false, errorMessage = "")
        }
    }

    /**
     * Builder for [LordeNix].
     *
     */
    class Initialize {
        /**
         * LordeNix reads these fields directly. The four required fields stay null until their
         * setters are called. The other fields default to IN, no auto contrast and receipts shown.
         */
        internal var subDomainId: String? = null
        internal var accessKey: String? = null
        internal var secretKey: String? = null
        internal var customerProfile: CustomerProfile? = null
        internal var theme: Theme? = null
        internal var country: Country = Country.IN
        internal var autoContrast: Boolean = false
        internal var showReceipt: Boolean = true
        internal var onEventListener: EventListener? = null

        /**
         * Every setter changes this builder in place and returns it, so calls can be chained.
         */
        fun subDomainId(subDomainId: String): Initialize = apply { this.subDomainId = subDomainId }
        fun accessKey(accessKey: String): Initialize = apply { this.accessKey = accessKey }
        fun secretKey(secretKey: String): Initialize = apply { this.secretKey = secretKey }

        /**
         * The parameter [customerProfile] is used to prefill the customer data like email, phone, ... etc.
         */
        fun customerProfile(customerProfile: CustomerProfile): Initialize =
            apply { this.customerProfile = customerProfile }

        /**
         * The parameter [theme] is used to set the theme colors.
         */
        fun theme(theme: Theme?): Initialize = apply { this.theme = theme }

        fun country(country: Country): Initialize = apply { this.country = country }
        fun autoContrast(flag:Boolean):Initialize = apply { this.autoContrast = flag }
        fun showReceipt(flag:Boolean):Initialize = apply { this.showReceipt = flag }
        /**
         * Optional. doPayment copies it to PaymentCallbacks.eventListener each time it reaches the
         * launch step.
         */
        fun addEventListener(eventListener: EventListener): Initialize =
            apply { this.onEventListener = eventListener }

        /**
         * No validation happens here. Missing keys or profile are only reported when doPayment
         * runs.
         */
        fun build(): LordeNix {
            return LordeNix(this)
        }
    }
}
