package com.quamevo.aiwinball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamevo.aiwinball.server.StubServer;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server once and points the app at it, and waits for results that reach
 * the paused main looper from other threads.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("aiwinball.server", server.baseUrl());
            System.setProperty("aiwinball.docs", server.url("html/"));
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
