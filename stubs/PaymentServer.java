// Stand-in for the payment server, for runs and tests on this machine; not the real server.
//
// Start it:   java stubs/PaymentServer.java [PORT]        (default 8080; prints its base URL)
// In tests:   PaymentServer s = PaymentServer.start(0);  s.baseUrl();  s.decideUpi(paymentId, true);
//             s.payment(paymentId);  s.payments();  s.lastPaymentId();  s.stop();
// It binds to 127.0.0.1 only and keeps everything in memory. JDK 17, no other dependency.
//
// Merchants it knows (GET sdkendpoints with headers x-secret-key / x-access-key):
//   A  MER10001 "Sunrise Traders"  x-secret-key sk_test_A_5f1d8c2e  x-access-key ak_test_A_93b07e41
//      card, UPI, net banking (7 banks), wallets (6); payment form with 3 fields
//   B  MER20002 "Harbor Books"     x-secret-key sk_test_B_0c6a27f9  x-access-key ak_test_B_4e8d15b3
//      card (Visa/Mastercard only), net banking (2 banks); no form fields
// Customers it knows (POST merchants/nRWok1W1/customeraccountdetails with customerId / customerToken):
//   CUST-A-1001 / ctok_A1001_7h3k   saved UPI id, saved Visa card (CVV 123), one inactive card
//   CUST-B-2001 / ctok_B2001_2m8q   no saved accounts
// Each merchant gets an RSA key pair (3072-bit, made once per JVM); settings serve its public key.
// 3072 and not 2048: the card tender JSON the SDK encrypts is about 250 bytes, more than the 245 bytes
// one RSA-2048 PKCS#1 block holds; 3072 bits hold 373.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PaymentServer {

    public static final String A_MERCHANT_ID = "MER10001";
    public static final String A_SECRET_KEY = "sk_test_A_5f1d8c2e";
    public static final String A_ACCESS_KEY = "ak_test_A_93b07e41";
    public static final String B_MERCHANT_ID = "MER20002";
    public static final String B_SECRET_KEY = "sk_test_B_0c6a27f9";
    public static final String B_ACCESS_KEY = "ak_test_B_4e8d15b3";
    public static final String CUSTOMER_ID = "CUST-A-1001";
    public static final String CUSTOMER_TOKEN = "ctok_A1001_7h3k";
    public static final String CUSTOMER_B_ID = "CUST-B-2001";
    public static final String CUSTOMER_B_TOKEN = "ctok_B2001_2m8q";

    /** PaymentStatus codes. */
    public static final int POSTED = 1, AUTHORIZED = 2, FAILED = 3;
    /** ProcessMethod codes. */
    public static final int CARD_PRESENT = 1, CARD = 2, UPI = 3, NET_BANKING = 4, WALLETS = 8;
    /** UpiValidationStatus codes. */
    public static final int UPI_VALID = 1, UPI_INVALID = 2, UPI_NOT_ABLE_TO_VERIFY = 3;

    /** Card numbers every issuer declines at the gateway page ("05 Card declined by issuer"). */
    static final Set<String> DECLINED_CARDS = Set.of("4000000000000002", "5105105105105100");
    /** UPI handles answered Valid; other well-formed handles are NotAbleToVerify. */
    static final Set<String> UPI_HANDLES = Set.of("okhdfcbank", "okicici", "yesbank", "okaxis", "paytm", "oksbi", "ybl", "upi");
    static final int KEY_BITS = 3072;
    private static final Map<String, KeyPair> KEYS = new java.util.concurrent.ConcurrentHashMap<>();
    static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    // ---------------------------------------------------------------- data

    record Bank(String code, String name, int sortOrder) {}
    record Wallet(String id, String code, String name) {}
    record BinRange(int low, int high) {}
    /** key: "*", a card type, "channel:N" or a bank/wallet code. Fee = amount * percent / 100 + fixed. */
    record Fee(int method, String key, String percent, String fixed) {}

    static final class Merchant {
        String id, name, secretKey, accessKey, token, email, phone, city, state, postalCode, line1, line2;
        String minVersion, maxVersion, minOsVersion;
        List<Integer> methods;
        boolean tokenization;
        List<Bank> banks = List.of();
        List<Wallet> wallets = List.of();
        List<BinRange> bins;
        List<Fee> fees;
        BigDecimal declineAbove;
        List<Map<String, Object>> primaryFields = List.of(), additionFields = List.of();
        Customer customer;
        KeyPair keys;
        String publicKeyBody;
    }

    static final class Customer {
        String id, token, merchantId, title, first, middle, last, email, phone;
        List<Account> accounts = new ArrayList<>();
    }

    static final class Account {
        String id, holder, cardNumber, cardExpiry, cardType, cvv, upiId, token;
        boolean upi, active, credit;
        int channelType, cardCategory;
    }

    static final class Payment {
        String paymentId, transactionId, merchantId, orderId, createdAt;
        int processMethod, status = POSTED, channelType;
        BigDecimal amount, fee;
        String cardType, maskedCard, cardExpiry, holderName, bankCode, bankName, walletCode, walletName, upiId;
        Integer upiValidation;
        String referenceCustomerId, customerAccountId, approvalCode, traceNumber, reasonCode, reasonMessage;
        String declineCode, declineMessage; // applied when the customer finishes the gateway page
        boolean createAccountToken;
        Map<String, Object> billingContact, customFields, tender;
        List<String> upiReports = new ArrayList<>();

        synchronized Map<String, Object> snapshot() {
            Map<String, Object> m = obj("paymentId", paymentId, "transactionId", transactionId, "merchantId", merchantId,
                    "orderId", orderId, "createdAt", createdAt, "processMethod", processMethod, "status", status,
                    "amount", amount.doubleValue(), "convenienceFee", fee.doubleValue(),
                    "totalAmount", amount.add(fee).doubleValue(), "channelType", channelType,
                    "cardType", cardType, "maskedCard", maskedCard, "cardExpiry", cardExpiry, "holderName", holderName,
                    "bankCode", bankCode, "bankName", bankName, "walletCode", walletCode, "walletName", walletName,
                    "upiId", upiId, "upiValidation", upiValidation, "referenceCustomerId", referenceCustomerId,
                    "customerAccountId", customerAccountId, "approvalCode", approvalCode, "traceNumber", traceNumber,
                    "reasonCode", reasonCode, "reasonMessage", reasonMessage, "createAccountToken", createAccountToken);
            m.put("billingContact", billingContact);
            m.put("customFields", customFields);
            m.put("tenderInfo", tender);
            m.put("upiReports", new ArrayList<>(upiReports));
            return Collections.unmodifiableMap(m);
        }
    }

    /** An error answer: HTTP status plus the ErrorModel body (message = an error key, description = text). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String key, field;

        Fail(int status, String key, String description, String field) {
            super(description);
            this.status = status;
            this.key = key;
            this.field = field;
        }

        Fail(int status, String key, String description) {
            this(status, key, description, null);
        }
    }

    record Reply(int status, String type, byte[] body, String location) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply html(int status, String text) {
            String page = "<!doctype html><html><body><p>" + text + "</p></body></html>";
            return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    // ---------------------------------------------------------------- server

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Payment> payments = Collections.synchronizedMap(new LinkedHashMap<>());
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile boolean verbose;

    private PaymentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "payment-stand-in");
            t.setDaemon(true);
            return t;
        });
        defineMerchants();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static PaymentServer start(int port) {
        try {
            PaymentServer server = new PaymentServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("could not start the payment stand-in on port " + port, e);
        }
    }

    public static void main(String[] args) {
        PaymentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("Payment stand-in (not the real server) listening on " + server.baseUrl());
        for (Merchant m : server.merchants.values()) {
            System.out.println("  merchant " + m.id + " \"" + m.name + "\": x-secret-key " + m.secretKey + ", x-access-key " + m.accessKey);
        }
        System.out.println("  customer " + CUSTOMER_ID + " / " + CUSTOMER_TOKEN);
    }

    /** e.g. "http://127.0.0.1:PORT/" — the value to use as the SDK's base URL. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The customer's UPI app: approves or declines a pending UPI payment (Posted -> Authorized or Failed).
     * Returns false when the id is unknown, not UPI, or no longer pending.
     */
    public boolean decideUpi(String paymentId, boolean approve) {
        Payment p = find(paymentId);
        if (p == null) return false;
        synchronized (p) {
            if (p.processMethod != UPI || p.status != POSTED) return false;
            if (approve) authorize(p);
            else fail(p, "U30", "Payment declined by the customer in the UPI app");
            return true;
        }
    }

    /** What was stored for a payment (by payment id or transaction id), or null. */
    public Map<String, Object> payment(String id) {
        Payment p = find(id);
        return p == null ? null : p.snapshot();
    }

    /** Every stored payment, oldest first. */
    public List<Map<String, Object>> payments() {
        List<Payment> all;
        synchronized (payments) {
            all = new ArrayList<>(payments.values());
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Payment p : all) out.add(p.snapshot());
        return out;
    }

    /** The payment id of the newest payment, or null. */
    public String lastPaymentId() {
        synchronized (payments) {
            String last = null;
            for (String id : payments.keySet()) last = id;
            return last;
        }
    }

    // ---------------------------------------------------------------- merchants

    private void defineMerchants() {
        Merchant a = new Merchant();
        a.id = A_MERCHANT_ID;
        a.name = "Sunrise Traders";
        a.secretKey = A_SECRET_KEY;
        a.accessKey = A_ACCESS_KEY;
        a.token = "ptok_A_9c41e7d2b8";
        a.email = "accounts@sunrise-traders.test";
        a.phone = "+91 22 4000 1001";
        a.line1 = "14 Marine Lines";
        a.line2 = "Fort";
        a.city = "Mumbai";
        a.state = "Maharashtra";
        a.postalCode = "400001";
        a.minVersion = "1.0.0";
        a.maxVersion = "1.1.0";
        a.minOsVersion = "21";
        a.methods = List.of(CARD, UPI, NET_BANKING, WALLETS);
        a.tokenization = true;
        a.banks = List.of(new Bank("SBIN", "State Bank of India", 1), new Bank("HDFC", "HDFC Bank", 2),
                new Bank("ICIC", "ICICI Bank", 3), new Bank("UTIB", "Axis Bank", 4),
                new Bank("KKBK", "Kotak Mahindra Bank", 5), new Bank("PUNB", "Punjab National Bank", 6),
                new Bank("BARB", "Bank of Baroda", 7));
        a.wallets = List.of(new Wallet("13", "WL007", "ZipCash Wallet"), new Wallet("15", "WL003", "PayNest"),
                new Wallet("17", "WL006", "MobiPurse"), new Wallet("18", "WL004", "QuickTap Wallet"),
                new Wallet("20", "WL002", "CashOrbit"), new Wallet("16", "WL009", "Pocketly"));
        a.bins = List.of(new BinRange(400000, 499999), new BinRange(510000, 559999), new BinRange(222100, 272099),
                new BinRange(340000, 349999), new BinRange(370000, 379999), new BinRange(508500, 508999),
                new BinRange(606985, 607984), new BinRange(608001, 608500), new BinRange(652150, 653149));
        a.fees = List.of(new Fee(CARD, "AMEX", "2.5", "0"), new Fee(CARD, "Rupay", "0", "0"),
                new Fee(CARD, "channel:2", "0.9", "0"), new Fee(CARD, "*", "1.8", "0"),
                new Fee(UPI, "*", "0", "0"),
                new Fee(NET_BANKING, "HDFC", "0.5", "10"), new Fee(NET_BANKING, "*", "1.0", "5"),
                new Fee(WALLETS, "WL002", "2.5", "0"), new Fee(WALLETS, "*", "1.5", "0"));
        a.declineAbove = new BigDecimal("50000");
        a.primaryFields = List.of(field(a.id, "first-name", "First name", true, true));
        a.additionFields = List.of(field(a.id, "policy-number", "Policy number", true, false),
                field(a.id, "agent-code", "Agent code", false, false));

        Merchant b = new Merchant();
        b.id = B_MERCHANT_ID;
        b.name = "Harbor Books";
        b.secretKey = B_SECRET_KEY;
        b.accessKey = B_ACCESS_KEY;
        b.token = "ptok_B_41f0a6c3e5";
        b.email = "hello@harbor-books.test";
        b.phone = "+91 80 4100 2002";
        b.line1 = "2 Church Street";
        b.line2 = "Shanthala Nagar";
        b.city = "Bengaluru";
        b.state = "Karnataka";
        b.postalCode = "560001";
        b.minVersion = "1.1.0";
        b.maxVersion = "1.2.0";
        b.minOsVersion = "21";
        b.methods = List.of(CARD, NET_BANKING);
        b.tokenization = false;
        b.banks = List.of(new Bank("YESB", "Yes Bank", 1), new Bank("SBIN", "State Bank of India", 2));
        b.bins = List.of(new BinRange(400000, 499999), new BinRange(510000, 559999));
        b.fees = List.of(new Fee(CARD, "*", "2.0", "3"), new Fee(NET_BANKING, "*", "0", "12"));
        b.declineAbove = new BigDecimal("20000");

        Customer ca = new Customer();
        ca.id = CUSTOMER_ID;
        ca.token = CUSTOMER_TOKEN;
        ca.merchantId = a.id;
        ca.title = "Ms";
        ca.first = "Asha";
        ca.middle = "";
        ca.last = "Verma";
        ca.email = "asha.verma@example.com";
        ca.phone = "9876543210";
        ca.accounts.add(upiAccount("ACC-A1001-U1", "Asha Verma", "asha.verma@okhdfcbank", "atok_A1001_U1_3d9f"));
        ca.accounts.add(cardAccount("ACC-A1001-C1", "Asha Verma", "4242424242424242", "12/30", "VISA", "123",
                true, 1, true, "atok_A1001_C1_5b7e"));
        ca.accounts.add(cardAccount("ACC-A1001-C2", "Asha Verma", "5555555555554444", "08/29", "MASTERCARD", "456",
                false, 2, false, "atok_A1001_C2_8a2c"));

        Customer cb = new Customer();
        cb.id = CUSTOMER_B_ID;
        cb.token = CUSTOMER_B_TOKEN;
        cb.merchantId = b.id;
        cb.title = "Mr";
        cb.first = "Rohan";
        cb.middle = "K";
        cb.last = "Iyer";
        cb.email = "rohan.iyer@example.com";
        cb.phone = "9123456780";

        a.customer = ca;
        b.customer = cb;
        for (Merchant m : List.of(a, b)) {
            m.keys = KEYS.computeIfAbsent(m.id, id -> rsaKeyPair());
            m.publicKeyBody = pkcs1PublicKey((RSAPublicKey) m.keys.getPublic());
            merchants.put(m.id, m);
        }
        customers.put(ca.id, ca);
        customers.put(cb.id, cb);
    }

    static Map<String, Object> field(String merchantId, String key, String label, boolean active, boolean required) {
        return obj("Key", key, "Value", String.valueOf(active), "DisplayName", label,
                "Config", obj("fieldId", key, "displayName", label, "defaultValue", "", "fieldValues", null,
                        "fieldDescription", label, "fieldType", 1, "merchantId", merchantId, "partnerId", null,
                        "targetType", 1, "isRequired", required, "isUnique", false, "minValue", null,
                        "maxValue", null, "capturedBy", 1));
    }

    static Account upiAccount(String id, String holder, String upiId, String token) {
        Account a = new Account();
        a.id = id;
        a.holder = holder;
        a.upiId = upiId;
        a.upi = true;
        a.active = true;
        a.token = token;
        return a;
    }

    static Account cardAccount(String id, String holder, String number, String expiry, String type, String cvv,
                               boolean credit, int channelType, boolean active, String token) {
        Account a = new Account();
        a.id = id;
        a.holder = holder;
        a.cardNumber = number;
        a.cardExpiry = expiry;
        a.cardType = type;
        a.cvv = cvv;
        a.credit = credit;
        a.channelType = channelType;
        a.cardCategory = credit ? 1 : 2;
        a.active = active;
        a.token = token;
        return a;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Fail f) {
            List<Object> errors = new ArrayList<>();
            if (f.field != null) errors.add(obj("field", f.field, "message", f.key, "description", f.getMessage()));
            reply = Reply.json(f.status, obj("statusCode", f.status, "message", f.key, "description", f.getMessage(), "errors", errors));
        } catch (RuntimeException e) {
            reply = Reply.json(500, obj("statusCode", 500, "message", "Key_InternalError", "description", String.valueOf(e), "errors", List.of()));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        if (reply.location() != null) ex.getResponseHeaders().set("Location", reply.location());
        if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
        byte[] body = reply.body() == null ? new byte[0] : reply.body();
        ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Reply route(HttpExchange ex) {
        String method = ex.getRequestMethod();
        List<String> s = new ArrayList<>();
        for (String part : ex.getRequestURI().getRawPath().split("/")) {
            if (!part.isEmpty()) s.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = String.join("/", s);

        if (path.equals("sdkendpoints") && method.equals("GET")) return sdkEndPoints(ex);
        if (path.equals("merchants/nRWok1W1/customeraccountdetails") && method.equals("POST")) return customerAccounts(ex);
        if (s.size() >= 3 && s.get(0).equals("merchants")) {
            Merchant m = merchants.get(s.get(1));
            if (m == null) throw new Fail(404, "Key_InvalidMerchant", "No merchant " + s.get(1) + " here.");
            String rest = String.join("/", s.subList(2, s.size()));
            if (rest.equals("settings") && method.equals("POST")) return settings(ex, m);
            if (rest.equals("subprocessmethods") && method.equals("GET")) return subProcessMethods(ex, m);
            if (rest.equals("conveniencefee") && method.equals("POST")) return convenienceFee(ex, m, q);
            if (rest.equals("binlookup") && method.equals("GET")) return binLookup(ex, m, q);
            if (s.size() == 5 && s.get(2).equals("upi") && s.get(4).equals("validate") && method.equals("GET"))
                return validateUpi(ex, m, s.get(3));
            if (rest.equals("payments") && method.equals("POST")) return doPayment(ex, m);
            if (rest.equals("payments/receipt") && method.equals("POST")) return receipt(ex, m);
            if (rest.equals("payments/upistatus") && method.equals("PUT")) return updateUpiStatus(ex, m);
            if (s.size() == 5 && s.get(2).equals("transactions") && s.get(4).equals("status") && method.equals("GET"))
                return transactionStatus(ex, m, s.get(3));
        }
        if (s.size() == 3 && s.get(0).equals("gateway") && s.get(1).equals("pay") && method.equals("GET")) return gatewayPage(s.get(2));
        if (s.size() == 3 && s.get(0).equals("gateway") && merchants.containsKey(s.get(1)) && method.equals("GET")) {
            if (s.get(2).equals("success")) return Reply.html(200, "Payment successful. You may close this page.");
            if (s.get(2).equals("failure")) return Reply.html(200, "Payment failed. You may close this page.");
        }
        if (s.size() == 2 && s.get(0).equals("resources") && s.get(1).endsWith(".png") && method.equals("GET"))
            return new Reply(200, "image/png", png(s.get(1).equals("Receipt_Body.png") ? 0xFAF6E8 : s.get(1).hashCode() & 0xFFFFFF, // body: light paper
                    s.get(1).equals("Receipt_Header.png") ? 64 : 16, 16), null); // header: a banner
        if (s.size() == 2 && s.get(0).equals("upi-app") && method.equals("POST")) return upiApp(s.get(1), q);
        if (s.size() == 3 && s.get(0).equals("stub") && s.get(1).equals("payments") && method.equals("GET")) {
            Map<String, Object> p = payment(s.get(2));
            if (p == null) throw new Fail(404, "Key_InvalidRequestData", "No payment " + s.get(2) + ".");
            return Reply.json(200, p);
        }
        throw new Fail(404, "Key_InvalidRequestData", "Nothing is served at " + method + " /" + path + ".");
    }

    // ---------------------------------------------------------------- the PaymentApi calls

    private Reply sdkEndPoints(HttpExchange ex) {
        version(ex, "1.0", false);
        String secret = header(ex, "x-secret-key"), access = header(ex, "x-access-key");
        Merchant m = null;
        for (Merchant each : merchants.values()) {
            if (each.secretKey.equals(secret) && each.accessKey.equals(access)) m = each;
        }
        if (m == null) throw new Fail(401, "Unauthorized", "The secret key and access key do not match any merchant.");
        String mb = base + "merchants/" + m.id + "/";
        Map<String, Object> urls = obj(
                "baseUrl", base,
                "settings", mb + "settings",
                "convenienceFee", base + "merchants/%s/conveniencefee",
                "payments", mb + "payments",
                "paymentReceipt", mb + "payments/receipt",
                "subProcessMethods", base + "merchants/%s/subprocessmethods",
                "validateUPI", base + "merchants/%s/upi/%s/validate",
                "updateStatus", mb + "payments/upistatus",
                "transactionStatus", base + "merchants/%s/transactions/%s/status",
                "binLookup", mb + "binlookup",
                "generatePaymentWidgetToken", mb + "widget/token",
                "paymentWidget", mb + "widget",
                "s3BucketUrl", base + "resources/",
                "successUrl", List.of(successUrl(m), successUrl(m) + "/"),
                "failureUrl", List.of(failureUrl(m), failureUrl(m) + "/"));
        return Reply.json(200, obj(
                "sdkVersion", obj("maxVersion", m.maxVersion, "minVersion", m.minVersion, "minOSVersion", m.minOsVersion),
                "keys", obj("payment", obj("tokenTransformation", "RSA/ECB/PKCS1Padding", "paymentAlgo", "RSA",
                                "paymentTransformation", "RSA/ECB/PKCS1Padding"),
                        "resourceKey", obj("stringKey", "")),
                "urls", urls));
    }

    private Reply settings(HttpExchange ex, Merchant m) {
        version(ex, "1.0", false);
        Map<String, Object> body = body(ex);
        if (num(body.get("PaymentFormType")) != 1)
            throw new Fail(400, "Key_InvalidMerchant", "Merchant billpay form not configured.", "PaymentFormType");
        Customer c = m.customer;
        Map<String, Object> merchant = obj("name", m.name, "token", m.token, "email", m.email, "phone", m.phone,
                "address", obj("addressLine1", m.line1, "addressLine2", m.line2, "city", m.city, "state", m.state,
                        "country", 356, "postalCode", m.postalCode, "timeZone", "India Standard Time"),
                "styleUrl", "", "colorTheme", "#1E6FD9", "terms", base + "resources/terms-" + m.id + ".html",
                "logo", base + "resources/logo-" + m.id + ".png", "timeZoneEnum", 1, "providerName", "Stand-in gateway",
                "merchantId", m.id, "key", m.publicKeyBody);
        List<Object> allowed = new ArrayList<>();
        for (int pm : m.methods) {
            allowed.add(obj("id", m.id + "-PM" + pm, "processMethod", pm, "subProcessMethods", String.join(",", subIds(m, pm)),
                    "tokenzationSupport", pm == CARD && m.tokenization));
        }
        List<String> methodCodes = new ArrayList<>();
        for (int pm : m.methods) methodCodes.add(String.valueOf(pm));
        Map<String, Object> form = obj("id", "PFC-" + m.id, "merchantId", m.id, "configurationName", "Bill pay",
                "title", "Pay " + m.name, "additionFields", Json.write(m.additionFields),
                "primaryFields", Json.write(m.primaryFields), "paymentFormType", 1, "isDefault", true,
                "colorScheme", "{\"primary\":\"#1E6FD9\"}", "processMethods", String.join(",", methodCodes),
                "paymentButtonLabel", "Pay", "footNote", "", "logo", base + "resources/logo-" + m.id + ".png");
        Map<String, Object> customer = obj("id", c.id, "merchantId", m.id,
                "address", obj("addressLine1", m.line1, "addressLine2", "", "city", m.city, "state", m.state,
                        "country", 356, "postalCode", m.postalCode, "timeZone", "India Standard Time"),
                "name", obj("title", c.title, "firstName", c.first, "middleName", c.middle, "lastName", c.last),
                "companyName", "", "email", c.email, "phone", c.phone, "phoneNumberCountryId", "91", "isEnabled", true);
        return Reply.json(200, obj("merchant", merchant, "allowedProcessMethods", allowed, "paymentLinkDetails", "",
                "paymentFormConfiguration", List.of(form), "invoiceData", null, "customerData", customer,
                "customerAccountData", List.of()));
    }

    private Reply subProcessMethods(HttpExchange ex, Merchant m) {
        version(ex, "1.0", false);
        List<Object> out = new ArrayList<>();
        for (int pm : m.methods) {
            List<Object> subs = new ArrayList<>();
            if (pm == NET_BANKING) {
                List<Bank> byName = new ArrayList<>(m.banks);
                byName.sort((x, y) -> x.name().compareTo(y.name())); // listed by name; sortOrder ranks them
                for (Bank bank : byName) subs.add(obj("id", bank.code(), "subProcessMethodName", bank.name(), "sortOrder", bank.sortOrder()));
            }
            if (pm == WALLETS) {
                for (Wallet w : m.wallets) subs.add(obj("id", w.id(), "subProcessMethodName", w.name()));
            }
            out.add(obj("processMethod", pm, "subProcessMethod", subs));
        }
        return Reply.json(200, out);
    }

    private Reply customerAccounts(HttpExchange ex) {
        version(ex, "1.0", false);
        Map<String, Object> body = body(ex);
        String id = str(body.get("customerId")), token = str(body.get("customerToken"));
        Customer c = customers.get(id);
        List<Object> accounts = new ArrayList<>();
        if (c != null && c.token.equals(token)) {
            for (Account a : c.accounts) accounts.add(accountJson(c, a));
        }
        return Reply.json(200, obj("customerId", id, "customerAccounts", accounts));
    }

    private Reply convenienceFee(HttpExchange ex, Merchant m, Map<String, String> q) {
        version(ex, "1.0", false);
        Map<String, Object> body = body(ex);
        int pm = (int) num(q.get("processMethod"));
        requireMethod(m, pm);
        BigDecimal amount = money(body.get("amount"));
        String cardType = str(body.get("cardType"));
        if (cardType.isEmpty() && !str(body.get("cardNumber")).isEmpty()) cardType = cardType(digits(str(body.get("cardNumber"))));
        Integer channel = q.get("channelType") != null ? Integer.valueOf((int) num(q.get("channelType")))
                : body.get("channelType") != null ? Integer.valueOf((int) num(body.get("channelType"))) : null;
        String sub = pm == NET_BANKING ? str(body.get("paymentCode")) : pm == WALLETS ? walletCode(m, str(body.get("walletProvider"))) : "";
        if (pm == NET_BANKING && !sub.isEmpty() && bank(m, sub) == null)
            throw new Fail(400, "Key_InvalidBankCode", "Selected bank is invalid. Select another bank.", "paymentCode");
        return Reply.json(200, obj("convenienceFee", fee(m, pm, cardType, channel, sub, amount)));
    }

    private Reply binLookup(HttpExchange ex, Merchant m, Map<String, String> q) {
        version(ex, "1.0", false);
        String bin = digits(q.getOrDefault("binNumber", ""));
        return Reply.json(200, obj("isValid", binSupported(m, bin)));
    }

    private Reply validateUpi(HttpExchange ex, Merchant m, String upiId) {
        version(ex, "1.0", false);
        requireMethod(m, UPI);
        return Reply.json(200, obj("status", upiStatus(upiId), "upiId", upiId));
    }

    private Reply doPayment(HttpExchange ex, Merchant m) {
        version(ex, "2.0", true);
        Map<String, Object> body = body(ex);
        if (!m.id.equals(str(body.get("merchantId"))) || !m.token.equals(str(body.get("paymentToken"))))
            throw new Fail(401, "Unauthorized", "The merchant id or payment token is not this merchant's.");
        if (num(body.get("userType")) != 1 || num(body.get("operationType")) != 1 || num(body.get("transactionOrigin")) != 1
                || num(body.get("sourceType")) != 0)
            throw new Fail(400, "Key_InvalidOperation", "Only merchant-entered web-form sales (userType 1, operationType 1, transactionOrigin 1, sourceType 0) are served.");
        int pm = (int) num(body.get("processMethod"));
        requireMethod(m, pm);
        String orderId = str(body.get("orderId"));
        if (orderId.isBlank()) throw new Fail(400, "Key_InvalidOrder", "Configuration issue. (E00011)", "orderId");

        Map<String, Object> tender = decryptTender(m, str(body.get("encryptedTenderInfo")));
        BigDecimal amount = money(tender.get("amount"));

        Payment p = new Payment();
        p.merchantId = m.id;
        p.orderId = orderId;
        p.processMethod = pm;
        p.amount = amount;
        p.referenceCustomerId = str(body.get("referenceCustomerId"));
        p.customerAccountId = str(body.get("customerAccountId"));
        p.billingContact = map(body.get("billingContact"));
        p.customFields = body.get("customFields") instanceof Map ? map(body.get("customFields")) : null;
        p.createAccountToken = Boolean.TRUE.equals(tender.get("createAccountToken"));
        Map<String, Object> name = p.billingContact == null ? null : map(p.billingContact.get("name"));
        p.holderName = name == null ? "" : (str(name.get("firstName")) + " " + str(name.get("lastName"))).trim();
        String sub = "";

        if (pm == CARD && !str(tender.get("accountToken")).isEmpty()) {
            Account a = savedCard(p, str(tender.get("accountToken")));
            String cvv = str(tender.get("cvv"));
            if (!cvv.matches("\\d{3,4}")) throw new Fail(400, "Key_InvalidCardData", "Entered card data is incorrect.", "cvv");
            p.cardType = a.cardType;
            p.maskedCard = mask(a.cardNumber);
            p.cardExpiry = a.cardExpiry;
            p.holderName = a.holder;
            p.channelType = a.channelType;
            p.customerAccountId = a.id;
            if (!cvv.equals(a.cvv)) decline(p, "N7", "Incorrect CVV");
            if (DECLINED_CARDS.contains(a.cardNumber)) decline(p, "05", "Card declined by issuer");
        } else if (pm == CARD) {
            String number = digits(str(tender.get("cardNumber")));
            if (number.length() < 12 || number.length() > 19 || !luhn(number))
                throw new Fail(400, "Key_InvalidCardData", "Entered card data is incorrect.", "cardNumber");
            if (!binSupported(m, number))
                throw new Fail(400, "Key_CardNotSupported", "Provided card is not supported by system. Please try with another card.", "cardNumber");
            String month = str(tender.get("expiryMonth")), year = str(tender.get("expiryYear"));
            if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12
                    || YearMonth.of(year.length() == 2 ? 2000 + Integer.parseInt(year) : Integer.parseInt(year), Integer.parseInt(month))
                    .isBefore(YearMonth.now(ZONE)))
                throw new Fail(400, "Key_InvalidCardData", "The card has expired or its expiry is not a month.", "expiry");
            if (!str(tender.get("cvv")).matches("\\d{3,4}"))
                throw new Fail(400, "Key_InvalidCardData", "Entered card data is incorrect.", "cvv");
            p.cardType = cardType(number);
            p.maskedCard = mask(number);
            p.cardExpiry = String.format("%02d/%s", Integer.parseInt(month), year.substring(year.length() - 2));
            if (!str(tender.get("cardHolderName")).isBlank()) p.holderName = str(tender.get("cardHolderName"));
            if (DECLINED_CARDS.contains(number)) decline(p, "05", "Card declined by issuer");
        } else if (pm == NET_BANKING) {
            Bank bank = bank(m, str(tender.get("PaymentCode")));
            if (bank == null) throw new Fail(400, "Key_InvalidBankCode", "Selected bank is invalid. Select another bank.", "PaymentCode");
            p.bankCode = bank.code();
            p.bankName = bank.name();
            sub = bank.code();
        } else if (pm == WALLETS) {
            String code = walletCode(m, str(tender.get("walletProvider")));
            Wallet w = null;
            for (Wallet each : m.wallets) if (each.code().equals(code)) w = each;
            if (w == null) throw new Fail(400, "Key_InvalidPaymentMethod", "The wallet is not enabled for this merchant.", "walletProvider");
            p.walletCode = w.code();
            p.walletName = w.name();
            sub = w.code();
        } else if (pm == UPI) {
            String upiId = str(tender.get("upiId"));
            int status = upiStatus(upiId);
            if (status == UPI_INVALID) throw new Fail(400, "Key_InvalidUPIID", "Entered UPI ID is incorrect.", "upiId");
            p.upiId = upiId;
            p.upiValidation = status;
        }
        if (pm != UPI && amount.compareTo(m.declineAbove) > 0) decline(p, "51", "Insufficient funds");
        p.fee = fee(m, pm, p.cardType == null ? "" : p.cardType, p.cardType == null ? null : p.channelType, sub, amount);

        Map<String, Object> stored = new LinkedHashMap<>(tender);
        stored.remove("cvv");
        if (stored.containsKey("cardNumber") && !str(stored.get("cardNumber")).isEmpty()) stored.put("cardNumber", p.maskedCard);
        p.tender = stored;
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        p.createdAt = now.format(STAMP);
        p.transactionId = "TXN" + now.format(DateTimeFormatter.ofPattern("yyMMddHHmmss")) + String.format("%04d", sequence.incrementAndGet() % 10000);
        p.paymentId = "PAY" + new BigInteger(64, random).toString(16).toUpperCase() + String.format("%04d", sequence.get() % 10000);
        payments.put(p.paymentId, p);

        boolean redirect = pm != UPI;
        return Reply.json(200, obj("orderId", orderId, "orderAmount", amount, "transactionStatus", POSTED, "isError", false,
                "responseCode", "00", "responseMessage", redirect ? "Redirect the customer to the gateway page." : "Collect request sent to the UPI app.",
                "paymentId", p.paymentId, "approvalCode", "", "paymentMode", methodName(pm), "transactionTime", p.createdAt,
                "isRedirect", redirect, "redirectUrl", redirect ? base + "gateway/pay/" + p.paymentId : ""));
    }

    private Reply receipt(HttpExchange ex, Merchant m) {
        version(ex, "1.0", false);
        Map<String, Object> body = body(ex);
        if (!m.token.equals(str(body.get("Token")))) throw new Fail(401, "Unauthorized", "The token is not this merchant's.");
        Payment p = payment(m, str(body.get("TransactionId")));
        synchronized (p) {
            boolean card = p.processMethod == CARD || p.processMethod == CARD_PRESENT;
            Map<String, Object> tender = obj("maskAccount", card ? p.maskedCard : p.upiId,
                    "accountHolderName", p.holderName, "cardType", p.cardType, "cardExpiry", p.cardExpiry,
                    "captureAmount", p.amount.add(p.fee), "amount", p.amount, "tipAmount", 0, "convenienceFee", p.fee,
                    "taxAmount", 0, "taxPercent", 0, "discountPercent", 0, "discountAmount", 0, "taxAfterDiscount", null,
                    "adjustmentValue", null, "adjustmentAmount", null, "adjustmentDescriptorMessage", null,
                    "bankName", p.bankName, "upiId", p.upiId, "walletProvider", p.walletName, "commission", 0,
                    "adjustmentDisplayName", null);
            return Reply.json(200, obj("transactionId", p.transactionId, "transactionDate", p.createdAt, "invoiceNo", null,
                    "poNo", null, "referenceNo", p.orderId, "remarks", null, "transactionStatus", p.status,
                    "channelType", p.channelType, "processMethod", p.processMethod, "billingContact", contact(p, true),
                    "mid", m.id, "supportEmail", m.email, "supportPhone", m.phone, "tenderInfo", tender,
                    "result", obj("authCode", p.approvalCode, "traceNumber", p.traceNumber),
                    "isConvenienceFeeEnable", p.fee.signum() > 0, "convenienceFeeDisplayName", "Convenience fee",
                    "reasonCode", p.reasonCode, "reasonMessage", p.reasonMessage));
        }
    }

    private Reply updateUpiStatus(HttpExchange ex, Merchant m) {
        version(ex, "1.0", false);
        Map<String, Object> body = body(ex);
        if (!m.id.equals(str(body.get("merchantId")))) throw new Fail(401, "Unauthorized", "The merchant id is not this merchant's.");
        Payment p = payment(m, str(body.get("paymentId")));
        String result = str(body.get("paymentResult")).toUpperCase();
        synchronized (p) {
            p.upiReports.add(result);
            // SUCCESS only says the app returned; the customer's UPI app (decideUpi) settles the payment.
            if (p.status == POSTED && (result.equals("FAILURE") || result.equals("FAILED") || result.equals("CANCELLED")))
                fail(p, "U69", "Reported as " + result.toLowerCase() + " by the app");
            String url = p.status == AUTHORIZED ? successUrl(m) : p.status == FAILED ? failureUrl(m) : base + "gateway/pay/" + p.paymentId;
            return Reply.json(200, obj("responseUrl", url));
        }
    }

    private Reply transactionStatus(HttpExchange ex, Merchant m, String id) {
        version(ex, "1.0", false);
        Payment p = payment(m, id);
        synchronized (p) {
            boolean card = p.processMethod == CARD || p.processMethod == CARD_PRESENT;
            Map<String, Object> tender = obj("accountHolderName", p.holderName, "accountToken", "", "accountTokenMessage", "",
                    "accountType", p.channelType == 2 ? "Debit" : p.channelType == 1 ? "Credit" : "", "adjustmentAmount", "0",
                    "adjustmentDescriptorMessage", "", "adjustmentDisplayName", "", "adjustmentValue", "0",
                    "amount", p.amount, "bankName", nz(p.bankName), "captureAmount", p.amount.add(p.fee),
                    "cardExpiry", nz(p.cardExpiry), "cardHolderName", card ? p.holderName : "", "cardType", nz(p.cardType),
                    "cashBackAmount", 0, "checkNumber", "", "checkType", "", "clinicAmount", "0", "commission", 0,
                    "convenienceFee", p.fee, "createAccountToken", p.createAccountToken, "cvData", "", "cvDataStatus", "",
                    "dentalAmount", "0", "discountAmount", 0, "discountPercent", 0, "epb", "", "formula", "",
                    "healthCareAccountType", "", "isCheckCard", false, "ksn", "", "maskAccount", card ? p.maskedCard : nz(p.upiId),
                    "maskCardNumber", nz(p.maskedCard), "nameOnCheck", "", "netSettlementAmount", p.amount,
                    "preAuthCode", "", "rawMICRLine", "", "routingNumber", "", "rxAmount", 0, "taxAfterDiscount", "0",
                    "taxAmount", 0, "taxPercent", 0, "tipAmount", 0, "trackData", "", "upiId", nz(p.upiId),
                    "visionAmount", "0", "walletProvider", nz(p.walletName));
            Map<String, Object> result = obj("additionResultData", "", "additionResultData2", "",
                    "processorAuthCode", nz(p.approvalCode), "reasonCode", nz(p.reasonCode), "reasonMessage", nz(p.reasonMessage),
                    "success", p.status == AUTHORIZED, "traceNumber", nz(p.traceNumber), "verification1Code", "",
                    "verification2Code", "", "verificationStatus", p.status == AUTHORIZED);
            return Reply.json(200, obj("additionalFields", "", "allowDuplicates", false, "billingContact", contact(p, false),
                    "channelType", p.channelType, "convenienceFeeDisplayName", "Convenience fee",
                    "customFieldsValues", p.customFields == null ? obj() : p.customFields,
                    "customerAccountId", p.customerAccountId, "installmentCount", "", "installmentNumber", "",
                    "invoiceId", "", "invoiceNo", "", "ipAddress", "127.0.0.1", "isConvenienceFeeEnable", p.fee.signum() > 0,
                    "isDebit", card && p.channelType == 2, "isOffline", false, "level", 1, "merchantId", m.id,
                    "operationType", 1, "orderId", p.orderId, "partnerId", "", "paymentId", p.paymentId, "paymentLinkId", "",
                    "poNo", "", "preAuthCode", "", "processMethod", p.processMethod, "processorName", "Stand-in gateway",
                    "recurringId", "", "referenceCustomerId", p.referenceCustomerId, "referenceNo", p.orderId,
                    "referenceTransactionId", "", "remarks", "", "sentFailedNotification", p.status == FAILED,
                    "sentSuccessNotification", p.status == AUTHORIZED, "shippingContact", "", "sourceEntityNo", "",
                    "sourceEntityType", 0, "tenderInfo", tender, "terminalId", "", "traceNumber", nz(p.traceNumber),
                    "trainingMode", false, "transactionCode", "", "transactionDate", p.createdAt,
                    "transactionId", p.transactionId, "transactionOrigin", 1, "transactionResult", result,
                    "transactionStatus", p.status, "uniqueId", p.paymentId, "verificationEnabled", false));
        }
    }

    // ---------------------------------------------------------------- gateway page and UPI app

    /** The gateway page: the customer's step is done, so it settles the payment and sends the browser back. */
    private Reply gatewayPage(String paymentId) {
        Payment p = find(paymentId);
        if (p == null) return Reply.html(404, "Unknown payment.");
        Merchant m = merchants.get(p.merchantId);
        synchronized (p) {
            if (p.processMethod == UPI && p.status == POSTED) return Reply.html(200, "Approve the request in your UPI app.");
            if (p.status == POSTED) {
                if (p.declineCode != null) fail(p, p.declineCode, p.declineMessage);
                else authorize(p);
            }
            return new Reply(302, null, null, p.status == AUTHORIZED ? successUrl(m) : failureUrl(m));
        }
    }

    private Reply upiApp(String paymentId, Map<String, String> q) {
        Payment p = find(paymentId);
        if (p == null) throw new Fail(404, "Key_InvalidRequestData", "No payment " + paymentId + ".");
        if (!decideUpi(paymentId, Boolean.parseBoolean(q.getOrDefault("approve", "true"))))
            throw new Fail(409, "Key_InvalidOperation", "The payment is not a pending UPI payment.");
        return Reply.json(200, obj("paymentId", p.paymentId, "transactionStatus", p.status));
    }

    // ---------------------------------------------------------------- rules

    private void authorize(Payment p) {
        p.status = AUTHORIZED;
        p.approvalCode = String.format("%06d", random.nextInt(1_000_000));
        p.traceNumber = String.format("%012d", Math.abs(random.nextLong()) % 1_000_000_000_000L);
        p.reasonCode = "00";
        p.reasonMessage = "Approved";
    }

    private void fail(Payment p, String code, String message) {
        p.status = FAILED;
        p.traceNumber = String.format("%012d", Math.abs(random.nextLong()) % 1_000_000_000_000L);
        p.reasonCode = code;
        p.reasonMessage = message;
    }

    private static void decline(Payment p, String code, String message) {
        if (p.declineCode == null) {
            p.declineCode = code;
            p.declineMessage = message;
        }
    }

    private Account savedCard(Payment p, String token) {
        for (Customer c : customers.values()) {
            for (Account a : c.accounts) {
                if (!a.upi && a.token.equals(token)) {
                    if (!a.active || !c.merchantId.equals(p.merchantId)
                            || (!p.customerAccountId.isEmpty() && !p.customerAccountId.equals(a.id))
                            || (!p.referenceCustomerId.isEmpty() && !p.referenceCustomerId.equals(c.id)))
                        break;
                    return a;
                }
            }
        }
        throw new Fail(400, "Key_UnableToFetchSavedCardDetail", "Unable to fetch Saved Card detail.", "accountToken");
    }

    static BigDecimal fee(Merchant m, int pm, String cardType, Integer channel, String sub, BigDecimal amount) {
        for (Fee f : m.fees) {
            if (f.method() != pm) continue;
            String k = f.key();
            boolean hit = k.equals("*") || k.equalsIgnoreCase(cardType) || k.equalsIgnoreCase(sub)
                    || (channel != null && k.equals("channel:" + channel));
            if (hit) {
                return amount.multiply(new BigDecimal(f.percent())).divide(new BigDecimal(100))
                        .add(new BigDecimal(f.fixed())).setScale(2, RoundingMode.HALF_UP);
            }
        }
        return BigDecimal.ZERO.setScale(2);
    }

    static boolean binSupported(Merchant m, String number) {
        if (number.length() < 6) return false;
        int bin = Integer.parseInt(number.substring(0, 6));
        for (BinRange r : m.bins) if (bin >= r.low() && bin <= r.high()) return true;
        return false;
    }

    static int upiStatus(String upiId) {
        if (upiId == null || !upiId.matches("[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9]{1,63}")) return UPI_INVALID;
        return UPI_HANDLES.contains(upiId.substring(upiId.indexOf('@') + 1).toLowerCase()) ? UPI_VALID : UPI_NOT_ABLE_TO_VERIFY;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String n) {
        if (n.startsWith("34") || n.startsWith("37")) return "AMEX";
        if (n.startsWith("4")) return "VISA";
        if (n.length() >= 4) {
            int p2 = Integer.parseInt(n.substring(0, 2)), p4 = Integer.parseInt(n.substring(0, 4));
            if ((p2 >= 51 && p2 <= 55) || (p4 >= 2221 && p4 <= 2720)) return "MASTERCARD";
            if (n.startsWith("508") || n.startsWith("60") || n.startsWith("652") || n.startsWith("653")) return "Rupay";
        }
        return "";
    }

    static String mask(String number) {
        return number.length() <= 4 ? number : "X".repeat(number.length() - 4) + number.substring(number.length() - 4);
    }

    static Bank bank(Merchant m, String code) {
        for (Bank b : m.banks) if (b.code().equalsIgnoreCase(code)) return b;
        return null;
    }

    /** Accepts the wallet code (WL...) the SDK sends, or the sub-process id it maps from. */
    static String walletCode(Merchant m, String value) {
        for (Wallet w : m.wallets) if (w.id().equals(value) || w.code().equalsIgnoreCase(value)) return w.code();
        return value;
    }

    static List<String> subIds(Merchant m, int pm) {
        List<String> ids = new ArrayList<>();
        if (pm == NET_BANKING) for (Bank b : m.banks) ids.add(b.code());
        if (pm == WALLETS) for (Wallet w : m.wallets) ids.add(w.id());
        return ids;
    }

    static void requireMethod(Merchant m, int pm) {
        if (!m.methods.contains(pm))
            throw new Fail(400, "Key_PaymentMethodNotSupported", "Process method " + pm + " is not enabled for " + m.name + ".", "processMethod");
    }

    static String methodName(int pm) {
        return switch (pm) {
            case CARD_PRESENT, CARD -> "Card";
            case UPI -> "UPI";
            case NET_BANKING -> "NetBanking";
            case WALLETS -> "Wallet";
            default -> "Unknown";
        };
    }

    private String successUrl(Merchant m) {
        return base + "gateway/" + m.id + "/success";
    }

    private String failureUrl(Merchant m) {
        return base + "gateway/" + m.id + "/failure";
    }

    private Payment find(String id) {
        if (id == null) return null;
        synchronized (payments) {
            Payment p = payments.get(id);
            if (p != null) return p;
            for (Payment each : payments.values()) if (id.equals(each.transactionId)) return each;
        }
        return null;
    }

    private Payment payment(Merchant m, String id) {
        Payment p = find(id);
        if (p == null || !p.merchantId.equals(m.id)) throw new Fail(404, "Key_InvalidRequestData", "No payment " + id + " for " + m.id + ".");
        return p;
    }

    private Map<String, Object> contact(Payment p, boolean receipt) {
        Map<String, Object> sent = p.billingContact == null ? obj() : p.billingContact;
        Map<String, Object> name = sent.get("name") instanceof Map ? map(sent.get("name")) : obj();
        Map<String, Object> address = obj("addressLine1", "", "addressLine2", "", "city", "", "state", "",
                "country", "IN", "postalCode", "", "timeZone", "India Standard Time");
        return obj("name", obj("title", str(name.get("title")), "firstName", str(name.get("firstName")),
                        "middleName", str(name.get("middleName")), "lastName", str(name.get("lastName"))),
                "companyName", receipt ? null : "", "department", receipt ? null : "", "phone", str(sent.get("phone")),
                "alternatePhone", receipt ? null : "", "mobile", str(sent.get("phone")), "email", str(sent.get("email")),
                "url", receipt ? null : "", "address", address);
    }

    private static Map<String, Object> accountJson(Customer c, Account a) {
        String masked = a.upi ? "" : mask(a.cardNumber);
        return obj("id", a.id, "customerId", c.id, "accountHolderName", a.holder, "isCreditCard", a.credit,
                "channelType", a.channelType, "cardNumber", masked, "maskedCardNumber", masked,
                "cardExpiry", a.upi ? "" : a.cardExpiry, "cardType", a.upi ? "" : a.cardType, "accountNumber", "",
                "maskedAccountNumber", "", "routingNumber", "", "nameOnCheck", null, "accountCategory", null,
                "bankName", "", "isDefault", a.upi, "isCheckingAccount", false, "ssn", "", "drivingLicense", "",
                "zipCode", "", "driverLicenseState", null, "isActive", a.active, "accountToken", a.token,
                "address", obj("addressLine1", "", "addressLine2", "", "city", "", "state", "", "country", null,
                        "postalCode", "", "timeZone", null),
                "name", obj("title", c.title, "firstName", c.first, "middleName", c.middle, "lastName", c.last),
                "companyName", "", "email", c.email, "phone", c.phone, "statusCode", 0, "errorMessage", null,
                "isUPIId", a.upi, "upiId", a.upi ? a.upiId : null, "providerToken", "", "providerResponse", null,
                "providerName", "", "cardCategory", a.cardCategory);
    }

    // ---------------------------------------------------------------- RSA

    static KeyPair rsaKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(KEY_BITS);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the PKCS#1 RSAPublicKey (modulus, exponent): the body PaymentHelper.encryptWithRsa wraps in "RSA PUBLIC KEY" markers. */
    static String pkcs1PublicKey(RSAPublicKey key) {
        byte[] n = der(0x02, key.getModulus().toByteArray()), e = der(0x02, key.getPublicExponent().toByteArray());
        byte[] both = Arrays.copyOf(n, n.length + e.length);
        System.arraycopy(e, 0, both, n.length, e.length);
        return Base64.getEncoder().encodeToString(der(0x30, both));
    }

    static byte[] der(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = content.length;
        if (len < 0x80) out.write(len);
        else if (len < 0x100) { out.write(0x81); out.write(len); }
        else { out.write(0x82); out.write(len >> 8); out.write(len & 0xFF); }
        out.writeBytes(content);
        return out.toByteArray();
    }

    /** Undoes PaymentHelper.encryptWithRsa: Base64, RSA/ECB/PKCS1Padding with the merchant's private key, then JSON. */
    static Map<String, Object> decryptTender(Merchant m, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, m.keys.getPrivate());
            String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            return map(Json.parse(json));
        } catch (Exception e) {
            throw new Fail(400, "Key_InvalidRequestData", "The tender info could not be decrypted with " + m.id + "'s key.", "encryptedTenderInfo");
        }
    }

    // ---------------------------------------------------------------- HTTP helpers

    static void version(HttpExchange ex, String expected, boolean required) {
        String v = header(ex, "x-version");
        if ((v == null && required) || (v != null && !v.equals(expected)))
            throw new Fail(400, "Key_InvalidRequestData", "This call is served with x-version " + expected + ", not " + v + ".", "x-version");
    }

    static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    static Map<String, Object> body(HttpExchange ex) {
        try {
            Object o = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (o instanceof Map) return map(o);
        } catch (IOException | RuntimeException ignored) {
            // answered below
        }
        throw new Fail(400, "Key_InvalidRequestData", "The request body must be a JSON object.");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static byte[] png(int rgb, int width, int height) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
        byte[] header = {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int len = data.length;
        out.writeBytes(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---------------------------------------------------------------- small value helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(o);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String digits(String s) {
        return s.replaceAll("[\\s-]", "").matches("\\d*") ? s.replaceAll("[\\s-]", "") : "";
    }

    static double num(Object o) {
        if (o instanceof Number n) return n.doubleValue();
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static BigDecimal money(Object o) {
        double d = num(o);
        if (Double.isNaN(d) || Double.isInfinite(d) || d <= 0)
            throw new Fail(400, "Key_InvalidAmount", "Transaction amount is not valid.", "amount");
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- JSON

    /** Just enough JSON: objects become LinkedHashMap, arrays ArrayList, numbers Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != text.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) b.append("null");
            else if (v instanceof String str) quote(b, str);
            else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) b.append(v);
            else if (v instanceof BigDecimal d) b.append(d.toPlainString());
            else if (v instanceof Number n) b.append(BigDecimal.valueOf(n.doubleValue()).toPlainString());
            else if (v instanceof Map<?, ?> m) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Iterable<?> list) {
                b.append('[');
                boolean first = true;
                for (Object o : list) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else quote(b, String.valueOf(v));
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"' -> b.append("\\\"");
                    case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n");
                    case '\r' -> b.append("\\r");
                    case '\t' -> b.append("\\t");
                    default -> {
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                    }
                }
            }
            b.append('"');
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                space();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    m.put(key, value());
                    space();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                space();
                if (s.charAt(i) == ']') { i++; return list; }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return list;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            return Double.valueOf(s.substring(start, i));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 'r' -> b.append('\r');
                    case 't' -> b.append('\t');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(e);
                }
            }
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected '" + c + "' at " + i);
            i++;
        }
    }
}
