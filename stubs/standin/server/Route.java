// Stand-in for the app's backend: the handler of one path, and the envelope it answers in.
package standin.server;

import com.google.gson.JsonObject;

public interface Route {
    JsonObject handle(Call call);

    /** A reply whose header says success (errcode 0); the route adds its data beside it. */
    static JsonObject ok() {
        return error(0, "");
    }

    static JsonObject error(int errcode, String errmsg) {
        JsonObject header = new JsonObject();
        header.addProperty("errcode", errcode);
        header.addProperty("errmsg", errmsg);
        JsonObject reply = new JsonObject();
        reply.add("ntspheader", header);
        return reply;
    }

    /** Thrown when the request's session is unknown: the server answers HTTP 401. */
    class Unauthorized extends RuntimeException {
        public Unauthorized(String message) {
            super(message);
        }
    }
}
