/*
 * Drives a hidden WebView through Amazon sign-in and order pages and runs a downloaded JavaScript
 * library in each page to parse orders. It enriches each order's products through a
 * product-intelligence lookup and reports one ScanResults per order to a callback. initialize()
 * must finish first: it loads the script and any stored per-order statuses, and the credential,
 * order and web view entry points throw through checkIfReady until it has. After that, control
 * moves with page loads: onPageFinished picks a page type from the URL and evaluates a script
 * call, and evaluateJavascriptCommands parses the JSON reply. The order-history pages fill
 * allOrders, and processNextOrder then walks that list one order at a time, loading detail pages
 * where needed, until returnScanResultsForOrder has reported each one. Per-run lists, the index
 * and the temporary statuses are reset at each start, while storedOrderStatuses lasts across runs
 * and is saved so orders with an unchanged status are skipped.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.DateTime;
import com.microblink.core.InitializeCallback;
import com.microblink.core.Product;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.Security;
import com.microblink.core.Shipment;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.LookupSearch;
import com.microblink.core.internal.services.ProductIntelProduct;
import com.microblink.core.internal.services.ProductIntelResult;
import com.microblink.core.internal.services.ProductIntelService;
import com.microblink.core.internal.services.ProductIntelServiceImpl;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.amazon.AmazonPage;
import com.microblink.internal.amazon.AmazonResults;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonProduct;
import com.microblink.internal.services.amazon.AmazonRepository;
import com.microblink.internal.services.amazon.AmazonShipment;
import com.microblink.internal.services.summary.SummaryModel;
import com.microblink.internal.services.summary.SummaryRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import static com.microblink.core.internal.CollectionUtils.isNullOrEmpty;
import static com.microblink.core.internal.StringUtils.isNullOrEmpty;

/**
 * Manager to download orders from Amazon.
 */
public final class AmazonManager extends WebViewClient {

    /**
     * Fixed Prime Now order-list URLs, loaded once the regular order history has no more pages;
     * the UK one is chosen when the options country code is UK.
     */
    private static final String UK_PRIME_NOW_ORDERS_URL = "https://primenow.amazon.co.uk/yourOrders?ref_=pn_gw_nav_account_order";
    private static final String PRIME_NOW_ORDERS_URL = "https://primenow.amazon.com/yourOrders?ref_=pn_gw_nav_account_order";
    /**
     * Path fragment of the signed-in home page; reaching it while the web view is shown counts as
     * a verified account.
     */
    private static final String HOME_PAGE_URL = "gp/homepage";
    /**
     * evaluateJavascript hands back the text null when a script returns nothing, so such replies
     * are dropped rather than parsed.
     */
    private static final String NULL = "null";

    /**
     * Becomes true only after initialize() has loaded a non-empty script; it is read from the
     * WebView, task listeners and callers on other threads, hence the atomic.
     */
    private final AtomicBoolean managerIsReady = new AtomicBoolean(false);
    private final AmazonWebViewCompat webViewCompat;
    private final Context context;
    /**
     * Singleton holder; it keeps only the application context taken in the constructor, not the
     * context passed to getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AmazonManager instance;
    /**
     * Number of days back the parse scripts look; it goes into every order-history parse call and
     * dayCutoff(int) keeps it above zero.
     */
    private int dayCutoff = 15;
    private static final Object lock = new Object();
    /**
     * Optional absolute cutoff; when set, it is passed in seconds as an extra argument after the
     * day cutoff.
     */
    private Date dateCutoff;
    private AmazonRepository repository;
    private AmazonCallback callback;
    /**
     * Parsing library loaded during initialize(); each page evaluation puts it in front of the
     * function call being made, and while it is empty onPageFinished does nothing.
     */
    private String javaScript;
    private ScanOptions options;
    /**
     * Orders still to report in this run; set to the list size when history parsing ends and
     * decremented before each onComplete, so the last order reports zero.
     */
    private int ordersToReturn;
    /**
     * True from verifyAccount() until its first callback; while set, reaching the order history
     * only confirms the login instead of parsing orders.
     */
    private boolean verifyAccountInProgress;
    /**
     * Orders collected in this run, sorted newest first before processing; orderProcessingIdx
     * points into it, and detail-page results are written back into its entries.
     */
    private List<AmazonOrder> allOrders;
    /**
     * Subset of allOrders whose list entry looked partial; processNextOrder matches orders against
     * it with contains, so these get their detail page loaded first.
     */
    private List<AmazonOrder> ordersNeedingDetailPage;
    /**
     * Position of the order now being processed; it starts at -1 so the first processNextOrder
     * call lands on zero, and detail-page results go to the entry at this index.
     */
    private int orderProcessingIdx;
    /**
     * Prime Now order-status URLs already parsed in this run, so a repeated page-finished event
     * for the same URL is dropped.
     */
    private Set<String> primeNowOrdersLoaded;
    /**
     * Product-intelligence results for the current order keyed by ASIN; replaced for each order
     * and read when that order's products are built.
     */
    private Map<String, ProductIntelResult> productsByAsin;
    /**
     * ASINs of the current order that got no product-intelligence match.
     */
    private List<String> asinsToParse;
    private final ProductIntelService productIntelService;
    /**
     * Last reported joined shipment status per order number; loaded from storage during initialize
     * and saved after each order is reported, and an order whose status still matches is skipped.
     */
    private final Map<String, String> storedOrderStatuses = Collections.synchronizedMap(new HashMap<>());
    /**
     * Statuses seen during this run, copied into storedOrderStatuses only once the order has been
     * reported, so an order that fails to finish is picked up again next run.
     */
    private Map<String, String> tempOrderStatuses;

