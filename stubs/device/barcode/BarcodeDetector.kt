/*
 * Replaces ML Kit barcode scanning in Robolectric runs with ZXing decoding of each image's bitmap.
 */
package barcode

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.internal.zzj
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for ML Kit's barcode detector, whose native engine (and the MlKitContext that loads it)
 * does not run here. Robolectric hands out its scanner from [BarcodeScanning.getClient]
 * (robolectric.properties); the scanner decodes the bitmap of each [InputImage] with ZXing and
 * answers with ML Kit's [Barcode]s, each with its raw value and value type.
 */
@Implements(BarcodeScanning::class, isInAndroidSdk = false)
class ShadowBarcodeScanning {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(options: BarcodeScannerOptions): BarcodeScanner = proxy(BarcodeScanner::class.java) { name, args ->
            if (name == "process") Tasks.forResult(decode(args[0] as InputImage)) else null
        }

        private fun decode(image: InputImage): List<Barcode> {
            val bitmap = image.bitmapInternal
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val binary = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            val results = try {
                GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(binary, mapOf(DecodeHintType.TRY_HARDER to true))
            } catch (_: NotFoundException) {
                emptyArray()
            }
            return results.map { result ->
                val type = types.indexOf(ResultParser.parseResult(result).type) + 1
                Barcode(proxy(zzj::class.java) { name, _ ->
                    when (name) {
                        "zzc" -> result.text
                        "zzg" -> type
                        else -> null
                    }
                })
            }
        }

        /** ZXing's kinds in the order of ML Kit's value types 1 to 12; anything else is 0 (unknown). */
        private val types = listOf(
            ParsedResultType.ADDRESSBOOK, ParsedResultType.EMAIL_ADDRESS, ParsedResultType.ISBN, ParsedResultType.TEL,
            ParsedResultType.PRODUCT, ParsedResultType.SMS, ParsedResultType.TEXT, ParsedResultType.URI,
            ParsedResultType.WIFI, ParsedResultType.GEO, ParsedResultType.CALENDAR,
        )

        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args ?: emptyArray())
            })
    }
}

/** ML Kit's usage report for each [InputImage] built (it needs MlKitContext): nothing is reported here. */
@Implements(InputImage::class, isInAndroidSdk = false)
class ShadowInputImage {
    companion object {
        @JvmStatic
        @Implementation
        fun zza(format: Int, kind: Int, start: Long, height: Int, width: Int, bytes: Int, rotation: Int) {}
    }
}
