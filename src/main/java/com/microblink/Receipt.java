/*
 * Gathers everything read from one scanned receipt into a single mutable object: OCR products,
 * discounts, payment entries, barcodes, raw text lines, and many single values such as totals,
 * store details, merchant guesses and scan flags. Setters return the same instance, so calls can
 * be chained, and all but textBasedMerchant take the private lock before writing. Most getters
 * read without the lock and hand back the internal collections themselves, so later additions show
 * through. Two numeric setters add to a running total instead of replacing it. paymentMethods
 * builds public PaymentMethod objects from the stored OCR entries each time it is called.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.Barcode;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.IdGenerator;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.PaymentMethodsMapper;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance stands for one receipt; nothing here resets the scalar fields, so a new instance is
 * the way to start over, since it also gets a fresh id.
 */
public final class Receipt {

    /**
     * Private monitor that serialises every synchronized setter, collection mutator, sort and
     * fuelTypeFoundInProducts; plain getters and toString do not acquire it.
     */
    private final Object lock = new Object();
    private final List<OcrProduct> ocrProducts;
    private final List<OcrDiscount> discounts;
    private final List<OcrPaymentMethod> paymentMethods;
    /**
     * Assigned once in the constructor from IdGenerator and never reassigned, so it identifies
     * this instance for its whole life.
     */
    @NonNull
    private final String blinkReceiptId;
    private FloatType subTotal;
    private FloatType tip;
    private boolean instacartShopper;
    private FloatType total;
    private FloatType taxes;
    private DateTime purchaseDate;
    private StringType cashier;
    private StringType transaction;
    private StringType registerId;
    private StringType merchantName;
    private StringType storePhone;
    private StringType storeNumber;
    private StringType storeCity;
    private StringType storeState;
    private StringType storeZip;
    private StringType paymentTerminalId;
    private StringType paymentTransactionId;
    private StringType storeCountry;
    private String yelpId;
    private String googlePlaceId;
    private StringType address;
    /**
     * Final and created empty; this class only exposes it through candidateMap(), so any entries
     * come from callers writing to the returned map.
     */
    private final Map<String, Candidate> candidateMap;
    private final ArrayList<String> rawResults;
    private StringType taxId;
    private StringType merchantMatchGuess;
    /**
     * A HashSet, so adding a Barcode equal to one already present leaves the set unchanged.
     */
    @NonNull
    private final Set<Barcode> barcodes;
    private StringType mallName;
    private StringType purchaseType;
    private StringType longTransactionId;
    private StringType last4Digits;
    private String merchantSource;
    /**
     * Starts at the banner id of Retailer.UNKNOWN until detectedBannerId(int) replaces it.
     */
    private int detectedBannerId;
    private boolean foundTopEdge;
    private boolean foundBottomEdge;
    private StringType subtotalMatches;
    private StringType combinedRaw;
    private boolean loyaltyProgram;
    /**
     * Starts at -1.0 and keeps that value until cashback(float) is called.
     */
    private float cashback;
    private com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant;
    private String memberNumber;
    private StringType channel;
    /**
     * Public and also exposed through an accumulating setter; a direct write to this field skips
     * the lock that charactersTotal(int) takes.
     */
    public int charactersTotal;
    public float confidenceTotal;
    /**
     * Starts at -1.0 and keeps that value until ocrConfidence(float) is called.
     */
    private float ocrConfidence;
    private boolean foundScreen;
    /**
     * Public fields written either directly or through their synchronized setters; the getters
     * read them without the lock.
     */
    public int merchantMatchBannerIdIfFuel;
    public String merchantMatchNameIfFuel;
    private MerchantResult textBasedMerchant;
    private String rawBasket;
    private String rawTripHeader;
    private String rawTripFooter;
    private boolean duplicate;
    private boolean fraudulent;
    /**
     * Null, not an empty list, until duplicateBlinkReceiptIds(List) stores a list.
     */
    private List<String> duplicateBlinkReceiptIds;

