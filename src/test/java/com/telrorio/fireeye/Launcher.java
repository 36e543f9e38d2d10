package com.telrorio.fireeye;

import com.telrorio.stub.StubServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's host: starts the stub server, points the app's server setting at it, runs AppRun under Robolectric. */
public final class Launcher {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("fireeye.server", "http://127.0.0.1:" + server.port() + "/");
        Result r = new JUnitCore().run(AppRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        server.stop();
        System.out.println(r.wasSuccessful() ? "app run OK" : "app run FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
