/*
 * Sends JSON POSTs to the backend at AppConfig.apiUrl. post reads the session token, serializes
 * the body, runs the blocking execute on a new thread, parses the reply into ResponseVo and hands
 * the outcome to the callback on the main looper. execute can also be called directly from a
 * worker thread, as LogReportTask does with a null token.
 */
package app.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.tellaza.base.ResponseVo;
import cn.tellaza.base.SessionManager;
import cn.tellaza.vo.UserVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.common.config.AppConfig;

/**
 * Posts JSON to the backend on a background thread and answers on the main thread.
 */
public class HttpClient {
    public static final HttpClient ApiClient = new HttpClient();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Context context, String path, Object body, ResponseCallback callback) {
        UserVo user = new SessionManager(context).getUser();
        // A missing user means the request goes out without the token header.
        String token = user == null ? null : user.getToken();
        // A null body is sent as an empty JSON object.
        String json = body == null ? "{}" : JsonParser.toJson(body);
        new Thread(() -> {
            ResponseVo response;
            Throwable error = null;
            try {
                response = JsonParser.gson.fromJson(execute(path, json, token), ResponseVo.class);
            } catch (Exception e) {
                error = e;
                // Any exception, from the network or from parsing, becomes a code -1 response so
                // the toast and onFinish have a message to use.
                response = new ResponseVo(-1, "网络异常，请稍后再试", null);
            }
            // Copied into effectively final locals so the main-thread lambda can capture them.
            ResponseVo result = response;
            Throwable failure = error;
            handler.post(() -> {
                if (failure != null) {
                    DialogUtil.showToast(context, result.getMessage());
                    callback.onFailed(failure);
                } else if (result.getCode() == 0) {
                    callback.onSuccess(result);
                } else {
                    DialogUtil.showToast(context, result.getMessage());
                    callback.onFailed(new IOException(result.getMessage()));
                }
                // Runs after either branch, with the code -1 fallback response on a network
                // failure.
                callback.onFinish(result);
            });
        }).start();
    }

    /**
     * Blocking POST of a JSON body; returns the response body.
     */
    public String execute(String path, String json, String token) throws IOException {
        // A leading slash is dropped once, so "/user/info" and "user/info" both become apiUrl +
        // "user/info".
        String url = AppConfig.apiUrl + (path.startsWith("/") ? path.substring(1) : path);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw IOException, which post turns into
            // its failure path.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