    /**
     * Every collection starts empty and every StringType, FloatType and String field starts null;
     * only the banner id, the two -1.0 values and the receipt id get non-default starting values.
     */
    public Receipt() {
        this.candidateMap = new HashMap<>();
        this.detectedBannerId = Retailer.UNKNOWN.bannerId();
        this.rawResults = new ArrayList<>();
        this.ocrProducts = new ArrayList<>();
        this.discounts = new ArrayList<>();
        this.paymentMethods = new ArrayList<>();
        this.blinkReceiptId = new IdGenerator().id();
        this.logoMerchant = null;
        this.charactersTotal = 0;
        this.confidenceTotal = 0.0f;
        this.ocrConfidence = -1.0f;
        this.cashback = -1.0f;
        this.memberNumber = null;
        this.barcodes = new HashSet<>();
        this.duplicate = false;
        this.fraudulent = false;
        this.duplicateBlinkReceiptIds = null;
    }

    /**
     * Overwrites the -1.0 starting value.
     */
    @NonNull
    public Receipt cashback(float cashback) {
        synchronized (lock) {
            this.cashback = cashback;
            return this;
        }
    }

    public StringType channel() {
        return channel;
    }

    public int charactersTotal() {
        return charactersTotal;
    }

    @NonNull
    public Receipt combinedRaw(StringType combinedRaw) {
        synchronized (lock) {
            this.combinedRaw = combinedRaw;
            return this;
        }
    }

    public float confidenceTotal() {
        return confidenceTotal;
    }

    /**
     * Replaces the starting value taken from Retailer.UNKNOWN.
     */
    @NonNull
    public Receipt detectedBannerId(int detectedBannerId) {
        synchronized (lock) {
            this.detectedBannerId = detectedBannerId;
            return this;
        }
    }

    /**
     * Appends to the existing discounts instead of replacing them; calling it twice with the same
     * list stores each entry twice.
     */
    public void discounts(@NonNull List<OcrDiscount> discounts) {
        synchronized (lock) {
            // Null or empty input is skipped, so passing null here does nothing instead of
            // throwing.
            if (!CollectionUtils.isNullOrEmpty(discounts)) this.discounts.addAll(discounts);
        }
    }

