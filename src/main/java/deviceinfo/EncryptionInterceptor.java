/*
 * Intercepts outgoing HTTP calls. Requests judged to be GET are forwarded with method GET and no
 * body. For other requests the body is logged, joined with a Base64 string, encrypted,
 * gzip-compressed and sent as a POST. The response body is gunzipped and decrypted, and a new
 * response copies every field of the original but carries the plaintext body. An empty body, or
 * any failure during the encrypted exchange, turns the call into a GET on localhost, and that
 * response is what the caller gets.
 */
package deviceinfo;

import com.goodl.aes.FooTools;

import h7.a0_2;
import h7.b0_2;
import h7.c0_2;
import h7.d0_2;
import h7.e0_2;
import h7.s_2;
import h7.u_2;
import h7.v_2;
import h7.y_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt___CollectionsKt;

import okhttp3.Handshake;
import okhttp3.Protocol;

import util.Base64Utils;

import y6.h_2;

/**
 * 加密解密拦截器 - 用于加解密请求和响应数据
 */
public final class EncryptionInterceptor implements u_2 {
    @Override
    public c0_2 a(u_2.a_2 chain) {
        try {
            m7.g_2 realChain = (m7.g_2) chain;
            y_2 request = realChain.f;
            b0_2 requestBody = request.e;
            boolean isGet = h_2.a0(request.c, "get", true);

            if (isGet) {
                y_2.a_2 getBuilder = new y_2.a_2(request);
                getBuilder.c("GET", null);
                return realChain.b(getBuilder.a());
            } else {
                t7.e_2 buffer = new t7.e_2();
                // A null body leaves the buffer empty, which sends the call down the localhost
                // branch below.
                if (requestBody != null) {
                    requestBody.c(buffer);
                }
                byte[] data = buffer.m();

                if (data.length == 0) {
                    y_2.a_2 emptyBuilder = new y_2.a_2(request);
                    emptyBuilder.f("http://localhost");
                    emptyBuilder.c("GET", null);
                    return realChain.b(emptyBuilder.a());
                } else {
                    String logTag = androidx.activity.c_2.a("NET155 ").append(realChain.f.b).append(" -->").toString();
                    Charset charset = y6.a_2.b;
                    com.blankj.utilcode.util.d_2.e(35, logTag, new String(data, charset));
                    // The result of the utility list call is joined, Base64-encoded and appended
                    // after "||" to the plaintext, so body and this string reach the server as one
                    // encrypted blob.
                    byte[] base64Bytes = Base64Utils.encode(CollectionsKt___CollectionsKt.a0(com.blankj.utilcode.util.c_2.a(), null, null, null, 0, null, null, 63));
                    String signStr = new String(base64Bytes, charset);
                    String encrypted = FooTools.method01(new String(data, charset) + "||" + signStr);
                    byte[] payload = encrypted.getBytes(charset);
                    ByteArrayOutputStream baos = null;
                    GZIPOutputStream gzip = null;

                    // Compress the encrypted payload; on failure the uncompressed bytes are sent
                    try {
                        baos = new ByteArrayOutputStream();
                        gzip = new GZIPOutputStream(baos);
                        gzip.write(payload);
                        gzip.finish();
                        payload = baos.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // An IOException thrown by these close calls escapes to the outer catch
                        // and is rethrown there.
                        if (baos != null) {
                            baos.close();
                        }

                        if (gzip != null) {
                            gzip.close();
                        }
                    }

                    y_2.a_2 postBuilder = new y_2.a_2(request);
                    b0_2 originalBody = request.e;
                    // originalBody is the same object as requestBody, which cannot be null here
                    // because a null body produces empty data and takes the branch above.
                    if (originalBody != null) {
                        // The new body keeps the original media type, and its length is the
                        // compressed payload size.
                        v_2 mediaType = originalBody.b();
                        int length = payload.length;
                        i7.c_2.b(payload.length, 0, length);
                        postBuilder.c("POST", new a0_2(payload, mediaType, length, 0));
                    }
                    y_2 postRequest = postBuilder.a();

                    try {
                        c0_2 response = realChain.b(postRequest);
                        d0_2 responseBody = response.k;
                        // raw is null only when the response has no body; an empty body becomes an
                        // empty array without gunzipping.
                        byte[] raw = responseBody != null ? responseBody.a() : null;
                        byte[] decrypted;
                        if (raw != null) {
                            if (raw.length != 0) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                ByteArrayInputStream in = new ByteArrayInputStream(raw);
                                GZIPInputStream gzipIn = new GZIPInputStream(in);
                                // Reads in 20,480-byte chunks until read returns 0 or -1.
                                byte[] buf = new byte[20480];

                                while (true) {
                                    int read = gzipIn.read(buf);
                                    if (read <= 0) {
                                        break;
                                    }
                                    out.write(buf, 0, read);
                                }

                                gzipIn.close();
                                byte[] unzipped = out.toByteArray();
                                // The unzipped bytes are decoded with the same charset used when
                                // encrypting, then decrypted.
                                String plain = FooTools.method02(new String(unzipped, y6.a_2.b));
                                decrypted = plain.getBytes(y6.a_2.b);
                            } else {
                                decrypted = "".getBytes(y6.a_2.b);
                            }
                        } else {
                            decrypted = null;
                        }

                        e0_2 newBody;
                        // The rebuilt body copies the original content type, and its length is the
                        // decrypted byte count, e.g. 12 for a 12-byte plaintext.
                        if (decrypted != null) {
                            d0_2 body = response.k;
                            v_2 contentType = body != null ? body.h() : null;
                            t7.e_2 bodyBuffer = new t7.e_2();
                            bodyBuffer.V(decrypted);
                            long contentLength = decrypted.length;
                            newBody = new e0_2(bodyBuffer, contentType, contentLength);
                        } else {
                            newBody = null;
                        }

                        if (decrypted != null) {
                            com.blankj.utilcode.util.d_2.e(35, "<--NET155  " + realChain.f.b, new String(decrypted, y6.a_2.b));
                        }

                        // Every field of the original response is copied so only the body differs;
                        // the checks below throw when a required field is missing, and that
                        // exception leads to the localhost fallback.
                        y_2 responseRequest = response.e;
                        Protocol protocol = response.f;
                        int code = response.h;
                        String message = response.g;
                        Handshake handshake = response.i;
                        s_2.a_2 headersBuilder = response.j.c();
                        c0_2 networkResponse = response.l;
                        c0_2 cacheResponse = response.m;
                        c0_2 priorResponse = response.n;
                        long sentAt = response.o;
                        long receivedAt = response.p;
                        l7.c_2 exchange = response.q;
                        if (code < 0) {
                            throw new IllegalStateException("code < 0: " + code);
                        } else if (responseRequest == null) {
                            throw new IllegalStateException("request == null");
                        } else if (protocol == null) {
                            throw new IllegalStateException("protocol == null");
                        } else if (message == null) {
                            throw new IllegalStateException("message == null");
                        } else {
                            s_2 headers = headersBuilder.c();
                            return new c0_2(responseRequest, protocol, message, code, handshake, headers, newBody, networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
                        }
                    } catch (Exception e) {
                        // Any failure falls through to the localhost request below
                    }

                    y_2.a_2 fallbackBuilder = new y_2.a_2(request);
                    fallbackBuilder.f("http://localhost");
                    fallbackBuilder.c("GET", null);
                    return realChain.b(fallbackBuilder.a());
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a checked IOException from the fallback call or the stream
            // closes, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is, and the declared
        // return type lets callers write throw.
        throw (T) thrown;
    }
}
