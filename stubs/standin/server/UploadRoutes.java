// Stand-in for the app's backend and its object store (Aliyun OSS, not to be had): the upload
// token path (/system/upload/gettokenv2) hands out an STS record pointing at an object store on
// loopback, which keeps the bytes PUT to it in memory and answers each PUT with the uploaded file's
// URL in the body the app's uploader reads; a GET of that URL gives the bytes back.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadRoutes implements Routes {
    public static final String BUCKET = "zalvodex-files";

    /** object path -> bytes */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer store;

    public static UploadRoutes get() {
        for (Routes part : StandInServer.PARTS) {
            if (part instanceof UploadRoutes) {
                return (UploadRoutes) part;
            }
        }
        throw new IllegalStateException("no upload routes");
    }

    @Override
    public void register(StandInServer server) {
        server.register("/system/upload/gettokenv2", this::token);
    }

    /** The files uploaded so far, by their paths in the store. */
    public Map<String, byte[]> objects() {
        return objects;
    }

    /** A token for the user's files of the type asked for: they go under filetype/zjid/. */
    private JsonObject token(Call call) {
        String zjid = call.user().get("zjid").getAsString();
        String endpoint = endpoint();
        JsonObject sts = new JsonObject();
        sts.addProperty("bucket", BUCKET);
        sts.addProperty("endpoint", endpoint);
        sts.addProperty("filepath", call.string("filetype") + "/" + zjid + "/");
        sts.addProperty("fileurl", endpoint + "/");
        sts.addProperty("callbackurl", endpoint + "/callback");
        sts.addProperty("keyid", "key-" + zjid);
        sts.addProperty("keysecret", call.store.nextId());
        sts.addProperty("securitytoken", call.store.nextId());
        sts.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        JsonObject reply = Route.ok();
        reply.add("stsinfo", sts);
        return reply;
    }

    private synchronized String endpoint() {
        if (store == null) {
            try {
                store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            store.createContext("/", this::serve);
            store.start();
        }
        return "http://" + store.getAddress().getAddress().getHostAddress() + ":" + store.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            objects.put(path, bytes);
            JsonObject body = new JsonObject();
            body.addProperty("errcode", 0);
            body.addProperty("ErrorCode", 0);
            body.addProperty("FileName", path.substring(1));
            body.addProperty("FileUrl", endpoint() + path);
            reply = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (objects.containsKey(path)) {
            reply = objects.get(path);
        } else {
            status = 404;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
