package com.velrenix.womensaree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (MyApp, then WomenSareMenu) in Robolectric, writes a screenshot
 * of the home screen to target/home.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // Lets the screenshot run from a plain main method: exit code 0 on success, 1 otherwise.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The first launch fetches the remote config; the shot is of the next one, as a returning
        // user sees it (the promoted apps come from the stored list address).
        Robolectric.buildActivity(WomenSareMenu.class).setup();
        Settle.settle();
        WomenSareMenu menu = Robolectric.buildActivity(WomenSareMenu.class).setup().get();
        Settle.settle();
        View root = menu.getWindow().getDecorView();
        // The qualifiers give a 360x640 dp screen at xhdpi, twice that in pixels (720x1280).
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // target/ must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
        print(root, "");
    }

    private static void print(View v, String indent) {
        // Views that are not visible are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        String what = v.getClass().getSimpleName();
        // Empty texts are left out so only what the screen shows is printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            what += " \"" + ((TextView) v).getText() + "\"";
        }
        if (v instanceof AdapterView) {
            what += " (" + ((AdapterView<?>) v).getCount() + " items)";
        }
        System.out.println(indent + what);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
