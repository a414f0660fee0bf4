/*
 * Starts the app's HTTP server before every test and gives the tests a helper that waits for an
 * asynchronous answer. The helper keeps sleeping and then draining the main looper until a
 * condition holds or it gives up.
 */
package com.solteto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the stand-in server of stubs/ on the port of url_post, and waits for its answers. */
public abstract class ServerTestBase {

    @Before
    public void startServer() throws Exception {
        // The port comes from the url_post string, so the app's requests reach this server.
        // StubServer.start hands back the server already running in this JVM, so calling it before
        // every test binds the port only once.
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_post)).getPort());
    }

    /** Runs the main looper until the condition holds; the HTTP callbacks arrive on it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 200 rounds of 50 ms, about 10 seconds, before the assert below fails with
        // "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
