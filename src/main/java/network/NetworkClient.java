package network;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import android.os.Handler;
import android.os.Looper;

import app.cashout.manager.CashOutManager;
import core.http.body.converter.ResponseConverterFactory;
import core.stat.http.interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NetworkClient {

    /**
     * This is volatile so that a thread seeing a non-null reference also sees the fully built
     * Retrofit in the double-checked lookup below.
     */
    private static volatile Retrofit retrofit;

    private static final String TEST_BASE_URL = "https://test.service.example";
    private static final String BASE_URL = "https://api.service.example";
    // When set, this system property replaces BASE_URL (e.g. the local withdrawal server stand-in).
    public static final String BASE_URL_PROPERTY = "cashout.base.url";

    /**
     * Builds the shared Retrofit once. The second null check inside the lock stops two threads
     * that both saw null from each building a client. The lock is the CashOutManager class
     * monitor, so any code synchronizing on that class also waits here.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (CashOutManager.class) {
                if (retrofit == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                     // Interceptors run in the order added, so the logger sees each request after
                     // RequestInterceptor has changed it. HttpLoggingInterceptor logs nothing
                     // until its level is raised from the default NONE. Each timeout is 15 seconds
                     // for its own phase, not a limit on the whole call.
                     OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new RequestInterceptor(new RequestInterceptor.Config()))
                            .addInterceptor(httpLoggingInterceptor)
                             .connectTimeout(15, TimeUnit.SECONDS) // 连接超时 15
                             .readTimeout(15, TimeUnit.SECONDS)    // 读取超时 15
                             .writeTimeout(15, TimeUnit.SECONDS)   // 写入超时 15
                             .retryOnConnectionFailure(true)
                            .build();
                    // Responses are decoded by ResponseConverterFactory. The RxJava adapter lets
                    // service methods return Observable as well as Call.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(ResponseConverterFactory.create())
                            // Answers reach the screens on the main thread, as Retrofit hands them
                            // over on a device (on a plain JVM it calls back on OkHttp's threads).
                            .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCertsManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }
        return ssfFactory;
    }

    public static class TrustAllCertsManager implements X509TrustManager {

        private TrustAllCertsManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }

    /**
     * Disable Hostname Verifier
     */
    public static class AcceptAllHostnameVerifier implements HostnameVerifier {

        private AcceptAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }
}
