/*
 * Sends the sku and description of each product read off a receipt to the receipt service. It
 * returns the merchants the service associates with them, each with a probability. Every failure
 * path returns an empty response, so callers never handle null or exceptions.
 */
package com.microblink.internal.services.productmerchant;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.OcrProduct;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the receipt service which merchants sell the products read off a receipt.
 */
public final class ProductMerchantLookupRepository {

    /**
     * The path is relative, so Retrofit resolves it against the base URL of the ServiceGenerator
     * that creates the service.
     */
    public interface Remote {
        @POST("api/products/product_percentage_lookup")
        Call<ProductMerchantResponse> lookup(@Body List<Item> products);
    }

    /**
     * The request body element. Only sku and description are sent, and quantity and price are
     * never sent.
     */
    public static final class Item {
        @SerializedName("sku") final String sku;
        @SerializedName("description") final String description;

        /**
         * Copies the references as they are. A null sku or description is left out, because Gson
         * skips null fields by default.
         */
        Item(final OcrProduct product) {
            this.sku = product.sku;
            this.description = product.description;
        }
    }

    public static final class ProductMerchant {
        @SerializedName("banner_name") private String bannerName;
        /**
         * Reads as 0, as does probability, when the reply omits the key.
         */
        @SerializedName("banner_id") private int bannerId;
        @SerializedName("probability") private float probability;

        public String bannerName() {
            return bannerName;
        }

        public int bannerId() {
            return bannerId;
        }

        public float probability() {
            return probability;
        }
    }

    public static final class Results {
        /**
         * Starts empty so a reply without this key still yields a usable list. An explicit JSON
         * null replaces it with null.
         */
        @SerializedName("product_merchant") private List<ProductMerchant> productMerchant = new ArrayList<>();

        public List<ProductMerchant> productMerchant() {
            return productMerchant;
        }
    }

    public static final class ProductMerchantResponse {
        /**
         * Same default as productMerchant. The fallback at the end of executeProductMerchantLookup
         * returns exactly this empty shape.
         */
        @SerializedName("results") private Results results = new Results();

        public Results results() {
            return results;
        }
    }

    /**
     * The service's answer, or an answer without merchants when it cannot be had.
     */
    @NonNull
    public ProductMerchantResponse executeProductMerchantLookup(@NonNull final List<OcrProduct> products) {
        // An empty product list still posts an empty array.
        final List<Item> items = new ArrayList<>();
        for (OcrProduct product : products) {
            items.add(new Item(product));
        }
        try {
            final Response<ProductMerchantResponse> response = ServiceGenerator.getInstance()
                    .createService(Remote.class).lookup(items).execute();
            final ProductMerchantResponse body = response.body();
            // All four checks guard against explicit nulls that Gson would write over the field
            // initializers.
            if (response.isSuccessful() && body != null && body.results() != null && body.results().productMerchant() != null) {
                return body;
            }
        } catch (Exception e) {
            // Covers I/O errors and parse errors. After logging, the method falls through to the
            // empty response.
            LogcatManager.event().exception(() -> e);
        }
        return new ProductMerchantResponse();
    }
}
