// Stand-in for the native recognizer library behind the external functions of RecognizerSdk and
// CameraSdk (frame conversion, blur score, edge detection, frame filter, OCR and the receipt
// parser), reached as the engine objects that BlinkReceiptSdk hands out. Its licence check, the licence's
// flags and barcodes are RecognizerSdk's own; the check refuses here. It reads the text printed on the camera stand-in's
// frames (BaseCameraView: STX, the line's UTF-8 bytes, ETX, one byte a pixel) and parses that text
// into an OcrResult: products with prices, subtotal, tax, total, date, time, phone numbers and the
// merchant that the SDK's merchant table names. A session's frames are joined where they overlap.
package com.microblink.internal

import android.content.Context
import android.graphics.Bitmap
import com.microblink.EdgeDetection
import com.microblink.OcrResult
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.core.internal.Processor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal object RecognizerEngine {
    private const val PAPER = 235
    private const val LINE_START = 2
    private const val LINE_END = 3

    private class Frame(val width: Int, val height: Int, val nv21: ByteArray, val x: Int, val y: Int, val w: Int, val h: Int)

    private val frames = ConcurrentHashMap<Long, Frame>()
    private val handles = AtomicLong()
    private val session = mutableListOf<String>()

    @JvmStatic
    fun recognizer(): Sdk = Recognizer

    @JvmStatic
    fun camera(): Camera = Frames

    private object Frames : Camera() {
        override fun initializeCamera1Frame(
            frameAnalyzersPtr: Long, width: Int, height: Int, imgBuffer: ByteArray, focused: Boolean, moving: Boolean,
            orientationCode: Int, roiX: Float, roiY: Float, roiW: Float, roiH: Float
        ): Long = handles.incrementAndGet().also {
            frames[it] = Frame(width, height, imgBuffer, (roiX * width).toInt(), (roiY * height).toInt(),
                (roiW * width).toInt().coerceAtLeast(1), (roiH * height).toInt().coerceAtLeast(1))
        }

        override fun camera1FrameQuality(nativePtr: Long): Double = Recognizer.blurScore(nativePtr).toDouble()

        override fun terminateCamera1Frame(nativePtr: Long) {
            frames.remove(nativePtr)
        }
    }

    private object Recognizer : Sdk() {
        /**
         * RecognizerSdk's own Kotlin: the licence check, the licence's flags and ML Kit's barcodes.
         */
        private val licensed by lazy { Sdk.create(Processor.DEVICE) }

        override fun initialize(context: Context, licenseKey: String, licenseeName: String?): String? =
            licensed.initialize(context, licenseKey, licenseeName).also { initialized = licensed.initialized }

        override fun recognizeBarcodes(bitmap: Bitmap, rotationDegree: Int): BarcodeResults =
            licensed.recognizeBarcodes(bitmap, rotationDegree)

        /**
         * Writes the frame's visible part into the bitmap as colour pixels.
         */
        override fun cameraFrame(cameraFramePtr: Long, resultBitmap: Bitmap): Boolean {
            val frame = frames[cameraFramePtr] ?: return false
            val width = minOf(resultBitmap.width, frame.w)
            val height = minOf(resultBitmap.height, frame.h)
            val pixels = IntArray(width * height)
            for (row in 0 until height) for (column in 0 until width) {
                val x = frame.x + column
                val y = frame.y + row
                val luma = frame.nv21[y * frame.width + x].toInt() and 0xff
                val chroma = frame.width * frame.height + (y / 2) * frame.width + (x and 1.inv())
                val v = (frame.nv21[chroma].toInt() and 0xff) - 128
                val u = (frame.nv21[chroma + 1].toInt() and 0xff) - 128
                pixels[row * width + column] = (0xff shl 24) or (channel(luma + 1.402 * v) shl 16) or
                    (channel(luma - 0.344 * u - 0.714 * v) shl 8) or channel(luma + 1.772 * u)
            }
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return true
        }

        private fun channel(value: Double) = value.toInt().coerceIn(0, 255)

        /**
         * Sharpness of the printed part of the frame: its mean step between neighbouring pixels,
         * 0 for a blank page, at most 100.
         */
        override fun blurScore(cameraFramePtr: Long): Int {
            val frame = frames[cameraFramePtr] ?: return 0
            val luma = IntArray(frame.w * frame.h) { frame.nv21[(frame.y + it / frame.w) * frame.width + frame.x + it % frame.w].toInt() and 0xff }
            return sharpness(luma, frame.w, frame.h)
        }

        override fun detectEdges(bitmap: Bitmap): EdgeDetection? {
            val luma = luma(bitmap)
            val box = printed(luma, bitmap.width, bitmap.height) ?: return null
            return EdgeDetection().apply {
                x = box[0].toFloat(); y = box[1].toFloat()
                width = (box[2] - box[0] + 1).toFloat(); height = (box[3] - box[1] + 1).toFloat()
                contentPercent = 100f * width * height / (bitmap.width * bitmap.height)
                contentPercentForMoveCloser = contentPercent
                foundTopEdge = true
                foundBottomEdge = true
            }
        }

        override fun filterFrameResults(bitmap: Bitmap): FilterResults = FilterResults().apply {
            val luma = luma(bitmap)
            receipt = read(bitmap).isNotEmpty()
            blurry = sharpness(luma, bitmap.width, bitmap.height) < 10
            screen = false
        }

        /**
         * Reads the frame's text; the first frame of a session starts the session's text anew.
         */
        override fun performOcr(
            retailerId: Int, ocrCorrections: Boolean, bitmap: Bitmap, countryCode: String, csv: List<List<String>?>?,
            needToResetParser: Boolean, bannerId: Int, invertedOcr: Boolean
        ): OcrResult {
            // The retailer, corrections, country, banner and inverted-OCR arguments are ignored
            // here, so every retailer and country reads the same text, whereas the native reader
            // uses them to tune its reading.
            val lines = read(bitmap)
            synchronized(session) {
                if (needToResetParser) session.clear()
                val overlap = (minOf(session.size, lines.size) downTo 0).first { session.takeLast(it) == lines.take(it) }
                session.addAll(lines.drop(overlap))
            }
            return parse(lines, csv)
        }

        private var merchants: List<List<String>?>? = null

        override fun scanningSessionEnded(): OcrResult = synchronized(session) { parse(session.toList(), merchants) }

        private fun parse(lines: List<String>, csv: List<List<String>?>?): OcrResult {
            if (csv != null) merchants = csv
            return ReceiptParser.parse(lines, merchants.orEmpty())
        }

        /**
         * As RecognizerSdk answers, in the engine's initialized state: the licence's flags, asked only
         * once the licence is checked.
         */
        override fun directScanEnabled(): Boolean = licensed.also { it.initialized = initialized }.directScanEnabled()

        override fun networkOffline(): Boolean = licensed.also { it.initialized = initialized }.networkOffline()
    }

    private fun luma(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return IntArray(pixels.size) { (pixels[it] shr 16) and 0xff }
    }

    /**
     * The corners (left, top, right, bottom) around everything printed, or null on a blank page.
     */
    private fun printed(luma: IntArray, width: Int, height: Int): IntArray? {
        var box: IntArray? = null
        for (i in luma.indices) if (luma[i] != PAPER) {
            val x = i % width
            val y = i / width
            box = box?.apply { this[0] = minOf(this[0], x); this[2] = maxOf(this[2], x); this[3] = y } ?: intArrayOf(x, y, x, y)
        }
        return box
    }

    private fun sharpness(luma: IntArray, width: Int, height: Int): Int {
        val box = printed(luma, width, height) ?: return 0
        var steps = 0L
        var count = 0
        for (y in box[1]..box[3]) for (x in box[0] until box[2]) {
            steps += Math.abs(luma[y * width + x + 1] - luma[y * width + x])
            count++
        }
        return if (count == 0) 0 else minOf(100L, steps * 2 / count).toInt()
    }

    /**
     * The printed lines, top to bottom.
     */
    private fun read(bitmap: Bitmap): List<String> {
        val luma = luma(bitmap)
        val lines = mutableListOf<String>()
        for (y in 0 until bitmap.height) {
            val row = y * bitmap.width
            // A real photo holds no marker pixels, so it yields no lines here, whereas the native
            // library recognizes printed characters in the image.
            val start = (0 until bitmap.width).firstOrNull { luma[row + it] == LINE_START } ?: continue
            val end = (start + 1 until bitmap.width).firstOrNull { luma[row + it] == LINE_END } ?: continue
            lines.add(String(ByteArray(end - start - 1) { luma[row + start + 1 + it].toByte() }, Charsets.UTF_8))
        }
        return lines
    }
}
