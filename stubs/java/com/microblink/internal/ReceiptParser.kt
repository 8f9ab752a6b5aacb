// Stand-in for the native recognizer library's receipt parser (part of the RecognizerEngine
// stand-in): turns the lines read off a receipt into the OcrResult the SDK reads. A line ending in
// an amount is a subtotal, tax, total, tip or payment by its first word, else a product (a leading
// number of three or more digits is its SKU). The merchant is the first name of the merchant table
// (rows of name and banner id) that a line holds; without one, the first line is the guess.
package com.microblink.internal

import com.microblink.OcrResult
import java.util.Locale

internal object ReceiptParser {
    /**
     * Every confidence this parser sets is this fixed 100, whatever the line holds, whereas the
     * native parser's confidences vary with how well each field was read.
     */
    private const val READ = 100f
    private val amount = Regex("""^(.*?)\s+\$?(-?\d+[.,]\d{2})$""")
    private val skuNumber = Regex("""^(\d{3,})\s+(.+)$""")
    private val date = Regex("""\b(\d{1,2})/(\d{1,2})/(\d{2}|\d{4})\b""")
    private val time = Regex("""\b(\d{1,2}):(\d{2})\b""")
    private val phone = Regex("""\(?\b(\d{3})\)?[-. ]?(\d{3})[-. ](\d{4})\b""")
    private val card = Regex("""\*{2,}\s*(\d{4})\b""")
    private val payments = setOf("VISA", "MASTERCARD", "AMEX", "DEBIT", "CREDIT", "CASH", "CHANGE")

    fun parse(lines: List<String>, merchants: List<List<String>?>): OcrResult {
        val result = OcrResult()
        val products = mutableListOf<OcrProduct>()
        val paid = mutableListOf<OcrPaymentMethod>()
        val phones = mutableListOf<OcrPhone>()
        lines.forEachIndexed { index, line ->
            val text = line.trim()
            date.find(text)?.takeIf { result.date == null }?.let { m ->
                val (month, day, year) = m.destructured
                result.date = String.format(Locale.US, "%02d/%02d/%s", month.toInt(), day.toInt(), if (year.length == 2) "20$year" else year)
                result.dateConfidence = READ
            }
            time.find(text)?.takeIf { result.time == null }?.let { m ->
                result.time = String.format(Locale.US, "%02d:%s", m.groupValues[1].toInt(), m.groupValues[2])
                result.timeConfidence = READ
            }
            card.find(text)?.let { result.last4Digits = it.groupValues[1]; result.last4DigitsConfidence = READ }
            val priced = amount.find(text)
            if (priced == null) {
                phone.find(text)?.let { phones.add(OcrPhone().apply { itemText = it.value; itemTextConfidence = READ }) }
                return@forEachIndexed
            }
            val label = priced.groupValues[1].trim()
            val value = priced.groupValues[2].replace(',', '.').toFloat()
            val word = label.uppercase(Locale.US).replace(" ", "")
            when {
                word.startsWith("SUBTOTAL") -> { result.subTotal = value; result.subTotalConfidence = READ }
                word.startsWith("TAX") -> { result.taxes = value; result.taxesConfidence = READ }
                word.startsWith("TOTAL") -> { result.total = value; result.totalConfidence = READ }
                word.startsWith("TIP") -> { result.tip = value; result.tipConfidence = READ }
                payments.any { word.startsWith(it) } -> paid.add(OcrPaymentMethod().apply {
                    paymentMethod = label; paymentMethodConfidence = READ; price = value; priceConfidence = READ
                })
                else -> products.add(OcrProduct().apply {
                    val numbered = skuNumber.find(label)
                    this.sku = numbered?.groupValues?.get(1)
                    skuConfidence = READ
                    description = numbered?.groupValues?.get(2) ?: label
                    descriptionConfidence = READ
                    quantity = 1f; quantityConfidence = READ
                    price = value; priceConfidence = READ
                    totalPrice = value; fullPrice = value
                    this.line = index
                })
            }
        }
        result.products = products.toTypedArray()
        result.paymentMethods = paid.toTypedArray()
        result.phones = phones.toTypedArray()
        if (result.subTotal > 0) {
            result.subtotalMatches = if (Math.abs(products.sumOf { it.totalPrice.toDouble() } - result.subTotal) < 0.005) "YES" else "NO"
            result.subtotalMatchesConfidence = READ
        }
        val merchant = merchants.filterNotNull().firstOrNull { row ->
            row.isNotEmpty() && row[0].isNotBlank() && lines.any { it.contains(row[0], ignoreCase = true) }
        }
        if (merchant != null) {
            result.merchantMatchName = merchant[0]
            result.merchantMatchNameConfidence = READ
            result.bannerId = merchant.getOrNull(1)?.trim()?.toIntOrNull() ?: -1
        } else {
            result.merchantMatchGuess = lines.firstOrNull { it.isNotBlank() }?.trim()
            result.merchantMatchGuessConfidence = READ
        }
        result.combinedRaw = lines.joinToString("\n")
        result.combinedRawConfidence = READ
        result.rawResults = result.combinedRaw
        result.charactersTotal = lines.sumOf { it.length }
        result.confidenceTotal = result.charactersTotal * READ
        return result
    }
}
