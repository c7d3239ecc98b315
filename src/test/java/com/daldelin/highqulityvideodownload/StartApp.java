/*
 * Drives the app screen by screen, the way a device would, as one Robolectric test that is run by
 * hand. The config server starts and its URL goes into the config.base.url system property before
 * any activity is built, so code that reads that property sees it. Each launch begins from the
 * package's launcher intent. Each screen is built from the intent the previous screen started,
 * saved as a PNG, then run until it starts another activity, with queued taps given to it whenever
 * it stalls. One tap queue serves every screen and launch, so a tap that one screen cannot take
 * stays queued for a later screen.
 */
package com.daldelin.highqulityvideodownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of `mvn test`): mvn -B test -Dtest=StartApp
 * Does the host's part under Robolectric: starts the config server stand-in and points
 * config.base.url at it, lets Robolectric create MainApplication from the manifest, launches the
 * manifest's launcher activity, runs the main looper, follows each activity that is started, prints
 * each screen's class and saves its PNG under target/screens/. -Dstart.tap=ID,ID,... delivers
 * the user's taps, in order, each on the first view with that id once a screen waits for input;
 * -Dstart.launches=N launches the app N times in a row with the same app data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative, so the PNGs land under whatever working directory the build runs the
     * test from.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(new File("stubs/configserver/configs.json")).start();
        System.setProperty("config.base.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", config server: " + server.baseUrl());
        screens.mkdirs();
        // Empty ids are dropped, so an unset property ("" splits into one empty string) or stray
        // commas such as "a,,b" leave only real ids in the queue.
        Deque<String> taps = new ArrayDeque<>();
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (!id.isEmpty()) {
                taps.add(id);
            }
        }
        // Integer.getInteger falls back to 1 when the property is unset or is not a number.
        int launches = Integer.getInteger("start.launches", 1);
        // Nothing is reset between launches: every launch uses the same Application and the files
        // it has already written.
        for (int launch = 1; launch <= launches; launch++) {
            // This is null when the package declares no launcher activity, and then the inner loop
            // does not run for that launch.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The loop ends when a screen starts nothing within run's budget and no queued tap
            // leads anywhere.
            for (int screen = 1; intent != null; screen++) {
                // An intent without an explicit component, such as an implicit view or share
                // intent, leaves name null.
                String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                Class<? extends Activity> type;
                try {
                    // Class.forName(null) throws NullPointerException, so both exceptions are
                    // caught. A null name means the intent goes to the system, and
                    // ClassNotFoundException means the target class is not compiled into this
                    // build.
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException | NullPointerException e) {
                    System.out.println(name == null ? "stops: hands over to the system: " + intent : "stops: next screen not in the build: " + name);
                    break;
                }
                // setup() takes the activity through create, start and resume; the idle that
                // follows runs anything posted during those steps.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // For example, the second screen of the first launch, if it is SplashActivity, is
                // saved as launch1-2-SplashActivity.png.
                File png = new File(screens, "launch" + launch + "-" + screen + "-" + type.getSimpleName() + ".png");
                save(activity, png);
                System.out.println("screen: " + type.getName() + " -> " + png);
                // The first wait covers screens that move on by themselves, for example after a
                // delay posted to the looper.
                intent = run(activity);
                // Taps go only to a screen that has stopped by itself. A tap is consumed only when
                // its view exists on the current screen; otherwise it stays at the head of the
                // queue and tapping ends for this screen.
                while (intent == null && !taps.isEmpty()) {
                    View view = activity.findViewById(activity.getResources().getIdentifier(taps.peek(), "id", app.getPackageName()));
                    if (view == null) {
                        break;
                    }
                    System.out.println("tap: " + taps.poll());
                    view.performClick();
                    intent = run(activity);
                }
                // Once the splash screen has moved on, the static ad, update and store settings it
                // left behind are printed.
                if (type.getSimpleName().equals("SplashActivity")) {
                    System.out.println("config: inter=" + AppPrefs.interstitialAdUnitId + " appOpen=" + AppPrefs.appOpenAdUnitId
                            + " native=" + AppPrefs.nativeAdUnitId + " updatenow=" + AppPrefs.updateNow
                            + " maxInter=" + InterstitialAdManager.noAdValue + " playstore=" + AppPrefs.playStoreLink);
                }
            }
        }
        server.stop();
    }

    /** Runs the main looper (up to 30 s of its time) until the activity starts another one. */
    private static Intent run(Activity activity) throws InterruptedException {
        // There are at most 300 rounds. Each round sleeps 10 ms of real time, so background
        // threads can post back, then advances the paused main looper by 100 ms. That gives 300 ×
        // 100 ms = 30 s of looper time for about 3 s of sleeping.
        for (int i = 0; i < 300; i++) {
            // The check comes before any idling, so an intent started during setup or by a tap is
            // returned at once. getNextStartedActivity also removes the intent, so it is reported
            // only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) is needed because createBitmap rejects a zero width or height, which a
        // decor view reports before layout. The quality value 100 has no effect on PNG, which is
        // lossless.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
