/*
 * Intercepts outgoing HTTP calls. Requests judged to be GET are forwarded with method GET and no
 * body. For other requests the body is logged, joined with a Base64 string, encrypted,
 * gzip-compressed and sent as a POST. The response body is gunzipped and decrypted, and a new
 * response copies every field of the original but carries the plaintext body. An empty body, or
 * any failure during the encrypted exchange, turns the call into a GET on localhost, and that
 * response is what the caller gets.
 */
package deviceinfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.goodl.aes.FooTools;

import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okhttp3.internal.Util;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import okhttp3.Handshake;
import okhttp3.Protocol;

import com.blankj.utilcode.util.EncodeUtils;

import kotlin.text.StringsKt;

/**
 * 加密解密拦截器 - 用于加解密请求和响应数据
 */
public final class EncryptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Interceptor.Chain realChain = chain;
            Request request = realChain.request();
            RequestBody requestBody = request.body();
            boolean isGet = StringsKt.equals(request.method(), "get", true);

            if (isGet) {
                Request.Builder getBuilder = new Request.Builder(request);
                getBuilder.method("GET", null);
                return realChain.proceed(getBuilder.build());
            } else {
                Buffer buffer = new Buffer();
                // A null body leaves the buffer empty, which sends the call down the localhost
                // branch below.
                if (requestBody != null) {
                    requestBody.writeTo(buffer);
                }
                byte[] data = buffer.readByteArray();

                if (data.length == 0) {
                    Request.Builder emptyBuilder = new Request.Builder(request);
                    emptyBuilder.url("http://localhost");
                    emptyBuilder.method("GET", null);
                    return realChain.proceed(emptyBuilder.build());
                } else {
                    String logTag = new StringBuilder("NET155 ").append(realChain.request().url()).append(" -->").toString();
                    Charset charset = Charsets.UTF_8;
                    LogUtils.json(LogUtils.D, logTag, new String(data, charset));
                    // The result of the utility list call is joined, Base64-encoded and appended
                    // after "||" to the plaintext, so body and this string reach the server as one
                    // encrypted blob.
                    byte[] base64Bytes = EncodeUtils.base64Encode(CollectionsKt.joinToString(AppUtils.getAppSignaturesSHA1(), ", ", "", "", -1, "...", null));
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

                    Request.Builder postBuilder = new Request.Builder(request);
                    RequestBody originalBody = request.body();
                    // originalBody is the same object as requestBody, which cannot be null here
                    // because a null body produces empty data and takes the branch above.
                    if (originalBody != null) {
                        // The new body keeps the original media type, and its length is the
                        // compressed payload size.
                        MediaType mediaType = originalBody.contentType();
                        int length = payload.length;
                        Util.checkOffsetAndCount(payload.length, 0, length);
                        postBuilder.method("POST", RequestBody.create(payload, mediaType, 0, length));
                    }
                    Request postRequest = postBuilder.build();

                    try {
                        Response response = realChain.proceed(postRequest);
                        ResponseBody responseBody = response.body();
                        // raw is null only when the response has no body; an empty body becomes an
                        // empty array without gunzipping.
                        byte[] raw = responseBody != null ? responseBody.bytes() : null;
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
                                String plain = FooTools.method02(new String(unzipped, Charsets.UTF_8));
                                decrypted = plain.getBytes(Charsets.UTF_8);
                            } else {
                                decrypted = "".getBytes(Charsets.UTF_8);
                            }
                        } else {
                            decrypted = null;
                        }

                        ResponseBody newBody;
                        // The rebuilt body copies the original content type, and its length is the
                        // decrypted byte count, e.g. 12 for a 12-byte plaintext.
                        if (decrypted != null) {
                            ResponseBody body = response.body();
                            MediaType contentType = body != null ? body.contentType() : null;
                            Buffer bodyBuffer = new Buffer();
                            bodyBuffer.write(decrypted);
                            long contentLength = decrypted.length;
                            newBody = ResponseBody.create(bodyBuffer, contentType, contentLength);
                        } else {
                            newBody = null;
                        }

                        if (decrypted != null) {
                            LogUtils.json(LogUtils.D, "<--NET155  " + realChain.request().url(), new String(decrypted, Charsets.UTF_8));
                        }

                        // Every field of the original response is copied so only the body differs;
                        // the checks below throw when a required field is missing, and that
                        // exception leads to the localhost fallback.
                        Request responseRequest = response.request();
                        Protocol protocol = response.protocol();
                        int code = response.code();
                        String message = response.message();
                        Handshake handshake = response.handshake();
                        Headers.Builder headersBuilder = response.headers().newBuilder();
                        Response networkResponse = response.networkResponse();
                        Response cacheResponse = response.cacheResponse();
                        Response priorResponse = response.priorResponse();
                        long sentAt = response.sentRequestAtMillis();
                        long receivedAt = response.receivedResponseAtMillis();
                        if (code < 0) {
                            throw new IllegalStateException("code < 0: " + code);
                        } else if (responseRequest == null) {
                            throw new IllegalStateException("request == null");
                        } else if (protocol == null) {
                            throw new IllegalStateException("protocol == null");
                        } else if (message == null) {
                            throw new IllegalStateException("message == null");
                        } else {
                            Headers headers = headersBuilder.build();
                            return new Response.Builder().request(responseRequest).protocol(protocol).message(message)
                                    .code(code).handshake(handshake).headers(headers).body(newBody)
                                    .networkResponse(networkResponse).cacheResponse(cacheResponse).priorResponse(priorResponse)
                                    .sentRequestAtMillis(sentAt).receivedResponseAtMillis(receivedAt).build();
                        }
                    } catch (Exception e) {
                        // Any failure falls through to the localhost request below
                    }

                    Request.Builder fallbackBuilder = new Request.Builder(request);
                    fallbackBuilder.url("http://localhost");
                    fallbackBuilder.method("GET", null);
                    return realChain.proceed(fallbackBuilder.build());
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
