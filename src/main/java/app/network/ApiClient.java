/*
 * Lazily builds one Retrofit client per ApiClient and hands out the API interface through it. Each
 * request passes through HeaderInterceptor, which stamps client and device headers on it. Replies
 * are decoded by a lenient Gson, and calls are adapted by ResultCallAdapterFactory. The shared
 * OkHttp builder gets its logging interceptor and is built only once, inside getRetrofit.
 */
package app.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvatra.doctor.api.ApiInterface;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.core.UrlConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
        private Retrofit retrofit;
        /**
         * Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
         * names.
         */
        private final Gson gson = new GsonBuilder().setLenient().create();
        /**
         * Connecting and reading may each wait up to 200 seconds before failing with a timeout.
         */
        private final OkHttpClient.Builder httpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(200, TimeUnit.SECONDS)
                        .addInterceptor( new HeaderInterceptor())
                        .readTimeout(200, TimeUnit.SECONDS);

        /**
         * After the first call the cached instance is returned, so repeated getApi calls never add
         * the interceptor again.
         */
        private final Retrofit getRetrofit() {
            if (retrofit == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                httpClient.addInterceptor(logging);
                // Appending "v2/" keeps the trailing slash that Retrofit requires of a base URL.
                retrofit =
                        new Retrofit.Builder()
                                .baseUrl(UrlConfig.INSTANCE.getApiBaseUrl() + "v2/")
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .addCallAdapterFactory(new ResultCallAdapterFactory())
                                .client(httpClient.build())
                                .build();
            }
            Retrofit client = retrofit;
            Objects.requireNonNull(client);
            return client;
        }

        public final ApiInterface getApi() {
            // Each call creates a fresh proxy for the interface, backed by the same cached
            // Retrofit.
            Object api = ApiClient.this.getRetrofit().create(ApiInterface.class);
            return (ApiInterface) api;
        }
  public static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept( Interceptor.Chain chain) throws IOException {
               Request originalRequest = chain.request();
              // header() replaces any value already set under the same name, and the device type
              // joins manufacturer and model with a space. Passing the original method and body
              // leaves the rest of the request unchanged.
              Request requestWithUserAgent = originalRequest.newBuilder().header("clientOs", "ANDROID").
                      header("clientVersion", "4.7.0").
                      header("platform", "mobile").
                      header("clientOsVersion", Build.VERSION.RELEASE).
                      header("clientDeviceType",Build.MANUFACTURER+" "+Build.MODEL)
                      .method(originalRequest.method(), originalRequest.body()).build();

              return chain.proceed(requestWithUserAgent);
            }
        }
}
