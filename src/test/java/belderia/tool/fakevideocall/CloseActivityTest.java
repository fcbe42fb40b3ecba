/*
 * Robolectric tests of the exit screen reached by pressing Back on StartingActivity, run against a
 * local MoreAppsServer. Before each test the server starts, Apis.Host points at it and Ion is
 * routed through it as a proxy; after each test the server stops. openFromStart must run after any
 * change to Apis.GLOB_ID or to the server, because the screen makes its request while it is being
 * set up. waitFor then spins the main looper until the asynchronous reply has been handled. The
 * tests cover the rate, cancel and exit buttons, the two app grids, an empty or failed list, and
 * the rating dialog on Back.
 */
package belderia.tool.fakevideocall;

import static belderia.tool.fakevideocall.FakeCallTest.opens;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import belderia.tool.fakevideocall.moreapps.Apis;
import moreapps.MoreAppsServer;
import belderia.tool.fakevideocall.moreapps.MoreHolder;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {

    /**
     * The store link for the app's own package, which both the rate button and a five-star rating
     * open.
     */
    static final String MARKET = "market://details?id=belderia.tool.fakevideocall";
    HttpServer server;
    CloseActivity close;

    @Before
    public void startMoreAppsServer() throws Exception {
        server = MoreAppsServer.start();
        int port = server.getAddress().getPort();
        Apis.Host = "http://127.0.0.1:" + port + "/";
        // The grid test expects eight apps for this id from the catalog.
        Apis.GLOB_ID = "199";
        // The logos' base address is fixed in CloseActivity: Ion's proxy keeps those requests here too.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", port);
    }

    @After
    public void stopMoreAppsServer() {
        server.stop(0);
    }

    /** Back on the start screen opens the exit screen. */
    void openFromStart() {
        Robolectric.setupActivity(StartingActivity.class).onBackPressed();
        // opens pops the intent that StartingActivity started, so the exit screen is built from
        // that same intent.
        close = Robolectric.buildActivity(CloseActivity.class, opens(CloseActivity.class)).setup().get();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms, about five seconds. It returns without
        // failing when time runs out, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the callbacks posted to the main thread, where the reply is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    GridView grid(int id) {
        return close.findViewById(id);
    }

    List<String> titles(int grid) {
        return IntStream.range(0, grid(grid).getCount())
                .mapToObj(i -> ((MoreHolder) grid(grid).getItemAtPosition(i)).getTitle()).collect(Collectors.toList());
    }

    @Test
    public void exitRateAndCancel() {
        openFromStart();
        close.findViewById(R.id.tvRate).performClick();
        assertEquals(MARKET, shadowOf(close).getNextStartedActivity().getDataString());
        // With this setting, intents that no activity resolves are refused. The first click found
        // a market handler; the second click therefore takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        close.findViewById(R.id.tvRate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        close.findViewById(R.id.tvCancal).performClick();
        // Cancel restarts the start screen in a fresh task that clears the exit screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, opens(StartingActivity.class).getFlags());
        close.findViewById(R.id.tvExit).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showsSixTrendingAppsThenTheLikedOnesAndOpensAnApp() throws Exception {
        openFromStart();
        // Both grids are read only after the liked grid has its adapter.
        waitFor(() -> grid(R.id.gvLikeApp).getAdapter() != null);
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6"), titles(R.id.gvTrenApp));
        assertEquals(Arrays.asList("App 7", "App 8"), titles(R.id.gvLikeApp));
        // Two liked apps at 110 dp each, at xhdpi's two pixels per dp, give 2 × 220 px.
        assertEquals(2 * 220, grid(R.id.gvLikeApp).getLayoutParams().height);
        // Position 1 is the second liked app, App 8.
        grid(R.id.gvLikeApp).performItemClick(null, 1, 1);
        assertEquals("market://details?id=example.app8", shadowOf(close).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyListHidesTheSection() throws Exception {
        // The catalog holds no apps for this id, so the server replies with an empty data array.
        Apis.GLOB_ID = "0";
        openFromStart();
        waitFor(() -> close.findViewById(R.id.svmoreapps).getVisibility() == View.GONE);
        assertEquals(View.GONE, close.findViewById(R.id.svmoreapps).getVisibility());
    }

    @Test
    public void aFailedRequestLeavesTheScreenUsable() throws Exception {
        // Stopping the server first makes the screen's request fail.
        server.stop(0);
        openFromStart();
        // Spins the full five seconds so that any late failure callback has run.
        waitFor(() -> false);
        assertNull(grid(R.id.gvTrenApp).getAdapter());
        close.findViewById(R.id.tvExit).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void backAsksForARatingAndOnlyFiveStarsOpenTheMarket() {
        openFromStart();
        // Four stars are given first, then five, each on a fresh Back.
        for (int stars = 4; stars <= 5; stars++) {
            close.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.<RatingBar>findViewById(R.id.rbstars).setRating(stars);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the click handling posted by the dialog finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(MARKET, shadowOf(close).getNextStartedActivity().getDataString());
        // Only one market intent was started, so the four-star pass started nothing.
        assertNull(shadowOf(close).getNextStartedActivity());
    }
}
