package com.GaldeRio.kekemei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GaldeRio.kekemei.ui.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app in Robolectric against the stand-in server with the data in
 * stubs/server/data, launches StartPageActivity (or the activity the system property "start"
 * names) and follows the screens it opens, printing each screen's class and visible texts and
 * writing a PNG of it under target/start/.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * The older back office: add -Dstart=com.GaldeRio.kekemei.LoginActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Relative to the working directory, the module root under Maven.
        StandInServer server = new StandInServer(new File("stubs/server/data"), 0).start();
        File dir = new File("target/start");
        dir.mkdirs();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // asSubclass fails at once if the named class is not an Activity.
            Class<? extends Activity> start = Class.forName(System.getProperty("start", StartPageActivity.class.getName())).asSubclass(Activity.class);
            // visible() attaches the window so views get a size to draw.
            Activity activity = Robolectric.buildActivity(start, intent).setup().visible().get();
            // At most 6 screens, so screens that keep opening each other still end.
            for (int screen = 1; screen <= 6 && activity != null; screen++) {
                Intent next = null;
                // let the screen load and run its timers (splash 3 s, advert 4 s) until it opens another
                for (int tick = 0; tick < 100 && next == null; tick++) {
                    // Real sleep lets the network threads answer; 100 ticks of 100 ms give 10 s of
                    // looper time, about 5 s of wall time.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    next = shadowOf(activity).getNextStartedActivity();
                }
                show(activity, dir, screen);
                // The last screen is still captured; an intent without a component ends the walk.
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built from the intent itself so its extras reach the next screen.
                activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, File dir, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen " + screen + "] " + activity.getClass().getName() + texts);
        // createBitmap rejects a 0 size, as an unlaid-out window would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // E.g. "1-StartPageActivity.png"; the number keeps the files in screen order.
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  -> " + png.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // INVISIBLE and GONE subtrees are both skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
