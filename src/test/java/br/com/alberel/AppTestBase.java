package br.com.alberel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alberel.activities.MainActivity;
import br.com.alberel.stubs.FeedServer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ResponseCache;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the launcher does, with analytics in dry run and the feeds answered by
 * the stand-in server from stubs/data, and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FeedServer feeds;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    protected MainActivity start() throws Exception {
        return start(new File("stubs/data"));
    }

    /**
     * The feed server starts before setup so the first fetches in onCreate find it. Analytics is
     * put in dry run before setup so the first screen view is never sent.
     */
    protected MainActivity start(File data) throws Exception {
        feeds = new FeedServer(data);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // setup() takes the activity through create, start and resume, so the first screen is
        // already attached.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    @After
    public void stopFeeds() {
        if (feeds != null)
            feeds.stop();
        // ResponseCache is process-wide and outlives a test, so it is cleared for the next one.
        ResponseCache.setDefault(null);
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work on their threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 30 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread work already queued, such as onPostExecute. The sleep gives the
            // background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** DrawerLayout slides only while it is drawn, so frames are drawn as time passes. */
    protected void frames() {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 120 frames of 16 ms each move the clock about 1.9 s.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** The error dialog the screens show when a feed fails, once it shows. */
    protected static AlertDialog semConexao() {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Returns null for any latest alert with another title, or when no alert has shown.
        return alert != null && "Sem Conexão".equals(String.valueOf(shadowOf(alert).getTitle())) ? alert : null;
    }

    protected Fragment top() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected String title() {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    protected Drawer drawer() throws Exception {
        // Depends on the private field name "drawer", so renaming it in MainActivity breaks these
        // tests.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("drawer");
        field.setAccessible(true);
        return (Drawer) field.get(activity);
    }

    /** Taps a drawer item and waits for the screen it opens. */
    protected void tapDrawer(int position) throws Exception {
        ListView list = drawer().getListView();
        // The row view is built fresh from the adapter, and the position also serves as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int markedDrawerItem() throws Exception {
        return drawer().getListView().getCheckedItemPosition();
    }

    protected void tapToolbarButton() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a list of the current screen has at least the given rows, and returns it. */
    protected RecyclerView list(int id, int rows) throws InterruptedException {
        // Looks the fragment up again on each pass, since the screen may be replaced while
        // waiting.
        waitFor(() -> top().getView() != null && ((RecyclerView) top().getView().findViewById(id)).getAdapter() != null
                && ((RecyclerView) top().getView().findViewById(id)).getAdapter().getItemCount() >= rows);
        return (RecyclerView) top().getView().findViewById(id);
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolls first so the holder is laid out. Otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a SwipeRefreshLayout down: it shows its spinner and calls its listener. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Depends on the private listener field's name. The spinner is set on first, as a real
        // pull does, so the listener's own reset can be checked.
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
    }

    /** Sends the list's scroll listener one more event, as a fling that goes on at the end does. */
    protected static void scrolled(RecyclerView list) throws Exception {
        java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mScrollListener");
        field.setAccessible(true);
        ((RecyclerView.OnScrollListener) field.get(list)).onScrolled(list, 0, 1);
    }

    /** How many progress dialogs have been shown so far. */
    protected static long progressDialogs() {
        // Counts every progress dialog ever shown, including dismissed ones.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
