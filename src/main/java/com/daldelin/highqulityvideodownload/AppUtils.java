/*
 * Static helpers and constants shared across the app: date formatters, storage locations for
 * downloaded images and videos and for WhatsApp statuses, Open Graph meta property names and key
 * strings. It also holds small Android utilities for checking connectivity, detecting tablets,
 * hiding the soft keyboard and showing dialog fragments. showDialog calls findDialogByTag first,
 * so a new dialog replaces any dialog already shown under the same tag.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    /**
     * Comma-separated full weekday name, full month name, two-digit day and four-digit year,
     * always with English names because the locale is fixed to US.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM, dd, yyyy", Locale.US);
    /**
     * kk is the 1 to 24 hour field, and this formatter follows the device's default locale, unlike
     * the other two.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.getDefault());
    /**
     * Twelve-hour clock with an AM/PM marker, in English whatever the device locale.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

    public static File whatsAppStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");

    static {
        String adUnitId = AppPrefs.appOpenAdUnitId;
    }

    /**
     * Same folder as videoDownloadDir, kept as a string that ends with a separator so a file name
     * can be appended directly.
     */
    public static String videoDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "All Videodownloader" + File.separator + "Video" + File.separator;
    /**
     * Sibling of the video folder under the shared "All Videodownloader" folder in Downloads.
     */
    public static File imageDownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "All Videodownloader" + File.separator + "Image" + File.separator);
    public static File videoDownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "All Videodownloader" + File.separator + "Video" + File.separator);
    public static int historyTab = 2;
    public static int readingListTab = 1;
    /**
     * Parent folder of both the Image and Video folders, with no trailing separator.
     */
    public static String appDownloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "All Videodownloader";

    public static String addQuickDialKey = "addQuickDial";
    public static String selectedTabKey = "selectedTab";
    public static String goToUrlKey ="go_to_url";

    /**
     * Open Graph meta property names, matched against page meta tags.
     */
    public static String ogDescriptionKey = "og:description";
    public static String ogImageKey = "og:image";
    public static String ogTitleKey = "og:title";
    public static String ogVideoTagKey = "og:video:tag";
    public static String ogUrlKey = "og:url";
    public static String emptyPlaceholder = "";
    public static String emptyDefault = "";

    /**
     * Formats epoch milliseconds with dateFormat, so the output uses English day and month names.
     */
    public static String formatDate(long dateMillis) {
        Date date = new Date(dateMillis);
        return dateFormat.format(date);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which is reported as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows the dialog under its own dialogTag. The dialog itself must be non-null, but a null
     * manager or a null tag makes the call do nothing.
     */
    public static void showDialog(androidx.fragment.app.FragmentManager fragmentManager, BaseDialogFragment dialog) {
        if (fragmentManager == null || dialog.dialogTag == null) {
            return;
        }
        BaseDialogFragment previousDialog = findDialogByTag(fragmentManager, dialog.dialogTag);
        // Dismissing the earlier dialog with this tag means at most one dialog per tag is showing.
        if (previousDialog != null) {
            previousDialog.dismissAllowingStateLoss();
        }
        try {
            // Any exception from show is swallowed, so a failed show leaves no dialog and reports
            // no error.
            dialog.show(fragmentManager, dialog.dialogTag);
        } catch (Exception ignored) {

        }

    }

    /**
     * Returns null for null arguments, for an unknown tag, or when the tagged fragment is not a
     * BaseDialogFragment, because the failed cast is caught.
     */
    public static BaseDialogFragment findDialogByTag(androidx.fragment.app.FragmentManager fragmentManager, String dialogTag) {
        if (fragmentManager == null || dialogTag == null) {
            return null;
        }
        BaseDialogFragment dialog = null;
        try {
            dialog = (BaseDialogFragment) fragmentManager.findFragmentByTag(dialogTag);
        } catch (Exception ignored) {

        }
        return dialog;
    }

    public static boolean isTablet(Context context) {
        // Uses the smallest screen width, so rotation does not change the result. A 600dp-wide
        // device counts as a tablet and a 411dp-wide one does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void hideKeyboard(View view) {
        // Focus is cleared first so the view does not keep focus after the keyboard closes.
        view.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
