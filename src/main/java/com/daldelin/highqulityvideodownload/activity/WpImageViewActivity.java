/*
 * Shows a list of images as a horizontal, one-page-per-swipe pager and lets the user save, share
 * or delete the page on screen. The index of that page is kept in currentPosition, which the
 * scroll listener updates and the click handler and onActivityResult read. On API 30 and above, a
 * save goes through SaveImageTask, which decodes the image on a worker thread and writes a JPEG
 * into the MediaStore Downloads table. Below that, the visible ImageView is drawn into a file in
 * the download folder. Each save is recorded in DownlodeDatabase under the path
 * imageDownloadDir/name, and that same key is later checked to mark a page as already saved. When
 * the intent asks for the deleted view, the download button deletes the image instead, through the
 * system delete request on API 30 and above or an app dialog below it.
 */
package com.daldelin.highqulityvideodownload.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.Ads.MainApplication;
import com.daldelin.highqulityvideodownload.BaseActivity;
import com.daldelin.highqulityvideodownload.R;
import com.daldelin.highqulityvideodownload.InterstitialAdManager;
import com.daldelin.highqulityvideodownload.ImagePagerAdapter;
import com.daldelin.highqulityvideodownload.DeleteConfirmListener;
import com.daldelin.highqulityvideodownload.CancelDeleteListener;
import com.daldelin.highqulityvideodownload.model.DownlodeDatabase;
import com.daldelin.highqulityvideodownload.AppConfig;
import com.daldelin.highqulityvideodownload.AdRequestBuilder;
import com.daldelin.highqulityvideodownload.MediaFailureRunnable;
import com.daldelin.highqulityvideodownload.AppFlags;
import com.daldelin.highqulityvideodownload.LogBuilder;
import com.daldelin.highqulityvideodownload.FileDownloader;
import com.daldelin.highqulityvideodownload.UrlBuilder;
import com.daldelin.highqulityvideodownload.AppPrefs;
import com.daldelin.highqulityvideodownload.FileNotifier;
import com.daldelin.highqulityvideodownload.AppUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A single-activity screen that handles its own button clicks; it is registered as the listener
 * for the download, share and back views in onCreate.
 */
