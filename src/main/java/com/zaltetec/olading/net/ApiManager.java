/*
 * Builds one Retrofit client and ApiService for the whole process and hands them out through a
 * lazily created singleton. getApiManager returns the shared instance, and the first getApiService
 * call then wires together an OkHttpClient with MyInterceptor and 60-second timeouts, a Gson that
 * uses NullStringToEmptyAdapterFactory, and an RxJava2 call adapter, and caches the resulting
 * service. The factory swaps in lenient reading adapters for String and the primitives int,
 * boolean, double and float. With them, a JSON null or a value of the wrong token type becomes a
 * default such as "", -1, false or 0 rather than a parse error.
 */
package com.zaltetec.olading.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder of one Retrofit client and its ApiService, built lazily on first use with a
 * fixed base URL (unless the system property olading.api.baseUrl names another).
 */
public class ApiManager {
    /**
     * Shared instance; only getApiManager assigns it.
     */
    private static ApiManager mInstance;
    // The system property olading.api.baseUrl (e.g. http://127.0.0.1:8089/) points the app at
    // another backend, such as the stand-in server in stubs/; without it the fixed URL is used.
    private final String mBaseUrl = System.getProperty("olading.api.baseUrl", "https://www.app-backend.example/");
    /**
     * Both fields stay null until the first getApiService call builds them, and mRetrofit is read
     * only to create mApiService.
     */
    private ApiService mApiService;
    private Retrofit mRetrofit;


    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each constructing one.
     */
    public static ApiManager getApiManager() {
        if (mInstance == null) {
            synchronized (ApiManager.class) {
                if (mInstance == null) {
                    mInstance = new ApiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Gson asks this factory for an adapter for every type it meets while parsing or writing, and
     * uses the adapter returned for that type.
     */
    public static class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

            Class<T> rawType = (Class<T>) type.getRawType();
            // Raw types are compared by identity, so only String and the primitives int, boolean,
            // double and float match. Fields declared as boxed Integer, Boolean, Double or Float
            // fall through to null below and keep Gson's own adapters.
            if (rawType == String.class) {
                return (TypeAdapter<T>) new StringAdapter();
            }
            if (rawType == int.class) {
                return (TypeAdapter<T>) new IntegerAdapter();
            }
            if (rawType == boolean.class) {
                return (TypeAdapter<T>) new BooleanAdapter();
            }
            if (rawType == double.class) {
                return (TypeAdapter<T>) new DoubleAdapter();
            }
            if (rawType == float.class) {
                return (TypeAdapter<T>) new FloatAdapter();
            }
            // Null tells Gson this factory does not handle the type, so Gson moves on to the next
            // factory or its built-in adapter.
            return null;
        }
    }

    /**
     * Lazily builds the service on the first call, and every later call returns the cached proxy.
     */
    public ApiService getApiService() {
        if (mApiService == null) {
            createApiService();
        }
        return mApiService;
    }

    private void createApiService() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As a network interceptor, MyInterceptor sees each request just before it goes onto the
        // wire. Each of connect, read and write may take up to 60 seconds before the call fails
        // with a timeout.
        builder.addNetworkInterceptor(new MyInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();//创建一个OkHttpClient

        // Factories registered here are consulted before Gson's built-in adapters, which is what
        // lets the lenient adapters replace the defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();

        // Retrofit requires the base URL to end with a slash, and each relative path in ApiService
        // is resolved against it. The RxJava2 adapter is what allows the service methods to return
        // Flowable.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        // create returns a dynamic proxy that turns each annotated ApiService method into an HTTP
        // call.
        mApiService = mRetrofit.create(ApiService.class);
    }

    public static class StringAdapter extends TypeAdapter<String> {
        /**
         * A JSON null becomes "", so a String field that is present but null is never left null. A
         * number such as 12 is read as "12". Absent fields are not visited and keep their default.
         */
        public String read(JsonReader reader) throws IOException {
            // nextNull consumes the null token. Returning without it would leave the reader on the
            // null and break the next read.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // On output, null stays a JSON null rather than becoming "".
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }
    }

    public static class IntegerAdapter extends TypeAdapter<Integer> {
        /**
         * Null, string and boolean tokens are consumed and all give -1, so "abc" and a quoted "5"
         * both read as -1.
         */
        public Integer read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return -1;
            }
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return -1;
            }
            if (reader.peek() == JsonToken.BOOLEAN) {
                reader.nextBoolean();
                return -1;
            }
            // nextInt throws NumberFormatException for a number with a fraction or outside int
            // range, e.g. 1.5, and IllegalStateException for an object or array.
            return reader.nextInt();
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
        }
    }

    public static class BooleanAdapter extends TypeAdapter<Boolean> {
        /**
         * Null, number and string tokens are consumed and give false, so 1 and "true" both read as
         * false; only a real JSON boolean passes through.
         */
        public Boolean read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return false;
            }
            if (reader.peek() == JsonToken.NUMBER) {
                reader.nextDouble();
                return false;
            }
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return false;
            }
            return reader.nextBoolean();
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
        }
    }

    public static class DoubleAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.00;
            }
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return 0.00;
            }
            if (reader.peek() == JsonToken.BOOLEAN) {
                reader.nextBoolean();
                return 0.00;
            }
            return reader.nextDouble();
        }

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
        }
    }

    public static class FloatAdapter extends TypeAdapter<Float> {
        @Override
        public Float read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return 0.0f;
            }
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return 0.0f;
            }
            if (reader.peek() == JsonToken.BOOLEAN) {
                reader.nextBoolean();
                return 0.0f;
            }
            // The double is narrowed to float, so 0.1 becomes the nearest float value rather than
            // exactly 0.1.
            return (float) reader.nextDouble();
        }

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
        }
    }
}
