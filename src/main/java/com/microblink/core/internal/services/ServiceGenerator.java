/*
 * Builds, once per process, two Retrofit instances that share one interceptor chain and base URL
 * and differ only in timeouts: 30 seconds for createService and 5 seconds for createShortService.
 * Both read replies first as plain strings and then as JSON with the SDK's Gson. getInstance
 * creates the generator lazily with double-checked locking. errorMessage and duration are thin
 * helpers over OkHttp bodies and timings.
 */
package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the Retrofit services of the receipt service. When the system property
 * com.microblink.origin names an origin (such as http://127.0.0.1:8080), every request goes there
 * instead of to the host the code names.
 */
public final class ServiceGenerator {
    private static final String BASE_URL = "https://receipts.example/";
    public static final String ORIGIN_PROPERTY = "com.microblink.origin";
    /**
     * volatile, so a thread that reads a non-null instance also sees its fully built fields.
     */
    private static volatile ServiceGenerator instance;

    private final Retrofit retrofit;
    private final Retrofit shortRetrofit;

    private ServiceGenerator() {
        // The licence's network flags apply to every request of the SDK.
        final OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new LicensingInterceptor()).addInterceptor(chain -> {
            // Added after LicensingInterceptor, so that interceptor sees the URL before this
            // rewrite. The property is read on every request, so setting or clearing it takes
            // effect at once. When it is unset, String.valueOf gives "null", which does not parse,
            // and the request goes out unchanged.
            final HttpUrl origin = HttpUrl.parse(String.valueOf(System.getProperty(ORIGIN_PROPERTY)));
            return chain.proceed(origin == null ? chain.request() : chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build()).build());
        });
        // The builder's interceptors go into both clients. The short client is derived from
        // longClient through newBuilder and overrides only the two timeouts.
        final OkHttpClient longClient = client.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        retrofit = retrofit(longClient);
        shortRetrofit = retrofit(longClient.newBuilder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build());
    }

    /**
     * Scalars is registered first, so String reply types are read as raw text and other types fall
     * through to Gson.
     */
    private static Retrofit retrofit(@NonNull final OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(SerializationUtils.gson))
                .build();
    }

    @NonNull
    public static ServiceGenerator getInstance() {
        // The unsynchronized read skips the lock once the instance exists. The second check inside
        // the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ServiceGenerator.class) {
                if (instance == null) instance = new ServiceGenerator();
            }
        }
        return instance;
    }

    @NonNull
    public static ServiceGenerator getInstance(@NonNull final Context context) {
        // The context is not used, and this returns the same singleton.
        return getInstance();
    }

    @NonNull
    public <T> T createService(@NonNull final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A service whose calls give up after a few seconds.
     */
    @NonNull
    public <T> T createShortService(@NonNull final Class<T> service) {
        return shortRetrofit.create(service);
    }

    @NonNull
    public String errorMessage(@Nullable final ResponseBody body) {
        return ServiceUtils.errorMessage(body);
    }

    /**
     * Milliseconds from sending the request to receiving the reply.
     */
    public long duration(@NonNull final okhttp3.Response response) {
        // Both values are wall-clock milliseconds recorded by OkHttp, so a request sent at 1000
        // and answered at 1250 gives 250.
        return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
    }
}
