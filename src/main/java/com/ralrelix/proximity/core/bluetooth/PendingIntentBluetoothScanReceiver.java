/*
 * Forwards Bluetooth LE scan broadcasts delivered by a PendingIntent to the shared scanner in
 * ScannerHolder, reporting either a failure or the list of results.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.ScannerHolder;
import unnamed.SdkVersion;

public class PendingIntentBluetoothScanReceiver extends BroadcastReceiver {

    public static final AppLogger logger = new AppLogger(PendingIntentBluetoothScanReceiver.class.getName());

    /**
     * The fixed request code makes each call return the same PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes its extras.
     */
    public static PendingIntent createPendingIntent(Context context) {
        Intent bleIntent = new Intent(context, PendingIntentBluetoothScanReceiver.class);
        // Android 12 and later require a mutability flag; a mutable intent lets the system add the
        // scan results to it.
        if (SdkVersion.isAtLeastS()) {
            return PendingIntent.getBroadcast(context, -237452102, bleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, -237452102, bleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppContextHolder.init(context.getApplicationContext());

        // A missing error extra reads as 0 and counts as success; any nonzero code skips the
        // results.
        int error = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
        if (error != 0) {
            ScannerHolder.getInstance().scanner.onScanFailed();
            return;
        }

        ArrayList<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        ScannerHolder.getInstance().scanner.onScanResults(results);
    }
}
