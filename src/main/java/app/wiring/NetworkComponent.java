package app.wiring;

import com.example.app.App;
import com.google.gson.Gson;

import deviceinfo.ApiService;
import deviceinfo.EncryptionInterceptor;
import kotlin.jvm.internal.Intrinsics;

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

/**
 * Builds the Retrofit client behind one provider field and turns it into ApiService proxies for
 * the app and its screens.
 */
public final class NetworkComponent extends ServiceComponentBase {
    public c4.a_2<retrofit2.i_2> retrofitProvider;
    public final z3.a_2 module;
    public final NetworkComponent self = this;

    public static final class RetrofitProvider<T> implements c4.a_2<T> {
        public RetrofitProvider(NetworkComponent networkComponent, int i) {
        }

        @Override
        public T get() {
            h7.x_2.a_2 builder = new h7.x_2.a_2();
            EncryptionInterceptor interceptor = new EncryptionInterceptor();
            Intrinsics.checkNotNullParameter(interceptor, "interceptor");
            // The interceptor is added before the client is built, so every request made through
            // this Retrofit passes through it.
            builder.c.add(interceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            byte[] emptyBytes = i7.c_2.a;
            Intrinsics.checkNotNullParameter("timeout", "name");
            // 60 seconds becomes 60000 ms. The checks below reject a value that overflows an int
            // or is zero before the cast.
            long toMillis = unit.toMillis(60L);
            if (!(toMillis <= Integer.MAX_VALUE)) {
                throw new IllegalArgumentException("timeout too large.".toString());
            }
            if (toMillis == 0L) {
                throw new IllegalArgumentException("timeout too small.".toString());
            }
            builder.x = (int) toMillis;
            h7.x_2 okHttp = new h7.x_2(builder);
            Intrinsics.checkNotNullParameter(okHttp, "okHttp");
            retrofit2.h_2 platform = retrofit2.h_2.c;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            Intrinsics.checkNotNullParameter("https://api.backend.example", "$this$toHttpUrl");
            h7.t_2.a_2 urlBuilder = new h7.t_2.a_2();
            urlBuilder.d(null, "https://api.backend.example");
            h7.t_2 baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.g;
            // Retrofit requires the base URL to end in "/", which shows up as an empty last path
            // segment. Without it, the build stops here.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            Gson gson = new Gson();
            converterFactories.add(new b8.a_2(gson));
            Executor executorCallbackExecutor = platform.a();
            ArrayList arrayList = new ArrayList(callAdapterFactories);
            retrofit2.e_2 executorCallAdapterFactory = new retrofit2.e_2(executorCallbackExecutor);
            // When the platform flag is set, an extra adapter factory goes ahead of the
            // executor-backed one.
            arrayList.addAll(platform.a ? Arrays.asList(new retrofit2.b_2.a_2[]{retrofit2.c_2.a, executorCallAdapterFactory}) : Collections.singletonList(executorCallAdapterFactory));
            // Capacity counts the fixed first factory, the added ones, and one more when the
            // platform flag is set. With only Gson that is 1 + 1 + 1 = 3.
            ArrayList arrayList2 = new ArrayList((platform.a ? 1 : 0) + converterFactories.size() + 1);
            arrayList2.add(new retrofit2.a_2());
            arrayList2.addAll(converterFactories);
            arrayList2.addAll(platform.a ? Collections.singletonList(retrofit2.g_2.a) : Collections.emptyList());
            // Both factory lists are made unmodifiable before Retrofit gets them.
            retrofit2.i_2 retrofit = new retrofit2.i_2(okHttp, baseUrl, Collections.unmodifiableList(arrayList2), Collections.unmodifiableList(arrayList), executorCallbackExecutor, false);
            return (T) retrofit;
        }
    }

    public NetworkComponent(z3.a_2 module, ComponentMarker marker) {
        this.module = module;
        c4.a_2 provider = new RetrofitProvider<>(this, 0);
        Object uninitialized = b4.a_2.c;
        // wrap in a caching provider unless it already is one
        this.retrofitProvider = !(provider instanceof b4.a_2) ? new b4.a_2<>(provider) : provider;
    }

    @Override
    public void configure(App app) {
        app.retrofit = createApiService();
    }

    /**
     * Each call creates a fresh proxy, while the Retrofit under it comes from retrofitProvider.
     */
    public final ApiService createApiService() {
        retrofit2.i_2 retrofit = this.retrofitProvider.get();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(ApiService.class);
        while (!arrayDeque.isEmpty()) {
            Class cls = (Class) arrayDeque.removeFirst();
            // Walks ApiService and all its super-interfaces breadth-first. Any interface with type
            // parameters is rejected by name.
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
        // With this flag set, every static-free method is processed now rather than on first use.
        // Default methods are skipped when the platform flag holds.
        if (retrofit.g) {
            retrofit2.h_2 platform = retrofit2.h_2.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        Object objNewProxyInstance = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new a8.o_2(retrofit, ApiService.class));
        Intrinsics.checkNotNullExpressionValue(objNewProxyInstance, "retrofit.create(ApiService::class.java)");
        return (ApiService) objNewProxyInstance;
    }

    @Override
    public x3.b_2 b() {
        // Returns a new service component per call, all sharing this network component.
        return new ServiceComponentImpl(this.self, null);
    }
}
