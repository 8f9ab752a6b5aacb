/*
 * Task success callback that hands a non-null ScanType to BlinkReceiptSdk.scanType and logs the
 * choice. Any exception from that call is logged rather than rethrown, and a null result is
 * ignored.
 */
package com.microblink;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.logcat.LogcatManager;

final class ScanTypeOnSuccess implements OnSuccessListener<ScanType> {
    @Override
    public void onSuccess(ScanType scanType) {
        if (scanType != null) {
            try {
                BlinkReceiptSdk.scanType(scanType);
                LogcatManager.event().debug(() -> "selected scan type " + scanType);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
    }
}
