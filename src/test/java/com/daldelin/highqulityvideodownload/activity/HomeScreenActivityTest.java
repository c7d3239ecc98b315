/*
 * Drives HomeScreenActivity under Robolectric through its home grid, URL bar, browsing, bookmarks,
 * tabs, drawer, exit flow, incoming intents and permission prompts. Pages come from a local
 * MockWebServer whose dispatcher answers every path with a small HTML page titled after that path.
 * Because the Robolectric WebView loads nothing, visit() replays the WebView callbacks a real page
 * load would cause. Each test launches through open() or launch(), which set the activity up and
 * then advance the main looper for a second so posted work settles before asserting. Static fields
 * of the activity and AppPrefs carry state between launches, so setUp and tearDown reset the ones
 * the tests check.
 */
package com.daldelin.highqulityvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.Ads.Google_inter_onclick_ads;
import com.daldelin.highqulityvideodownload.BrowserFragment;
import com.daldelin.highqulityvideodownload.HistoryItem;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.TabStorage;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    /**
     * The three media read permissions, requested together. setUp grants them, and the permission
     * test denies them again to force the launch-time request with code 1.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Granted up front so that ordinary launches start with these permissions already held.
        grant(MEDIA);
        grant(Manifest.permission.POST_NOTIFICATIONS);
        // rateUsDialog is static and outlives a single test; the exit-flow test asserts it is null
        // after a first launch, so it is cleared here.
        AppPrefs.rateUsDialog = null;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash: a request for /news yields the name news and a page
                // titled "Page news" whose body is news. A query string would stay part of the
                // name.
                String name = request.getPath().substring(1);
                return new MockResponse().setBody("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>");
            }
        });
        // Port 0 lets the system choose a free port; page() reads it back through server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The field is static, so it is cleared to keep a dialog from one test out of the next.
        Google_inter_onclick_ads.progressDialog = null;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due within it,
        // including ones posted while idling; tasks delayed beyond that need another call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ActivityController<HomeScreenActivity> launch(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible before the looper is idled.
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static HomeScreenActivity open(Intent intent) {
        return launch(intent).get();
    }

    private String page(String name) {
        return server.url("/" + name).toString();
    }

    /** What a real WebView reports while it shows the page: the test fetches it and makes the calls. */
    private static void visit(BrowserFragment fragment, String url) throws Exception {
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            html = new Scanner(in).useDelimiter("\\A").next();
        }
        // (?s) lets .* cross line breaks. For "<title>Page news</title>" the result is Page news;
        // a page with no title tag would leave the whole HTML as the title.
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        // The entry is pushed before the callbacks run, so the WebView's history already holds the
        // page while they execute.
        shadowOf(fragment.webView).pushEntryToHistory(url);
        // Called in the order a real load reports them: started, title received, finished.
        shadowOf(fragment.webView).getWebViewClient().onPageStarted(fragment.webView, url, null);
        shadowOf(fragment.webView).getWebChromeClient().onReceivedTitle(fragment.webView, title);
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, url);
    }

    /** Answers a permission request the way the system does. */
    private static void answer(HomeScreenActivity activity, int requestCode, String[] permissions, int[] results) {
        // The extras use the keys the system permission screen returns. Each result is -1
        // (PackageManager.PERMISSION_DENIED) or 0 (granted), matched by position to the names.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The who prefix routes the result to the activity's permission-result handling with the
        // given request code; -1 is RESULT_OK.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, -1, data);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String lastLoaded(BrowserFragment fragment) {
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    /**
     * Depth-first search over the view tree for a TextView whose whole text equals the given
     * string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeOpensWithGridCountsMenuAndAdSlots() {
        HomeScreenActivity activity = open(null);
        RecyclerView grid = activity.findViewById(R.id.listOfMedia);
        // Four sites in the grid. Child 2 is the Instagram tile that
        // gridOpensTheSiteInTheCurrentTab clicks.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Facebook", text(grid.getChildAt(0), R.id.text));
        assertEquals("Vimeo", text(grid.getChildAt(3), R.id.text));
        // A fresh launch has one tab, and the count shows both in the drawer and on the bottom
        // bar.
        assertEquals("1", text(activity.findViewById(R.id.drawer_layout), R.id.text_count));
        assertEquals("1", activity.bottomTabCountText.getText().toString());
        assertEquals(View.INVISIBLE, activity.webViewContainer.getVisibility());
        assertFalse(activity.childMenuLayout.expanded);
        // The ad area's visibility follows AppPrefs.showMainNativeAds: "yes" shows it, and any
        // other value hides it with GONE.
        assertEquals(AppPrefs.showMainNativeAds.equals("yes") ? View.VISIBLE : View.GONE, activity.adsLayout.getVisibility());

        activity.findViewById(R.id.imgBottomMenu).performClick();
        idle();
        assertTrue(activity.childMenuLayout.expanded);
        assertEquals(View.VISIBLE, activity.openTabLayout.getVisibility());
        activity.closeOverlay.performClick();
        idle();
        assertFalse(activity.childMenuLayout.expanded);
    }

    @Test
    public void gridOpensTheSiteInTheCurrentTab() {
        HomeScreenActivity activity = open(null);
        RecyclerView grid = activity.findViewById(R.id.listOfMedia);
        grid.getChildAt(2).performClick();
        idle();
        // Idled twice, two seconds in all, so tasks due after the first second also run before the
        // load is checked.
        idle();
        assertEquals("https://www.instagram.com", lastLoaded(HomeScreenActivity.currentBrowserFragment));
        assertEquals(View.VISIBLE, activity.webViewContainer.getVisibility());
        // The load is also written to tab storage as the first tab's url.
        assertEquals("https://www.instagram.com", new TabStorage(activity).getTabs().get(0).url);
    }

    @Test
    public void urlBarSuggestsSearchesLoadsAndHandsYoutubeOut() throws Exception {
        HomeScreenActivity activity = open(null);
        BrowserFragment fragment = HomeScreenActivity.currentBrowserFragment;
        // Two visits put two pages in the URL-bar suggestions, newest first.
        visit(fragment, page("news"));
        visit(fragment, page("sport"));

        activity.findViewById(R.id.tvSerch).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.searchUrlLayout.getVisibility());
        assertEquals(Arrays.asList(page("sport"), page("news")), activity.urlListAdapter.items);
        // Typing filters the suggestions. Both URLs share the host and port, but only the news one
        // contains "new".
        activity.urlEditText.setText("new");
        idle();
        assertEquals(Arrays.asList(page("news")), activity.urlListAdapter.items);
        activity.urlListView.performItemClick(null, 0, 0);
        assertEquals(page("news"), lastLoaded(fragment));
        assertEquals(View.GONE, activity.searchUrlLayout.getVisibility());

        new DataBaseModel(activity).setSearchEngine(2);
        activity.urlEditText.setText("cat videos");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.bing.com/search?q=cat videos", lastLoaded(fragment));
        new DataBaseModel(activity).setSearchEngine(0);
        activity.urlEditText.setText("cats");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.google.com/m?q=cats", lastLoaded(fragment));
        activity.urlEditText.setText("example.org");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org", lastLoaded(fragment));

        // A YouTube link leaves the app through an ACTION_VIEW intent, and the WebView keeps its
        // previous page.
        activity.urlEditText.setText("https://m.youtube.com/watch?v=1");
        activity.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://m.youtube.com/watch?v=1"), outside.getData());
        assertEquals("http://example.org", lastLoaded(fragment));
    }

    @Test
    public void browsingShowsThePageGoesBackForwardHomeAndRecordsHistory() throws Exception {
        HomeScreenActivity activity = open(null);
        BrowserFragment fragment = HomeScreenActivity.currentBrowserFragment;
        // Each loadUrl is followed by visit(), because only the replayed callbacks update the
        // title, url, history and tab title.
        activity.loadUrl(page("one"));
        visit(fragment, page("one"));
        activity.loadUrl(page("two"));
        visit(fragment, page("two"));
        assertEquals("Page two", text(fragment.getView(), R.id.browser_title));
        assertEquals(page("two"), text(fragment.getView(), R.id.browser_url));
        // Ordered by history_at, giving one row per visit, oldest first.
        List<HistoryItem> history = HistoryItem.queryAll(activity.tabStorage.helper.getReadableDatabase(), null, null, null, null, null, "history_at", null);
        assertEquals(2, history.size());
        assertEquals("Page one", history.get(0).title);
        assertEquals(page("two"), history.get(1).url);
        assertEquals("Page two", activity.tabStorage.getTabs().get(0).title);

        // While there is history to go back through, back steps the WebView back once rather than
        // leaving the page.
        activity.onBackPressed();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
        activity.findViewById(R.id.imgnext).performClick();
        assertEquals(1, shadowOf(fragment.webView).getGoForwardInvocations());
        assertEquals(View.VISIBLE, activity.webViewContainer.getVisibility());

        // With nothing to go back to, back returns to home: the container hides, the tab title
        // resets to HOME, and no exit dialog appears.
        shadowOf(fragment.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.webViewContainer.getVisibility());
        assertEquals("HOME", activity.tabStorage.getTabs().get(0).title);
        assertFalse(activity.exitDialog.isShowing());

        activity.loadUrl(page("three"));
        // The home button does the same even right after a load, resetting the tab's url to HOME.
        activity.findViewById(R.id.imgHome).performClick();
        assertEquals(View.INVISIBLE, activity.webViewContainer.getVisibility());
        assertEquals("HOME", fragment.tabModel.url);
    }

    @Test
    public void bookmarkAndReadingListSaveTheShowingPage() throws Exception {
        // Runs AsyncTask work at once on the calling thread, so database writes finish before the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeScreenActivity activity = open(null);
        activity.findViewById(R.id.add_favorite).performClick();
        // On the home page there is nothing to bookmark, so only the failure toast appears.
        assertEquals(activity.getString(R.string.failed_bookmark), ShadowToast.getTextOfLatestToast());

        activity.loadUrl(page("keep"));
        visit(HomeScreenActivity.currentBrowserFragment, page("keep"));
        // Clicked twice on the same page, yet only one bookmark row results, as the count below
        // checks.
        activity.findViewById(R.id.add_favorite).performClick();
        activity.findViewById(R.id.add_favorite).performClick();
        activity.findViewById(R.id.btnAddReading).performClick();
        idle();
        assertEquals(activity.getString(R.string.reading_added), ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = activity.tabStorage.helper.getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "bookmark", "bookmark_url = ?", new String[]{page("keep")}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "reading", "reading_title = ?", new String[]{"Page keep"}));
    }

    @Test
    public void tabsOpenSelectCloseAndSurviveARestart() throws Exception {
        HomeScreenActivity activity = open(null);
        BrowserFragment first = HomeScreenActivity.currentBrowserFragment;
        activity.loadUrl(page("first"));
        visit(first, page("first"));

        activity.findViewById(R.id.open_tab).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.newTabLayout.getVisibility());
        // Opening the switcher prepares a placeholder bitmap and shows one page per tab.
        assertNotNull(HomeScreenActivity.tabPagerAdapter.placeholderBitmap);
        assertEquals(1, HomeScreenActivity.tabPagerAdapter.getCount());

        // A new tab becomes current at index 1, starts on home with the browser hidden, and raises
        // both counters to 2.
        activity.findViewById(R.id.new_tab).performClick();
        idle();
        assertEquals(2, HomeScreenActivity.tabModels.size());
        assertEquals(1, activity.dataBaseModel.getCurrentBrowserIndex());
        assertEquals("2", activity.tabCountText.getText().toString());
        assertEquals("2", activity.returnTabText.getText().toString());
        assertEquals(View.GONE, activity.newTabLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.webViewContainer.getVisibility());

        activity.tabCountLayout.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.newTabLayout.getVisibility());
        // The pager's click listener is called directly to pick tab 0, and that tab's saved page
        // is reloaded into the now-current fragment.
        HomeScreenActivity.tabViewPager.itemClickListener.onItemClick(0);
        idle();
        assertEquals(0, activity.dataBaseModel.getCurrentBrowserIndex());
        assertEquals(View.VISIBLE, activity.webViewContainer.getVisibility());
        assertEquals(page("first"), lastLoaded(HomeScreenActivity.currentBrowserFragment));

        // A second launch reads the saved tabs and current index back. The static tab list is
        // rebuilt rather than appended to, so it still holds two.
        HomeScreenActivity restarted = open(null);
        assertEquals(2, HomeScreenActivity.tabModels.size());
        assertEquals(0, restarted.dataBaseModel.getCurrentBrowserIndex());
        assertEquals(page("first"), lastLoaded(HomeScreenActivity.currentBrowserFragment));
        assertEquals("2", restarted.bottomTabCountText.getText().toString());

        restarted.tabCountLayout.performClick();
        // Closing all tabs leaves one fresh tab at HOME and a count of 1.
        restarted.findViewById(R.id.closeAlltab).performClick();
        idle();
        assertEquals(1, HomeScreenActivity.tabModels.size());
        assertEquals("HOME", restarted.tabStorage.getTabs().get(0).url);
        assertEquals("1", restarted.tabCountText.getText().toString());
    }

    @Test
    public void drawerAndMenuItemsOpenTheirScreens() {
        HomeScreenActivity activity = open(null);
        // Each row pairs a clickable view id with the activity it must start; the three list
        // buttons share FavouriteActivity.
        Object[][] screens = {
                {R.id.llLanguage, LanguageActivity.class}, {R.id.llSave, GallaryActivity.class},
                {R.id.llSetting, Setting_Activity.class}, {R.id.fldownload, VideoDownloagingActivity.class},
                {R.id.tvHelp, HowToDownloadActivity.class}, {R.id.btnfavorite, FavouriteActivity.class},
                {R.id.btnReading, FavouriteActivity.class}, {R.id.btnhistory, FavouriteActivity.class}};
        for (Object[] screen : screens) {
            activity.findViewById((Integer) screen[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
            if ((Integer) screen[0] == R.id.llLanguage) {
                assertEquals(1, started.getIntExtra("check", 0));
            }
        }
        // Passes only when no start is left over, which means each click started exactly one
        // activity.
        assertEquals(1, shadowOf(activity).peekNextStartedActivity() == null ? 1 : 0);

        activity.findViewById(R.id.llShareApp).performClick();
        // The share action starts a chooser, which holds the ACTION_SEND intent under EXTRA_INTENT
        // with text ending in this app's store id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        activity.findViewById(R.id.llRateus).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.llPrivacyPolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnHomeShowsTheExitSheetAndRateUsComesOnTheSecondLaunch() {
        HomeScreenActivity activity = open(null);
        // setUp cleared the field, and a first launch does not show the rate-us dialog.
        assertNull(AppPrefs.rateUsDialog);
        // Back on the home screen with no page open asks before exiting, and No keeps the activity
        // running.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.btnNo).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btnrateUs).performClick();
        assertTrue(AppPrefs.rateUsDialog.isShowing());
        AppPrefs.rateUsDialog.dismiss();

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());

        // Cleared before each further launch so the check sees only that launch's dialog. The
        // second launch in this test shows it; the third does not.
        AppPrefs.rateUsDialog = null;
        open(null);
        assertTrue(AppPrefs.rateUsDialog.isShowing());
        AppPrefs.rateUsDialog = null;
        open(null);
        assertNull(AppPrefs.rateUsDialog);
    }

    @Test
    public void incomingLinksOpenInTheBrowser() {
        // The three ways a link arrives: a go_to_url extra, shared plain text, and a VIEW intent's
        // data. Each gets a fresh activity and must end in the browser with that url.
        Intent extra = new Intent().putExtra("go_to_url", page("extra"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, page("sent"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page("viewed")));
        for (Intent intent : new Intent[]{extra, send, view}) {
            HomeScreenActivity activity = open(intent);
            assertEquals(View.VISIBLE, activity.webViewContainer.getVisibility());
            String expected = intent == extra ? page("extra") : intent == send ? page("sent") : page("viewed");
            assertEquals(expected, lastLoaded(HomeScreenActivity.currentBrowserFragment));
        }
    }

    @Test
    public void permissionRequestsSettingsDialogsAndUpdateCheck() {
        // Media permissions are denied so that the launch asks for them with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MEDIA);
        ActivityController<HomeScreenActivity> controller = launch(null);
        HomeScreenActivity activity = controller.get();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(MEDIA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // While a rationale is allowed, a denial shows the explaining dialog. With it turned off,
        // as after "don't ask again", a second denial shows the settings dialog instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], true);
        answer(activity, 1, MEDIA, new int[]{-1, -1, -1});
        assertTrue(activity.permissionDialog.isShowing());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], false);
        activity.permissionDialog.findViewById(R.id.btnSetting).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, 1, MEDIA, new int[]{-1, -1, -1});
        assertTrue(activity.settingDialog.isShowing());
        activity.settingDialog.findViewById(R.id.btn_done).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Permissions are granted while in settings, and returning from that screen confirms with
        // the all_permission toast.
        grant(MEDIA);
        shadowOf(activity).receiveResult(settings, -1, null);
        idle();
        assertEquals(activity.getString(R.string.all_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A notification denial with code 101 shows its own rationale dialog, whose button also
        // opens app settings.
        answer(activity, 101, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        assertTrue(activity.permissionRationaleDialog.isShowing());
        activity.permissionRationaleDialog.findViewById(R.id.btn_done).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // Pausing and resuming after that trip clears resumePermissionCheck and asks for
        // notifications again with code 101.
        controller.pause().resume();
        assertFalse(activity.resumePermissionCheck);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An interrupted request brings empty results: nothing more is asked.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        answer(activity, 101, new String[0], new int[0]);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        View root = activity.getWindow().getDecorView();
        assertFalse(showsText(root, "App Update Alomost done."));
        // A DOWNLOADED install state makes the activity show its update-ready text, found by
        // searching the whole window.
        activity.installStateListener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
        idle();
        assertTrue(showsText(root, "App Update Alomost done."));
    }
}
