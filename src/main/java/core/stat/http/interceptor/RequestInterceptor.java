/*
 * OkHttp interceptor that copies the default headers of its Config into each request, then passes
 * the rebuilt request down the chain. Any header the request already sets is left untouched.
 */
package core.stat.http.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers of its Config to every request that does not already carry them.
 */
public class RequestInterceptor implements Interceptor {

    private final Config config;

    public RequestInterceptor(Config config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            // A header set by the call wins; the default is only a fallback.
            if (request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * The headers sent with every request: the server answers JSON.
     */
    public static class Config {
        /**
         * Insertion order sets the order in which headers are added; an empty map leaves requests
         * unchanged.
         */
        final Map<String, String> headers = new LinkedHashMap<>();

        public Config() {
            headers.put("Accept", "application/json");
        }
    }
}
