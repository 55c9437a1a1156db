// Stand-in for the app's backend: one part's paths, registered on the server.
package standin.server;

public interface Routes {
    void register(StandInServer server);
}
