package com.obdemex.smt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start: the stand-in server and the app from its launcher, for smt.start.seconds
 * (default 15). Each screen that comes to the front is printed (class and visible texts) and
 * saved as a PNG in smt.start.dir (default app/target/start). The views named in smt.start.taps
 * (default tv_ok, the first-run agreement) are tapped in turn once they show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        System.out.println("[start] stand-in server on http://127.0.0.1:" + AppDriver.server().port() + "/");
        AppDriver app = new AppDriver();
        File dir = new File(System.getProperty("smt.start.dir", "target/start"));
        String[] taps = System.getProperty("smt.start.taps", "tv_ok").split(",");
        long end = System.currentTimeMillis() + 1000 * Long.getLong("smt.start.seconds", 15);
        app.launchLauncher();
        String last = "";
        int shots = 0;
        int tapped = 0;
        while (System.currentTimeMillis() < end) {
            app.step();
            String name = app.top().getClass().getSimpleName();
            String screen = name + " " + app.texts();
            if (!screen.equals(last)) {
                last = screen;
                File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
                app.screenshot(png);
                System.out.println("[start] " + screen + " -> " + png.getPath());
            }
            if (tapped < taps.length && !taps[tapped].isEmpty() && app.find(taps[tapped]) != null && app.tap(taps[tapped])) {
                System.out.println("[start] tap " + taps[tapped++]);
            }
            Thread.sleep(100);
        }
        app.finishAll();
    }
}
