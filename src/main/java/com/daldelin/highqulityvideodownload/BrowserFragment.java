/*
 * One browser tab built around a WebView that is created once and re-parented into each new view
 * frame. PageClient and ProgressClient feed the page url, title and progress into the fragment,
 * save the tab, record history and drive media detection. Loaded resources with video extensions
 * mark the download icon at once, while finished pages are scraped in the background by
 * MediaDetectTask. The url field holds the detected media url, is empty when none is known, and is
 * reset whenever a new page starts. The FormatTask subclasses fetch a page's formats off the main
 * thread and hand them to showFormats, which fills formatList and opens the format sheet;
 * startDownload passes the chosen file to the download service. activity must be set before the
 * view is created.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.model.StaticIconModel;
import com.daldelin.highqulityvideodownload.utils.ServieToDownload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One browser tab: its WebView, kept across view re-creation so the tab keeps its back list.
 */
public class BrowserFragment extends Fragment {
    /**
     * Set by the host before onCreateView; the WebView, the toasts, the drawables and tab storage
     * all go through it.
     */
    public HomeScreenActivity activity;
    /**
     * The persisted tab this fragment shows; when null, nothing is written to tab storage.
     */
    public TabModel tabModel;
    /**
     * Null until the first onCreateView, which is why most methods check it.
     */
    public WebView webView;
    /**
     * Set when a page starts and again when it finishes; MediaDetectTask compares against it to
     * drop results for pages already left.
     */
    public String pageUrl;
    /**
     * Cleared when a page starts and set when the title arrives, so it can still be null when the
     * page finishes.
     */
    public String pageTitle;
    public String pageInfo;
    public TextView titleText;
    public TextView urlText;
    public ProgressBar progressBar;

    // Download members that other classes read ("" = no media url detected).
    public String url = "";
    public Dialog dialog;
    public ImageView downloadIcon;
    /**
     * Formats for the current sheet; showFormats replaces the contents instead of appending.
     */
    public ArrayList<StaticIconModel> formatList = new ArrayList<>();
    public String pendingUrl = "";
    public boolean selectingFormat;
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Matches opening video, source and meta tags; group 1 is the tag name.
     */
    private static final Pattern MEDIA_TAG = Pattern.compile("<(video|source|meta)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted values match: group 1 is the attribute name, group 2 the value with its quotes;
     * unquoted attributes are skipped.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*')");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon reflects any media url already found, because the fragment and its url outlive
        // the view.
        downloadIcon.setImageDrawable(activity.getDrawable(url.isEmpty() ? R.drawable.ic_download_d : R.drawable.ic_download_e));
        downloadIcon.setOnClickListener(new DownloadIconClickListener(this));
    }