    @NonNull
    public Receipt duplicate(boolean duplicate) {
        synchronized (lock) {
            this.duplicate = duplicate;
            return this;
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up in duplicateBlinkReceiptIds().
     */
    @NonNull
    public Receipt duplicateBlinkReceiptIds(List<String> duplicateBlinkReceiptIds) {
        synchronized (lock) {
            this.duplicateBlinkReceiptIds = duplicateBlinkReceiptIds;
            return this;
        }
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    @NonNull
    public Receipt foundScreen(boolean foundScreen) {
        synchronized (lock) {
            this.foundScreen = foundScreen;
            return this;
        }
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    public Receipt fraudulent(boolean fraudulent) {
        synchronized (lock) {
            this.fraudulent = fraudulent;
            return this;
        }
    }

    @NonNull
    public Receipt instacartShopper(boolean instacartShopper) {
        synchronized (lock) {
            this.instacartShopper = instacartShopper;
            return this;
        }
    }

    @NonNull
    public Receipt last4Digits(StringType last4Digits) {
        synchronized (lock) {
            this.last4Digits = last4Digits;
            return this;
        }
    }

    public com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant() {
        return logoMerchant;
    }

    @NonNull
    public Receipt longTransactionId(StringType longTransactionId) {
        synchronized (lock) {
            this.longTransactionId = longTransactionId;
            return this;
        }
    }

    @NonNull
    public Receipt loyaltyProgram(boolean loyaltyProgram) {
        synchronized (lock) {
            this.loyaltyProgram = loyaltyProgram;
            return this;
        }
    }

    @NonNull
    public Receipt mallName(StringType mallName) {
        synchronized (lock) {
            this.mallName = mallName;
            return this;
        }
    }

    @NonNull
    public Receipt memberNumber(String memberNumber) {
        synchronized (lock) {
            this.memberNumber = memberNumber;
            return this;
        }
    }

    public int merchantMatchBannerIdIfFuel() {
        return merchantMatchBannerIdIfFuel;
    }

    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    public String merchantMatchNameIfFuel() {
        return merchantMatchNameIfFuel;
    }

    @NonNull
    public Receipt merchantName(StringType merchantName) {
        synchronized (lock) {
            this.merchantName = merchantName;
            return this;
        }
    }

    public String merchantSource() {
        return merchantSource;
    }

    @NonNull
    public Receipt ocrConfidence(float ocrConfidence) {
        synchronized (lock) {
            this.ocrConfidence = ocrConfidence;
            return this;
        }
    }

    @NonNull
    public Receipt paymentTerminalId(StringType paymentTerminalId) {
        synchronized (lock) {
            this.paymentTerminalId = paymentTerminalId;
            return this;
        }
    }

    @NonNull
    public Receipt paymentTransactionId(StringType paymentTransactionId) {
        synchronized (lock) {
            this.paymentTransactionId = paymentTransactionId;
            return this;
        }
    }

    /**
     * Writes the purchaseDate field that purchaseDateTime() returns.
     */
    @NonNull
    public Receipt purchaseDateTime(DateTime purchaseDate) {
        synchronized (lock) {
            this.purchaseDate = purchaseDate;
            return this;
        }
    }

    @NonNull
    public Receipt purchaseType(StringType purchaseType) {
        synchronized (lock) {
            this.purchaseType = purchaseType;
            return this;
        }
    }

    @NonNull
    public Receipt rawBasket(String rawBasket) {
        synchronized (lock) {
            this.rawBasket = rawBasket;
            return this;
        }
    }

    @NonNull
    public Receipt rawTripFooter(String rawTripFooter) {
        synchronized (lock) {
            this.rawTripFooter = rawTripFooter;
            return this;
        }
    }

    @NonNull
    public Receipt rawTripHeader(String rawTripHeader) {
        synchronized (lock) {
            this.rawTripHeader = rawTripHeader;
            return this;
        }
    }

    @NonNull
    public Receipt registerId(StringType registerId) {
        synchronized (lock) {
            this.registerId = registerId;
            return this;
        }
    }

    /**
     * Writes the address field that storeAddress() returns.
     */
    @NonNull
    public Receipt storeAddress(StringType address) {
        synchronized (lock) {
            this.address = address;
            return this;
        }
    }

    @NonNull
    public Receipt storeCity(StringType storeCity) {
        synchronized (lock) {
            this.storeCity = storeCity;
            return this;
        }
    }

    public StringType storeCountry() {
        return storeCountry;
    }

    @NonNull
    public Receipt storeNumber(StringType storeNumber) {
        synchronized (lock) {
            this.storeNumber = storeNumber;
            return this;
        }
    }

    @NonNull
    public Receipt storePhone(StringType storePhone) {
        synchronized (lock) {
            this.storePhone = storePhone;
            return this;
        }
    }

    @NonNull
    public Receipt storeState(StringType storeState) {
        synchronized (lock) {
            this.storeState = storeState;
            return this;
        }
    }

    @NonNull
    public Receipt storeZip(StringType storeZip) {
        synchronized (lock) {
            this.storeZip = storeZip;
            return this;
        }
    }

    @NonNull
    public Receipt subTotal(FloatType subTotal) {
        synchronized (lock) {
            this.subTotal = subTotal;
            return this;
        }
    }

    @NonNull
    public Receipt subtotalMatches(StringType subtotalMatches) {
        synchronized (lock) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }
    }

    @NonNull
    public Receipt taxId(StringType taxId) {
        synchronized (lock) {
            this.taxId = taxId;
            return this;
        }
    }

    @NonNull
    public Receipt taxes(FloatType taxes) {
        synchronized (lock) {
            this.taxes = taxes;
            return this;
        }
    }

    public MerchantResult textBasedMerchant() {
        return textBasedMerchant;
    }

    @NonNull
    public Receipt tip(FloatType tip) {
        synchronized (lock) {
            this.tip = tip;
            return this;
        }
    }

    @NonNull
    public Receipt total(FloatType total) {
        synchronized (lock) {
            this.total = total;
            return this;
        }
    }

    @NonNull
    public Receipt channel(StringType channel) {
        synchronized (lock) {
            this.channel = channel;
            return this;
        }
    }

    // Adds to the running total rather than replacing it.
    @NonNull
    public Receipt charactersTotal(int characters) {
        // Accumulates, so charactersTotal(120) followed by charactersTotal(80) leaves 200, and a
        // negative argument lowers the total.
        synchronized (lock) {
            this.charactersTotal += characters;
            return this;
        }
    }

    // Adds to the running total rather than replacing it.
    @NonNull
    public Receipt confidenceTotal(float confidence) {
        // Accumulates, so confidenceTotal(0.75f) then confidenceTotal(0.5f) leaves 1.25; with
        // charactersTotal the two running sums can be divided by callers but this class never
        // divides them.
        synchronized (lock) {
            this.confidenceTotal += confidence;
            return this;
        }
    }

    @NonNull
    public Receipt foundBottomEdge(boolean foundBottomEdge) {
        synchronized (lock) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }
    }

    @NonNull
    public Receipt foundTopEdge(boolean foundTopEdge) {
        synchronized (lock) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }
    }

    @NonNull
    public Receipt logoMerchant(com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant) {
        synchronized (lock) {
            this.logoMerchant = logoMerchant;
            return this;
        }
    }

    @NonNull
    public Receipt merchantMatchBannerIdIfFuel(int merchantMatchBannerIdIfFuel) {
        synchronized (lock) {
            this.merchantMatchBannerIdIfFuel = merchantMatchBannerIdIfFuel;
            return this;
        }
    }

    @NonNull
    public Receipt merchantMatchGuess(StringType merchantMatchGuess) {
        synchronized (lock) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }
    }

