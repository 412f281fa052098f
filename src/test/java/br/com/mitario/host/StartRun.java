package br.com.mitario.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the home screen does: the stand-in servers on this machine, the manifest's
 * Application and launcher activity, and prints each screen that the app shows until it settles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    private static final long SETTLED_MILLIS = 5_000;
    private static final long LONGEST_MILLIS = 60_000;

    @Test
    public void start() {
        AppHost host = AppHost.start();
        host.launch();
        String shown = "";
        long changed = System.currentTimeMillis();
        long end = changed + LONGEST_MILLIS;
        while (System.currentTimeMillis() - changed < SETTLED_MILLIS && System.currentTimeMillis() < end) {
            Activity top = host.current();
            String screen = top == null ? "" : "== " + top.getClass().getSimpleName() + "\n" + host.screen();
            if (!screen.equals(shown)) {
                System.out.println(screen);
                System.out.println();
                shown = screen;
                changed = System.currentTimeMillis();
            }
            host.run(100);
        }
    }
}
