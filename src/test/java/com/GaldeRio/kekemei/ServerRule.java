package com.GaldeRio.kekemei;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the stand-in server on a free loopback port with data the test writes. */
public class ServerRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new StandInServer(folder.getRoot(), 0).start();
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** Serves json for the request path, e.g. "/appnew/public/v325/custom/login". */
    public void answer(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