    @NonNull
    public Receipt merchantMatchNameIfFuel(String merchantMatchNameIfFuel) {
        synchronized (lock) {
            this.merchantMatchNameIfFuel = merchantMatchNameIfFuel;
            return this;
        }
    }

    @NonNull
    public Receipt merchantSource(String merchantSource) {
        synchronized (lock) {
            this.merchantSource = merchantSource;
            return this;
        }
    }

    @NonNull
    public Receipt storeCountry(StringType storeCountry) {
        synchronized (lock) {
            this.storeCountry = storeCountry;
            return this;
        }
    }

    /**
     * Unlike the other setters, this assigns without taking the lock and returns void, so it
     * cannot be chained.
     */
    public void textBasedMerchant(MerchantResult textBasedMerchant) {
        this.textBasedMerchant = textBasedMerchant;
    }

    public float cashback() {
        return cashback;
    }

    public StringType combinedRaw() {
        return combinedRaw;
    }

    public int detectedBannerId() {
        return detectedBannerId;
    }

    public boolean duplicate() {
        return duplicate;
    }

    public List<String> duplicateBlinkReceiptIds() {
        return duplicateBlinkReceiptIds;
    }

    public boolean foundScreen() {
        return foundScreen;
    }

    public boolean fraudulent() {
        return fraudulent;
    }

    public boolean instacartShopper() {
        return instacartShopper;
    }

    public StringType last4Digits() {
        return last4Digits;
    }

    public StringType longTransactionId() {
        return longTransactionId;
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
    }

    public StringType mallName() {
        return mallName;
    }

    public String memberNumber() {
        return memberNumber;
    }

    public StringType merchantName() {
        return merchantName;
    }

    public float ocrConfidence() {
        return ocrConfidence;
    }

    public StringType paymentTerminalId() {
        return paymentTerminalId;
    }

    public StringType paymentTransactionId() {
        return paymentTransactionId;
    }

    public DateTime purchaseDateTime() {
        return purchaseDate;
    }

    public StringType purchaseType() {
        return purchaseType;
    }

    public String rawBasket() {
        return rawBasket;
    }

    public String rawTripFooter() {
        return rawTripFooter;
    }

    public String rawTripHeader() {
        return rawTripHeader;
    }

    public StringType registerId() {
        return registerId;
    }

    public StringType storeAddress() {
        return address;
    }

    public StringType storeCity() {
        return storeCity;
    }

    public StringType storeNumber() {
        return storeNumber;
    }

    public StringType storePhone() {
        return storePhone;
    }

    public StringType storeState() {
        return storeState;
    }

    public StringType storeZip() {
        return storeZip;
    }

    public FloatType subTotal() {
        return subTotal;
    }

    public StringType subtotalMatches() {
        return subtotalMatches;
    }

    public StringType taxId() {
        return taxId;
    }

    public FloatType taxes() {
        return taxes;
    }

    public FloatType tip() {
        return tip;
    }

