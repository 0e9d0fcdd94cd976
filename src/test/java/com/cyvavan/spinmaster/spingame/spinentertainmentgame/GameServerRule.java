/*
 * A JUnit rule that starts a GameServer at the app's configured API URL before each test and stops
 * it after, so the screens' requests are answered from server.state and recorded in server.log.
 * Tests call signIn to put one user into both the server state and the app's preferences, and use
 * answer, lastRequest and vpn to read replies or shape the device.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.Constants;

import host.GameServer;
import host.Phone;
import host.State;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The screen tests' set-up: the stand-in game server up for each test, the sounds playable, and a
 * user signed in the way the login screen leaves the app.
 */
public final class GameServerRule extends ExternalResource {
    public GameServer server;

    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        server = GameServer.start(app.getString(R.string.api_url));
        // Gives every MediaPlayer data source a 100 ms duration and no preparation delay, so
        // screens that play sounds can prepare them under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** A user of the given country known to the server, with the login reply saved as Login saves it. */
    public State.User signIn(String countryCode) {
        State.User user = server.state.addUser();
        user.name = "Asha Verma";
        user.email = "asha@example.com";
        user.countryCode = countryCode;
        // The login reply, the logged-in flag and the static AppUtils.countryCode are all set, so
        // a screen finds the same user whichever of them it consults.
        saveLogin(user);
        AppUtils.saveBoolean(RuntimeEnvironment.getApplication(), Constants.IS_LOGGED_IN, true);
        AppUtils.countryCode = countryCode;
        return user;
    }

    /** Saves the server's login reply for this user, as the app keeps it after a login. */
    public void saveLogin(State.User user) {
        // Call again after changing the user, because the saved string is a snapshot of the reply
        // at the time of saving.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), Constants.USER_DETAILS, server.state.loginReply(user).toString());
    }

    /** The request that the server answered last. */
    public GameServer.Request lastRequest() {
        // Throws IndexOutOfBoundsException when no request has been logged yet.
        return server.log.get(server.log.size() - 1);
    }

    /** Turns a VPN on (true) or off (false) on the phone, as the screens' device check sees it. */
    public static void vpn(boolean on) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Always id 99, so turning the VPN off removes exactly the network that turning it on
        // added.
        Network network = ShadowNetwork.newInstance(99);
        if (on) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
            shadowOf(manager).addNetwork(network, manager.getActiveNetworkInfo());
            shadowOf(manager).setNetworkCapabilities(network, capabilities);
        } else {
            shadowOf(manager).removeNetwork(network);
        }
    }

    /** Waits for the alert that answers a request (the progress dialog is an AlertDialog too) and returns it. */
    public static AlertDialog answer() {
        // The latest alert stays on record until another one replaces it, so an earlier
        // non-progress alert meets this condition at once.
        Phone.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
