/*
 * Sends a JSON body by HTTP POST through one pooled client and returns the response body as a
 * UTF-8 string. The client is built once in the static initializer and shared by every caller.
 * That initializer registers plain sockets for "http" and a TLSv1.2-only socket factory for
 * "https", limits the pool to 100 connections in total and 20 per route, and sets a 5 s connect
 * timeout and a 60 s read timeout. executePost wraps the URL in an HttpPost and passes it to
 * execute, which sets the headers, attaches the body, runs the request and closes the response in
 * every case.
 */
package kd.fi.psa.common.base.http;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLContext;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

public class HttpsClientUtil {

    private final static Log logger = LogFactory.getLog(HttpsClientUtil.class);

    /**
     * 最大连接数
     */
    private static final int MAX_TOTAL = 100;

    /**
     * 每个路由的最大连接数
     */
    private static final int MAX_PER_ROUTE = 20;

    /**
     * Shared by all threads for the life of the class and never closed here, so every request
     * draws its connection from the same pool.
     */
    private final static CloseableHttpClient httpClient;

    static {
        SSLContext sslContext=null;
        try {
            // A context built with no key or trust material of its own. If building it throws, the
            // error is only logged, sslContext stays null, and setup still goes on.
            sslContext = new SSLContextBuilder().build();
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
        }

        PlainConnectionSocketFactory socketFactory = PlainConnectionSocketFactory.getSocketFactory();
        // Offers TLSv1.2 alone. The null cipher-suite argument leaves the suites to the default,
        // and host names are checked by the default verifier.
        SSLConnectionSocketFactory factory = new SSLConnectionSocketFactory(
                sslContext,
                new String[]{"TLSv1.2"},
                null,
                SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        // Only the "http" and "https" schemes get a socket factory, so a URL with any other scheme
        // has none to connect with.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", socketFactory)
                .register("https",factory)
                .build();
        PoolingHttpClientConnectionManager poolingHttpClientConnectionManager = new PoolingHttpClientConnectionManager(registry);
        // With these limits, a 21st concurrent request to one host waits for one of that route's
        // 20 connections, even when the overall limit of 100 is not reached.
        poolingHttpClientConnectionManager.setMaxTotal(MAX_TOTAL);
        poolingHttpClientConnectionManager.setDefaultMaxPerRoute(MAX_PER_ROUTE);
        // 指定http请求参数
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(5000)
                .setSocketTimeout(60000)
                .build();
        httpClient = HttpClients.custom()
                .setConnectionManager(poolingHttpClientConnectionManager)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    /**
     * Returns the response body, or null when the response has no entity. The HTTP status is never
     * checked, so an error page is returned as ordinary content.
     */
    public static String executePost(String url, String json, Map<String, String> headerMap) throws Exception {
        HttpPost httpPost = new HttpPost(url);
        return execute(json,headerMap,httpPost);
    }

    private static String execute(String json, Map<String, String> headerMap,HttpEntityEnclosingRequestBase http) throws IOException {
        String responseContent = null;
        CloseableHttpResponse response = null;
        try {
            // setHeader replaces any header of the same name. A null or empty map adds no headers,
            // and the body still gets the JSON content type.
            if (!CollectionUtils.isEmpty(headerMap)){
                for (Map.Entry<String, String> header : headerMap.entrySet()) {
                    http.setHeader(header.getKey(),header.getValue());
                }
            }
            // Sends the body as application/json with a UTF-8 charset. A null json fails here, and
            // the failure is logged and rethrown below.
            StringEntity se = new StringEntity(json, ContentType.APPLICATION_JSON);
            http.setEntity(se);
            response = httpClient.execute(http);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Reads the whole entity and so consumes it, which lets the connection go back to
                // the pool when the response is closed.
                responseContent = EntityUtils.toString(entity, "UTF-8");
            }
        } catch (Exception e) {
            // Every failure is logged with its stack trace and rethrown unchanged, so the caller
            // still has to handle it.
            logger.error("发送HTTP出错：" + e.getMessage(),e);
            throw e;
        } finally {
            // Closing always runs, even after an exception. A failure to close is only logged, so
            // it never replaces the result or the original exception.
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    logger.error("关闭连接报错:" + e.getMessage());
                }
            }
        }
        return responseContent;
    }

}
