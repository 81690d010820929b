/*
 * Supplies the BookMyGarageApi implementation that Retrofit generates. retrofit() wires an OkHttp
 * client with a logging interceptor and long timeouts to a Gson converter that uses upper camel
 * case field names. It reads the base URL from a system property and falls back to the built-in
 * URL when the property is unset.
 */
package co.uk.fenrevan.viewmyauto.roboguice;

import co.uk.fenrevan.viewmyauto.api.BookMyGarageApi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.inject.Provider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BMGClientProvider implements Provider<BookMyGarageApi> {

    private static final String API_URL = "https://video.api-host.example/api/";
    /**
     * System property that points the app at another server, e.g. a stand-in on this machine.
     */
    public static final String API_URL_PROPERTY = "viewmyauto.api.url";
    @Override
    public BookMyGarageApi get() {
        return retrofit().create(BookMyGarageApi.class);
    }

    public static Retrofit retrofit() {
        // A new HttpLoggingInterceptor logs at its default level, NONE, until a level is set.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // Writes, which carry the video bodies, may take 20 minutes, against 10 minutes for
        // connecting and for reading.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(20, TimeUnit.MINUTES)
                .build();

        Retrofit.Builder bmgClientBuilder = new Retrofit.Builder();


        GsonBuilder gsonBuilder = new GsonBuilder();
        // UPPER_CAMEL_CASE maps a field such as batchId to "BatchId" in JSON, unless
        // @SerializedName names it explicitly, as APIError and SalesType do.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);

        return bmgClientBuilder
                .baseUrl(System.getProperty(API_URL_PROPERTY, API_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build();
    }
}
