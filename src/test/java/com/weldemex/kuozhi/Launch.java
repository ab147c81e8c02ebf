/*
 * Runs one activity under Robolectric's native graphics, so a screen can be inspected without a
 * device. It resolves the activity from the launcher intent or a system property, idles the main
 * looper until the visible texts stop changing, prints them, then draws the window's decor view
 * into a bitmap saved as a PNG. collectTexts walks the view tree depth first, so texts come out in
 * tree order, not in screen order.
 */
package com.weldemex.kuozhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host: the manifest's launcher
 * activity, or the one named by -Dactivity=&lt;class name&gt;. Prints the screen's visible texts, one
 * a line, and saves the screen as target/&lt;activity&gt;.png. Not a test: run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // The property must be a fully qualified class name; without it the package manager's
        // launcher intent is used, which is null when the manifest declares no launcher activity,
        // and the run then fails.
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // Throws if the named class does not exist or is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        // The screen has loaded once its texts stay the same for a second.
        List<String> texts = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        long stableSince = System.currentTimeMillis();
        // Ends once the list has held for 1000 ms, or after 10000 ms in all: texts that last
        // change at 300 ms end it near 1300 ms, and a screen with no texts ends after a second
        // because the empty list matches the starting one.
        while (System.currentTimeMillis() - stableSince < 1000 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            // The sleep lets background threads such as network requests finish; idle then runs
            // what they posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collectTexts(screen, now);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            }
        }
        texts.forEach(System.out::println);

        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path: the target folder must exist under the working directory, or opening
        // the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Buttons and edit fields are TextViews too, so their texts are included; hidden and empty
        // views are skipped, and whitespace-only text prints as an empty line after trim.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