    public FloatType total() {
        return total;
    }

    /**
     * Returns the internal list, so callers see later discount(), discounts(List), sorts and
     * clearDiscounts() calls, and their own edits change this receipt.
     */
    public List<OcrDiscount> discounts() {
        return discounts;
    }

    /**
     * A null or empty list is ignored; entries equal to barcodes already held are dropped by the
     * set.
     */
    public void addBarcodes(List<Barcode> barcodes) {
        synchronized (lock) {
            if (barcodes != null && !CollectionUtils.isNullOrEmpty(barcodes)) {
                this.barcodes.addAll(barcodes);
            }
        }
    }

    @NonNull
    public Receipt addOcrProduct(@NonNull OcrProduct product) {
        synchronized (lock) {
            ocrProducts.add(product);
            return this;
        }
    }

    /**
     * The whole list is appended in its own order; passing null throws NullPointerException from
     * ArrayList.addAll.
     */
    public Receipt addOcrProducts(@NonNull List<OcrProduct> products) {
        synchronized (lock) {
            ocrProducts.addAll(products);
            return this;
        }
    }

    /**
     * Appends without a null or empty check, unlike discounts(List), so a null list throws
     * NullPointerException from ArrayList.addAll.
     */
    public void addPayments(@NonNull List<OcrPaymentMethod> paymentMethods) {
        synchronized (lock) {
            this.paymentMethods.addAll(paymentMethods);
        }
    }

    @NonNull
    public Receipt addRawResult(@NonNull String rawResult) {
        synchronized (lock) {
            rawResults.add(rawResult);
            return this;
        }
    }

