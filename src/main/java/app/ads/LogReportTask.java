/*
 * Posts the request JSON to ad/reward/log without a token when run; the response body is ignored
 * and any exception is only logged, never rethrown.
 */
package app.ads;

import android.util.Log;

import org.json.JSONObject;

import app.common.util.HttpClient;

/**
 * Sends a signed failure log of the reward ad.
 */
public class LogReportTask implements Runnable {
    public final JSONObject request;

    public LogReportTask(JSONObject request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            HttpClient.ApiClient.execute("ad/reward/log", request.toString(), null);
        } catch (Exception e) {
            Log.e("LogReportTask", "report failed", e);
        }
    }
}
