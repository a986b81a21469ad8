/*
 * Exercises HttpsClientUtil.executePost against two in-process servers started once for the class:
 * an HTTPS server using a freshly generated self-signed localhost key, and a plain HTTP server.
 * startServers first generates the key store with the JDK keytool. It then saves the three JVM
 * trust-store properties and points them at that store, so the client accepts the certificate, and
 * builds the server's TLS context from the same store. stopServers stops both servers and restores
 * each property, or clears it if it was unset. The echo handler reflects the method, Content-Type,
 * X-Token header and body back, so one assertion covers everything the client sent.
 */
package kd.fi.psa.common.base.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** Posts JSON to small servers on localhost: one HTTPS (with a throwaway certificate), one plain HTTP. */
class HttpsClientUtilTest {

    @TempDir
    static Path dir;
    private static HttpsServer https;
    private static HttpServer http;
    /**
     * These are the three JVM properties the default trust manager reads; previousTrustStore uses
     * the same index order.
     */
    private static final String[] TRUST_STORE_PROPERTIES =
            {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /**
     * Holds the value each trust-store property had before the override, with null meaning it was
     * unset, so stopServers can put it back.
     */
    private static final String[] previousTrustStore = new String[TRUST_STORE_PROPERTIES.length];

    @BeforeAll
    static void startServers() throws Exception {
        Path store = dir.resolve("localhost.p12");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start();
        p.waitFor(60, TimeUnit.SECONDS);
        // The client trusts the JDK's default trust store, so point it at the test certificate.
        for (int i = 0; i < TRUST_STORE_PROPERTIES.length; i++) {
            previousTrustStore[i] = System.getProperty(TRUST_STORE_PROPERTIES[i]);
        }
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        // The server loads the same PKCS12 store as its key material; passing null trust managers
        // and a null random source makes SSLContext use its defaults for both.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the OS pick a free port; the test reads the actual port back with
        // getAddress().getPort().
        https = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/echo", HttpsClientUtilTest::echo);
        https.start();
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/echo", HttpsClientUtilTest::echo);
        // /fail always answers 500 with a JSON body, which shows that the client returns error
        // bodies instead of throwing.
        http.createContext("/fail", ex -> reply(ex, 500, "{\"error\":\"boom\"}"));
        http.start();
    }

    @AfterAll
    static void stopServers() {
        https.stop(0);
        http.stop(0);
        for (int i = 0; i < TRUST_STORE_PROPERTIES.length; i++) {
            if (previousTrustStore[i] == null) {
                System.clearProperty(TRUST_STORE_PROPERTIES[i]);
            } else {
                System.setProperty(TRUST_STORE_PROPERTIES[i], previousTrustStore[i]);
            }
        }
    }

    /**
     * Reads the whole request body in 1 KB chunks and replies 200 with
     * "method|Content-Type|X-Token|body". getFirst returns null for an absent header, and
     * concatenation prints that null, so a POST of {} without X-Token echoes
     * POST|application/json; charset=UTF-8|null|{}.
     */
    private static void echo(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        try (InputStream in = ex.getRequestBody()) {
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        String text = ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|"
                + ex.getRequestHeaders().getFirst("X-Token") + "|" + new String(body.toByteArray(), StandardCharsets.UTF_8);
        reply(ex, 200, text);
    }

    /**
     * Sending the byte length before writing gives a fixed-length response; closing the body
     * stream completes the exchange.
     */
    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    void postsJsonOverHttpsReturnsErrorBodiesAndThrowsOnFailures() throws Exception {
        String url = "https://localhost:" + https.getAddress().getPort() + "/echo";
        String result = HttpsClientUtil.executePost(url, "{\"名称\":\"利润\"}", Collections.singletonMap("X-Token", "token"));
        // The echoed text shows that the client used POST, set the JSON content type with a UTF-8
        // charset, forwarded the supplied header and kept the non-ASCII JSON intact.
        assertEquals("POST|application/json; charset=UTF-8|token|{\"名称\":\"利润\"}", result);
        String base = "http://localhost:" + http.getAddress().getPort();
        // The status is not checked: an error response comes back as content.
        assertEquals("{\"error\":\"boom\"}", HttpsClientUtil.executePost(base + "/fail", "{}", Collections.emptyMap()));
        // A null body together with null headers is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> HttpsClientUtil.executePost(base + "/echo", null, null));
        http.stop(0);
        // Once the HTTP server has stopped, nothing listens on that port, and the client surfaces
        // the refused connection as an IOException.
        assertThrows(IOException.class, () -> HttpsClientUtil.executePost(base + "/echo", "{}", null));
        // Replaces the stopped server with a running one on a new free port; stopServers then
        // stops this one.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.start();
    }
}
