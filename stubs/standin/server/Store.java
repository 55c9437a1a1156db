// Stand-in for the app's backend: its data, in memory.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    /** zjid -> user */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** mobile -> zjid */
    public final Map<String, String> usersByMobile = new ConcurrentHashMap<>();
    /** sessionid -> zjid */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** mobile -> last SMS code sent (what the phone would receive) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** zjid -> the zjids that user follows (the community's and the blog's follows are the same) */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    private final AtomicLong ids = new AtomicLong(10000);

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
