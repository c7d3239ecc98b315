package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.model.StaticIconModel;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One browser tab: its WebView, kept across view re-creation so the tab keeps its back list.
 */
public class BrowserFragment extends Fragment {
    public HomeScreenActivity activity;
    public TabModel tabModel;
    public WebView webView;
    public String pageUrl;
    public String pageTitle;
    public String pageInfo;
    public TextView titleText;
    public TextView urlText;
    public ProgressBar progressBar;

    // Download members that other classes read ("" = no media url detected).
    public String url = "";
    public Dialog dialog;
    public ImageView downloadIcon;
    public ArrayList<StaticIconModel> formatList = new ArrayList<>();
    public String pendingUrl = "";
    public boolean selectingFormat;
    // DOWNLOAD PART: media url detection, VimeoDownloadTask, DailymotionDownloadTask,
    // GenericDownloadTask, FormatViewHolder, startDownload, finishDownloadFlow go here.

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
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ProgressClient());
            startUrl = getArguments() != null ? getArguments().getString(AppUtils.goToUrlKey) : null;
            if (startUrl == null && tabModel != null && !"HOME".equals(tabModel.url)) {
                startUrl = tabModel.url;
            }
        } else {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        ((FrameLayout) view.findViewById(R.id.browser_frame)).addView(webView, 0,
                new FrameLayout.LayoutParams(-1, -1));
        showPage();
        if (startUrl != null) {
            loadUrl(startUrl);
        }
        return view;
    }

    public void loadUrl(String url) {
        if (tabModel != null) {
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
        activity.screenshot = ViewCaptureUtils.captureView(activity, webView);
        activity.toggleTabSwitcher(true);
    }

    public void addBookmark() {
        if (pageUrl == null || pageUrl.isEmpty()) {
            Toast.makeText(activity, R.string.failed_bookmark, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("bookmark_url", pageUrl);
        values.put("bookmark_title", pageTitle);
        values.put("bookmark_at", System.currentTimeMillis());
        SQLiteDatabase db = activity.tabStorage.helper.getWritableDatabase();
        if (db.update("bookmark", values, "bookmark_url = ?", new String[]{pageUrl}) == 0) {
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
            pageUrl = url;
            pageTitle = null;
            progressBar.setVisibility(View.VISIBLE);
            showPage();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            pageUrl = url;
            if (view.getTitle() != null && !view.getTitle().isEmpty()) {
                pageTitle = view.getTitle();
            }
            pageInfo = Uri.parse(url).getHost();
            showPage();
            if (tabModel != null) {
                tabModel.url = url;
                tabModel.title = pageTitle != null ? pageTitle : url;
                activity.tabStorage.saveTab(tabModel);
            }
            HistoryItem item = new HistoryItem();
            item.historyId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            item.url = url;
            item.site = pageInfo;
            item.title = pageTitle;
            item.visitTime = System.currentTimeMillis();
            HistoryItem.save(activity.tabStorage.helper.getWritableDatabase(), item);
        }
    }

    public class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            pageTitle = title;
            showPage();
        }
    }
}
