/*
 * Supplies the TLS pieces that OkHttpClientManager installs. One is an SSLContext socket factory
 * whose trust manager delegates to the platform's default X509TrustManager. The other is a
 * hostname verifier that delegates to HttpsURLConnection's default. The system trust manager is
 * looked up again on every certificate check, and the default verifier on every hostname check, so
 * neither is cached here.
 */
package app.network.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtil {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    public static SslUtil instance = new SslUtil();

    public static SslUtil getInstance() {
        return instance;
    }

    //返回一个SSLSocketFactory，按系统信任库校验证书
    public SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers leave the client with no certificate of its own to present.
            sc.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {e.printStackTrace();}
        // Null when any step throws; OkHttpClientManager then skips installing these TLS settings.
        return ssfFactory;
    }

    //系统默认的证书校验器
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping the error keeps the check methods within their declared
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager at all.
        throw new CertificateException("No system X509TrustManager");
    }

    class SystemTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Returns a new delegating manager on each call. The one OkHttp receives is therefore a
     * different object from the one inside the socket factory, though both check certificates the
     * same way.
     */
    public X509TrustManager getTrustManager() {return new SystemTrustManager();}

    public HostnameVerifier getHostnameVerifier() {return new SystemHostnameVerifier();}

    private class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
