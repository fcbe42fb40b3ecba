/*
 * Robolectric tests that walk the caller flow end to end through the ContactDetails table: adding
 * a caller from MainActivity, scheduling and receiving the call, editing, deleting and surviving
 * process death. The static helpers are shared with CloseActivityTest. opens pops the
 * application's next started intent and checks its target. pickVideo answers a pending gallery
 * chooser with a fake cursor. saveCaller stores a fixed caller and makes it current through
 * Utils.RID. calldetail.selectedVideoPath, Utils.RID and Utils.Videopath are static, so tests that
 * depend on them set them first.
 */
package belderia.tool.fakevideocall;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import belderia.tool.fakevideocall.ormprocess.ContactDetails;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    /**
     * The intent is popped, so each started screen is checked once and the next call sees the next
     * one. When none is left, the null fails the check with an exception.
     */
    static Intent opens(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the screen's gallery pick with a video whose DATA column holds path. */
    static void pickVideo(Activity activity, String path) {
        // Appending the path gives each picked path its own content URI.
        Uri uri = Uri.parse("content://gallery" + path);
        RoboCursor cursor = new RoboCursor();
        // The cursor has one row and one DATA column, the shape that getPath reads.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        ShadowActivity shadow = shadowOf(activity);
        // The pick must already have been requested: this pops the chooser that the screen started
        // for a result.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Delivers RESULT_OK with the URI, which runs the screen's onActivityResult.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static long saveCaller(String videopath) {
        ContactDetails cd = new ContactDetails("Mom", "555 0100", videopath);
        cd.save();
        // Sets RID the same way calldetail does and returns the new id.
        return Utils.RID = cd.getId();
    }

    @Test
    public void savesACallerFromTheMainScreen() {
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.btnaddcaller).performClick();
        calldetail detail = Robolectric.buildActivity(calldetail.class, opens(calldetail.class)).setup().get();
        ((EditText) detail.findViewById(R.id.etcdname)).setText("Mom");
        ((EditText) detail.findViewById(R.id.etcdnum)).setText("555 0100");
        detail.findViewById(R.id.btncdvideo).performClick();
        pickVideo(detail, "/sdcard/mom.mp4");
        detail.findViewById(R.id.ivcddone).performClick();

        // callsetter finds the new caller through RID, so its fields show the values typed above.
        callsetter setter = Robolectric.buildActivity(callsetter.class, opens(callsetter.class)).setup().get();
        assertEquals("Mom", text(setter, R.id.etcsname));
        assertEquals("555 0100", text(setter, R.id.etcsnum));
        assertEquals("/sdcard/mom.mp4", ContactDetails.findById(ContactDetails.class, Utils.RID).getpath());
    }

    @Test
    public void schedulesTheCallAfterTheDelay() {
        saveCaller(null);
        callsetter setter = Robolectric.setupActivity(callsetter.class);
        setter.findViewById(R.id.ivdetaildone).performClick();
        assertEquals("Recive Call In 2 Seconds..!", ShadowToast.getTextOfLatestToast());
        // Scheduling first sends the user to the home screen.
        assertTrue(shadowOf(setter).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // At 1999 ms the delayed start has not fired. One more millisecond reaches the 2000 ms
        // delay, and callrecive opens.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertNull(shadowOf(setter).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        opens(callrecive.class);
    }

    @Test
    public void screensRecreatedAfterTheProcessDiedKeepTheirCaller() {
        long id = saveCaller(null);
        for (Class<? extends Activity> screen : Arrays.asList(callsetter.class, Callsetting.class, callrecive.class)) {
            Bundle state = new Bundle();
            // Each screen saves its state, and RID is then zeroed as process death would clear
            // statics. Recreating the screen from that bundle must put the id back.
            Robolectric.buildActivity(screen).setup().saveInstanceState(state);
            Utils.RID = 0;
            Robolectric.buildActivity(screen).setup(state);
            assertEquals(id, Utils.RID);
        }
    }

    @Test
    public void receivesTheCallWithItsVideoAndEndsIt() {
        saveCaller("/sdcard/mom.mp4");
        callrecive call = Robolectric.setupActivity(callrecive.class);
        assertEquals("Mom", text(call, R.id.tvcrname));
        assertEquals("555 0100", text(call, R.id.tvcrnum));
        assertEquals("/sdcard/mom.mp4", shadowOf(call.<android.widget.VideoView>findViewById(R.id.vvcall)).getVideoPath());
        call.findViewById(R.id.ivcrend).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void editsACallerSavedWithoutAVideo() {
        // Cleared because it is static and an earlier test may have set it.
        calldetail.selectedVideoPath = null;
        long id = saveCaller(null);
        Robolectric.setupActivity(callsetter.class).findViewById(R.id.ivcsedit).performClick();
        Callsetting edit = Robolectric.buildActivity(Callsetting.class, opens(Callsetting.class)).setup().get();
        assertEquals("Mom", text(edit, R.id.etecname));
        ((EditText) edit.findViewById(R.id.etecnum)).setText("555 0199");
        edit.findViewById(R.id.btnecvichange).performClick();
        pickVideo(edit, "/sdcard/dad.mp4");
        // The toast confirms that a video path was read.
        assertEquals("New Video Added...!", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ivEditdone).performClick();

        opens(callsetter.class);
        ContactDetails saved = ContactDetails.findById(ContactDetails.class, id);
        assertEquals("555 0199", saved.getnum());
        assertEquals("/sdcard/dad.mp4", saved.getpath());
    }

    @Test
    public void aCancelledOrUnreadablePickAddsNoVideo() {
        long id = saveCaller("/sdcard/mom.mp4");
        // Seeded with a known value so the test can see whether a cancelled pick touches it.
        Utils.Videopath = "/sdcard/old.mp4";
        Callsetting edit = Robolectric.setupActivity(Callsetting.class);
        edit.findViewById(R.id.btnecvichange).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A cancelled result leaves Videopath as it was.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("/sdcard/old.mp4", Utils.Videopath);
        // No cursor is registered for this URI.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        shadowOf(edit.getContentResolver()).setCursor(Uri.parse("content://gone/1"), new RoboCursor());
        // An empty cursor has no row to read.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
        // Both unreadable picks end with Videopath null, and neither shows a confirming toast.
        assertNull(Utils.Videopath);
        assertNull(ShadowToast.getLatestToast());
        edit.findViewById(R.id.ivEditdone).performClick();
        // The stored path survives because an unreadable pick does not replace it.
        assertEquals("/sdcard/mom.mp4", ContactDetails.findById(ContactDetails.class, id).getpath());
    }

    @Test
    public void deleteRemovesTheCallerAndReturnsToMainEvenWhenItIsGone() {
        long id = saveCaller(null);
        callsetter setter = Robolectric.setupActivity(callsetter.class);
        setter.findViewById(R.id.ivcsdlt).performClick();
        assertNull(ContactDetails.findById(ContactDetails.class, id));
        opens(MainActivity.class);
        // Deleting again, after the row is gone, still returns to MainActivity.
        setter.findViewById(R.id.ivcsdlt).performClick();
        opens(MainActivity.class);
    }
}
