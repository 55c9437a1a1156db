// Stand-in for the app's backend: one request's JSON body, its ntspheader and the server's data.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    public final JsonObject body;
    public final Store store;

    Call(JsonObject body, Store store) {
        this.body = body;
        this.store = store;
    }

    public String string(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public String header(String name) {
        JsonElement h = body.get("ntspheader");
        if (h == null || !h.isJsonObject()) {
            return null;
        }
        JsonElement e = h.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The user of the request's session; throws Unauthorized when it has none. */
    public JsonObject user() {
        String zjid = store.sessions.get(String.valueOf(header("sessionid")));
        if (zjid == null || !zjid.equals(header("zjid"))) {
            throw new Route.Unauthorized("session expired");
        }
        return store.users.get(zjid);
    }
}
