package standin.backend;

/**
 * Part of the backend stand-in: the endpoints of the mine tab, account and settings.
 */
final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
