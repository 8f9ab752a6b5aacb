/*
 * Contract that turns one PdfFrame into ScanResults, suspending until done.
 */
package com.microblink

import com.microblink.core.ScanResults

interface PdfService {
    suspend fun recognize(frame: PdfFrame): ScanResults
}
