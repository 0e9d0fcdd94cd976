/*
 * Checks the refer-a-friend screen for a signed-in India user: the share text and refer code it
 * shows, copying the code, and sharing through a chooser, Facebook or Twitter. Which sharing path
 * runs depends on the packages the Robolectric package manager knows. If an app has an activity
 * that takes text/plain sends, the share goes to that app. If there is no app, Twitter falls back
 * to a web intent and Facebook shows a toast. If Facebook is installed without such an activity,
 * its web sharer opens. Every test opens the screen itself, so packages are set up before open().
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import host.Phone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinMasterReferFriendTest {
    /**
     * The store link for this package, which every share text must include; it is compared
     * literally.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.cyvavan.spinmaster.spingame.spinentertainmentgame";

    @Rule
    public final GameServerRule game = new GameServerRule();
    private SpinMasterReferFriend screen;

    @Before
    public void signIn() {
        game.signIn("IN");
    }

    private void open() {
        screen = Robolectric.buildActivity(SpinMasterReferFriend.class).setup().get();
    }

    @Test
    public void showsTheShareTextAndCopiesTheReferCode() {
        open();
        // The screen must show both the reward line and the refer code somewhere in its view tree.
        assertTrue(Phone.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
                "(Free 100+ Coin after your Friend Register)", "SM1001")));

        // Tapping the code copies it as the first item of the primary clip and confirms with a
        // toast.
        screen.findViewById(R.id.tv_refer_code).performClick();

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SM1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Refer Code Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithTheTextCodeAndStoreLink() {
        open();
        screen.findViewById(R.id.iv_share).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is matched exactly, including the blank lines and the space after the
        // link.
        assertEquals("Spin the wheel and win rewards every day!\n\nMy Referral Code:SM1001\n\n" + STORE_LINK + " \n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookAndTwitterShareToTheirApps() {
        // Both apps get an activity that accepts text/plain sends before the screen opens, so each
        // tap resolves to its app.
        canShare("com.facebook.katana");
        canShare("com.twitter.android");
        open();

        screen.findViewById(R.id.iv_fb).performClick();
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        // Facebook's intent is bound by package while Twitter's names a component, so the checks
        // read getPackage and getComponent respectively.
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains("Use Referral Code: SM1001\n" + STORE_LINK));

        screen.findViewById(R.id.iv_twitter).performClick();
        Intent twitter = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.twitter.android", twitter.getComponent().getPackageName());
        assertEquals("Spin (Lucky Wheel)\nUse Referral Code: SM1001\n" + STORE_LINK, twitter.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutTheAppsTwitterFallsBackToTheWebAndFacebookSaysItIsMissing() {
        open();

        screen.findViewById(R.id.iv_fb).performClick();
        // With no Facebook package known, the tap only shows this toast.
        assertEquals("Facebook Not Installed.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_twitter).performClick();
        // Without the Twitter app, the text goes as the text query parameter of a twitter.com URI,
        // and a toast still says the app is missing.
        Uri tweet = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("twitter.com", tweet.getHost());
        assertEquals("Spin (Lucky Wheel)\nUse Referral Code: SM1001\n" + STORE_LINK, tweet.getQueryParameter("text"));
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookThatCannotTakeTheTextOpensTheWebSharer() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installs only the package, with no activity taking text/plain sends, which is the case
        // that leads to the web sharer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        open();

        screen.findViewById(R.id.iv_fb).performClick();

        Intent sharer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sharer.getAction());
        // The share text follows u= with its spaces and brackets as typed, so the check matches
        // the raw data string's start.
        assertTrue(sharer.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u=Spin (Lucky Wheel)"));
    }

    /** Installs an app of this package with an activity that takes shared text. */
    private static void canShare(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(packageName, packageName + ".ShareActivity");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(activity, filter);
    }
}