    /** Keeps the media url found for the page showing and marks the download icon found. */
    public void mediaFound(String mediaUrl) {
        url = mediaUrl;
        // downloadIcon is null until the first onCreateView, while the WebView can report media
        // before that.
        if (downloadIcon != null) {
            downloadIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_download_e));
        }
    }

    public void mediaLost() {
        url = "";
        if (downloadIcon != null) {
            downloadIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_download_d));
        }
    }

    /**
     * A video site's video page is handed whole to its task; another page is searched for media.
     */
    public void detectMedia(String page) {
        if (page.matches("(?i).*vimeo\\.com/(video/)?\\d+.*") || page.matches("(?i).*dailymotion\\.com/video/.+")) {
            mediaFound(page);
        } else if (url.isEmpty() && page.startsWith("http")) {
            new MediaDetectTask().execute(page);
        }
    }

    public static boolean isMedia(String resource) {
        // The extension must end the path, before any query or fragment: a.mp4?x=1 matches, but
        // a.mp4x and a.php?f=a.mp4 do not.
        return resource.matches("(?i)[^?#]*\\.(mp4|webm|m4v|mov|3gp|mkv)([?#].*)?");
    }

    public static String fetch(String address) throws IOException {
        // Blocking call, so it belongs on background threads only; try-with-resources closes the
        // response even when the status check throws.
        try (Response response = httpClient.newCall(new Request.Builder().url(address).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Reads the whole body into memory as text.
            return response.body().string();
        }
    }

    /**
     * Media files that a page's video and source tags and og:video metas name, as formats named by
     * their label, res, size or type attribute, else by file name.
     */
    public static ArrayList<StaticIconModel> findMedia(String html, String page) {
        ArrayList<StaticIconModel> formats = new ArrayList<>();
        // Null when the page url is not http or https; every tag is then skipped, because no link
        // can resolve.
        HttpUrl base = HttpUrl.parse(page);
        Matcher tag = MEDIA_TAG.matcher(html);
        while (tag.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(tag.group());
            while (attribute.find()) {
                String value = attribute.group(2);
                // Names are lowercased for lookup; values lose their quotes and have HTML entities
                // decoded, so &amp; in a src becomes &.
                attributes.put(attribute.group(1).toLowerCase(), Html.fromHtml(value.substring(1, value.length() - 1)).toString());
            }
            // video and source tags give src; a meta gives content only when its property is
            // og:video, og:video:url or og:video:secure_url, and a missing property becomes the
            // text "null", which never matches.
            String link = !tag.group(1).equalsIgnoreCase("meta") ? attributes.get("src")
                    : String.valueOf(attributes.get("property")).matches("og:video(:url|:secure_url)?") ? attributes.get("content") : null;
            // Relative links resolve against the page url; resolve returns null for a link that
            // does not form a valid url.
            HttpUrl media = base == null || link == null ? null : base.resolve(link);
            // A link is kept if its path has a video extension or its tag's type starts with
            // video/.
            if (media == null || !(isMedia(media.toString()) || String.valueOf(attributes.get("type")).startsWith("video/"))) {
                continue;
            }
            // The default label is the last path segment, which is empty for a url ending in a
            // slash.
            String label = media.pathSegments().get(media.pathSize() - 1);
            // Later keys win, so label beats res, res beats size and size beats type; size and res
            // get a p suffix, so res=720 gives 720p.
            for (String key : new String[]{"type", "size", "res", "label"}) {
                if (attributes.containsKey(key)) {
                    label = attributes.get(key) + (key.equals("size") || key.equals("res") ? "p" : "");
                }
            }
            // A url already listed is not added again, so the first label found for it is kept.
            addFormat(formats, label, media.toString());
        }
        return formats;
    }

    public static void addFormat(ArrayList<StaticIconModel> formats, String label, String address) {
        // Linear scan per add, so the cost grows with the square of the number of formats.
        for (StaticIconModel format : formats) {
            if (format.getUrl().equals(address)) {
                return;
            }
        }
        StaticIconModel format = new StaticIconModel();
        format.setIconName(label);
        format.setUrl(address);
        formats.add(format);
    }

    /** The JSON value that follows "key": in a page, balanced on its brackets. */
    public static String jsonAfter(String page, String key, char open, char close) {
        // Finds the quoted key, then the first opening bracket anywhere after it, which need not
        // follow the key directly.
        int start = page.indexOf("\"" + key + "\"");
        start = start < 0 ? -1 : page.indexOf(open, start);
        int depth = 0;
        // Runs only when both were found; depth counts brackets from the opening one, so [[1],[2]]
        // returns at its last character, where depth comes back to 0.
        for (int i = Math.max(start, 0); start >= 0 && i < page.length(); i++) {
            char c = page.charAt(i);
            depth += c == open ? 1 : c == close ? -1 : 0;
            if (depth == 0) {
                return page.substring(start, i + 1);
            }
        }
        // Null when the key or bracket is missing or never balances; the callers' parse then fails
        // inside their catch, leaving no formats.
        return null;
    }

    public void showFormats(ArrayList<StaticIconModel> formats) {
        // Tasks can finish after the fragment has left its activity; this check stops work on a
        // detached fragment.
        if (!isAdded()) {
            return;
        }
        // An empty or failed fetch ends in a toast instead of an empty sheet.
        if (formats == null || formats.isEmpty()) {
            Toast.makeText(activity, R.string.download_no_formats, Toast.LENGTH_SHORT).show();
            return;
        }
        formatList.clear();
        formatList.addAll(formats);
        // Snapshot of url as the sheet opens; the next page start resets url itself.
        pendingUrl = url;
        selectingFormat = true;
        new FormatViewHolder(this).show();
    }

    public void startDownload(String url, String title) {
        // The service receives the file url under key, the title under name and the page url under
        // source.
        activity.startService(new Intent(activity, ServieToDownload.class).putExtra("key", url).putExtra("name", title).putExtra("source", pageUrl));
        Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show();
    }

    public static void finishDownloadFlow(BrowserFragment fragment) {
        InterstitialAdManager.showAd(fragment.activity, "BrowserFragment_download");
    }

    public class MediaDetectTask extends AsyncTask<String, Void, ArrayList<StaticIconModel>> {
        String page;

        @Override
        protected ArrayList<StaticIconModel> doInBackground(String... pages) {
            // The page is kept for onPostExecute, which may run after navigation has moved on.
            page = pages[0];
            try {
                return findMedia(fetch(page), page);
            } catch (IOException e) {
                // Network failures count as no media, so the icon simply stays off.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<StaticIconModel> formats) {
            // The result applies only if the tab still shows that page and nothing was found in
            // the meantime; the first format found wins.
            if (!formats.isEmpty() && page.equals(pageUrl) && url.isEmpty()) {
                mediaFound(formats.get(0).getUrl());
            }
        }
    }

    /** Fetches a page's formats in the background and shows them in the format sheet. */
    public abstract class FormatTask extends AsyncTask<String, Void, ArrayList<StaticIconModel>> {
        @Override
        protected void onPostExecute(ArrayList<StaticIconModel> formats) {
            showFormats(formats);
        }
    }

    /** Formats of the page showing, and the detected url when the page does not name it. */
    public class GenericDownloadTask extends FormatTask {
        @Override
        protected ArrayList<StaticIconModel> doInBackground(String... urls) {
            ArrayList<StaticIconModel> formats = new ArrayList<>();
            try {
                // Fetch or parse failures leave the list empty, and the detected url below can
                // still add a format.
                formats = findMedia(fetch(pageUrl), pageUrl);
            } catch (IOException | RuntimeException ignored) {
            }
            // urls[0] is the detected media url; it is added after the page's own formats, only
            // with a video extension, and not if already listed.
            if (isMedia(urls[0])) {
                addFormat(formats, Uri.parse(urls[0]).getLastPathSegment(), urls[0]);
            }
            return formats;
        }
    }

    /** The progressive files of the player config embedded in a video page. */
    public class VimeoDownloadTask extends FormatTask {
        @Override
        protected ArrayList<StaticIconModel> doInBackground(String... urls) {
            ArrayList<StaticIconModel> formats = new ArrayList<>();
            try {
                // Each progressive entry gives a quality label and a file url; an entry without
                // url throws, ending the loop but keeping the formats collected so far.
                JSONArray files = new JSONArray(jsonAfter(fetch(urls[0]), "progressive", '[', ']'));
                for (int i = 0; i < files.length(); i++) {
                    addFormat(formats, files.getJSONObject(i).optString("quality"), files.getJSONObject(i).getString("url"));
                }
            } catch (IOException | JSONException | RuntimeException ignored) {
            }
            return formats;
        }
    }

    /** The mp4 entries of the qualities map in a video page's metadata. */
    public class DailymotionDownloadTask extends FormatTask {
        @Override
        protected ArrayList<StaticIconModel> doInBackground(String... urls) {
            ArrayList<StaticIconModel> formats = new ArrayList<>();
            try {
                // qualities maps a quality name to a list of entries; only video/mp4 entries
                // count, so key 720 with an mp4 entry becomes 720p.
                JSONObject qualities = new JSONObject(jsonAfter(fetch(urls[0]), "qualities", '{', '}'));
                for (Iterator<String> keys = qualities.keys(); keys.hasNext(); ) {
                    String quality = keys.next();
                    JSONArray entries = qualities.getJSONArray(quality);
                    for (int i = 0; i < entries.length(); i++) {
                        if (entries.getJSONObject(i).optString("type").equals("video/mp4")) {
                            addFormat(formats, quality + "p", entries.getJSONObject(i).getString("url"));
                        }
                    }
                }
            } catch (IOException | JSONException | RuntimeException ignored) {
            }
            return formats;
        }
    }

    /** The format sheet: the file title, one row per format and the download button. */
    public static class FormatViewHolder {
        public final BrowserFragment browserFragment;

        public FormatViewHolder(BrowserFragment browserFragment) {
            this.browserFragment = browserFragment;
        }

        public void show() {
            BottomSheetDialog sheet = new BottomSheetDialog(browserFragment.activity);
            sheet.setContentView(R.layout.format_bottom_sheet);
            TextView title = sheet.findViewById(R.id.format_title);
            title.setText(browserFragment.pageTitle);
            ArrayList<String> labels = new ArrayList<>();
            for (StaticIconModel format : browserFragment.formatList) {
                labels.add(format.getIconName());
            }
            ListView list = sheet.findViewById(R.id.format_list);
            list.setAdapter(new ArrayAdapter<>(browserFragment.activity, android.R.layout.simple_list_item_single_choice, labels));
            // Reset so an earlier sheet's choice does not carry over; -1 means no row has been
            // picked.
            FormatSelection.selectedIndex = -1;
            // The tapped row is stored in a static field shared by every sheet.
            list.setOnItemClickListener((parent, row, position, id) -> FormatSelection.selectedIndex = position);
            sheet.findViewById(R.id.format_download).setOnClickListener(new DownloadClickListener(this, title, sheet));
            sheet.show();
        }
    }

    public interface BrowserListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        titleText = view.findViewById(R.id.browser_title);
        urlText = view.findViewById(R.id.browser_url);
        progressBar = view.findViewById(R.id.browser_progress);
        downloadIcon = view.findViewById(R.id.imgDownload);
        view.findViewById(R.id.browser_bar).setOnClickListener(new SearchClickListener(activity));
        String startUrl = null;
        // First creation builds the WebView and picks a start url; on re-creation the existing
        // WebView is first removed from its old parent, because a view can have only one parent.
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ProgressClient());
            // An explicit url argument wins; otherwise the saved tab url is used, unless the tab
            // is at the HOME marker.
            startUrl = getArguments() != null ? getArguments().getString(AppUtils.goToUrlKey) : null;
            if (startUrl == null && tabModel != null && !"HOME".equals(tabModel.url)) {
                startUrl = tabModel.url;
            }
        } else {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        ((FrameLayout) view.findViewById(R.id.browser_frame)).addView(webView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills the new title and url views from the page state the fragment kept.
        showPage();
        if (startUrl != null) {
            // Only first creation loads a page; a re-created view keeps showing whatever the
            // WebView already holds.
            loadUrl(startUrl);
        }
        return view;
    }

    public void loadUrl(String url) {
        if (tabModel != null) {
            // The url also serves as the title for now; onPageFinished saves the real title once
            // it is known.
            tabModel.url = url;
            tabModel.title = url;
            activity.tabStorage.saveTab(tabModel);
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void showPage() {
        if (titleText != null) {
            titleText.setText(pageTitle);
            urlText.setText(pageUrl);
        }
    }

    public void pauseBrowser() {
        if (webView != null) {
            // pauseTimers applies to every WebView in the process, not just this tab; onResume
            // resumes them.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    /** Steps back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void goHome() {
        if (webView != null) {
            // Only stops loading; the tab record becomes HOME, with title and url both set to that
            // marker, which onCreateView treats as no page to load.
            webView.stopLoading();
        }
        if (tabModel != null) {
            tabModel.title = "HOME";
            tabModel.url = "HOME";
            activity.tabStorage.saveTab(tabModel);
        }
    }

    /** Takes the page's picture as the tab preview and opens the tab switcher. */
    public void resetView() {
        // The capture is stored on the activity before the switcher opens, so the switcher can
        // show it.
        activity.screenshot = ViewCaptureUtils.captureView(activity, webView);
        activity.toggleTabSwitcher(true);
    }

    public void addBookmark() {
        // Pages that have not started loading have no url to store.
        if (pageUrl == null || pageUrl.isEmpty()) {
            Toast.makeText(activity, R.string.failed_bookmark, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bookmark_url", pageUrl);
        values.put("bookmark_title", pageTitle);
        values.put("bookmark_at", System.currentTimeMillis());
        SQLiteDatabase db = activity.tabStorage.helper.getWritableDatabase();
        // An existing bookmark with the same url is updated; only when no row changed is a new one
        // inserted.
        if (db.update("bookmark", values, "bookmark_url = ?", new String[]{pageUrl}) == 0) {
            // UUID text minus its four hyphens leaves 32 hex characters, uppercased.
            values.put("bookmark_id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            db.insert("bookmark", null, values);
        }
        Toast.makeText(activity, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
    }

    public class SaveReadingTask extends AsyncTask<ReadingItem, Void, Boolean> {
        @Override
        protected Boolean doInBackground(ReadingItem... items) {
            ReadingItem item = items[0];
            ContentValues values = new ContentValues();
            values.put("reading_id", item.id);
            values.put("reading_url", item.url);
            values.put("reading_title", item.title);
            values.put("reading_info", item.info);
            values.put("reading_at", item.createdAt);
            // insert returns -1 on failure, which becomes the false result.
            return activity.tabStorage.helper.getWritableDatabase().insert("reading", null, values) != -1;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            Toast.makeText(activity, saved ? R.string.reading_added : R.string.failed_reading, Toast.LENGTH_SHORT).show();
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The title is cleared so the previous page's title is not saved with the new url.
            pageUrl = url;
            pageTitle = null;
            progressBar.setVisibility(View.VISIBLE);
            showPage();
            // Each new page drops the previous page's media url.
            mediaLost();
        }

        @Override
        public void onLoadResource(WebView view, String resource) {
            // Every loaded resource is checked, so a video that the page plays marks the icon even
            // when its HTML names no file.
            if (isMedia(resource)) {
                mediaFound(resource);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            pageUrl = url;
            pageInfo = Uri.parse(url).getHost();
            showPage();
            if (tabModel != null) {
                tabModel.url = url;
                // Falls back to the url when no title has arrived yet.
                tabModel.title = pageTitle != null ? pageTitle : url;
                activity.tabStorage.saveTab(tabModel);
            }
            HistoryItem item = new HistoryItem();
            item.historyId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            item.url = url;
            item.site = pageInfo;
            item.title = pageTitle;
            item.visitTime = System.currentTimeMillis();
            // Every finished load adds a new history row with a fresh id.
            HistoryItem.save(activity.tabStorage.helper.getWritableDatabase(), item);
            // Runs after the tab and history are saved; it may start a background scrape of the
            // same url.
            detectMedia(url);
        }
    }

    public class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            pageTitle = title;
            showPage();
        }
    }
}
