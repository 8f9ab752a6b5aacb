package unnamed

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Prints the stacktrace into a [String] using [Throwable.printStackTrace].
 */
fun Throwable.stackTraceToString(): String {
    val sw = StringWriter(256)
    val pw = PrintWriter(sw, false)
    printStackTrace(pw)
    // autoFlush is off, so the writer must be flushed before its text is read.
    pw.flush()
    return sw.toString()
}
