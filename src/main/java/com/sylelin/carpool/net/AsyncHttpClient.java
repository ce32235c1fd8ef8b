/*
 * Sends HTTP requests with HttpURLConnection on a shared background thread pool and delivers the
 * results through a main-looper Handler. Each call to send copies the instance's headers, posts
 * onStart to the main thread, performs the request on a worker thread, and then posts onSuccess or
 * onFailure followed by onFinish. Request bodies are written lazily through the Body interface,
 * either from a StringEntity or as multipart form data built from RequestParams. A 2xx status
 * yields the body read as UTF-8 text; any other status, and any IOException, yields a failure with
 * a short message.
 */
package com.sylelin.carpool.net;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步联网请求：请求在后台线程发出，回调在主线程执行
 */
public class AsyncHttpClient {

    /**
     * Timeouts are in milliseconds: 15 s to connect and 30 s to read.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Static, so all client instances share one pool; the cached pool creates threads on demand
     * and reuses idle ones, and daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread called
     * the request method.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps insertion order; adding the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * 添加请求头，之后的每个请求都会带上
     */
    public void addHeader(String name, String value) {
        // Affects only requests sent afterwards, because send copies this map.
        headers.put(name, value);
    }

    /**
     * No body and no Content-Type are sent.
     */
    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        send(url, "GET", null, null, responseHandler);
    }

    /**
     * 以 entity 作为请求体发送 post 请求
     *
     * @param contentType 为 null 时使用 entity 的 Content-Type
     */
    public void post(String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        // A null entity means no body is written.
        send(url, "POST", entityBody(entity), entityType(entity, contentType), responseHandler);
    }

    /**
     * 以 multipart/form-data 发送字符串参数与文件
     */
    public void post(String url, final RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // A random 32-hex-digit suffix makes it unlikely that the boundary appears inside a part.
        final String boundary = "----AsyncHttpClient" + UUID.randomUUID().toString().replace("-", "");
        // The body is written later on the worker thread, so params must not change until the
        // request has been sent.
        Body body = new Body() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                writeMultipart(out, boundary, params);
            }
        };
        // The header must carry the same boundary that writeMultipart uses, or the server cannot
        // split the parts.
        send(url, "POST", body, "multipart/form-data; boundary=" + boundary, responseHandler);
    }

    public void put(String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        send(url, "PUT", entityBody(entity), entityType(entity, contentType), responseHandler);
    }

    /**
     * Lets send write any kind of body to the connection stream without knowing where it comes
     * from.
     */
    private interface Body {
        void writeTo(OutputStream out) throws IOException;
    }

    /**
     * Returns null for a null entity, which makes send skip the output stream.
     */
    private static Body entityBody(final StringEntity entity) {
        if (entity == null) {
            return null;
        }
        return new Body() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                entity.writeTo(out);
            }
        };
    }

    /**
     * An explicit contentType wins over the entity's own; when neither exists, null is returned
     * and no Content-Type header is set.
     */
    private static String entityType(StringEntity entity, String contentType) {
        if (contentType != null) {
            return contentType;
        }
        if (entity != null && entity.getContentType() != null) {
            return entity.getContentType().getValue();
        }
        return null;
    }

    private void send(final String url, final String method, final Body body, final String contentType,
                      final AsyncHttpResponseHandler responseHandler) {
        // Copying keeps later addHeader calls from changing a queued request and keeps the worker
        // from reading a map the caller may be writing to.
        final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
        // Posted before the worker starts, and the result is posted to the same Handler
        // afterwards, so onStart always runs before onSuccess or onFailure.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String content = null;
                Throwable error = null;
                String message = null;
                try {
                    // A malformed URL throws MalformedURLException, which is an IOException, so it
                    // ends in the catch below.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(CONNECT_TIMEOUT);
                        conn.setReadTimeout(READ_TIMEOUT);
                        conn.setRequestMethod(method);
                        // Headers must be set before getOutputStream or getResponseCode connect,
                        // since request properties cannot change after connecting.
                        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                        if (contentType != null) {
                            // Set after the shared headers, so it replaces any Content-Type that
                            // was added through addHeader.
                            conn.setRequestProperty("Content-Type", contentType);
                        }
                        if (body != null) {
                            // Without doOutput, HttpURLConnection refuses to hand out an output
                            // stream.
                            conn.setDoOutput(true);
                            OutputStream out = conn.getOutputStream();
                            try {
                                body.writeTo(out);
                            } finally {
                                // Closed in finally so the stream is released even when writing
                                // the body fails.
                                out.close();
                            }
                        }
                        // Sends the request, if not already sent, and reads the status line.
                        int code = conn.getResponseCode();
                        // Only 200–299 count as success; a 204 yields an empty string, while a 404
                        // becomes a failure with the message 服务器异常(404).
                        if (code >= 200 && code < 300) {
                            content = readAll(conn.getInputStream());
                        } else {
                            InputStream errorStream = conn.getErrorStream();
                            if (errorStream != null) {
                                // The error body is closed without being read, so its content is
                                // not passed on.
                                errorStream.close();
                            }
                            // Created but not thrown, so the catch below does not replace this
                            // message.
                            error = new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + url);
                            message = "服务器异常(" + code + ")";
                        }
                    } finally {
                        // Runs on both success and failure paths.
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    error = e;
                    message = "网络连接失败";
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final String result = content;
                final Throwable failure = error;
                final String failureMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure == null) {
                                responseHandler.onSuccess(result);
                            } else {
                                responseHandler.onFailure(failure, failureMessage);
                            }
                        } finally {
                            // In finally, so onFinish still runs if onSuccess or onFailure throws.
                            responseHandler.onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads in 4096-byte chunks until end of stream and decodes as UTF-8 whatever charset the
     * server declares; the stream is closed even on error.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int len;
            while ((len = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, len);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Writes the string parameters first, then the int parameters, then the files; null params
     * produce a body that holds only the closing boundary.
     */
    private static void writeMultipart(OutputStream out, String boundary, RequestParams params) throws IOException {
        if (params != null) {
            for (BasicNameValuePair item : params.getParamsList()) {
                writeTextPart(out, boundary, item.getName(), item.getValue());
            }
            for (BasicNameValuePair item : params.getIntParamsList()) {
                writeTextPart(out, boundary, item.getName(), item.getValue());
            }
            for (Map.Entry<String, File> item : params.fileParams.entrySet()) {
                writeFilePart(out, boundary, item.getKey(), item.getValue());
            }
        }
        // The closing delimiter ends with two extra dashes.
        write(out, "--" + boundary + "--\r\n");
    }

    /**
     * Each text part is written as: the boundary line, the disposition, the content type, a blank
     * line, the value and CRLF. For name "page" and value "1" the part reads --B, then
     * Content-Disposition: form-data; name="page", then Content-Type: text/plain; charset=UTF-8, a
     * blank line, and 1.
     */
    private static void writeTextPart(OutputStream out, String boundary, String name, String value) throws IOException {
        write(out, "--" + boundary + "\r\n");
        write(out, "Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        write(out, value);
        write(out, "\r\n");
    }

    private static void writeFilePart(OutputStream out, String boundary, String name, File file) throws IOException {
        // The type is guessed from the extension, for example image/jpeg for a .jpg name; when
        // nothing matches, application/octet-stream is used.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        write(out, "--" + boundary + "\r\n");
        write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n");
        write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
        // The file is streamed in chunks rather than loaded whole; a missing file throws
        // FileNotFoundException and the request fails as a connection failure.
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[4096];
            int len;
            while ((len = in.read(bytes)) != -1) {
                out.write(bytes, 0, len);
            }
        } finally {
            in.close();
        }
        write(out, "\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        // Every header line and text value is encoded as UTF-8.
        out.write(text.getBytes("UTF-8"));
    }
}
