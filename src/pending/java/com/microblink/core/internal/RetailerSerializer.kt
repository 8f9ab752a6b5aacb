/*
 * Reads and writes the Retailers protobuf message over streams for dw2, using the empty default
 * instance as its default value.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import com.google.protobuf.InvalidProtocolBufferException
import com.microblink.core.internal.proto.Retailers
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import unnamed.dw2

@Keep
object RetailerSerializer : dw2<Retailers> {

    override val defaultValue: Retailers = Retailers.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): Retailers {
        try {
            return Retailers.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes are rethrown as IOException, with the protobuf error kept as its
            // cause.
            throw IOException("can not read proto.", exception)
        }
    }

    override suspend fun writeTo(t: Retailers, output: OutputStream) {
        t.writeTo(output)
    }
}
