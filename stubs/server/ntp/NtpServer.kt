/*
 * Fills each reply with only the mode, the request's version, stratum 1 and the three timestamps;
 * poll, precision, root delay, root dispersion, reference identifier and reference timestamp stay
 * zero, though a real NTP server sets them.
 */
package ntp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

/**
 * Stand-in for the time server that the app's TrueTime start-up names: an SNTP server on a free
 * localhost UDP port that answers each client request with its own clock ([clock], in ms since
 * 1970), the time it got the request and the time it answers. Its address, for the system property
 * com.instacart.truetime.server, is [address].
 */
class NtpServer(private val clock: () -> Long = System::currentTimeMillis) {

    private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())

    val address: String get() = "127.0.0.1:${socket.localPort}"

    fun start(): NtpServer = apply {
        Thread({
            val buffer = ByteArray(48)
            while (true) {
                val request = DatagramPacket(buffer, buffer.size)
                try { socket.receive(request) } catch (e: SocketException) { return@Thread }
                val received = clock()
                // Client mode only; the answer: same version, server mode, stratum 1, the client's
                // transmit time as the originate time.
                if (request.length < 48 || buffer[0].toInt() and 7 != 3) continue
                val reply = ByteArray(48)
                reply[0] = ((buffer[0].toInt() and 0x38) or 4).toByte()
                reply[1] = 1
                buffer.copyInto(reply, 24, 40, 48)
                write(reply, 32, received)
                write(reply, 40, clock())
                socket.send(DatagramPacket(reply, reply.size, request.socketAddress))
            }
        }, "ntp-stand-in").apply { isDaemon = true }.start()
    }

    fun stop() = socket.close()

    private fun write(buffer: ByteArray, at: Int, millis: Long) {
        val seconds = millis / 1000 + 2208988800L
        val fraction = (millis % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            buffer[at + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[at + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
