/*
 * Wraps Apache Commons HttpClient 3 for the app's blocking HTTP calls: a multipart POST, a plain
 * GET, a gzip-decoded GET and a ranged GET for resuming downloads. Each public method builds a
 * fresh HttpClient and request per attempt, using the shared helpers for timeouts, fixed headers
 * and a User-Agent cached in a static field. Calls make up to three attempts on I/O errors,
 * sleeping one second between them. The string methods release the connection after every attempt
 * and return an empty string on failure or a non-200 status. The ranged GET instead hands its open
 * method back to the caller.
 */
package com.meldarex.gamenews.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ApiClient {

    /**
     * 编码格式。发送编码格式统一用UTF-8
     */
    public static final String UTF_8 = "UTF-8";
    /**
     * 缓存的User-Agent
     */
    private static String userAgent;

    /**
     * 新建一个HttpClient对象
     */
    private static HttpClient createHttpClient() {
        // Each call builds a new client, so no connection state carries over between attempts or
        // requests; connect and socket timeouts are both 20 seconds (20 * 1000 ms).
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(
                HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20 * 1000);
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(20 * 1000);
        httpClient.getParams().setContentCharset(UTF_8);
        return httpClient;
    }


    /**
     * Builds the User-Agent once and then reuses the static copy, so contexts passed on later
     * calls are ignored.
     */
    private static String buildUserAgent(JoymeApp appContext) {
        if (userAgent == null || userAgent == "") {
            // For example, version name 1.2 and version code 5 give
            // JoymeGuideApp/1.2_5/Android/<os version>/<device name>/<app key>.
            StringBuilder ua = new StringBuilder("JoymeGuideApp");
            ua.append('/' + appContext.getAppVersionName() + '_' + appContext.getAppVersionCode());//App版本
            ua.append('/' + "Android" + '/' + appContext.getOSVersion());//手机系统平台、系统版本
            ua.append('/' + appContext.getDeviceName());
            ua.append('/' + appContext.getAppKey());
            userAgent = ua.toString();
        }
        return userAgent;
    }

    /**
     * 新建一个GetMethod对象
     */
    private static GetMethod createGetMethod(String url, String userAgent) {
        GetMethod httpGet = new GetMethod(url);

        // Sets the socket timeout on the method as well as on the connection manager, so the
        // 20-second read limit applies to this request.
        httpGet.getParams().setSoTimeout(20 * 1000);
        // The Host header is fixed whatever host the URL names, so every request presents itself
        // to the same virtual host.
        httpGet.setRequestHeader("Host", "api.joyme.com");
        httpGet.setRequestHeader("Connection", "Keep-Alive");
        httpGet.setRequestHeader("User-Agent", userAgent);
        return httpGet;
    }

    /**
     * 以multipart表单发送POST请求，网络异常时最多重试3次
     */
    public static String http_post(JoymeApp appContext, String url, Map<String, Object> mp) {
        HttpClient httpClient = null;
        PostMethod httpPost = null;
        String retString = "";
        String userAgent = buildUserAgent(appContext);

        // Builds the parts once, outside the retry loop, with one UTF-8 string part per map entry
        // in key-set order. A null map sends an empty multipart body, and values go through
        // String.valueOf, so a null value is sent as the text "null".
        Part[] parts = new Part[mp == null ? 0 : mp.size()];
        int i = 0;
        if (mp != null) {
            for (String key : mp.keySet()) {
                parts[i] = new StringPart(key, String.valueOf(mp.get(key)), UTF_8);
                i++;
            }
        }
        // post请求重试3次
        for (int times = 0; times < 3; times++) {
            try {
                httpClient = createHttpClient();
                httpPost = new PostMethod(url);
                httpPost.getParams().setSoTimeout(20 * 1000);
                httpPost.setRequestHeader("Host", "api.joyme.com");
                httpPost.setRequestHeader("Connection", "Keep-Alive");
                httpPost.setRequestHeader("User-Agent", userAgent);

                httpPost.setRequestEntity(new MultipartRequestEntity(parts,
                        httpPost.getParams()));
                // Any status ends the loop at the break below; only exceptions cause another
                // attempt, so a 404 or 500 is not retried and leaves retString empty.
                int statusCode = httpClient.executeMethod(httpPost);
                if (statusCode == HttpStatus.SC_OK) {
                    retString = httpPost.getResponseBodyAsString();
                }
                break;
            } catch (HttpException e) {
                // 发生致命的异常，可能是协议不对或者返回的内容有问题
                if (times < 2) {
                    try {
                        // Waits one second only after the first and second failures; the third
                        // failure just prints its stack trace, and the loop ends.
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag so the caller can still see it, and stops
                        // retrying at once.
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // 发生网络异常
                if (times < 2) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e2) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                // 释放连接
                if (httpPost != null) {
                    // Runs after every attempt, successful or not, so the body has to be read into
                    // retString before this point.
                    httpPost.releaseConnection();
                }
            }
        }
        return retString;
    }


    /**
     * 断点续传，连接不会在此释放
     */
    public static GetMethod http_get_range(JoymeApp appContext, String url, long hasReadSize) {
        // Makes up to three attempts, each with a new client and method, and adds a Range header
        // so the server can send only the bytes after what is already stored.
        HttpClient httpClient = null;
        GetMethod httpGet = null;
        String userAgent = buildUserAgent(appContext);
        // 请求重试3次
        for (int times = 0; times < 3; times++) {
            try {
                httpClient = createHttpClient();
                httpGet = createGetMethod(url, userAgent);
                // For example, hasReadSize 1024 produces "bytes=1024-", asking for everything from
                // byte offset 1024 to the end.
                httpGet.setRequestHeader("Range", "bytes=" + hasReadSize + "-");
                int statusCode = httpClient.executeMethod(httpGet);
                if (statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                    httpGet.getResponseBodyAsStream();
                }
                // Returns on any status without releasing the connection. The caller must check
                // for 206, read the body stream and call releaseConnection itself.
                return httpGet;
            } catch (HttpException e) {
                //发生致命的异常，可能是协议不对或者返回的内容有问题
                if (times < 2) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                //发生网络异常
                if (times < 2) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e2) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after three failed attempts or an interrupt. Because the method is created
        // before it is executed, the result can be non-null even though no request succeeded.
        return httpGet;
    }

    /**
     * 发送GET请求并返回响应字符串，网络异常时最多重试3次
     */
    public static String http_get(JoymeApp appContext, String url) {
        // Catching IOException also covers HttpException, which subclasses it in this library. So
        // protocol and network errors share one counter: each failure increments time, and the
        // loop stops once time reaches 3.
        HttpClient httpClient = null;
        GetMethod httpGet = null;
        String responseBody = "";
        int time = 0;
        String userAgent = buildUserAgent(appContext);
        do {
            try {
                httpClient = createHttpClient();
                httpGet = createGetMethod(url, userAgent);
                int statusCode = httpClient.executeMethod(httpGet);
                if (statusCode == HttpStatus.SC_OK) {
                    responseBody = httpGet.getResponseBodyAsString();
                }
                // A non-200 status still ends the loop and returns the empty string; only
                // exceptions are retried.
                break;
            } catch (IOException e) {
                //发生网络异常
                time++;
                if (time < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                //释放连接
                if (httpGet != null) {
                    httpGet.releaseConnection();
                }
            }
        } while (time < 3);
        return responseBody;
    }

    /**
     * Same retry loop as http_get, but the body must be gzip data. A body that is not gzip makes
     * the GZIPInputStream constructor throw an IOException, and that attempt is counted and
     * retried like a network error.
     */
    public static String http_get_gzip(JoymeApp appContext, String url) {
        HttpClient httpClient = null;
        GetMethod httpGet = null;
        String responseBody = "";
        int time = 0;

        InputStream inStream = null;
        GZIPInputStream ins = null;
        ByteArrayOutputStream bos = null;

        String userAgent = buildUserAgent(appContext);

        do {
            try {
                httpClient = createHttpClient();
                httpGet = createGetMethod(url, userAgent);
                int statusCode = httpClient.executeMethod(httpGet);
                if (statusCode == HttpStatus.SC_OK) {
                    inStream = httpGet.getResponseBodyAsStream();
                    ins = new GZIPInputStream(inStream);
                    bos = new ByteArrayOutputStream(1024);

                    int temp;

                    // Copies the decompressed stream one byte at a time into the growable buffer
                    // until read returns -1.
                    while ((temp = ins.read()) != -1) {
                        bos.write(temp);
                    }

                    // toString decodes the bytes with the platform default charset, not UTF_8.
                    responseBody = bos.toString();

                    bos.flush();
                }
                break;
            } catch (IOException e) {
                //发生网络异常
                time++;
                if (time < 3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                //释放连接
                if (httpGet != null) {
                    httpGet.releaseConnection();
                }

                // Closes the buffer and the gzip stream after each attempt, once the connection
                // has been released.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (time < 3);
        return responseBody;
    }
}
