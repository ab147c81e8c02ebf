/*
 * Drives TeachersActivity end to end under Robolectric against a local HTTP server that answers
 * /api/teachers with whatever body holds at that moment. Each test starts the server on a free
 * port and points WeldemexApp.app.schoolHost at it, so CustomProvider's real network code runs.
 * Because responses arrive on a background thread, the tests wait with await, which keeps idling
 * the main looper until a condition holds. The cases cover the grid's layout and binding, the
 * action bar, opening a teacher's profile page, pull-to-refresh, and that TXLiveActivity is
 * declared and starts.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TeachersActivityTest {
    /**
     * The first teacher's about is HTML with one bold run; the second's is empty, which the
     * activity replaces with a placeholder; both avatars are empty strings.
     */
    private static final String TWO_TEACHERS = "{\"resources\":["
            + "{\"id\":7,\"nickname\":\"王老师\",\"title\":\"教授\",\"about\":\"<p>擅长<b>油画</b></p>\",\"mediumAvatar\":\"\"},"
            + "{\"id\":9,\"nickname\":\"李老师\",\"title\":\"讲师\",\"about\":\"\",\"mediumAvatar\":\"\"}]}";

    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread swaps it between
     * refreshes.
     */
    private volatile String body = TWO_TEACHERS;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/teachers", exchange -> {
            // Encoded at request time, so a new body affects the next fetch; the length is in
            // bytes, which for Chinese text is larger than the string length.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // With no executor set, exchanges are handled on the thread that start creates, apart from
        // the test thread.
        server.start();
        // Robolectric creates the application, and so sets app, before each test; the trailing
        // slash is required because CustomProvider appends api/teachers directly.
        WeldemexApp.app.schoolHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Lets the main looper run until done holds, for five seconds at the most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The sleep gives the network thread time to finish and idle delivers what it posted; the
        // loop runs at least once, and the final assert fails the test when five seconds pass
        // first.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
        assertTrue(done.getAsBoolean());
    }

    /**
     * position is an index among attached children, which equals the adapter position here because
     * every item fits on screen.
     */
    private static String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTeachersAndOpensTheTappedProfile() throws Exception {
        // Creating the activity alone starts the fetch; the test triggers nothing else.
        TeachersActivity activity = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rl_teachers);
        await(() -> grid.getChildCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Equal tops and increasing lefts show that both teachers sit side by side in one row of
        // the two-column grid.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(0).getLeft() < grid.getChildAt(1).getLeft());
        assertEquals("王老师", text(grid, 0, R.id.tv_teacher_name));
        assertEquals("讲师", text(grid, 1, R.id.tv_teacher_title));
        // about is rendered from HTML: the paragraph adds trailing line breaks, which the trim
        // removes, and the bold run becomes a single StyleSpan.
        Spanned about = (Spanned) ((TextView) grid.getChildAt(0).findViewById(R.id.tv_teacher_about)).getText();
        assertEquals("擅长油画", about.toString().trim());
        assertEquals(1, about.getSpans(0, about.length(), StyleSpan.class).length);
        assertEquals("暂无简介", text(grid, 1, R.id.tv_teacher_about));

        ActionBar bar = activity.getActionBar();
        // setBackMode puts 返回 as the bar title beside the up arrow and 名家师资 in the centred custom
        // view.
        assertEquals("返回", bar.getTitle());
        assertEquals("名家师资", ((TextView) bar.getCustomView()).getText());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, WebViewActivity.class), started.getComponent());
        String url = WeldemexApp.app.schoolHost + "mobile/main#/userinfo/9";
        assertEquals(url, started.getStringExtra("web_url"));
        // The started Intent is replayed into a real WebViewActivity; its WebView is the first
        // child of the content frame, and the shadow records the last URL it was asked to load.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Simulates the up button, which ActionBarBaseActivity answers by finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshClearsTheGridAndReloads() throws Exception {
        TeachersActivity activity = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rl_teachers);
        await(() -> grid.getChildCount() == 2);
        // This body has no mediumAvatar, so Gson leaves that field null for the one teacher.
        body = "{\"resources\":[{\"id\":3,\"nickname\":\"赵老师\",\"title\":\"助教\",\"about\":\"\"}]}";
        activity.onRefresh();
        // onRefresh must empty the adapter at once, before the new answer arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        await(() -> grid.getChildCount() == 1);
        assertEquals("赵老师", text(grid, 0, R.id.tv_teacher_name));

        // An empty answer leaves the cleared grid with the same adapter and stops the spinner.
        RecyclerView.Adapter adapter = grid.getAdapter();
        body = "{\"resources\":[]}";
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_reload);
        // The spinner is switched on by hand so the wait below can see the activity turn it off
        // once the answer is handled.
        refresh.setRefreshing(true);
        activity.onRefresh();
        await(() -> !refresh.isRefreshing());
        assertSame(adapter, grid.getAdapter());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void txLiveActivityOpensFromTheManifest() throws Exception {
        // getActivityInfo throws when the manifest does not declare the activity, so a missing
        // entry fails here before any start is tried; after that the activity must reach a shown
        // window.
        ComponentName name = new ComponentName(WeldemexApp.app, TXLiveActivity.class);
        assertNotNull(WeldemexApp.app.getPackageManager().getActivityInfo(name, 0));
        assertTrue(Robolectric.buildActivity(TXLiveActivity.class, new Intent().setComponent(name)).setup().get()
                .getWindow().getDecorView().isShown());
    }
}
