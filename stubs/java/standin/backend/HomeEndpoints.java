package standin.backend;

/**
 * Part of the backend stand-in: the endpoints of the home tab, the function router, scanning and the citizen-card menu.
 */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
