package standin.backend;

/**
 * Part of the backend stand-in: the endpoints of the citizen card, recharge, payment and orders.
 */
final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
