/*
 * Tests FavouriteActivity's bookmark, reading-list and history tabs against data that
 * HomeScreenActivity writes. setUp starts a MockWebServer on the loopback address that answers
 * every request with an HTML page echoing its path. It also grants the media and notification
 * permissions and makes AsyncTask work run on the calling thread. Tests open Home, report page
 * loads through its WebView's clients so Home records them, then tap a Home button and build
 * FavouriteActivity from the intent it started. Opening an entry is checked through the intent
 * FavouriteActivity sends back to Home.
 */
package com.daldelin.highqulityvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelin.highqulityvideodownload.AppUtils;
import com.daldelin.highqulityvideodownload.BrowserFragment;
import com.daldelin.highqulityvideodownload.DeleteHistoryDialog;
import com.daldelin.highqulityvideodownload.HistoryItem;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.ReadingItem;
import com.daldelin.highqulityvideodownload.TabStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    private final MockWebServer server = new MockWebServer();
    private HomeScreenActivity home;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each page's body is just its own path, so every name gets a distinct URL.
                return new MockResponse().setBody("<html><body>" + request.getPath() + "</body></html>");
            }
        });
        // Port 0 lets the system pick a free port; page() then reads the real URL from the server.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        // Runnable::run executes AsyncTask work on the calling thread, so database writes finish
        // inside the click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String page(String name) {
        return server.url("/" + name).toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        idle();
    }

    /** What the WebView reports while it shows the page; Home's page load writes the history row. */
    private void showPage(String name) {
        // Robolectric's WebView neither fetches nor renders, so the callbacks a real load would
        // make are called by hand in the same order: started, title, finished. The title is the
        // page name, which is what the lists later show.
        String url = page(name);
        home.loadUrl(url);
        WebView webView = HomeScreenActivity.currentBrowserFragment.webView;
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, name);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    private FavouriteActivity openFromHome(int button) {
        home.findViewById(button).performClick();
        // Each Home button starts FavouriteActivity with its own intent, and the tab it opens is
        // asserted afterwards.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void assertOpensHome(FavouriteActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(AppUtils.goToUrlKey));
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing Home come to the front with the screens above
        // it closed, instead of stacking a new Home.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    private static String title(ListView list, int position) {
        return ((ReadingItem) list.getAdapter().getItem(position)).title;
    }

    @Test
    public void pagesSavedInHomeAreListedNewestFirstAndReopenInHome() {
        openHome();
        // "older" is saved before "newer", so the newest-first order can be checked in both lists.
        for (String name : new String[]{"older", "newer"}) {
            showPage(name);
            home.findViewById(R.id.add_favorite).performClick();
            home.findViewById(R.id.btnAddReading).performClick();
            idle();
        }

        FavouriteActivity activity = openFromHome(R.id.btnReading);
        // The reading list is tab 1, and the delete icon is hidden there.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.reading_list), activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.deleteImage.getVisibility());
        ListView reading = activity.readingListFragment.listView;
        assertEquals(2, reading.getAdapter().getCount());
        assertEquals("newer", title(reading, 0));
        assertEquals("older", title(reading, 1));

        activity = openFromHome(R.id.btnfavorite);
        assertEquals(0, activity.viewPager.getCurrentItem());
        ListView bookmarks = activity.bookmarksFragment.listView;
        assertEquals(2, bookmarks.getAdapter().getCount());
        assertEquals("newer", title(bookmarks, 0));
        assertEquals("older", title(bookmarks, 1));
        // Position 1 is "older", so the intent back to Home must carry that page's URL.
        bookmarks.performItemClick(null, 1, 1);
        assertOpensHome(activity, page("older"));
    }

    @Test
    public void historyIsGroupedByDayAndAnEntryReopensInHome() {
        openHome();
        // The history row is written straight to Home's database with a visit time one day back,
        // which fills the yesterday group without waiting a day.
        HistoryItem old = new HistoryItem();
        old.historyId = "yesterday";
        old.url = page("yesterday");
        old.title = "yesterday";
        old.visitTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
        HistoryItem.save(home.tabStorage.helper.getWritableDatabase(), old);
        showPage("morning");
        showPage("latest");

        FavouriteActivity activity = openFromHome(R.id.btnhistory);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.deleteImage.getVisibility());
        ExpandableListView list = activity.favouriteAdapter.listView;
        // Two groups are expected: today, holding latest then morning (newest first), and
        // yesterday, holding the row written directly.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(activity.getString(R.string.today_history), groupLabel(list, 0));
        assertEquals(activity.getString(R.string.yesterday_history), groupLabel(list, 1));
        assertEquals("latest", ((HistoryItem) list.getExpandableListAdapter().getChild(0, 0)).title);
        assertEquals("morning", ((HistoryItem) list.getExpandableListAdapter().getChild(0, 1)).title);
        assertEquals("yesterday", ((HistoryItem) list.getExpandableListAdapter().getChild(1, 0)).title);

        // performItemClick on an ExpandableListView takes a flat list position, so the packed
        // position of group 1, child 0 is converted first.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getExpandableListAdapter().getChildView(1, 0, true, null, list), flat, 0);
        assertOpensHome(activity, page("yesterday"));
    }

    private static String groupLabel(ExpandableListView list, int group) {
        View view = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) view.findViewById(R.id.text_group)).getText().toString();
    }

    private static DeleteHistoryDialog tapDelete(FavouriteActivity activity) {
        activity.deleteImage.performClick();
        idle();
        return (DeleteHistoryDialog) activity.getSupportFragmentManager().findFragmentByTag(DeleteHistoryDialog.TAG);
    }

    @Test
    public void deleteAsksBeforeWipingHistory() {
        // Built straight onto the history tab (2) with no pages shown, so there is no history.
        // Tapping delete must then show a toast and no dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavouriteActivity.class);
        intent.putExtra(AppUtils.selectedTabKey, 2);
        FavouriteActivity withoutTabs = Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
        assertNull(tapDelete(withoutTabs));
        assertEquals("No history", ShadowToast.getTextOfLatestToast());

        openHome();
        showPage("one");
        showPage("two");
        FavouriteActivity activity = openFromHome(R.id.btnhistory);
        // Cancel must leave both rows. A fresh TabStorage reads the database again, so the count
        // reflects what is stored and not any screen state.
        tapDelete(activity).rootView.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(2, new TabStorage(activity).getHistory().size());

        // Confirming deletes every row, empties the list's groups and dismisses the dialog.
        tapDelete(activity).rootView.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(0, new TabStorage(activity).getHistory().size());
        assertEquals(0, activity.favouriteAdapter.listView.getExpandableListAdapter().getGroupCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DeleteHistoryDialog.TAG));
    }
}
