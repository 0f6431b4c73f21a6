package standin.backend;

/**
 * Part of the backend stand-in: the endpoints of the H5 pages and their bridge.
 */
final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
