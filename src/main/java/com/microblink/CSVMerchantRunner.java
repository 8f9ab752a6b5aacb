/*
 * Loads the merchant table only while it is empty. It reads the country's asset line by line and
 * builds both the name-to-merchant map and the raw rows. These go to the LegacyMerchantManager
 * singleton only after the whole file has parsed, so a bad file leaves the manager as it was.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the merchant table of the scan's country into the merchant manager, once: the asset
 * microblink/merchants_<country>.csv, one merchant a line as name, banner id, friendly name,
 * channel and the banner id of the fuel it sells (may be empty). The engine reads the names off
 * receipts; the manager answers for them.
 */
final class CSVMerchantRunner implements Runnable {
    @NonNull
    private final ScanOptions options;
    @NonNull
    private final Sdk sdk;

    CSVMerchantRunner(@NonNull final ScanOptions options, @NonNull final Sdk sdk) {
        this.options = options;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        final LegacyMerchantManager manager = LegacyMerchantManager.getInstance();
        final Context context = BlinkReceiptCoreSdk.applicationContext();
        // A table already loaded, or no application context, ends the run without reading the
        // asset.
        if (context == null || !manager.merchants().isEmpty()) {
            return;
        }
        // Country US gives microblink/merchants_us.csv; a null country is written as "null" in the
        // name.
        final String asset = "microblink/merchants_" + String.valueOf(options.countryCode()).toLowerCase(Locale.US) + ".csv";
        final List<List<String>> rows = new ArrayList<>();
        final Map<String, CsvMerchant> matches = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The -1 limit keeps trailing empty fields, so "A,12,A,Grocery," still has five
                // fields and an empty fuel id.
                final List<String> row = Arrays.asList(line.split(",", -1));
                if (row.size() < 5 || StringUtils.isNullOrEmpty(row.get(0))) {
                    continue;
                }
                rows.add(row);
                // A repeated name keeps its last line in the map but every line in the rows. A
                // non-numeric banner id throws and aborts the whole load.
                matches.put(row.get(0), new CsvMerchant(Integer.parseInt(row.get(1).trim()), row.get(2), row.get(3), row.get(4)));
            }
            manager.matches(matches).merchants(rows);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }
}
