package standin.backend;

/**
 * Part of the backend stand-in: the endpoints of login, registration, passwords and real-name identity.
 */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