public class WpImageViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that SaveImageTask.onPostExecute can tell a save started from Share from one
     * started from Download. It is cleared when a save finishes, whether or not it succeeded.
     */
    public static boolean pendingShare;
    /**
     * Wrapper for the banner; it is shown or hidden in onCreate depending on a preference flag.
     */
    public FrameLayout adContainer;
    /**
     * Its drawable marks whether the current page is already saved, and it is hidden in the
     * deleted view.
     */
    public ImageView downloadIcon;
    public RelativeLayout downloadButton;
    /**
     * Horizontal pager that holds one page per entry of imagePaths.
     */
    public RecyclerView imageList;
    public LinearLayout bannerLayout;
    /**
     * Images table of external storage, queried to turn a file path into a row id for the delete
     * request.
     */
    public Uri imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Replaced by each call to loadBannerAd, including the reload that follows a click.
     */
    public AdView adView;
    /**
     * Entries come from the "mylist" intent extra; the save task parses them as URI strings, while
     * the legacy paths wrap them in File objects.
     */
    public ArrayList<String> imagePaths;
    /**
     * Horizontal manager whose first visible item, once the pager has snapped, is the page on
     * screen.
     */
    public LinearLayoutManager layoutManager;
    public ImageView backButton;
    public RelativeLayout shareButton;
    /**
     * Download records; the keys are full paths under imageDownloadDir.
     */
    public DownlodeDatabase database;
    /**
     * Passed to MediaFailureRunnable when the save task cannot decode an image.
     */
    public FileDownloader mediaHelper;
    /**
     * Page index taken from the "position" extra, 0 when the extra is absent.
     */
    public int startPosition;
    /**
     * Index into imagePaths of the page the buttons act on; it is set from startPosition and then
     * at each drag start and scroll stop.
     */
    public int currentPosition;
    /**
     * Holds only the one URI that is handed to the system delete request.
     */
    public List<Uri> pendingDeleteUris;
    /**
     * Set only by the share branch that shares the listed path itself.
     */
    public Uri shareUri;
    /**
     * Creates a fresh AdView, starts loading it, and puts it into linearLayout only once it has
     * loaded, so the layout keeps its old content until then.
     */
    public void loadBannerAd(final Context context, final String adUnitId, final LinearLayout linearLayout) {
        context.toString();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle bundle = new Bundle();
        // The request is built from an extras bundle, the max_ad_content_rating key,
        // AppPrefs.contentRating and the AdMob adapter class.
        AdRequest adRequest = AdRequestBuilder.build(bundle, "max_ad_content_rating", AppPrefs.contentRating, AdMobAdapter.class, bundle);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                MainApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {


                MainApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");

                // Clearing the layout first makes sure it holds only the newly loaded banner.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                MainApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");

                // A click starts a new load with the same arguments, so a new banner takes the old
                // one's place once it arrives.
                loadBannerAd(context, adUnitId, linearLayout);
            }
        });
    }

    /**
     * Receives the outcome of the system delete request started by the download button in the
     * deleted view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1231 is the request code passed with the delete request, and RESULT_OK means the user
        // approved it. Its download record goes, and the screen closes because the shown image no
        // longer exists.
        if (resultCode == RESULT_OK && requestCode == 1231) {
            Toast.makeText(this, "Image delete successfully", Toast.LENGTH_SHORT).show();
            SimpleDateFormat format = AppUtils.dateFormat;
            // Uses currentPosition as it is at the moment the result arrives, so the record
            // removed is the one for the page that was shown when the request was made.
            this.database.deleteDownlod(this.imagePaths.get(this.currentPosition));
            finish();
        }
    }

    /**
     * Runs the normal back handling first and only then shows the interstitial that goes with this
     * screen; the back view on screen also comes here.
     */
    @Override
    public void onBackPressed() {

        backPressedDispatcher.onBackPressed();
        InterstitialAdManager.showAd(this, "WpImageViewAct_onBackPressed");
        MainApplication.firebaseAnalytics.logEvent("WpImageViewAct_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("WpImageViewAct_onBackPressed");
    }

    /**
     * Handles the download, share and back views by id, and each branch returns after acting on
     * the page at currentPosition.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the pre-API-30 save branch uses this view, to draw the ImageView of the page on
        // screen.
        View currentItemView = this.layoutManager.findViewByPosition(this.currentPosition);
        switch (view.getId()) {
            case R.id.rlDownload:
                YandexMetrica.reportEvent("WpImageViewActivity click_Download");
                // In the deleted view this button deletes the current image instead of saving it.
                if (this.isDeletedView) {
                    int position = this.currentPosition;
                    // From API 30, deleting another app's media needs user consent through
                    // MediaStore.createDeleteRequest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Cursor cursor = null;
                        try {
                            // Looks up the MediaStore row whose _data column equals the listed
                            // path, to get its _id.
                            cursor = getContentResolver().query(this.imageContentUri, new String[]{"_id"}, "_data= ?", new String[]{this.imagePaths.get(position).toString()}, null);
                            int columnIndex = cursor.getColumnIndex("_id");
                            if (cursor.moveToFirst()) {
                                // The row id appended to the table URI addresses a single item,
                                // for example id 42 gives the images URI followed by /42.
                                Uri imageUri = Uri.withAppendedPath(this.imageContentUri, String.valueOf(cursor.getInt(columnIndex)));
                                this.pendingDeleteUris = new ArrayList<>();
                                this.pendingDeleteUris.add(imageUri);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // The system shows its own confirmation, and the answer comes
                                    // back to onActivityResult with request code 1231.
                                    PendingIntent deleteRequest = MediaStore.createDeleteRequest(getContentResolver(), this.pendingDeleteUris);
                                    try {
                                        startIntentSenderForResult(deleteRequest.getIntentSender(), 1231, null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException e2) {
                                        e2.printStackTrace();
                                    }
                                }

                                // The local broadcast is sent right after the request is launched,
                                // before the user has answered it.
                                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_hhhhh"));
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        return;
                    } else {

                        // Below API 30 the app asks for consent itself; "No" goes to
                        // CancelDeleteListener and "Yes" to DeleteConfirmListener, which gets the
                        // page index.
                        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(LogBuilder.start("Allow ").append(getResources().getString(R.string.app_name)).append(" to delete this photo?").toString()).setNegativeButton("No", new CancelDeleteListener(this)).setPositiveButton("Yes", new DeleteConfirmListener(this, position)).show();
                        return;
                    }
                } else if (Build.VERSION.SDK_INT > 29) {

                    // API 30 and above outside the deleted view, where saving goes through the
                    // MediaStore task.
                    File file = new File(this.imagePaths.get(this.currentPosition));
                    file.toString();
                    // Same name extraction as statusName: "a%2Fb%2Fphoto.jpg" becomes a, b and
                    // photo.jpg, and the last part, photo.jpg, is used.
                    String[] parts = file.toString().replace("%3", "/").replace("%2F", "/").split("/");
                    String fileName = parts[parts.length - 1];
                    new File(AppUtils.imageDownloadDir + "/" + fileName).toString();
                    // This is the key SaveImageTask.onPostExecute records, so a page saved once
                    // reports "already saved" here.
                    if (this.database.isDownload(AppUtils.imageDownloadDir + "/" + fileName)) {
                        Toast.makeText(WpImageViewActivity.this, "Images already saved", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        // Hands over the raw listed entry, which the task parses as a URI, along
                        // with the derived display name.
                        WpImageViewActivity.SaveImageTask saveImageTask = new WpImageViewActivity.SaveImageTask(this.imagePaths.get(this.currentPosition), fileName);
                        saveImageTask.execute(new Boolean[0]);
                        return;
                    }
                } else {
                    // Below API 30 the listed entry is a file path, and its plain file name
                    // becomes the saved name.
                    File file = new File(this.imagePaths.get(this.currentPosition));
                    file.toString();
                    File savedFile = new File(AppUtils.imageDownloadDir + "/" + file.getName());
                    // A path already recorded in the database ends at the "alredy download" toast.
                    if (!this.database.isDownload(String.valueOf(savedFile))) {
                        this.database.isDownload(String.valueOf(savedFile));
                        // The image is taken from the on-screen view, not from the source file.
                        ImageView imageView = (ImageView) currentItemView.findViewById(R.id.imageView);


                        File dir = AppUtils.imageDownloadDir;
                        // A missing folder that can't be created stops the save with a toast.
                        if (!dir.exists() && !dir.mkdirs()) {
                            Toast.makeText(getApplicationContext(), "sorry can not make dir", Toast.LENGTH_LONG).show();
                            dir.mkdirs();
                            return;
                        } else {

                            // Same target as savedFile above, which is the path checked in the
                            // database.
                            File targetFile = new File(AppUtils.imageDownloadDir + "/" + new File(this.imagePaths.get(this.currentPosition)).getName());
                            try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                                // The bitmap matches the view's current size, so a 1080 by 1920
                                // view gives a 1080 by 1920 JPEG whatever the source resolution.
                                Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                                imageView.draw(new Canvas(bitmap));
                                // Quality 100 is the highest JPEG quality setting.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                Toast.makeText(getApplicationContext(), "Image saved successfully", Toast.LENGTH_LONG).show();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                targetFile.toString();

                                // The second argument is the full target path, which is the value
                                // checked by isDownload on the next click and by the scroll
                                // listener.
                                this.database.insertDownloder(dir.getName(), String.valueOf(targetFile), " ");
                            } catch (IOException e) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.status_not_available) + e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The scan request names the new file.
                            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(targetFile));
                            sendBroadcast(intent);
                            return;
                        }
                    } else {
                        Toast.makeText(this, "alredy download ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            // Shares the current page through the system chooser.
            case R.id.shareIMAge:
                YandexMetrica.reportEvent("WpImageViewActivity click_shareimage");
                // Outside the deleted view on API 30 and above, the saved copy is shared, so the
                // image is saved first if needed.
                if (!this.isDeletedView && Build.VERSION.SDK_INT > 29) {
                    if (Build.VERSION.SDK_INT > 29) {
                        File downloadDir = new File(AppUtils.videoDownloadPath);
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        }
                        File imageFile = new File(this.imagePaths.get(this.currentPosition));

                        String[] parts = imageFile.toString().replace("%3", "/").replace("%2F", "/").split("/");
                        String fileName = parts[parts.length - 1];

                        new File(AppUtils.imageDownloadDir + "/" + fileName).toString();

                        Uri.parse(this.imagePaths.get(this.currentPosition));
                        // When no saved copy exists, the share is postponed; pendingShare tells
                        // SaveImageTask to open the chooser once the copy is written.
                        if (!this.database.isDownload(AppUtils.imageDownloadDir + "/" + fileName)) {
                            WpImageViewActivity.pendingShare = true;
                            WpImageViewActivity.SaveImageTask saveImageTask = new WpImageViewActivity.SaveImageTask(this.imagePaths.get(this.currentPosition), fileName);
                            saveImageTask.execute(new Boolean[0]);
                            return;
                        } else {
                            // The flag is raised just before leaving for the chooser.
                            AppOpenManagerNew.skipNextAd = true;

                            // The authority is the package name plus ".provider", which has to
                            // match the FileProvider declared by the app.
                            Uri savedUri = FileProvider.getUriForFile(WpImageViewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(AppUtils.imageDownloadDir + "/" + fileName));
                            imageFile.toString();
                            intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            // Without the read grant the receiving app could not open the content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // The shared text is the stringname resource, a blank line, then the
                            // store link built from the package name.
                            intent.putExtra("android.intent.extra.TEXT", UrlBuilder.join(getResources().getString(R.string.stringname) + "\n\n", "https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                            intent.putExtra("android.intent.extra.STREAM", savedUri);
                            startActivity(Intent.createChooser(intent, "Share Using"));
                            return;
                        }
                    }
                    return;
                }
                // This path covers the deleted view and API levels up to 29.
                AppOpenManagerNew.skipNextAd = true;
                // In the deleted view, and below API 30, the listed path itself is shared, and no
                // copy is made.
                this.shareUri = FileProvider.getUriForFile(WpImageViewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(this.imagePaths.get(this.currentPosition)));
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("image/*");
                StringBuilder sb5 = new StringBuilder();
                sb5.append(getString(R.string.stringname));
                sb5.append("https://play.google.com/store/apps/details?id=com.daldelin.highqulityvideodownload\n\n");
                intent3.putExtra("android.intent.extra.TEXT", sb5.toString());
                intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent3.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                intent3.putExtra("android.intent.extra.STREAM", this.shareUri);
                startActivity(Intent.createChooser(intent3, "Share Using"));
                return;
            // Goes through onBackPressed, so the back view also triggers the interstitial.
            case R.id.tvBAck:
                onBackPressed();
                YandexMetrica.reportEvent("WpImageViewActivity click_back");
                return;
            default:
                return;
        }
    }


    /**
     * Set from the "valuedeleted" extra, false by default; when true the download button deletes,
     * the download icon is hidden and share uses the listed path directly.
     */
    public boolean isDeletedView;

    /**
     * The file name at the end of a path, or of a status document URI whose separators are
     * encoded.
     */
    public static String statusName(String path) {
        // With an encoded colon, "primary%3AStatus%2Fx.jpg" becomes "primary/AStatus/x.jpg", and
        // the last part, x.jpg, is returned.
        String[] parts = path.replace("%3", "/").replace("%2F", "/").split("/");
        return parts[parts.length - 1];
    }

    /**
     * Builds the screen from the intent extras "mylist", "position" and "valuedeleted", sets up
     * the pager and its scroll tracking, and wires the three buttons.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_view);
        TextView textView = findViewById(R.id.banner_txt);

        // Together these let the window paint a solid black status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        // The interstitial is requested as soon as the screen is created.
        InterstitialAdManager.showAd(this, "WpImageViewAct_onCreate");

        WpImageViewActivity wpImageViewActivit = this;
        this.database = new DownlodeDatabase(wpImageViewActivit);
        this.mediaHelper = new FileDownloader();
        this.downloadButton = findViewById(R.id.rlDownload);
        this.downloadIcon = findViewById(R.id.igDownload);
        this.backButton = findViewById(R.id.tvBAck);
        this.shareButton = findViewById(R.id.shareIMAge);
        this.adContainer = findViewById(R.id.add_lay);
        this.bannerLayout = findViewById(R.id.ll_banner);

        // The banner is loaded only when the preference holds exactly "yes"; otherwise its
        // container is removed from the layout.
        if (AppPrefs.showWhatsAppImageBannerAds.equals("yes")) {
            this.adContainer.setVisibility(View.VISIBLE);

            loadBannerAd(this, AppPrefs.whatsAppImageBannerAdUnitId, this.bannerLayout);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }

        // The list is expected in the intent, since every later step indexes it.
        this.imagePaths = (ArrayList) getIntent().getSerializableExtra("mylist");

        this.startPosition = getIntent().getIntExtra("position", 0);
        this.isDeletedView = getIntent().getBooleanExtra("valuedeleted", false);
        // mkdir creates only the last folder level.
        File file = AppUtils.videoDownloadDir;
        if (!file.exists()) {
            file.mkdir();
        }
        this.imageList = findViewById(R.id.rvIamge);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so pages scroll sideways.
        this.layoutManager = new LinearLayoutManager(wpImageViewActivit, 0, false);

        this.imageList.setLayoutManager(this.layoutManager);
        this.imageList.setHasFixedSize(false);

        // Snapping keeps a single page on screen at rest, which lets findFirstVisibleItemPosition
        // name the current page.
        new PagerSnapHelper().attachToRecyclerView(this.imageList);

        // The adapter receives the start position and the deleted-view flag along with the list.
        this.imageList.setAdapter(new ImagePagerAdapter(wpImageViewActivit, this.startPosition, this.imagePaths, isDeletedView));
        this.currentPosition = this.startPosition;

        // The first icon state comes from whether the saved file exists on disk, while the scroll
        // listener later asks the database.
        File file2 = new File(this.imagePaths.get(this.currentPosition));
        File file3 = new File(AppUtils.imageDownloadDir + "/" + statusName(file2.toString()));


        if (!isDeletedView) {
            if (file3.exists()) {
                downloadIcon.setImageResource(R.drawable.ic_download_d);
            } else {
                this.downloadIcon.setImageResource(R.drawable.ic_download_e);
            }
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // Keeps currentPosition and the download icon in step with the page on screen.
        this.imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At drag start the first visible item is still the page being left, for example 2
                // when swiping from page 2 to page 3.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    // When the pager stops on page 3, this is overwritten by the IDLE branch
                    // below.
                    WpImageViewActivity.this.currentPosition = WpImageViewActivity.this.layoutManager.findFirstVisibleItemPosition();

                    String.valueOf(WpImageViewActivity.this.currentPosition);
                    File file = new File(WpImageViewActivity.this.imagePaths.get(WpImageViewActivity.this.currentPosition));
                    File file2 = new File(AppUtils.imageDownloadDir + "/" + statusName(file.toString()));
                    // In the deleted view the icon stays hidden whatever page is shown.
                    if (!WpImageViewActivity.this.isDeletedView) {
                        WpImageViewActivity.this.database.isDownload(String.valueOf(file2));
                        if (WpImageViewActivity.this.database.isDownload(String.valueOf(file2))) {
                            WpImageViewActivity.this.downloadIcon.setImageResource(R.drawable.ic_download_d);
                        } else {
                            WpImageViewActivity.this.downloadIcon.setImageResource(R.drawable.ic_download_e);
                        }
                        WpImageViewActivity.this.downloadIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    WpImageViewActivity.this.downloadIcon.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the pager has settled, the first visible item is the snapped page, so
                    // the buttons act on it.
                    WpImageViewActivity.this.currentPosition = WpImageViewActivity.this.layoutManager.findFirstVisibleItemPosition();
                    String.valueOf(WpImageViewActivity.this.currentPosition);
                    File file3 = new File(WpImageViewActivity.this.imagePaths.get(WpImageViewActivity.this.currentPosition));
                    File file4 = new File(AppUtils.imageDownloadDir + "/" + statusName(file3.toString()));
                    if (!WpImageViewActivity.this.isDeletedView) {

                        if (WpImageViewActivity.this.database.isDownload(String.valueOf(file4))) {
                            WpImageViewActivity.this.downloadIcon.setImageResource(R.drawable.ic_download_d);
                        } else {
                            WpImageViewActivity.this.downloadIcon.setImageResource(R.drawable.ic_download_e);
                        }
                        WpImageViewActivity.this.downloadIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    WpImageViewActivity.this.downloadIcon.setVisibility(View.GONE);
                }
            }
        });

        // Without this scroll the pager would open on item 0 whatever position was passed.
        this.imageList.scrollToPosition(this.startPosition);
        int i = AppConfig.configValue;
        AppFlags.imageActivityOpened = true;
        // All three views share onClick and are told apart by id.
        this.downloadButton.setOnClickListener(wpImageViewActivit);
        this.backButton.setOnClickListener(wpImageViewActivit);
        this.shareButton.setOnClickListener(wpImageViewActivit);


        MainApplication.firebaseAnalytics.logEvent("WpImageViewAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("WpImageViewAct_onCreate onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();

        MainApplication.firebaseAnalytics.logEvent("WpImageViewAct_onPause", new Bundle());
        YandexMetrica.reportEvent("WpImageViewAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        MainApplication.firebaseAnalytics.logEvent("WpImageViewAct_onResume", new Bundle());
        YandexMetrica.reportEvent("WpImageViewAct_onResume");
    }

    /**
     * Clearing the bundle after the superclass has filled it drops all saved state, so a recreated
     * screen starts again from the intent extras and "position".
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        MainApplication.firebaseAnalytics.logEvent("WpImageViewAct_onStart", new Bundle());
        YandexMetrica.reportEvent("WpImageViewAct_onStart");
    }

    /**
     * The steps run in order: onPreExecute shows a progress dialog on the main thread,
     * doInBackground decodes and writes off it, and onPostExecute records the save, updates the
     * icon and starts any pending share. As an inner class it reaches the activity's database,
     * icon and helper directly.
     */
    public class SaveImageTask extends AsyncTask<Boolean, Object, Boolean> {

        /**
         * Display name for the new MediaStore entry, also used to build the database key and the
         * share path.
         */
        public String fileName;

        /**
         * Source entry from imagePaths, parsed as a URI when decoding.
         */
        public String imagePath;

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it is always set by the time
         * the result arrives.
         */
        public ProgressDialog progressDialog;

        public SaveImageTask(String imagePath, String fileName) {
            this.imagePath = imagePath;
            this.fileName = fileName;
        }


        /**
         * Returns true only when the JPEG was written; a failed decode, a write error or an API
         * level below 29 gives false.
         */
        @Override
        public Boolean doInBackground(Boolean... boolArr) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileDownloader downloader = WpImageViewActivity.this.mediaHelper;
                // The listed entry has to be a URI the content resolver can open.
                Uri imageUri = Uri.parse(this.imagePath);
                WpImageViewActivity wpImageViewActivity = WpImageViewActivity.this;
                ContentResolver contentResolver = wpImageViewActivity.getContentResolver();
                Bitmap bitmap = null;
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                    } else {
                        ImageDecoder.Source createSource = ImageDecoder.createSource(contentResolver, imageUri);
                        bitmap = ImageDecoder.decodeBitmap(createSource);
                        createSource.toString();
                        imageUri.toString();
                        contentResolver.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String displayName = this.fileName;
                // A failed decode leaves bitmap null; the failure handler is posted to the main
                // thread and false is returned, which also clears pendingShare.
                if (bitmap == null) {
                    new Handler(Looper.getMainLooper()).post(new MediaFailureRunnable(downloader, wpImageViewActivity));
                    return Boolean.FALSE;
                }
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                try {
                    ContentResolver contentResolver2 = wpImageViewActivity.getContentResolver();
                    // Describes the new Downloads row: its display name, MIME type and folder
                    // under Download.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", displayName);
                    contentValues.put("mime_type", "image/*");
                    String folder = AppPrefs.appOpenAdUnitId;
                    contentValues.put("relative_path", "Download/All Videodownloader/Image/");
                    // Inserting returns the URI of the new row, and the stream opened on it
                    // receives the JPEG bytes.
                    OutputStream openOutputStream = contentResolver2.openOutputStream(contentResolver2.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues));
                    // The result of compress becomes the task result, so a failed encode counts as
                    // a failed save.
                    boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, openOutputStream);
                    new FileNotifier(wpImageViewActivity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    openOutputStream.flush();
                    openOutputStream.close();
                    return Boolean.valueOf(compress);
                } catch (IOException e2) {
                    String message = wpImageViewActivity.getResources().getString(R.string.status_not_available) + e2.getMessage();
                    // Toasts can only be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(wpImageViewActivity, message, Toast.LENGTH_SHORT).show());
                    e2.printStackTrace();
                }
            }
            // Reached after an IOException or on API levels below 29.
            return Boolean.FALSE;
        }

        /**
         * Runs on the main thread with the value returned by doInBackground.
         */
        @Override
        public void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            this.progressDialog.dismiss();
            if (saved.booleanValue()) {
                // Records imageDownloadDir/fileName, the key the download and share checks and the
                // scroll listener look up.
                WpImageViewActivity.this.database.insertDownloder(this.fileName, String.valueOf(AppUtils.imageDownloadDir + "/" + this.fileName), " ");
                Toast.makeText(WpImageViewActivity.this, "Image save successfully", Toast.LENGTH_SHORT).show();
                WpImageViewActivity.this.downloadIcon.setImageResource(R.drawable.ic_download_d);
                // True only when the save was started from the share button.
                if (WpImageViewActivity.pendingShare) {
                    // Cleared before sharing, so a later plain download does not open the chooser.
                    WpImageViewActivity.pendingShare = false;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    AppOpenManagerNew.skipNextAd = true;
                    intent.putExtra("android.intent.extra.TEXT", UrlBuilder.join(WpImageViewActivity.this.getResources().getString(R.string.stringname) + "\n\n", "https://play.google.com/store/apps/details?id=").append(WpImageViewActivity.this.getPackageName()).toString());
                    intent.putExtra("android.intent.extra.SUBJECT", WpImageViewActivity.this.getResources().getString(R.string.app_name));
                    // The chooser opens as its own document task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Shares the imageDownloadDir copy through the same provider authority used by
                    // the share button.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(WpImageViewActivity.this, WpImageViewActivity.this.getApplicationContext().getPackageName() + ".provider", new File(String.valueOf(AppUtils.imageDownloadDir + "/" + fileName))));
                    WpImageViewActivity.this.startActivity(Intent.createChooser(intent, "Share Using"));
                }
            } else {
                // A failed save also drops any pending share, so the next save doesn't share by
                // mistake.
                WpImageViewActivity.pendingShare = false;
            }
        }

        /**
         * Shows an indeterminate-style wait dialog before the background work starts.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(WpImageViewActivity.this);
            this.progressDialog.setMessage("Please Wait");
            this.progressDialog.setIndeterminate(false);
            // The user can dismiss the dialog, but the task keeps running and onPostExecute still
            // dismisses it.
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }
}
