// Stand-in for the app's backend (not available here): one user's state.
package cn.tellaza.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class User {
    public final String id;
    public final String identity;
    public final String createDate;
    public long gold;
    public int questionIndex;
    public long lastPreCheck;
    public boolean joinedQQ;
    public JsonObject alipay;
    public JsonElement device;
    public JsonElement location;
    public final List<JsonElement> antiPlugins = new ArrayList<>();
    public final List<JsonObject> transLog = new ArrayList<>();
    public final List<String> sids = new ArrayList<>();

    User(String id, String identity, String createDate) {
        this.id = id;
        this.identity = identity;
        this.createDate = createDate;
    }
}
