/*
 * The stand-in game server's handlers (see GameServer), one register method per group of screens.
 */
package host;

final class Handlers {
    private Handlers() {
    }

    static void registerAll(GameServer server) {
        EntryHandlers.register(server);
        LeaderboardHandlers.register(server);
        HelpHandlers.register(server);
        AccountHandlers.register(server);
        GameHandlers.register(server);
        SpinChanceHandlers.register(server);
        WheelHandlers.register(server);
    }
}
