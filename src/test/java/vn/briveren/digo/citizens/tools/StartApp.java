/*
 * Runs the app once outside a device and reports what its first screen shows. main starts the
 * backend server and hands the nested Run class to JUnitCore, which runs it under Robolectric.
 * Run.start waits in two stages, a start-up wait and a short settle, then lays the window out at a
 * fixed 1080 by 1920. It prints the visible view tree through the recursive print and writes a PNG
 * to the path in the system property "png", which main may set from its first argument. The
 * process exits with 0 only when the run had no failures.
 */
package vn.briveren.digo.citizens.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import vn.briveren.digo.citizens.AppHost;
import vn.briveren.digo.citizens.R;
import vn.briveren.digo.citizens.module.main.MainActivity;

/**
 * The start command (build/start.sh): runs the app as the Android host would, with Robolectric as
 * the host, against the backend stand-in; waits for the start-up calls, then prints what the screen
 * shows (the view tree with its texts) and renders it to a PNG.
 */
public final class StartApp {

    /**
     * JUnitCore runs this nested class. NATIVE graphics mode makes Robolectric draw with real
     * rendering, so the Canvas in start receives pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            MainActivity activity = AppHost.INSTANCE.launch().visible().get();
            // Start-up counts as over once the splash view stops being visible or the initial
            // error view shows. A failed start therefore still gets printed. The run fails after
            // 30 seconds if neither happens.
            AppHost.INSTANCE.waitUntil("the start-up", 30_000, () ->
                    activity.findViewById(R.id.rel_splash_screen).getVisibility() != View.VISIBLE
                            || activity.findViewById(R.id.view_initial_error).getVisibility() == View.VISIBLE);
            // The condition already holds, so waitUntil idles the main looper once and returns,
            // letting work posted for the home screen run; the 5-second limit is never reached.
            AppHost.INSTANCE.waitUntil("the home screen", 5_000, () -> true);
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out by hand gives every view its size within the same 1080 by
            // 1920 frame as the bitmap below, so print and draw see the same geometry.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            print(root, 0);
            String png = System.getProperty("png", "target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("picture: " + png);
            } catch (RuntimeException | LinkageError e) {
                System.out.println("no picture (" + e + ")");
            }
        }

        /** The views that show, with their ids and texts. */
        private static void print(View view, int depth) {
            // Both INVISIBLE and GONE views are skipped together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            line.append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                // Ids assigned at run time have no resource entry, and the lookup throws a
                // Resources.NotFoundException, which is a RuntimeException.
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id without a name
                }
            }
            // Buttons are TextViews too, so their labels show. A TextView with an id "title" at
            // depth 2 prints as four spaces, then TextView #title "Home".
            if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // The property must be set before runClasses, because start reads it in the same JVM.
        if (args.length > 0) System.setProperty("png", args[0]);
        // before Robolectric installs Conscrypt
        StandInServer.startOnce();
        Result result = JUnitCore.runClasses(Run.class);
        // Only the stack traces go to stderr; the exit code is all a calling script needs to
        // check.
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
