/*
 * Turns one PDF frame into ScanResults. The OCR recognizer reads the frame and
 * OcrResultsTransformer copies that output into a new Receipt. The receipt's products go through
 * ProductsMapper, using the frame's own options, and its discounts go through CouponMapper against
 * those mapped products. The other receipt fields are copied into the results builder. The
 * recognizer is built once per instance and reused by later calls. Any failure, including a
 * missing SDK initialization, is logged through events and then rethrown to the caller.
 */
package com.microblink

import android.content.Context

import com.microblink.core.Retailer
import com.microblink.core.ScanResults
import com.microblink.core.internal.DateUtils
import com.microblink.core.internal.TypeValueUtils
import com.microblink.internal.CouponMapper
import com.microblink.internal.Sdk
import com.microblink.logcat.LogEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfServiceImpl(
    private val context: Context,
    private val sdk: Sdk,
    private val type: Int = 0,
    private val events: LogEvent = LogEvent.NONE,
) : PdfService {

    /**
     * Kotlin's default lazy is synchronized, so concurrent recognize calls share one recognizer.
     * It is first built inside recognize, after the initialization check has passed.
     */
    private val recognizer by lazy {
        OcrRecognizerFactory.create(context, sdk, type, events)
    }

    override suspend fun recognize(frame: PdfFrame): ScanResults {
        // The OCR and mapping work runs on the Default dispatcher, not on the caller's thread.
        return withContext(Dispatchers.Default) {
            // runCatching lets onFailure log every exception once. getOrThrow then rethrows the
            // same exception unchanged.
            runCatching {

                // This check runs before recognizer is first read, so the recognizer is never
                // built for an uninitialized SDK.
                if (BlinkReceiptSdk.initialized().not()) {
                    throw IllegalStateException("Please initialize the SDK!")
                }

                // A fresh Receipt is made on each call and the transformer fills it in place.
                // Because of this, values never leak from one frame into the next.
                val ocrReceipt = Receipt()
                val transformer = OcrResultsTransformer(ocrReceipt)
                val ocrRecognizer = recognizer

                events.debug { frame.toString() }
                // Every ocrReceipt read below depends on this step having filled the receipt
                // first.
                transformer.transform(ocrRecognizer.pdf(frame))

                // The mapped products are used twice: once for the results and once as input to
                // CouponMapper.
                val products = ProductsMapper(
                    context,
                    ScanOptions.newBuilder()
                        .filterSensitiveData(frame.filterSensitiveData)
                        .returnVoidedProducts(frame.returnVoidedProducts)
                        .returnSubProducts(frame.returnSubProducts)
                        .build()
                ).transform(ocrReceipt.ocrProducts())

                val merchantName = ocrReceipt.merchantName()
                val confidence = ocrReceipt.ocrConfidence()
                val purchaseDateTime = ocrReceipt.purchaseDateTime()
                // If no purchase date-time was found, both date and time are null.
                val date = purchaseDateTime?.date()
                val time = purchaseDateTime?.time()

                // A NaN confidence is reported as 0. receiptDateTime joins the unwrapped date and
                // time through DateUtils.datePlusTime. subtotalMatches is true only when the
                // unwrapped value equals "YES" in any case: "yes" gives true, while "NO" gives
                // false. merchantMatchGuess is filled only when merchantName is null or its has()
                // is false, so a found name suppresses the guess.
                ScanResults.newBuilder()
                    .retailerId(Retailer.fromBannerId(ocrReceipt.detectedBannerId()))
                    .loyaltyForBanner(ocrReceipt.loyaltyProgram())
                    .products(products)
                    .barcodes(ocrReceipt.barcodes().toList())
                    .instacartShopper(ocrReceipt.instacartShopper())
                    .ocrConfidence(if (confidence.isNaN()) 0f else confidence)
                    .receiptDateTime(
                        DateUtils.datePlusTime(
                            TypeValueUtils.value(date),
                            TypeValueUtils.value(time)
                        )
                    )
                    .coupons(CouponMapper(products).transform(ocrReceipt.discounts()))
                    .total(ocrReceipt.total())
                    .tip(ocrReceipt.tip())
                    .longTransactionId(ocrReceipt.longTransactionId())
                    .subTotal(ocrReceipt.subTotal())
                    .taxes(ocrReceipt.taxes())
                    .purchaseType(ocrReceipt.purchaseType())
                    .combinedRawText(ocrReceipt.combinedRaw())
                    .receiptDate(date)
                    .receiptTime(time)
                    .last4Digits(ocrReceipt.last4Digits())
                    .subtotalMatches(
                        "YES".equals(TypeValueUtils.value(ocrReceipt.subtotalMatches()), ignoreCase = true)
                    )
                    .storeNumber(ocrReceipt.storeNumber())
                    .merchantName(merchantName)
                    .merchantMatchGuess(
                        if (merchantName?.has() == true) null
                        else ocrReceipt.merchantMatchGuess()
                    )
                    .storeAddress(ocrReceipt.storeAddress())
                    .storeCity(ocrReceipt.storeCity())
                    .storeState(ocrReceipt.storeState())
                    .storeZip(ocrReceipt.storeZip())
                    .storeCountry(ocrReceipt.storeCountry())
                    .storePhone(ocrReceipt.storePhone())
                    .channel(ocrReceipt.channel())
                    .cashierId(ocrReceipt.cashierId())
                    .transactionId(ocrReceipt.transactionId())
                    .registerId(ocrReceipt.registerId())
                    .paymentMethods(ocrReceipt.paymentMethods())
                    .blinkReceiptId(frame.blinkReceiptId)
                    .taxId(ocrReceipt.taxId())
                    .mallName(ocrReceipt.mallName())
                    .merchantSource(ocrReceipt.merchantSource())
                    .foundTopEdge(ocrReceipt.foundTopEdge())
                    .foundBottomEdge(ocrReceipt.foundBottomEdge())
                    .duplicateBlinkReceiptIds(ocrReceipt.duplicateBlinkReceiptIds())
                    .duplicate(ocrReceipt.duplicate())
                    .fraudulent(ocrReceipt.fraudulent())
                    .paymentTerminalId(ocrReceipt.paymentTerminalId())
                    .paymentTransactionId(ocrReceipt.paymentTransactionId())
                    .rawBasket(ocrReceipt.rawBasket())
                    .rawTripHeader(ocrReceipt.rawTripHeader())
                    .rawTripFooter(ocrReceipt.rawTripFooter())
                    .cashback(ocrReceipt.cashback())
                    .memberNumber(ocrReceipt.memberNumber())
                    .build()
            }.onFailure { events.exception { it } }.getOrThrow()
        }
    }
}
