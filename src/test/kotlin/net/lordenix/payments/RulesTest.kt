/*
 * Checks the helpers the payment flow depends on, with no screen involved. These are form-field
 * parsing, version and API-level comparison, card brand and expiry, and UPI handle editing. Tender
 * data sealed with the helper's RSA encryption must open with the matching private key.
 * PaymentRepository must turn HTTP error bodies, empty 5xx replies, non-JSON pages and refused
 * connections into ApiResult values. Each test builds its own inputs; the repository test uses a
 * MockWebServer whose queued replies are used up in order.
 */
package net.lordenix.payments

import android.util.Base64
import api.PaymentApi
import api.result.ApiResult
import app.common.CardHelper
import app.common.PaymentHelper
import app.common.UpiUtils
import app.model.SettingResponse
import app.network.PaymentRepository
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.SettingRequestModel
import java.net.ServerSocket
import java.security.KeyPairGenerator
import java.util.Calendar
import javax.crypto.Cipher

/** The rules that the payment jobs rest on, through the SDK's own helpers and network layer. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Builds one field object: Value is always "1", displayName is the key plus " label", and
     * isRequired comes from the argument.
     */
    private fun field(key: String, required: Boolean) =
        """{"Key":"$key","Value":"1","DisplayName":"$key","Config":{"fieldId":"$key","displayName":"$key label",""" +
            """"defaultValue":"","fieldType":1,"merchantId":"m","targetType":0,"isRequired":$required,"isUnique":false,"capturedBy":0}}"""

    @Test
    fun formFieldsListPrimaryThenAdditionalAndNoneAsNull() {
        // The two field lists are JSON arrays carried inside string values, so inner quotes are
        // escaped before they are embedded.
        val config = Gson().fromJson(
            """{"primaryFields":"[${field("email", true).replace("\"", "\\\"")}]",""" +
                """"additionFields":"[${field("gst", false).replace("\"", "\\\"")}]"}""",
            SettingResponse.PaymentFormConfiguration::class.java
        )
        val items = PaymentHelper.parseFormFields(config)!!
        // Primary fields come first, then additional ones, and isPrimary records which list each
        // field came from.
        assertEquals(listOf("email" to true, "gst" to false), items.map { it.key to it.isPrimary })
        assertEquals("email label", items[0].displayName)
        assertTrue(items[0].isRequired)

        // An empty array and a blank string both give null rather than an empty list.
        val empty = Gson().fromJson("""{"primaryFields":"[]","additionFields":" "}""", SettingResponse.PaymentFormConfiguration::class.java)
        assertNull(PaymentHelper.parseFormFields(empty))
    }

    @Test
    fun versionsCompareByNumberAndApiLevelIsInclusive() {
        // Parts compare as numbers, so 10 beats 9, and missing parts count as zero, so 1.2 equals
        // 1.2.0.
        assertEquals(1, PaymentHelper.compareVersionStrings("1.10", "1.9"))
        assertEquals(0, PaymentHelper.compareVersionStrings("1.2", "1.2.0"))
        assertEquals(-1, PaymentHelper.compareVersions("1.1.0", "1.2"))
        // 35 is accepted and 36 is not, so the limit is 35 inclusive.
        assertTrue(PaymentHelper.isApiLevelSupported("35"))
        assertFalse(PaymentHelper.isApiLevelSupported("36"))
    }

    @Test
    fun cardBrandsExpiryAndUpiHandles() {
        assertEquals("VISA", CardHelper.detectCardType("4111111111111111"))
        // 2221 starts Mastercard's 2-series range; an unknown prefix gives an empty type, which
        // maps to the neutral icon.
        assertEquals("MASTERCARD", CardHelper.detectCardType("2221000000000009"))
        assertEquals("AMEX", CardHelper.detectCardType("378282246310005"))
        assertEquals("", CardHelper.detectCardType("9999"))
        assertEquals(R.drawable.ic_lib_card_neutral, CardHelper.getCardIconRes(""))

        val now = Calendar.getInstance()
        // Current month as MM/YY: a card stays valid through its expiry month, while December of
        // last year is expired.
        val thisMonth = "%02d/%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100)
        assertFalse(CardHelper.isExpired(thisMonth))
        assertTrue(CardHelper.isExpired("12/%02d".format(now.get(Calendar.YEAR) % 100 - 1)))

        // The suffix starts at the first @ and keeps any later ones; replaceUpiSuffix appends when
        // there is no @ and otherwise replaces from the first @.
        assertEquals("@b@c", UpiUtils.getUpiSuffix("a@b@c"))
        assertEquals("user@okaxis", UpiUtils.replaceUpiSuffix("user", "@okaxis"))
        assertEquals("user@ybl", UpiUtils.replaceUpiSuffix("user@bank", "@ybl"))
    }

    @Test
    fun tenderInfoEncryptedWithTheMerchantKeyDecryptsWithItsPrivateKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        // The X.509 SubjectPublicKeyInfo wrapper is stripped to the bare PKCS#1 RSAPublicKey
        // bytes, the form passed to encryptWithRsa here as unwrapped Base64.
        val pkcs1 = SubjectPublicKeyInfo.getInstance(keys.public.encoded).parsePublicKey().encoded
        val key = Base64.encodeToString(pkcs1, Base64.NO_WRAP)

        val sealed = PaymentHelper.encryptWithRsa("""{"cvv":"123"}""".toByteArray(), key)

        // Decrypting with PKCS#1 v1.5 padding and unwrapped Base64 shows the helper uses both.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("""{"cvv":"123"}""", String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP))))
    }

    @Test
    fun repositoryMapsErrorBodiesAndNetworkFailures() {
        // The three queued replies answer the three calls that follow, in order.
        val repository = PaymentRepository(PaymentApi::class.java)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(400).setBody("""{"statusCode":0,"message":"Key_InvalidMerchant"}"""))
            server.enqueue(MockResponse().setResponseCode(500))
            server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"))
            val first = runBlocking { repository.getSettings(server.url("/settings").toString(), SettingRequestModel(1, "t")) }
            first as ApiResult.Error
            // statusCode comes from the HTTP code 400, not from the body's 0, while the body's
            // message key picks the user text.
            assertEquals(400, first.errorModel.statusCode)
            val context = RuntimeEnvironment.getApplication()
            assertEquals("Merchant billpay form not configured.", first.errorModel.toUserMessage(context))
            val second = runBlocking { repository.getSettings(server.url("/settings").toString(), SettingRequestModel(1, "t")) }
            // A 500 with no body falls back to the generic text with the code in parentheses.
            assertEquals(
                context.getString(R.string.str_ap_error_with_the_application) + " (500)",
                (second as ApiResult.Error).errorModel.toUserMessage(context)
            )
            val page = runBlocking { repository.getSettings(server.url("/settings").toString(), SettingRequestModel(1, "t")) }
            // A non-JSON error page still gives an Error that carries the HTTP code.
            assertEquals(502, (page as ApiResult.Error).errorModel.statusCode)
        }
        // Binds a free port and closes it at once, so the connection is refused and the call gives
        // NetworkException instead of Error.
        val closedPort = ServerSocket(0).use { it.localPort }
        val offline = runBlocking { repository.getSettings("http://127.0.0.1:$closedPort/settings", SettingRequestModel(1, "t")) }
        assertTrue(offline is ApiResult.NetworkException)
    }
}