    /**
     * Bridge object exposed to page JavaScript; the Prime Now parser uses it to announce that
     * another batch of orders has loaded in the same page.
     */
    public final class JavaScriptInterface {
        /**
         * Prime Now order-list path; also passed alone as the url to onPageFinished, which then
         * runs only the Prime Now parse call.
         */
        public static final String PRIME_NOW_YOUR_ORDERS_PATH = "/yourOrders";
        /**
         * Posts work to the main thread, because bridge methods are not called on it and the
         * WebView must be used from the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Receives a JSON string from the page; when its loadedMore flag is true it re-enters
         * onPageFinished with the bare orders path so the newly loaded orders are parsed.
         * Malformed JSON is only logged.
         */
        @JavascriptInterface
        public void callbackHandler(@NonNull final String data) {
            try {
                handler.post(() -> {
                    try {
                        JSONObject json = new JSONObject(data);
                        Timberland.d("amazon callbackHandler : " + json.toString());
                        boolean hasMorePages = json.optBoolean("loadedMore", false);
                        if(hasMorePages) {
                            Timberland.d("load more pages");
                            onPageFinished(webViewCompat.webView, PRIME_NOW_YOUR_ORDERS_PATH);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                });
            } catch (Exception e) {
                Timberland.e(e);
            }
        }

    }

    /**
     * Builds the hidden WebView with this object as its client and registers the bridge;
     * productIntelService is created with the SDK's product-intelligence key.
     */
    @SuppressLint("AddJavascriptInterface")
    private AmazonManager(@NonNull Context context, boolean isPrimeNow) {
        super();
        // Only the application context is kept, so the long-lived singleton does not hold an
        // Activity; a null context fails right here.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        // Default options carry only the retailer; countryCode() replaces them as a whole.
        this.options = ScanOptions.newBuilder().retailer(Retailer.AMAZON).build();
        // isPrimeNow is handed to the helper unchanged; getInstance always passes false.
        this.webViewCompat = new AmazonWebViewCompat(this.context, this, isPrimeNow);
        this.productIntelService = new ProductIntelServiceImpl(this.context, BlinkReceiptSdk.productIntelligenceKey());
        // Page scripts reach the bridge as window.Android and call callbackHandler on it.
        this.webViewCompat.webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        Timberland.d("initializing amazon context");
    }

    /**
     * Guard for the public entry points; it throws an unchecked exception instead of returning a
     * failed task, so callers see the error at once on their own thread.
     */
    private void checkIfReady() {
        Timberland.d("checking if manager is ready");
        if (!managerIsReady.get()) {
            throw new RuntimeException("amazon manager has not been initialized, " +
                    "make sure to call AmazonManager.getInstance().initialize() first.");
        }
    }

    /**
     * Evaluates the library plus a command in the page and reads the reply as AmazonResults JSON.
     * An error field becomes a callback exception, and unknown error codes also upload a debug
     * copy of the page through repository.error. Otherwise history pages add orders and move to
     * the next page, and detail pages complete the current order. Empty commands and empty or null
     * replies do nothing.
     */
    private void evaluateJavascriptCommands(@NonNull final String commands,
                                            @NonNull final AmazonPage type,
                                            @NonNull final WebView webView) {
        if (isNullOrEmpty(commands)) {
            return;
        }
        // The callback runs later with the script's return value encoded as JSON, so a returned
        // string arrives quoted and escaped.
        webView.evaluateJavascript(commands, data -> {
            try {
                if (isNullOrEmpty(data)) {
                    return;
                }
                if (NULL.equalsIgnoreCase(data)) {
                    // let any null values pass through
                    return;
                }
                // Removes the escaping that JSON encoding added to the returned string, so Gson
                // reads the object itself.
                data = StringUtils.unescaped(data); //remove escape characters
                final AmazonResults results = SerializationUtils.gson.fromJson(data, AmazonResults.class);
                String error = results.error();
                if (!isNullOrEmpty(error)) {
                    if (callback != null) {
                        // Error codes map onto exception kinds: invalid_cookie is reported as
                        // INVALID_PASSWORD and captcha as VERIFICATION_NEEDED. Nothing is reported
                        // when no callback is set.
                        if ("invalid_email".equalsIgnoreCase(error)) {
                            callback.onException(AmazonException.INVALID_EMAIL, error);
                        } else if ("invalid_password".equalsIgnoreCase(error)) {
                            callback.onException(AmazonException.INVALID_PASSWORD, error);
                        } else if ("invalid_cookie".equalsIgnoreCase(error)) {
                            callback.onException(AmazonException.INVALID_PASSWORD, error);
                        } else if ("captcha".equalsIgnoreCase(error)) {
                            callback.onException(AmazonException.VERIFICATION_NEEDED, error);
                        } else {
                            callback.onException(AmazonException.PARSING, error);

                            // get debug version of page
                            try {
                                if (!isNullOrEmpty(javaScript)) {
                                    // Runs the library's debugPage() and uploads the HTML it
                                    // returns together with the error text; any failure here is
                                    // only logged.
                                    webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                        try {
                                            if (!isNullOrEmpty(html)) {
                                                repository.error(html, error)
                                                        .addOnSuccessListener(res -> {
                                                            try {
                                                                if (!isNullOrEmpty(res)) {
                                                                    Timberland.d(res);
                                                                }
                                                            } catch (Exception e) {
                                                                Timberland.e(e);
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                            Timberland.e(e);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Timberland.e(e);
                            }
                        }
                    }
                    // An error reply ends work on this page: no orders are added and no next page
                    // is requested.
                    return;
                }
                if (type == AmazonPage.ORDER_HISTORY || type == AmazonPage.PRIME_NOW_ORDER_HISTORY) {
                    List<AmazonOrder> primeNowOrders = results.orders();
                    if (!isNullOrEmpty(primeNowOrders)) {
                        for (AmazonOrder order : primeNowOrders) {
                            // Orders without a number are dropped, since the number is the key of
                            // the stored status map.
                            final String orderNumber = order.orderNumber();
                            if (isNullOrEmpty(orderNumber)) {
                                continue;
                            }
                            final float orderTotal = order.total();
                            String orderStatus;
                            List<String> shipmentStatuses = new ArrayList<>();
                            List<AmazonShipment> shipmentsTemp = order.shipments();
                            boolean hasShipmentWithSeeAll = false;
                            // Sum of the listed product prices, compared with the order total to
                            // detect a partial list entry.
                            float shipmentsTotal = 0;
                            if (!isNullOrEmpty(shipmentsTemp)) {
                                for (AmazonShipment shipment : shipmentsTemp) {
                                    String status = shipment.status();
                                    if (!isNullOrEmpty(status)) {
                                        shipmentStatuses.add(status);
                                    }
                                    String seeAllLink = shipment.seeAllLink();
                                    if (!isNullOrEmpty(seeAllLink)) {
                                        hasShipmentWithSeeAll = true;
                                    }
                                    List<AmazonProduct> products = shipment.products();
                                    if (!isNullOrEmpty(products)) {
                                        for (AmazonProduct product : products) {
                                            // Adds each product's price once, ignoring its
                                            // quantity.
                                            shipmentsTotal += product.price();
                                        }
                                    }
                                }
                            }
                            // Joined status, e.g. shipments with Delivered and Shipped give
                            // "Delivered,Shipped"; it is empty when no shipment has a status.
                            orderStatus = TextUtils.join(",", shipmentStatuses);
                            if (storedOrderStatuses.containsKey(orderNumber)) {
                                String storedStatus = storedOrderStatuses.get(orderNumber);
                                // The same status as last time, compared ignoring case, means this
                                // order was already reported unchanged, so it is skipped.
                                if (!isNullOrEmpty(storedStatus) && storedStatus.equalsIgnoreCase(orderStatus)) {
                                    continue;
                                }
                            }
                            allOrders.add(order);
                            // A see-all link, or products summing above the order total, marks the
                            // entry as partial so its detail page is loaded; e.g. a 20.00 total
                            // with items of 12.50 and 9.99 (22.49) qualifies.
                            if (hasShipmentWithSeeAll || shipmentsTotal > orderTotal) {
                                ordersNeedingDetailPage.add(order);
                            }
                            // Kept only for this run; it becomes the stored status when the order
                            // is reported.
                            tempOrderStatuses.put(orderNumber, orderStatus);
                        }
                    }
                    // When the script reports aborted or no further page, this history source is
                    // finished; otherwise goToNext() navigates and the next onPageFinished parses
                    // the following page.
                    if (results.aborted() || !results.hasNext()) {
                        finishedGrabbingOrdersFromPage(type);
                    } else {
                        webView.evaluateJavascript(" goToNext();", result -> {
                            try {
                                // A goToNext reply that carries an error, or cannot be parsed,
                                // ends paging for this history source so the run moves on instead
                                // of waiting for a page that never loads.
                                result = StringUtils.unescaped(result); //remove escape characters
                                final AmazonResults goToNextResults = SerializationUtils.gson.fromJson(result, AmazonResults.class);
                                String goToNextError = goToNextResults.error();
                                if (!isNullOrEmpty(goToNextError)) {
                                    // overwrite web page
                                    finishedGrabbingOrdersFromPage(type);
                                }
                            } catch (Exception e) {
                                Timberland.e(e);
                                // overwrite web page
                                finishedGrabbingOrdersFromPage(type);

                                // get debug version of page
                                try {
                                    if (!isNullOrEmpty(javaScript)) {
                                        webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                            try {
                                                if (!isNullOrEmpty(html)) {
                                                    repository.error(html, e.toString())
                                                            .addOnSuccessListener(res -> {
                                                                try {
                                                                    if (!isNullOrEmpty(res)) {
                                                                        Timberland.d(res);
                                                                    }
                                                                } catch (Exception err) {
                                                                    Timberland.e(err);
                                                                }
                                                            });
                                                }
                                            } catch (Exception err) {
                                                Timberland.e(err);
                                            }
                                        });
                                    }
                                } catch (Exception e2) {
                                    Timberland.e(e2);
                                }
                            }
                        });
                    }
                } else if (type == AmazonPage.ORDER_DETAILS || type == AmazonPage.PRIME_NOW_ORDER_DETAILS) {
                    // The detail page belongs to the order at orderProcessingIdx, which
                    // processNextOrder set before loading this URL; the size check skips an index
                    // past the end of the list.
                    if (allOrders.size() > orderProcessingIdx) {
                        AmazonOrder orderDetail = allOrders.get(orderProcessingIdx);
                        // Detail-page shipments and raw HTML replace those from the list page;
                        // total and date are replaced only when the page gave a valid price or a
                        // positive timestamp.
                        orderDetail.shipments(results.shipments());
                        orderDetail.rawHtml(results.rawHtml());
                        float total = results.total();
                        if (PricingUtils.valid(total)) {
                            orderDetail.total(total);
                        }
                        long dateUTC = results.dateUTC();
                        if (dateUTC > 0) {
                            orderDetail.dateUTC(dateUTC);
                        }

                        // Continues the order chain; the lookup ends by reporting this order and
                        // moving to the next one.
                        prodIntelLookupForOrder(orderDetail);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing, including malformed JSON, is reported as PARSING
                // and a debug page is uploaded.
                Timberland.e(e);
                if (callback != null) {
                    callback.onException(AmazonException.PARSING, e.toString());

                    // get debug version of page
                    try {
                        if (!isNullOrEmpty(javaScript)) {
                            webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                try {
                                    if (!isNullOrEmpty(html)) {
                                        repository.error(html, e.toString())
                                                .addOnSuccessListener(res -> {
                                                    try {
                                                        if (!isNullOrEmpty(res)) {
                                                            Timberland.d(res);
                                                        }
                                                    } catch (Exception err) {
                                                        Timberland.e(err);
                                                    }
                                                });
                                    }
                                } catch (Exception err) {
                                    Timberland.e(err);
                                }
                            });
                        }
                    }
                    catch (Exception e2){
                        Timberland.e(e2);
                    }
                }
            }
        });
    }

    /**
     * Called when a history source runs out of pages. The regular history hands over to the Prime
     * Now list, and the Prime Now history starts per-order processing; other page types do nothing
     * here.
     */
    private void finishedGrabbingOrdersFromPage(@NonNull AmazonPage type) {

        if (type == AmazonPage.ORDER_HISTORY) {
            // The country code is compared ignoring case; any other value, including none, uses
            // the default Prime Now URL.
            if ("UK".equalsIgnoreCase(options.countryCode())) {
                webViewCompat.loadUrl(UK_PRIME_NOW_ORDERS_URL);
            } else {
                webViewCompat.loadUrl(PRIME_NOW_ORDERS_URL);
            }
        } else if (type == AmazonPage.PRIME_NOW_ORDER_HISTORY) {
            Timberland.d("found prime now order history");
            // When neither source gave a new or changed order, the run ends with
            // AmazonException.NONE rather than a completion.
            if (isNullOrEmpty(allOrders)) {
                if(callback!=null){
                    callback.onException(AmazonException.NONE);
                }
            } else {
                ordersToReturn = allOrders.size();
                // Set to -1 so the pre-increment in processNextOrder starts at the first order;
                // the sort must come before processing, since detail results are written back by
                // index.
                orderProcessingIdx = -1;
                //sort in descending order
                Collections.sort(allOrders, (o1, o2) -> {
                    long leftDate = o1.dateUTC();
                    long rightDate = o2.dateUTC();
                    // Arguments are reversed so newer timestamps come first; orders with equal
                    // dates keep their order, because Collections.sort is stable.
                    return Long.compare(rightDate, leftDate);
                });
                processNextOrder();
            }
        }
    }

    /**
     * Lazy singleton with double-checked locking; volatile on instance makes the unlocked first
     * read see a fully built object. The context argument is ignored after the first call.
     */
    public static AmazonManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Timberland.d("amazon instance being created");
                    instance = new AmazonManager(context, false);
                }
            }
        }
        return instance;
    }

    /**
     * Shared start of orders() and verifyAccount(): it checks the product-intelligence key, checks
     * stored credentials asynchronously, installs a callback wrapper, resets the per-run
     * collections and loads the order page. When the credential check task itself fails, no
     * callback is made.
     */
    private void grabNewAmazonOrdersInternal(final @NonNull AmazonCallback callback) {
        synchronized (lock) {
            Timberland.d("starting grabbing new orders");
            // An unauthorized key stops the run here with UNAUTHORIZED, before any page loads.
            if (!Security.checkProductIntel(context, BlinkReceiptSdk.productIntelligenceKey())) {
                String defaultMessage = "Unauthorized access to amazon e-receipts!";
                String extraMessage = "Unauthorized access to amazon e-receipts (product intelligence key)!";
                Timberland.e(defaultMessage);
                callback.onException(AmazonException.UNAUTHORIZED, extraMessage);
                return;
            }
            hasCredentials().addOnCompleteListener(credentialsTask -> {
                if (credentialsTask.isSuccessful()) {
                    Boolean hasCredentials = credentialsTask.getResult();
                    if (hasCredentials != null && hasCredentials) {
                        // The wrapper repeats the key check before each completed order, so
                        // results are held back with UNAUTHORIZED if the check stops passing
                        // during a run.
                        this.callback = new AmazonCallback() {
                            @Override
                            public void onAccountVerified() {
                                Timberland.d("grab new amazon orders internal account verified");
                                callback.onAccountVerified();
                            }

                            @Override
                            public void onComplete(@NonNull final ScanResults scanResults, final int noOfOrders) {
                                if (!Security.checkProductIntel(context, BlinkReceiptSdk.productIntelligenceKey())) {
                                    String defaultMessage = "Unauthorized access to amazon e-receipts!";
                                    String extraMessage = "Unauthorized access to amazon e-receipts (product intelligence key)!";
                                    Timberland.e(defaultMessage);
                                    callback.onException(AmazonException.UNAUTHORIZED, extraMessage);
                                    return;
                                }
                                Timberland.d("grab new orders internal complete " + noOfOrders + " scan results " + scanResults.toString());
                                callback.onComplete(scanResults, noOfOrders);
                            }

                            @Override
                            public void onException(@NonNull AmazonException exception) {
                                Timberland.d("grb new orders internal exception " + exception.toString());
                                callback.onException(exception);
                            }

                            @Override
                            public void onException(@NonNull AmazonException exception, @NonNull String extraData) {
                                Timberland.e("grab new orders internal exception " + exception.toString());
                                callback.onException(exception, extraData);
                            }

                        };
                        // Fresh synchronized collections for each run, since they are written from
                        // WebView and task listener callbacks.
                        allOrders = Collections.synchronizedList(new ArrayList<>());
                        ordersNeedingDetailPage = Collections.synchronizedList(new ArrayList<>());
                        tempOrderStatuses = Collections.synchronizedMap(new HashMap<>());
                        primeNowOrdersLoaded = Collections.synchronizedSet(new HashSet<>());
                        // Loading starts the page-driven flow; from here on, work continues in
                        // onPageFinished.
                        webViewCompat.loadOrdersUrl();
                    } else {
                        callback.onException(AmazonException.NO_CREDENTIALS);
                    }
                }
            });
        }
    }

    /**
     * Moves to the next order: partial orders load their detail page, whose parse later calls
     * prodIntelLookupForOrder, and the others go straight to the lookup. Past the end it does
     * nothing, which ends the run; the last onComplete has already reported zero remaining.
     */
    private void processNextOrder() {
        orderProcessingIdx++;
        if (orderProcessingIdx >= allOrders.size()) {
            // finished processing orders
            // do nothing
        } else {
            AmazonOrder order = allOrders.get(orderProcessingIdx);
            if (ordersNeedingDetailPage.contains(order)) {
                visitOrderDetailsLinkForOrder(order);
            } else {
                prodIntelLookupForOrder(order);
            }
        }
    }

    /**
     * Sends one lookup per product that has an ASIN, keeps the matches by their returned product
     * number, then reports the order. Orders without any ASIN skip the service and are reported
     * directly. A failed lookup reports PARSING without reporting the order or advancing, so later
     * orders in the run are not processed.
     */
    private void prodIntelLookupForOrder(@NonNull final AmazonOrder order) {
        try {
            // A new map for each order, so one order never reads the matches of the order before
            // it.
            productsByAsin = Collections.synchronizedMap(new LinkedHashMap<>());
            List<LookupSearch> searches = new ArrayList<>();
            List<AmazonShipment> shipments = order.shipments();
            if (!isNullOrEmpty(shipments)) {
                for (int shipmentIdx = 0; shipmentIdx < shipments.size(); shipmentIdx++) {
                    AmazonShipment shipment = shipments.get(shipmentIdx);
                    List<AmazonProduct> products = shipment.products();
                    if (!isNullOrEmpty(products)) {
                        for (int productIdx = 0; productIdx < products.size(); productIdx++) {
                            AmazonProduct product = products.get(productIdx);
                            String asin = product.asin();
                            if (isNullOrEmpty(asin)) {
                                continue;
                            }
                            float price = product.price();
                            // hasWeight marks fractional positive quantities: qty 1.5 gives 1500 %
                            // 1000 = 500, so true, while qty 2 gives 0, so false. Unit and full
                            // price are both the listed price.
                            searches.add(LookupSearch.newBuilder()
                                    .description(product.description())
                                    .productNumber(asin)
                                    .unitPrice(price)
                                    .line(productIdx)//index within the shipment
                                    .fullPrice(price)
                                    .hasWeight(product.qty() > 0f && (product.qty() * 1000) % 1000 != 0)
                                    .build());
                        }
                    }
                }
            }
            asinsToParse = Collections.synchronizedList(CollectionUtils.newArrayList());
            if (!isNullOrEmpty(searches)) {
                // Runs on the I/O executor with the Amazon banner id and the configured country
                // code; no merchant customer id is sent.
                productIntelService.search(ExecutorSupplier.getInstance().io(),
                        searches,
                        Retailer.AMAZON.bannerId(),
                        null /* merchantCustomerId */,
                        options.countryCode(),
                        false,
                        false)
                        .addOnSuccessListener(res -> {
                            try {
                                List<ProductIntelResult> results = res.data().results();
                                if (!isNullOrEmpty(results)) {
                                    for (ProductIntelResult result : results) {
                                        ProductIntelProduct product = result.product();
                                        if (product != null) {
                                            // Results are keyed by the product's rpn, which is
                                            // matched against the ASINs that were sent.
                                            String asin = product.rpn();
                                            if (!isNullOrEmpty(asin)) {
                                                productsByAsin.put(asin, result);
                                            }
                                        }
                                    }
                                }
                                if (!isNullOrEmpty(shipments)) {
                                    for (AmazonShipment shipment : shipments) {
                                        List<AmazonProduct> products = shipment.products();
                                        if (!isNullOrEmpty(products)) {
                                            for (AmazonProduct amazonProduct : products) {
                                                String asin = amazonProduct.asin();
                                                // ASINs without a match are collected; an ASIN that
                                                // appears in several shipments is added once per
                                                // appearance.
                                                if (!isNullOrEmpty(asin) && !productsByAsin.containsKey(asin)) {
                                                    asinsToParse.add(asin);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The order is also reported when reading the response throws, so
                                // one bad response does not stop the chain.
                                returnScanResultsForOrder(order);
                            } catch (Exception e) {
                                Timberland.e(e);
                                returnScanResultsForOrder(order);
                            }
                        })
                        .addOnFailureListener(fail -> {
                            // On lookup failure a debug page is uploaded and PARSING is reported
                            // to the callback.
                            Timberland.e(fail);
                            // get debug version of page
                            try {
                                if (!isNullOrEmpty(javaScript)) {
                                    webViewCompat.webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                        try {
                                            if (!isNullOrEmpty(html)) {
                                                repository.error(html, fail.toString())
                                                        .addOnSuccessListener(res -> {
                                                            try {
                                                                if (!isNullOrEmpty(res)) {
                                                                    Timberland.d(res);
                                                                }
                                                            } catch (Exception e) {
                                                                Timberland.e(e);
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                            Timberland.e(e);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Timberland.e(e);
                            }
                            if (callback != null) {
                                callback.onException(AmazonException.PARSING, fail.toString());
                            }
                        });
            } else {
                // No searchable products: the order is reported at once, without
                // product-intelligence data.
                returnScanResultsForOrder(order);
            }
        } catch (Exception e) {
            Timberland.e(e);
            // get debug version of page
            try {
                if (!isNullOrEmpty(javaScript)) {
                    webViewCompat.webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                        try {
                            if (!isNullOrEmpty(html)) {
                                repository.error(html, e.toString())
                                        .addOnSuccessListener(res -> {
                                            try {
                                                if (!isNullOrEmpty(res)) {
                                                    Timberland.d(res);
                                                }
                                            } catch (Exception err) {
                                                Timberland.e(err);
                                            }
                                        });
                            }
                        } catch (Exception err) {
                            Timberland.e(err);
                        }
                    });
                }
            } catch (Exception e2) {
                Timberland.e(e2);
            }
            if (callback != null) {
                callback.onException(AmazonException.PARSING, e.toString());
            }
        }
    }

    /**
     * Detaches the WebView from any ViewGroup parent; an attached view changes how onPageFinished
     * and shouldOverrideUrlLoading behave, so each new run starts detached.
     */
    private void removeWebViewFromParent() {
        Timberland.d("checking if web view should be removed");
        try {
            if (webViewCompat.webView.getParent() != null) {
                if (webViewCompat.webView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) webViewCompat.webView.getParent();
                    Timberland.d("parent found for web view. removing web view from parent");
                    parent.removeView(webViewCompat.webView);
                }
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Turns one order into ScanResults. Products become OcrProduct entries with full confidence,
     * enriched from productsByAsin when a match exists, and each shipment is mapped through
     * OcrToProductMapper. It then saves the order status, posts a summary, decrements
     * ordersToReturn, calls onComplete and moves on to the next order.
     */
    private void returnScanResultsForOrder(@NonNull final AmazonOrder order) {
        List<OcrProduct> products2;
        final String orderNumber = order.orderNumber();
        // Marks the order as reported with its status, so later runs skip it while the status
        // stays the same.
        if (!isNullOrEmpty(orderNumber) && tempOrderStatuses.containsKey(orderNumber)) {
            storedOrderStatuses.put(orderNumber, tempOrderStatuses.get(orderNumber));
            saveStoredOrdersToDisk();
        }
        Receipt receipt = new Receipt(Retailer.AMAZON);
        receipt.detectedBannerId(Retailer.AMAZON.bannerId());
        receipt.merchantName(TypeValueUtils.valueOf("Amazon", 100.0f));
        // dateUTC holds seconds, and multiplying the long by 1000 gives the milliseconds that Date
        // expects.
        Date date = new Date(order.dateUTC() * 1000);
        String dateStr = DateUtils.shortDate(date);
        if (!isNullOrEmpty(dateStr)) {
            // The date is set only when formatting gives a non-empty short date; otherwise the
            // receipt has no purchase date.
            receipt.purchaseDateTime(new DateTime().date(TypeValueUtils.valueOf(dateStr, 100.0f)).dateTime(date));
        }
        receipt.total(TypeValueUtils.valueOf(order.total(), 100.0f));
        List<Shipment> shipments = null;
        List<AmazonShipment> shipments2 = order.shipments();
        if (!isNullOrEmpty(shipments2)) {
            shipments = new ArrayList<>();
            for (AmazonShipment shipment : shipments2) {
                List<AmazonProduct> products = shipment.products();
                // Shipments without products are left out of the results entirely.
                if (isNullOrEmpty(products)) continue;
                products2 = new ArrayList<>();
                for (AmazonProduct amazonProduct : products) {
                    OcrProduct ocrProduct = new OcrProduct();
                    float qty = amazonProduct.qty();
                    // Missing or non-positive quantities count as one.
                    if (qty <= 0f) {
                        qty = 1;
                    } else {
                        qty = amazonProduct.qty();
                    }
                    float unitPrice = amazonProduct.price();
                    // Line total, e.g. qty 2 at 3.50 gives 7.00; it also serves as the price after
                    // coupons.
                    float totalPrice = qty * unitPrice;
                    String asin = amazonProduct.asin();
                    ocrProduct.sku = asin;
                    ocrProduct.skuConfidence = 100.0f;
                    ocrProduct.description = amazonProduct.description();
                    ocrProduct.descriptionConfidence = 100.0f;
                    ocrProduct.quantity = qty;
                    ocrProduct.uom = "";
                    ocrProduct.voided = false;
                    ocrProduct.uomConfidence = 100.0f;
                    ocrProduct.quantityConfidence = 100.0f;
                    ocrProduct.price = unitPrice;
                    ocrProduct.priceAfterCoupons = totalPrice;
                    ocrProduct.fullPrice = 0.0f;
                    ocrProduct.priceConfidence = 100.0f;
                    ocrProduct.totalPrice = totalPrice;
                    ocrProduct.totalPriceConfidence = 100.0f;
                    // in case no pdt intel record present
                    ocrProduct.brand = amazonProduct.brand();
                    ocrProduct.name = amazonProduct.productName();
                    ocrProduct.imageUrl = amazonProduct.imageUrl();
                    ocrProduct.category = amazonProduct.category();
                    ocrProduct.upc = amazonProduct.upc();
                    ocrProduct.size = amazonProduct.size();
                    ocrProduct.rewardsGroup = amazonProduct.rewardsGroup();
                    ocrProduct.competitorRewardsGroup = amazonProduct.competitorRewardsGroup();

                    // A matched product replaces every page-derived field, even with values the
                    // match lacks; a result without a product leaves the page values as they are.
                    if (!isNullOrEmpty(asin) && productsByAsin != null) {//get pdt intel
                        ProductIntelResult lookupResults = productsByAsin.get(asin);
                        if (lookupResults != null) {
                            ProductIntelProduct product = lookupResults.product();
                            if (product != null) {
                                ocrProduct.sensitive = lookupResults.sensitive();
                                ocrProduct.brand = product.brand();
                                ocrProduct.name = product.productName();
                                ocrProduct.imageUrl = product.imageUrl();
                                ocrProduct.category = product.category();
                                ocrProduct.upc = product.upc();
                                ocrProduct.size = product.size();
                                ocrProduct.rewardsGroup = product.rewardsGroup();
                                ocrProduct.competitorRewardsGroup = product.competitorRewardsGroup();
                                ocrProduct.probability = product.probability();
                                // pdt intel fuzzy matching
                                ocrProduct.fuzzyRsd = lookupResults.fuzzyRsd();
                                ocrProduct.fuzzyRpn = lookupResults.fuzzyRpn();
                            }
                        }
                    }

                    products2.add(ocrProduct);
                }
                List<Product> mappedProducts = CollectionUtils.newArrayList();
                if (!isNullOrEmpty(products2)) {
                    mappedProducts = new OcrToProductMapper(options).transform(products2);
                }
                // One Shipment for each shipment that has products, carrying its status.
                shipments.add(Shipment.newBuilder()
                        .products(mappedProducts)
                        .status(shipment.status())
                        .build()
                );
            }
        }

        // Date fields come from the receipt built above, so they are null when no date was set.
        DateTime dateTime = receipt.purchaseDateTime();
        StringType stringType = dateTime != null ? dateTime.date() : null;
        Date dateTimeResult = dateTime != null ? dateTime.dateTime() : null;

        // Receipt fields beyond merchant, total and date are not set in this method and pass
        // through as the new Receipt holds them.
        final ScanResults scanResults = ScanResults.newBuilder()
                .retailerId(receipt.retailer())
                .purchaseType(order.purchaseType())
                .receiptDateTime(dateTimeResult)
                .eReceiptShippingAddress(order.shippingAddress())
                .eReceiptRawHtml(order.rawHtml())
                .eReceiptOrderNumber(order.orderNumber())
                .shipments(shipments)
                .total(receipt.total())
                // Receipt fields start here
                .subTotal(receipt.subTotal())
                .taxes(receipt.taxes())
                .receiptDate(stringType)
                .storeNumber(receipt.storeNumber())
                .merchantName(receipt.merchantName())
                .storeAddress(receipt.storeAddress())
                .storeCity(receipt.storeCity())
                .storeState(receipt.storeState())
                .storeZip(receipt.storeZip())
                .storePhone(receipt.storePhone())
                .cashierId(receipt.cashierId())
                .transactionId(receipt.transactionId())
                .registerId(receipt.registerId())
                .paymentMethods(receipt.paymentMethods())
                .blinkReceiptId(receipt.blinkReceiptId())
                .taxId(receipt.taxId())
                .mallName(receipt.mallName())
                .merchantSource(receipt.merchantSource())
                .foundTopEdge(receipt.foundTopEdge())
                .foundBottomEdge(receipt.foundBottomEdge())
                .build();

        // Posts the order to the summary store; a failure is only logged and does not block the
        // callback.
        try {
            (new SummaryRepository())
                    .eReceipt(
                            new SummaryModel(context, options, scanResults),
                            summaryStatus -> Timberland.d("Posted Amazon order to DB with blink receipt id: " + scanResults.blinkReceiptId()));
        } catch (Exception e) {
            Timberland.e(e);
        }

        // Decremented before the callback, so with three orders onComplete reports 2, 1 and then 0
        // remaining.
        ordersToReturn--;
        if (callback != null) {
            Timberland.d("returning scan results for order");
            callback.onComplete(scanResults, ordersToReturn);
        }

        // Chains to the next order; when the order had nothing to look up, this call happens
        // directly inside the current one.
        processNextOrder();
    }

    /**
     * Writes the whole storedOrderStatuses map under the stored credentials; without credentials
     * nothing is saved. It runs asynchronously and only logs failures.
     */
    private void saveStoredOrdersToDisk(){
        synchronized (lock) {
            repository.credentials().addOnCompleteListener(credentialsTask -> {
                try {
                    if (credentialsTask.isSuccessful()) {
                        AmazonCredentials credentials = credentialsTask.getResult();
                        if (credentials != null && credentials.has()) {
                            try {
                                repository.storeOrders(credentials, storedOrderStatuses)
                                        .addOnSuccessListener(success -> {
                                            if (success != null) {
                                                Timberland.d("amazon orders persisted: " + success);
                                            }
                                        })
                                        .addOnFailureListener(Timberland::e);
                            } catch (Exception e) {
                                Timberland.e(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
            });
        }
    }

    /**
     * Loads the order's detail link so onPageFinished parses it as a details page; without a link,
     * the data from the list page is used as it is.
     */
    private void visitOrderDetailsLinkForOrder(@NonNull final AmazonOrder order) {
        final String detailsUrl = order.detailLink();
        Timberland.d("visit order details page " + detailsUrl);
        if (isNullOrEmpty(detailsUrl)) {
            prodIntelLookupForOrder(order);
        } else {
            webViewCompat.loadUrl(detailsUrl);
        }
    }

    /**
     * The view counts as shown whenever it has a parent, which is the case once the host has
     * attached the view returned by webView().
     */
    private boolean webViewShown() {
        return webViewCompat.webView.getParent() != null;
    }

    /**
     * Clear stored credentials and orders, and the login cookies and cache of the web view.
     */
    public Task<Boolean> clearCredentials() {
        // Runs the credential clear, which wipes the WebView cache and cookies once it completes,
        // together with clearOrders. The result is the credential task's Boolean; a failed
        // credential task makes getResult throw, and that becomes the task's exception.
        synchronized (lock) {
            checkIfReady();
            Timberland.d("clearing amazon credentials");
            final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
            try {
                List<Task<?>> taskList = CollectionUtils.newArrayList(
                        repository.clearCredentials().addOnCompleteListener(clearTask -> {
                            try {
                                Timberland.d("clearing credentials and web browser cache");
                                webViewCompat.clearCache();
                                webViewCompat.clearCookies();
                            } catch (Exception e) {
                                Timberland.e(e);
                            }
                        }),
                        clearOrders()
                );
                Tasks.whenAllComplete(taskList)
                        .addOnSuccessListener(tasks -> {
                            try {
                                // The credential task is first because it was added first;
                                // addOnCompleteListener returns the same task, so the list holds
                                // the repository task itself.
                                Task<?> credentialClearTask = CollectionUtils.getFirst(tasks);
                                Timberland.d("checking if credentials cleared");
                                if (credentialClearTask != null) {
                                    boolean clearResult = (Boolean) credentialClearTask.getResult();
                                    Timberland.d("cleared credentials results " + clearResult);
                                    source.setResult(clearResult);
                                } else {
                                    source.setException(new Exception("unable to find credentials task"));
                                }

                            } catch (Exception e) {
                                Timberland.e(e);
                                source.setException(e);
                            }
                        })
                        .addOnFailureListener(errCredentialClear -> {
                            Timberland.e(errCredentialClear);
                            source.setException(errCredentialClear);
                        });
            } catch (Exception e) {
                Timberland.e(e);
                source.setException(e);
            }
            return source.getTask();
        }
    }

    public Task<Boolean> clearOrders() {
        synchronized (lock) {
            checkIfReady();
            Timberland.d("clearing amazon orders");
            // Clears stored orders in the repository and then, whatever the outcome, the in-memory
            // statuses, so every order is reported again on the next run.
            return repository.clearOrders()
                    .addOnCompleteListener(task -> {
                        storedOrderStatuses.clear();
                    })
                    .addOnFailureListener(Timberland::e);
        }
    }

    /**
     * Sets the country code; empty values are ignored.
     *
     * @param countryCode code to use in url to lookup prod intel results
     * @return this
     */
    public AmazonManager countryCode(@NonNull String countryCode) {
        synchronized (lock) {
            Timberland.d("amazon setting country code " + countryCode);
            // An empty code is ignored; otherwise options are replaced with ones holding only the
            // retailer and this code, which set the Prime Now URL choice and the lookup country.
            if (!isNullOrEmpty(countryCode)) {
                this.options = ScanOptions.newBuilder().retailer(Retailer.AMAZON).countryCode(countryCode).build();
                webViewCompat.countryCode(countryCode);
            }
            return this;
        }
    }

    /**
     * @param dateCutoff set to null to use only the day cutoff
     * @return this
     */
    public AmazonManager dateCutoff(@Nullable Date dateCutoff) {
        synchronized (lock) {
            // Takes effect at the next order-history parse; null leaves only dayCutoff in use.
            this.dateCutoff = dateCutoff;
            Timberland.d("amazon date cut off " + dateCutoff);
            return this;
        }
    }

    public Date dateCutoff() {
        return dateCutoff;
    }

    public int dayCutoff() {
        return dayCutoff;
    }

    /**
     * Set date frame relative to what you are scanning for the current date.
     *
     * @param days How long to look into the past for
     * @return this
     */
    public AmazonManager dayCutoff(int days) {
        synchronized (lock) {
            // Zero or negative values throw and leave the previous value in place.
            if (days <= 0) {
                throw new IllegalArgumentException("days should be greater than 0");
            }
            this.dayCutoff = days;
            return this;
        }
    }

    public AmazonManager destroy() {
        synchronized (lock) {
            // Drops the callback so later page events report to no one, and detaches the view;
            // readiness and the loaded script are kept.
            Timberland.d("amazon destroyed and removing callbacks and web view from parent");
            this.callback = null;
            removeWebViewFromParent();
            return this;
        }
    }

    public Task<Boolean> hasCredentials() {
        synchronized (lock) {
            checkIfReady();
            Timberland.d("checking is credentials are stored");
            // Resolves true only when stored credentials exist and report has(); a failed lookup
            // resolves false, and only an exception inside the listener fails the task.
            final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
            repository.credentials()
                    .addOnCompleteListener(credentialsTask -> {
                        try {
                            Timberland.d("checking if stored credentials task is successful");
                            if (credentialsTask.isSuccessful()) {
                                Timberland.d("stored credentials success ");
                                AmazonCredentials storedCredentials = credentialsTask.getResult();
                                boolean hasCredentials = storedCredentials != null && storedCredentials.has();
                                source.setResult(hasCredentials);
                            } else {
                                Timberland.e("stored credentials failed");
                                source.setResult(false);
                            }
                        } catch (Exception e) {
                            Timberland.e(e);
                            source.setException(e);
                        }
                    });
            return source.getTask();
        }
    }

    public Task<Boolean> initialize() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Timberland.d("amazon initialize called");
        // Returns at once when a repository and script exist and the manager is ready; otherwise
        // readiness is cleared and a new repository is built, whose completion callback loads the
        // script.
        if (repository != null && !isNullOrEmpty(javaScript) && ready()) {
            Timberland.d("amazon manager initialize already completed.");
            source.setResult(true);
            return source.getTask();
        }

        Timberland.d("starting to initialize amazon");
        managerIsReady.set(false);

        this.repository = new AmazonRepository(this.context, new InitializeCallback() {
            @Override
            public void onComplete() {
                Timberland.d("checking is amazon data store is initialize");
                if (repository == null) {
                    managerIsReady.set(false);
                    String error = "unable to find reference to amazon repository";
                    Timberland.e(error);
                    source.setException(new Exception(error));
                } else {
                    managerIsReady.set(false);
                    Timberland.d("load remote javascript from initialize");
                    try {
                        // Loads the script and credentials together; when credentials exist, the
                        // stored order statuses are also loaded into storedOrderStatuses.
                        List<Task<?>> taskList = CollectionUtils.newArrayList(
                                repository.javaScript(),
                                repository.credentials()
                                        .addOnSuccessListener(storedCredentials -> {
                                            try {
                                                if (storedCredentials != null && storedCredentials.has()) {
                                                    repository.storedOrders(storedCredentials)
                                                            .addOnSuccessListener(storedOrders -> {
                                                                try {
                                                                    Timberland.d("checking stored order status");
                                                                    if (!isNullOrEmpty(storedOrders)) {
                                                                        storedOrderStatuses.putAll(storedOrders);
                                                                        Timberland.d("stored orders not empty " + storedOrderStatuses.size());
                                                                    }
                                                                } catch (Exception e) {
                                                                    Timberland.e(e);
                                                                }
                                                            });
                                                }
                                            } catch (Exception e) {
                                                Timberland.e(e);
                                            }
                                        })
                        );

                        // Waits only for the script and credential tasks, not for the nested
                        // stored-orders load, so statuses can still arrive after readiness is set.
                        Tasks.whenAllComplete(taskList)
                                .addOnSuccessListener(tasks -> {
                                    try {
                                        if (isNullOrEmpty(tasks)) {
                                            String error = "initialize task result is null or empty";
                                            Timberland.e(error);
                                            source.setResult(false);
                                        } else {
                                            // The script task is first in the list; a failed
                                            // script task throws from getResult and fails the
                                            // returned task, while an empty script resolves false.
                                            Task<?> javaScriptTask = CollectionUtils.getFirst(tasks);
                                            if (javaScriptTask == null) {
                                                String error = "initialize task is null";
                                                Timberland.e(error);
                                                source.setResult(false);
                                            } else {
                                                javaScript = (String) javaScriptTask.getResult();
                                                if (isNullOrEmpty(javaScript)) {
                                                    String error = "initialize unable to load java script";
                                                    Timberland.e(error);
                                                    source.setResult(false);
                                                } else {
                                                    managerIsReady.set(true);
                                                    source.setResult(true);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Timberland.e(e);
                                        source.setException(e);
                                    }
                                })
                                .addOnFailureListener(fail -> {
                                    Timberland.e(fail);
                                    source.setException(fail);
                                });

                    } catch (Exception e) {
                        Timberland.e(e);
                        source.setException(e);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                managerIsReady.set(false);
                Timberland.e(throwable);
                source.setException(new Exception(throwable));
            }
        });
        return source.getTask();
    };

    /**
     * Called after every page is done loading.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // All page handling is skipped until initialize() has succeeded.
        if (!ready()) {
            Timberland.d("amazon manager has been destroyed. cancelling page " + url);
            return;
        }
        Timberland.d("amazon page finished " + url);
        AmazonPage type = AmazonPage.UNKNOWN;
        // While the host shows the view for manual sign-in, pages are not parsed; only reaching
        // the home page matters, which detaches the view and reports verification when a callback
        // is set.
        if (webViewShown()) {
            Timberland.d("page finished checking if web view contain home page url");
            if (url.contains(HOME_PAGE_URL)) {
                Timberland.d("page finished web view does contain home page url");
                removeWebViewFromParent();
                if (callback != null) {
                    Timberland.d("page finished loading account verified");
                    callback.onAccountVerified();
                    return;
                }
            }
            Timberland.d("web view is shown but doesn't contain home page url");
            return;
        }
        // script starts as the library and gets one function call appended by the branches below,
        // chosen from the URL.
        String script = javaScript;
        //wait for external script download to finish
        if (isNullOrEmpty(script)) {
            Timberland.d("javascript hasn't been fully downloaded yet!");
            return;
        }
        // Sign-in and OpenID pages trigger an automatic login with stored credentials; a missing
        // or failed credential lookup reports NO_CREDENTIALS.
        if (url.contains("openid") || url.contains("signin")) {
            Timberland.d("open id or sign in found in url");
            final String loginScript = script;
            repository.credentials()
                    .addOnCompleteListener(credentialsTask -> {
                        try {
                            Timberland.d("checking if credentials found in on page finished ");
                            if (credentialsTask.isSuccessful()) {
                                AmazonCredentials credentials = credentialsTask.getResult();
                                if (credentials != null) {
                                    Timberland.d("starting login with credentials " + credentials.email());
                                    // credentials are passed as quoted and escaped script string literals
                                    evaluateJavascriptCommands(loginScript + String.format(Locale.US, " doLogin(%1$s,%2$s);", JSONObject.quote(credentials.email()), JSONObject.quote(credentials.password())), AmazonPage.LOGIN, view);
                                } else {
                                    Timberland.e("amazon credentials not found but task was successful!");
                                    if (callback != null) {
                                        callback.onException(AmazonException.NO_CREDENTIALS);
                                    }
                                }
                            } else {
                                Timberland.e("amazon credentials not found!");
                                if (callback != null) {
                                    callback.onException(AmazonException.NO_CREDENTIALS);
                                }
                            }
                        } catch (Exception e) {
                            Timberland.e(e);
                            if (callback != null) {
                                callback.onException(AmazonException.PARSING);
                            }
                        }
                    });
        } else {
            // Checks run in order, so a URL matching several fragments takes the first branch;
            // e.g. the Prime Now .../yourOrders?ref_=... URL hits the yourOrders branch before the
            // final primenow.amazon.co branch.
            if (url.contains("order-history")) {
                type = AmazonPage.ORDER_HISTORY;
                Timberland.d("found order history in url");
                // During verifyAccount, landing on the order history means the login worked, so
                // verification is reported and parsing is skipped; without a callback the page is
                // parsed anyway.
                if (verifyAccountInProgress) {
                    Timberland.d("verification is already in progress");
                    if (callback != null) {
                        Timberland.d("verification in progress calling account verified");
                        callback.onAccountVerified();
                        return;
                    }
                }
                if (dateCutoff != null) {
                    // The date cutoff is converted from milliseconds to seconds and passed as a
                    // third argument after the day cutoff.
                    long cutoffTime = DateUtils.convertMsToSec(dateCutoff.getTime());
                    script += String.format(Locale.US, " parseOrders20180608('',%d,%d)", dayCutoff, cutoffTime);
                } else {
                    script += String.format(Locale.US, " parseOrders20180608('',%d)", dayCutoff);
                }
            } else if (url.contains("order-details")) {
                Timberland.d("url contains order details");
                type = AmazonPage.ORDER_DETAILS;
                script += " parseOrderDetails();";

            } else if (url.contains("/product/")) {
                Timberland.d("url contains products");
                type = AmazonPage.PRODUCT;
                script += " parseProduct();";
            } else if (
                    url.contains("/cvf/approval") ||
                            url.contains("/cvf/request") ||
                            url.contains("/mfa?") ||
                            url.contains("/mfa")) {
                // Verification pages are reported to the callback; no call is appended, so only
                // the bare library is evaluated below.
                Timberland.d("url contains verification");
                type = AmazonPage.VERIFICATION_NEEDED;
                if (callback != null) {
                    callback.onException(AmazonException.VERIFICATION_NEEDED);
                }
            } else if (url.contains("/cvf/verify")) {
                Timberland.d("url contains cvf verify");
                // No parse call is added for the code-entry page.
                type = AmazonPage.ENTER_CODE;
            } else if (url.contains(JavaScriptInterface.PRIME_NOW_YOUR_ORDERS_PATH)) {
                // prime now your order url
                Timberland.d("url contains prime now orders path");
                type = AmazonPage.PRIME_NOW_ORDER_HISTORY;
                String primeNowJavaScript;
                if (dateCutoff != null) {//add date cutoff back in
                    primeNowJavaScript = String.format(Locale.US, "primeNowParseOrders('',%d,%d);", dayCutoff, DateUtils.convertMsToSec(dateCutoff.getTime()));

                } else {
                    primeNowJavaScript = String.format(Locale.US, "primeNowParseOrders('',%d);", dayCutoff);
                }
                // The bare path comes from the bridge after more orders load; then only the parse
                // call runs, relying on the library already evaluated in that page.
                if(url.equalsIgnoreCase(JavaScriptInterface.PRIME_NOW_YOUR_ORDERS_PATH)){
                    script = primeNowJavaScript;
                } else {
                    script += " " + primeNowJavaScript;
                }
            } else if (url.contains("/orderStatus")) {
                // prime now order url
                Timberland.d("url contains order status");
                type = AmazonPage.PRIME_NOW_ORDER_DETAILS;
                // Each order-status URL is parsed at most once per run.
                if (primeNowOrdersLoaded.contains(url)) {
                    return;
                } else {
                    primeNowOrdersLoaded.add(url);
                }
                script += " primeNowParseOrderDetails();";
            } else if (url.contains("primenow.amazon.co")) {
                // load prime now orders
                finishedGrabbingOrdersFromPage(AmazonPage.PRIME_NOW_ORDER_HISTORY);
                // Any other Prime Now page ends collection and starts processing the orders
                // gathered so far, without evaluating anything.
                return;
            }
            Timberland.d("commands " + script);
            // Pages left as UNKNOWN evaluate the library alone; only an error in the reply has any
            // effect.
            evaluateJavascriptCommands(script, type, view);
        }
    }

    public AmazonManager orders(@NonNull final AmazonCallback callback) {
        // Checks readiness before taking the lock, then resets verification mode and the remaining
        // count, detaches the view and passes a logging wrapper to grabNewAmazonOrdersInternal.
        checkIfReady();
        synchronized (lock) {
            removeWebViewFromParent();
            Timberland.d("searching amazon orders");
            Timberland.d("orders checking if web view is shown " + webViewShown());
            this.verifyAccountInProgress = false;
            this.ordersToReturn = 0;
            grabNewAmazonOrdersInternal(new AmazonCallback() {
                @Override
                public void onAccountVerified() {
                    Timberland.d("orders account verified");
                    callback.onAccountVerified();
                }

                @Override
                public void onComplete(@NonNull ScanResults scanResults, int orderLeft) {
                    Timberland.d("searched orders results " + scanResults + " orders returned " + orderLeft);
                    callback.onComplete(scanResults, orderLeft);
                }

                @Override
                public void onException(@NonNull AmazonException exception) {
                    Timberland.e("orders exception " + exception.toString());
                    callback.onException(exception);
                }

                @Override
                public void onException(@NonNull AmazonException exception, @NonNull String extraData) {
                    callback.onException(exception, extraData);
                    Timberland.e("orders exception " + exception.toString());
                    // PARSING errors that carry detail also upload a debug page after the caller
                    // has been told.
                    if (exception == AmazonException.PARSING) {
                        // get debug version of page
                        try {
                            if (!isNullOrEmpty(javaScript)) {
                                webViewCompat.webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                    try {
                                        if (!isNullOrEmpty(html)) {
                                            repository.error(html, exception.toString())
                                                    .addOnSuccessListener(res -> {
                                                        try {
                                                            if (!isNullOrEmpty(res)) {
                                                                Timberland.d(res);
                                                            }
                                                        } catch (Exception e) {
                                                            Timberland.e(e);
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        Timberland.e(e);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    }

                }
            });
            return this;
        }
    }

    public boolean ready() {
        return managerIsReady.get();
    }

    /**
     * Returns true when the shown web view reached the home page and the account was reported as verified.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Each navigation first sets a fixed user-agent string on the view's settings.
        final WebSettings webSettings = view.getSettings();
        if (webSettings != null) {
            webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36");
        }
        Timberland.d("should override url loading web request");
        // Only a shown view is watched; reaching the home page detaches it, and with no callback
        // set the method returns false, so loading goes on.
        if (webViewShown()) {
            final String url = request.getUrl().toString();
            Timberland.d("should override url web request is home page url " + url);
            if (!isNullOrEmpty(url) && url.contains(HOME_PAGE_URL)) {
                Timberland.d("should override url web request found home page url");
                removeWebViewFromParent();
                if (callback != null) {
                    Timberland.d("should override url web request loading account verified");
                    callback.onAccountVerified();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the shown web view reached the home page and the account was reported as verified.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Overload taking the URL as a string, with the same behavior as the request-based one.
        final WebSettings webSettings = view.getSettings();
        if (webSettings != null) {
            webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.167 Safari/537.36");
        }
        Timberland.d("should override url loading");
        if (webViewShown()) {
            Timberland.d("should override url is home page url");
            if (url.contains(HOME_PAGE_URL)) {
                removeWebViewFromParent();
                Timberland.d("should override url is home page url and verifying account");
                if (callback != null) {
                    Timberland.d("should override url loading account verified");
                    callback.onAccountVerified();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Allows you to setup stored credentials for a user. The credentials are only stored,
     * no checks against Amazon happen here.
     *
     * @param credentials credentials to store for account grabbing
     * @return true if the application was able to store the credentials otherwise false
     */
    public Task<Boolean> storeCredentials(@NonNull AmazonCredentials credentials) {
        synchronized (lock) {
            checkIfReady();
            Timberland.d("starting to store credentials");
            // Only stores the credentials, without touching the web view; a failure is logged and
            // also surfaces in the returned task.
            return repository.applyCredentials(credentials)
                    .addOnSuccessListener(success -> {
                        Timberland.d("stored credentials: " + success);
                    })
                    .addOnFailureListener(Timberland::e);
        }
    }

    /**
     * Verifies your amazon account credentials, request 2-fa auth pin, or recaptcha or per your account settings.
     */
    public AmazonManager verifyAccount(@NonNull AmazonCallback callback) {
        synchronized (lock) {
            checkIfReady();
            removeWebViewFromParent();
            Timberland.d("starting account verification");
            Timberland.d("verify account checking if web view is shown " + webViewShown());
            // Same start as orders() but with verifyAccountInProgress set, so the first
            // order-history page only confirms the login; each callback below clears the flag.
            this.verifyAccountInProgress = true;
            grabNewAmazonOrdersInternal(new AmazonCallback() {
                @Override
                public void onAccountVerified() {
                    Timberland.d(" orders account verified");
                    verifyAccountInProgress = false;
                    callback.onAccountVerified();
                }

                @Override
                public void onComplete(@NonNull ScanResults scanResults, int orderLeft) {
                    Timberland.d("verifying account on orders complete " + scanResults);
                    verifyAccountInProgress = false;
                    callback.onComplete(scanResults, orderLeft);
                }

                @Override
                public void onException(@NonNull AmazonException exception) {
                    Timberland.d("verify account on exception " + exception.toString());
                    verifyAccountInProgress = false;
                    callback.onException(exception);
                }

                @Override
                public void onException(@NonNull AmazonException exception, @NonNull String extraData) {
                    Timberland.e("verify account exception " + exception.toString());
                    verifyAccountInProgress = false;
                    callback.onException(exception, extraData);
                    // PARSING errors that carry detail also upload a debug page after the caller
                    // has been told.
                    if (exception == AmazonException.PARSING) {
                        // get debug version of page
                        try {
                            if (!isNullOrEmpty(javaScript)) {
                                webViewCompat.webView.evaluateJavascript(javaScript + " debugPage();", html -> {
                                    try {
                                        if (!isNullOrEmpty(html)) {
                                            repository.error(html, exception.toString())
                                                    .addOnSuccessListener(res -> {
                                                        try {
                                                            if (!isNullOrEmpty(res)) {
                                                                Timberland.d(res);
                                                            }
                                                        } catch (Exception e) {
                                                            Timberland.e(e);
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        Timberland.e(e);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Timberland.e(e);
                        }
                    }
                }
            });
            return this;
        }
    }

    /**
     * Note: this method must be called from the main thread.
     */
    public WebView webView() {
        // Detaches the view from any old parent and starts the login page; once the caller
        // attaches it, page events only watch for the home page until it is detached again.
        checkIfReady();
        removeWebViewFromParent();
        Timberland.d("client asked for internal web view.");
        webViewCompat.loadLoginUrl();
        return webViewCompat.webView;
    }

}
