/*
 * Two Robolectric checks of the entry point. The first resolves the launcher from the manifest
 * rather than naming the class, renders its window to a PNG and then asserts that it is
 * StartingActivity. The second presses StartingActivity's start button and Back and checks which
 * screens each opens.
 */
package belderia.tool.fakevideocall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** The start: launches the manifest's launcher activity and writes its screen to target/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Native graphics mode lets draw produce real pixels in the bitmap.
        View screen = activity.getWindow().getDecorView();
        // Measures and lays out at exactly 480 × 800 px, the bitmap's size, so the whole window
        // fits the picture.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Asserting after the write means the picture exists even when this check fails.
        assertEquals(StartingActivity.class, activity.getClass());
    }

    @Test
    public void startButtonOpensMainAndBackOpensTheExitScreen() {
        StartingActivity start = Robolectric.setupActivity(StartingActivity.class);
        start.findViewById(R.id.btnstart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.onBackPressed();
        assertEquals(CloseActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Back also finishes the start screen, not just opens the exit screen.
        assertTrue(start.isFinishing());
    }
}
