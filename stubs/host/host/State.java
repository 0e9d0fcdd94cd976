/*
 * The stand-in game server's memory (see GameServer): the users and what each job records.
 */
package host;

import java.util.LinkedHashMap;
import java.util.Map;

public final class State {

    /** One user of the game, as the server keeps it. */
    public static final class User {
        public final int id;
        public String googleId = "";
        public String deviceId = "";
        public String name = "";
        public String email = "";
        public String profileImage = "";
        public String mobile = "";
        public String country = "";
        public String countryCode = "";
        public String referCode = "";
        public String referredBy = "";
        public String token = "";
        public long coins;
        public long stars;
        public long diamonds;
        public int spinsLeft;

        User(int id) {
            this.id = id;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextUserId = 1;

    /** Adds a user with a fresh id, refer code and token. */
    public User addUser() {
        User user = new User(nextUserId++);
        user.referCode = "SM" + (1000 + user.id);
        user.token = "token-" + user.id;
        users.put(user.id, user);
        return user;
    }

    public User userByGoogleId(String googleId) {
        for (User user : users.values()) {
            if (!googleId.isEmpty() && googleId.equals(user.googleId)) {
                return user;
            }
        }
        return null;
    }
}
