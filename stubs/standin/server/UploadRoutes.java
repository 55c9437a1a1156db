// Stand-in for the app's backend and its Aliyun OSS bucket: /system/upload/gettokenv2 hands out
// an STS token for a folder of the user's; a second loopback HTTP server takes the OSS puts (path
// style: /bucket/key), keeps the files in memory, serves them back, and answers a put that asks
// for a callback the way the backend's callback would (a head photo, filetype 0, becomes the
// user's headphoto).
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mimics the upload flow in memory: token() points the client at a loopback server that starts on
 * first use, and serveOss() stores each put under its path and answers a put that asks for a
 * callback through uploaded(). Unlike OSS, puts are not checked against a signature or the random
 * STS keys, and the callback is answered here rather than by posting callbackBody to callbackurl,
 * so any ${...} variables in it are not filled in.
 */
public final class UploadRoutes implements Routes {
    public static final String BUCKET = "zalvodex";
    /** filetype of a user's head photo */
    public static final int HEAD_PHOTO = 0;

    /** "/bucket/key" -> the file's bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private StandInServer server;
    private HttpServer oss;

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
        this.server = server;
        server.register("/system/upload/gettokenv2", this::token);
    }

    private synchronized String ossBase() throws IOException {
        if (oss == null) {
            oss = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            oss.createContext("/", this::serveOss);
            oss.start();
        }
        return "http://" + oss.getAddress().getAddress().getHostAddress() + ":" + oss.getAddress().getPort();
    }

    private JsonObject token(Call call) {
        JsonObject user = call.user();
        String base;
        try {
            base = ossBase();
        } catch (IOException e) {
            return Route.error(500, e.getMessage());
        }
        String folder = call.string("filetype") + "/" + user.get("zjid").getAsString() + "/";
        JsonObject sts = new JsonObject();
        sts.addProperty("bucket", BUCKET);
        sts.addProperty("keyid", "STS." + UUID.randomUUID());
        sts.addProperty("keysecret", UUID.randomUUID().toString());
        sts.addProperty("securitytoken", UUID.randomUUID().toString());
        sts.addProperty("filepath", folder);
        sts.addProperty("expire", String.valueOf(System.currentTimeMillis() + 3600_000));
        sts.addProperty("fileurl", base + "/" + BUCKET + "/" + folder);
        sts.addProperty("endpoint", base);
        sts.addProperty("callbackurl", server.baseUrl() + "/system/upload/osscallback");
        JsonObject reply = Route.ok();
        reply.add("stsinfo", sts);
        return reply;
    }

    private void serveOss(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body = new byte[0];
        if ("PUT".equals(exchange.getRequestMethod())) {
            files.put(path, exchange.getRequestBody().readAllBytes());
            String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
            if (callback != null) {
                JsonObject spec = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
                body = uploaded(path, form(spec.get("callbackBody").getAsString())).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID() + "\"");
        } else if (files.containsKey(path)) {
            body = files.get(path);
        } else {
            // A missing object gets an empty 404 here, where OSS sends a NoSuchKey XML error body.
            status = 404;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The backend's answer to OSS's callback for a stored file. */
    private JsonObject uploaded(String path, Map<String, String> params) throws IOException {
        String url = ossBase() + path;
        JsonObject user = params.containsKey("zjid") ? server.store.users.get(params.get("zjid")) : null;
        JsonObject reply = new JsonObject();
        if (String.valueOf(HEAD_PHOTO).equals(params.get("filetype"))) {
            if (user == null) {
                reply.addProperty("errcode", 401);
                reply.addProperty("ErrorCode", 401);
                reply.addProperty("ErrorMsg", "用户不存在");
                return reply;
            }
            user.addProperty("headphoto", url);
        }
        reply.addProperty("errcode", 0);
        reply.addProperty("ErrorCode", 0);
        reply.addProperty("FileName", params.get("filename"));
        reply.addProperty("FileUrl", url);
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
