/*
 * The start (not a test, and not app code): the phone's stand-in. It starts the stand-in game
 * server, boots the app's real Application under Robolectric, launches the manifest's launcher
 * activity, prints the texts its screen shows and saves a picture of it as target/start-screen.png.
 * Run it with: mvn -q test-compile exec:exec
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public final class StartPhone {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone itself, as a Robolectric run of one launch. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            GameServer server = GameServer.start(app.getString(R.string.api_url));
            try {
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                String launcher = launch.getComponent().getClassName();
                Class<? extends Activity> screen = Class.forName(launcher).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
                Phone.settle(() -> true);
                View root = activity.getWindow().getDecorView();
                System.out.println("Screen: " + launcher);
                for (String text : Phone.texts(root)) {
                    System.out.println("  " + text);
                }
                File png = new File("target/start-screen.png");
                Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(picture));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: " + png.getAbsolutePath());
            } finally {
                server.stop();
            }
        }
    }
}
