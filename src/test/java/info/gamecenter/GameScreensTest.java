/*
 * Exercises the More Games, Suggested Games and About screens under Robolectric, serving feeds and
 * icons from a FeedServer started and stopped around each test. moreGames and suggestGames build a
 * screen, point its baseUrl at the server before start, and return it. The tests then watch the
 * grid, the list and the server's request log to see which icons were fetched.
 */
package info.gamecenter;

import static info.gamecenter.FeedServer.config;
import static info.gamecenter.FeedServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.agames.sns.donkeykongcountry.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MoreGameActivity moreGames(Intent intent) throws Exception {
        ActivityController<MoreGameActivity> controller = Robolectric.buildActivity(MoreGameActivity.class, intent).create();
        // Set between create and start, so the screen loads from the local server.
        controller.get().baseUrl = server.url("");
        MoreGameActivity activity = controller.start().resume().visible().get();
        // The adapter is set only once the feed has loaded.
        waitFor(() -> activity.gameList.getAdapter() != null);
        return activity;
    }

    private static String name(android.view.View row) {
        return ((TextView) row.findViewById(R.id.suggest_name)).getText().toString();
    }

    @Test
    public void moreGamesShowsTheFeedsGamesInTheGridAndItsCategoriesAsRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class);
        // The feed URL and window title travel as extras; a missing title is covered at the end.
        intent.putExtra("suggestgamexml", server.url("moregames.xml"));
        intent.putExtra("title", "More");
        MoreGameActivity activity = moreGames(intent);
        assertEquals("More", activity.getTitle().toString());
        // Game and Category entries mixed in one feed land in their own lists, entities whole
        assertEquals(2, activity.gridView.getCount());
        assertEquals("Puzzle & Dragons", ((GameItem) activity.games.get(0)).gameName);
        assertEquals("Road Racer", ((GameItem) activity.games.get(1)).gameName);
        // Three rows, with the category at position 2 drawn under the "Top Charts" header.
        assertEquals(3, activity.gameList.getCount());
        assertEquals("Top Charts", ((TextView) activity.gameList.getAdapter().getView(2, null, activity.gameList)
                .findViewById(R.id.header)).getText().toString());
        // This waits for both grid cells and for the second game's icon request.
        waitFor(() -> activity.gridView.getChildCount() == 2 && server.requests.contains("/racer.png"));

        activity.gridView.performItemClick(activity.gridView.getChildAt(1), 1, 1);
        assertEquals("market://details?id=example.racer", shadowOf(activity).getNextStartedActivity().getDataString());

        // Position 2 is a category that carries a web link, so it opens as ACTION_VIEW on that
        // URL.
        activity.gameList.performItemClick(null, 2, 2);
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("http://games.example/charts", viewed.getDataString());

        // Position 1 opens another MoreGameActivity on its category's feed, which is started in
        // turn below.
        activity.gameList.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("arcade.xml"), next.getStringExtra("suggestgamexml"));
        MoreGameActivity arcade = moreGames(next);
        assertEquals("Arcade", arcade.getTitle().toString());
        assertEquals("Space Blaster", ((GameItem) arcade.games.get(0)).gameName);
        // the second game's icon name "../x" would leave the icons folder: it is never fetched
        waitFor(() -> arcade.gridView.getChildCount() == 2 && server.requests.contains("/space.png"));
        // No request ending in x.png reached the server.
        for (String request : server.requests) {
            assertFalse(request, request.endsWith("x.png"));
        }

        // a start that names only the feed, with no title, still opens and lists it
        Intent untitled = new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class);
        untitled.putExtra("suggestgamexml", server.url("arcade.xml"));
        assertEquals("Space Blaster", ((GameItem) moreGames(untitled).games.get(0)).gameName);
    }

    private SuggestGameActivity suggestGames() throws Exception {
        ActivityController<SuggestGameActivity> controller = Robolectric.buildActivity(SuggestGameActivity.class).create();
        controller.get().baseUrl = server.url("");
        return controller.start().resume().visible().get();
    }

    @Test
    public void suggestedGamesListsTheConfiguredFeedAndACachedIconIsNotFetched() throws Exception {
        config(RuntimeEnvironment.getApplication(), "suggestGameUrl", server.url("suggest.xml"));
        // A copy of the puzzle icon is put in the cache folder before start; the screen should use
        // it rather than fetch it.
        File cached = new File(AppSettings.getStorageRoot() + "/.zzcs/suggests/puzzle.png");
        cached.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/feeds/puzzle.png"); FileOutputStream out = new FileOutputStream(cached)) {
            in.transferTo(out);
        }
        SuggestGameActivity activity = suggestGames();
        // The racer request shows that uncached icons are fetched, so puzzle's absence below comes
        // from the cache.
        waitFor(() -> activity.gameList.getChildCount() == 2 && server.requests.contains("/racer.png"));
        assertEquals("Puzzle & Dragons", name(activity.gameList.getChildAt(0)));
        // The second row's download field shows the game type.
        assertEquals("GameType: Casual", ((TextView) activity.gameList.getChildAt(1).findViewById(R.id.download)).getText().toString());
        assertFalse(server.requests.contains("/puzzle.png"));

        activity.gameList.performItemClick(activity.gameList.getChildAt(0), 0, 0);
        assertEquals("market://details?id=example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFeedThatCantBeFetchedLeavesTheScreenEmpty() throws Exception {
        config(RuntimeEnvironment.getApplication(), "suggestGameUrl", server.url("missing.xml"));
        SuggestGameActivity activity = suggestGames();
        // The request proves the load ran; the pause gives its failure time to post anything back.
        waitFor(() -> server.requests.contains("/missing.xml"));
        Thread.sleep(300);
        // runs whatever the failed load posted before looking
        shadowOf(Looper.getMainLooper()).idle();
        // A failed load sets no adapter and leaves the screen open.
        assertNull(activity.gameList.getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutOpensFullScreenWithoutATitle() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About must drop the title bar, set the full-screen flag and still put content in place.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