    /**
     * Returns the live set, never null, because the field is created in the constructor and is
     * final.
     */
    @NonNull
    public Set<Barcode> barcodes() {
        return barcodes;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * Live map; writes made through it change this receipt.
     */
    public Map<String, Candidate> candidateMap() {
        return candidateMap;
    }

    @NonNull
    public Receipt cashier(StringType cashier) {
        synchronized (lock) {
            this.cashier = cashier;
            return this;
        }
    }

    /**
     * Returns the value stored by cashier(StringType).
     */
    public StringType cashierId() {
        return cashier;
    }

    /**
     * Empties the list in place, so any reference earlier obtained from discounts() is now empty
     * too.
     */
    public void clearDiscounts() {
        synchronized (lock) {
            discounts.clear();
        }
    }

    /**
     * Empties the list in place, which also makes hasProducts() return false until products are
     * added again.
     */
    public void clearOcrProducts() {
        synchronized (lock) {
            ocrProducts.clear();
        }
    }

    /**
     * After this, paymentMethods() returns null until addPayments supplies new entries.
     */
    public void clearPayments() {
        synchronized (lock) {
            paymentMethods.clear();
        }
    }

    public void discount(@NonNull OcrDiscount discount) {
        synchronized (lock) {
            discounts.add(discount);
        }
    }

    /**
     * Pulls the plain string out of subtotalMatches with TypeValueUtils.value and compares it to
     * SUBTOTAL_MATCH_KEY ignoring case, so "yes" or "Yes" gives true; a null extracted value gives
     * false because equalsIgnoreCase(null) is false.
     */
    public boolean doesSubtotalMatch() {
        return SUBTOTAL_MATCH_KEY.equalsIgnoreCase(TypeValueUtils.value(subtotalMatches));
    }

    /**
     * Scans products in list order and returns true at the first one whose fuelType is neither
     * null nor empty; an empty product list gives false without looping.
     */
    public boolean fuelTypeFoundInProducts() {
        synchronized (lock) {
            if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                for (OcrProduct product : ocrProducts) {
                    if (!StringUtils.isNullOrEmpty(product.fuelType)) return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @NonNull
    public Receipt googlePlaceId(String googlePlaceId) {
        synchronized (lock) {
            this.googlePlaceId = googlePlaceId;
            return this;
        }
    }

    /**
     * Reads the list without the lock, so a concurrent add or clear may not yet be reflected.
     */
    public boolean hasProducts() {
        return !CollectionUtils.isNullOrEmpty(ocrProducts);
    }

    /**
     * Live internal list; sortProductsByLineNumber() reorders exactly this list.
     */
    public List<OcrProduct> ocrProducts() {
        return ocrProducts;
    }

    /**
     * A new PaymentMethodsMapper converts the stored entries on every call, so each call returns a
     * freshly built list; when none are stored the result is null, not an empty list, so callers
     * must null-check.
     */
    public List<PaymentMethod> paymentMethods() {
        if (!CollectionUtils.isNullOrEmpty(paymentMethods)) {
            final PaymentMethodsMapper paymentMethodsMapper = new PaymentMethodsMapper();
            return paymentMethodsMapper.transform(paymentMethods);
        }
        return null;
    }

    /**
     * Live list in insertion order; addRawResult appends to it and nothing in this class removes
     * entries.
     */
    @NonNull
    public ArrayList<String> rawResults() {
        return rawResults;
    }

    public void sortCouponsByLineNumber() {
        synchronized (lock) {
            Collections.sort(discounts, (left, right) -> left.line - right.line);
        }
    }

    public void sortProductsByLineNumber() {
        synchronized (lock) {
            Collections.sort(ocrProducts, (left, right) -> left.line - right.line);
        }
    }

    /**
     * Builds the text from the fields without taking the lock, printing each collection through
     * its own toString, so output for a receipt with many products or raw lines can be long.
     */
    @NonNull
    @Override
    public String toString() {
        return "Receipt{" +
                "lock=" + lock +
                ", ocrProducts=" + ocrProducts +
                ", discounts=" + discounts +
                ", paymentMethods=" + paymentMethods +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", subTotal=" + subTotal +
                ", tip=" + tip +
                ", instacartShopper=" + instacartShopper +
                ", total=" + total +
                ", taxes=" + taxes +
                ", purchaseDate=" + purchaseDate +
                ", cashier=" + cashier +
                ", transaction=" + transaction +
                ", registerId=" + registerId +
                ", merchantName=" + merchantName +
                ", storePhone=" + storePhone +
                ", storeNumber=" + storeNumber +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", paymentTerminalId=" + paymentTerminalId +
                ", paymentTransactionId=" + paymentTransactionId +
                ", storeCountry=" + storeCountry +
                ", yelpId='" + yelpId + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                ", address=" + address +
                ", candidateMap=" + candidateMap +
                ", rawResults=" + rawResults +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", purchaseType=" + purchaseType +
                ", longTransactionId=" + longTransactionId +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", detectedBannerId=" + detectedBannerId +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", subtotalMatches=" + subtotalMatches +
                ", combinedRaw=" + combinedRaw +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", loyaltyProgram=" + loyaltyProgram +
                ", logoMerchant=" + logoMerchant +
                ", channel=" + channel +
                ", confidenceTotal=" + confidenceTotal +
                ", charactersTotal=" + charactersTotal +
                ", ocrConfidence=" + ocrConfidence +
                ", foundScreen=" + foundScreen +
                ", merchantMatchBannerIdIfFuel=" + merchantMatchBannerIdIfFuel +
                ", merchantMatchNameIfFuel='" + merchantMatchNameIfFuel + '\'' +
                ", textBasedMerchant=" + textBasedMerchant +
                ", rawBasket='" + rawBasket + '\'' +
                ", rawTripHeader='" + rawTripHeader + '\'' +
                ", rawTripFooter='" + rawTripFooter + '\'' +
                ", cashback='" + cashback + '\'' +
                ", duplicate=" + duplicate +
                ", fraudulent=" + fraudulent +
                ", duplicateBlinkReceiptIds=" + duplicateBlinkReceiptIds
                + '}';
    }

    @NonNull
    public Receipt transaction(StringType transaction) {
        synchronized (lock) {
            this.transaction = transaction;
            return this;
        }
    }

    /**
     * Returns the value stored by transaction(StringType).
     */
    public StringType transactionId() {
        return transaction;
    }

    /**
     * In this class the stored value is read only by toString.
     */
    @NonNull
    public Receipt yelpId(String yelpId) {
        synchronized (lock) {
            this.yelpId = yelpId;
            return this;
        }
    }

    /**
     * Matched case-insensitively against the extracted subtotalMatches value in doesSubtotalMatch.
     */
    private static final String SUBTOTAL_MATCH_KEY = "YES";
}
