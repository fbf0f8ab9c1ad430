/*
 * App-wide component that owns the network stack. It builds one Retrofit client lazily through a
 * caching provider, creates ApiService proxies over it for the App and for screens, and creates
 * the activity-retained builder. The Retrofit uses an OkHttp client with the
 * EncryptionInterceptor, a 60 second call timeout and Gson conversion, and points at a base URL
 * that a system property can override. Retrofit is only built on the first get(), so a bad URL or
 * timeout shows up then rather than at construction.
 */
package app.wiring;

import com.example.app.App;
import com.google.gson.Gson;

import deviceinfo.ApiService;
import deviceinfo.EncryptionInterceptor;
import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class NetworkComponent extends ServiceComponentBase {
    public Provider<Retrofit> retrofitProvider;
    public final ApplicationContextModule module;
    public final NetworkComponent self = this;

    /**
     * Ignores its arguments; each get() builds a whole new client and Retrofit, which is why the
     * constructor wraps it in a caching provider.
     */
    public static final class RetrofitProvider<T> implements Provider<T> {
        public RetrofitProvider(NetworkComponent networkComponent, int i) {
        }

        @Override
        public T get() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            EncryptionInterceptor interceptor = new EncryptionInterceptor();
            Intrinsics.checkNotNullParameter(interceptor, "interceptor");
            builder.interceptors().add(interceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            Intrinsics.checkNotNullParameter("timeout", "name");
            // 60 seconds becomes 60000 milliseconds; the two checks below reject a value that
            // would not fit an int or that rounds to zero.
            long toMillis = unit.toMillis(60L);
            if (!(toMillis <= Integer.MAX_VALUE)) {
                throw new IllegalArgumentException("timeout too large.".toString());
            }
            if (toMillis == 0L) {
                throw new IllegalArgumentException("timeout too small.".toString());
            }
            builder.callTimeout(toMillis, TimeUnit.MILLISECONDS);
            OkHttpClient okHttp = builder.build();
            Intrinsics.checkNotNullParameter(okHttp, "okHttp");
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            Intrinsics.checkNotNullParameter("https://api.backend.example", "$this$toHttpUrl");
            // The setting "app.backend.url" points the app at another backend, e.g. a local one.
            HttpUrl baseUrl = HttpUrl.get(System.getProperty("app.backend.url", "https://api.backend.example"));
            List<String> pathSegments = baseUrl.pathSegments();
            // A bare host gets the path "/", whose only segment is empty, so it passes; a base
            // ending in "/api" without a trailing slash has "api" as its last segment and throws.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            Gson gson = new Gson();
            converterFactories.add(GsonConverterFactory.create(gson));
            Retrofit retrofit = new Retrofit.Builder().client(okHttp).baseUrl(baseUrl)
                    .addConverterFactory((Converter.Factory) converterFactories.get(0)).build();
            return (T) retrofit;
        }
    }

    public NetworkComponent(ApplicationContextModule module, ComponentMarker marker) {
        this.module = module;
        Provider provider = new RetrofitProvider<>(this, 0);
        // wrap in a caching provider unless it already is one
        this.retrofitProvider = DoubleCheck.provider(provider);
    }

    @Override
    public void configure(App app) {
        // Fills the App's retrofit field with a service proxy.
        app.retrofit = createApiService();
    }

    public final ApiService createApiService() {
        // The first call builds the Retrofit; later calls, from any caller, reuse it.
        Retrofit retrofit = this.retrofitProvider.get();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over ApiService and every interface it extends, so a type parameter
        // anywhere in that hierarchy throws with the offending name.
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(ApiService.class);
        while (!arrayDeque.isEmpty()) {
            Class cls = (Class) arrayDeque.removeFirst();
            if (!(cls.getTypeParameters().length == 0)) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(cls.getName());
                if (cls != ApiService.class) {
                    sb.append(" which is an interface of ");
                    sb.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, cls.getInterfaces());
        }
        // Each call returns a new proxy, but all of them share the one cached Retrofit and its
        // OkHttp client.
        Object objNewProxyInstance = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(objNewProxyInstance, "retrofit.create(ApiService::class.java)");
        return (ApiService) objNewProxyInstance;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build() on it creates a new
        // ApplicationComponent that shares this network component.
        return new ServiceComponentImpl(this.self, null);
    }
}
