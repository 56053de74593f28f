/*
 * Retrofit converter factory that hands both response and request conversion to a
 * GsonConverterFactory built around its own Gson instance. Any body type Gson can map therefore
 * works in both directions. Instances come only from create, which uses a default Gson.
 */
package core.http.body.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Turns the JSON response envelope into its bean (ResponseDTO) and request beans into JSON
 * bodies; the JSON work is done by Retrofit's Gson converter.
 */
public final class ResponseConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    /**
     * Private, so create is the one way in; the Gson passed here configures every conversion.
     */
    private ResponseConverterFactory(Gson gson) {
        gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returns the Gson converter for the declared type as is.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
