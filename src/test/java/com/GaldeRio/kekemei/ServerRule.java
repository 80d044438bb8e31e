package com.GaldeRio.kekemei;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.xinzhikun.utils.AnsynHttpRequest;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server on a free loopback port with data the test writes; also holds the small
 * helpers the tests share.
 */
public class ServerRule extends ExternalResource {

    /**
     * Holds the json answers; a new folder per test keeps answers from leaking between tests.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // Port 0 asks for a free port, so test runs do not clash.
        server = new StandInServer(folder.getRoot(), 0).start();
    }

    /** Lets the requests still under way reach this test's screens before the server stops. */
    @Override
    protected void after() {
        try {
            // Reads the private static CLIENT by reflection; renaming that field makes every test
            // fail here at teardown.
            Field field = AnsynHttpRequest.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            // The app uses both clients; a call on either keeps the wait going.
            final Dispatcher[] dispatchers = {((OkHttpClient) field.get(null)).dispatcher(),
                    OkHttpUtils.getInstance().getOkHttpClient().dispatcher()};
            await(new Callable<Boolean>() {
                public Boolean call() {
                    int calls = 0;
                    // Queued calls count too, as they will still reach the server.
                    for (Dispatcher dispatcher : dispatchers) calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
                    return calls == 0;
                }
            });
        } catch (Exception e) {
            // A timeout here fails the test even when its body passed.
            throw new AssertionError(e);
        } finally {
            // Runs even when waiting fails, so the port and folder are always released.
            server.stop();
            folder.delete();
        }
    }

    /** Serves json for the request path, e.g. "/appnew/public/v325/custom/login". */
    public void answer(String path, String json) throws Exception {
        // The answer for "/a/b" is the file a/b.json under the folder; answering the same path
        // again overwrites it.
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (first what a click has posted) until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline, since the requests run on OkHttp threads outside the looper.
        long end = System.currentTimeMillis() + 10000;
        // Idle first so a condition already true after the posted work returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the network threads time to post their results.
            Thread.sleep(5);
        }
        // Runs what the answer's callback posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request of the older part is answered: each one shows a wait dialog until then. */
    public static void awaitAnswers() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // The shown list keeps dismissed dialogs too, so only ones still showing
                    // count.
                    if (dialog instanceof ProgressDialog && dialog.isShowing()) return false;
                }
                return true;
            }
        });
    }

    /** Waits until the server has been asked for the path. */
    public static void awaitRequest(final ServerRule rule, final String path) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last(path) != null;
            }
        });
    }

    /** Holds once the latest toast shows the text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Written this way round so no toast yet (null) reads as false.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Holds once a view below root shows the text. */
    public static Callable<Boolean> showing(final View root, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return withText(root, text) != null;
            }
        };
    }

    /** Waits until the latest toast shows the text. */
    public static void awaitToast(String text) throws Exception {
        await(toast(text));
    }

    /** Runs the main looper with its clock moved on by millis. */
    public static void idle(long millis) {
        // Advances the looper clock, so delayed posts such as timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // The listener runs now; anything it posts waits for await or idle.
        activity.findViewById(id).performClick();
    }

    /** The view showing the given text below root, or null. */
    public static View withText(View root, String text) {
        // Exact whole-text match, depth first; hidden views are searched too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Intent nextIntent(Activity activity) {
        // Takes the intent off the queue: a second call returns the following one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the next screen started, or null. */
    public static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        // Expects an explicit intent; one without a component throws here.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
