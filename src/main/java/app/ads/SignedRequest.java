package app.ads;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import app.common.util.HttpClient;

/**
 * Asks the backend for a reward session id with a signed request; returns the response body.
 */
public class SignedRequest implements Callable<String> {
    public final JSONObject request;

    public SignedRequest(JSONObject request) {
        this.request = request;
    }

    @Override
    public String call() throws Exception {
        return HttpClient.ApiClient.execute("ad/reward/sid", request.toString(), null);
    }
}
