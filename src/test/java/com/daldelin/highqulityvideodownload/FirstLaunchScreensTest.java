/*
 * Walks the first-launch screens in order: the language picker, the how-to pager and the
 * permission screen, each leading on to the next or to home. The language choice is stored through
 * AnalyticsHelper and changes the JVM default locale, so each test restores the locale afterwards.
 * Permission requests are answered by replying to the activity the platform starts for them, using
 * the extras that carry names and grant results.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.HowToDownloadActivity;
import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.daldelin.highqulityvideodownload.activity.Permission_manager_screen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchScreensTest {
    /**
     * The three media permissions that the permission screen asks for first.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
    /**
     * The extra keys under which the permission request intent lists the asked names and its reply
     * returns the grant results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Captured when each test instance is created, before any screen changes the default.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        Locale.setDefault(defaultLocale);
        AdRequest.fill = false;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so that toasts, started activities and dialogs triggered by the click are in place
        // before the asserts run.
        ShadowLooper.idleMainLooper();
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void languageChoiceIsSavedAppliedAndLeadsToHowTo() {
        String systemQualifiers = RuntimeEnvironment.getQualifiers();
        // With fill, the native ad view is added into the big ad frame.
        AdRequest.fill = true;
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("check", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup adFrame = activity.findViewById(R.id.google_frameview_big);
        assertTrue(adFrame.getChildAt(0) instanceof NativeAdView);

        RecyclerView list = activity.findViewById(R.id.rvLanguage);
        // An unattached RecyclerView has no view holders until it is measured and laid out; the
        // tall 4000-pixel height keeps every row bound so row 3 can be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(12, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Exactly one row stays checked, so tapping row 3 unchecks the default first row.
        assertTrue(activity.languages.get(3).isCheck());
        assertFalse(activity.languages.get(0).isCheck());

        // Allow saves the chosen code "es", clears the first-launch flag and applies the locale
        // before the toast is shown, which is why the toast is already in Spanish.
        click(activity, R.id.button_allow);
        AnalyticsHelper prefs = AnalyticsHelper.getInstance(app);
        assertEquals("es", prefs.getSavedLanguage());
        assertFalse(prefs.isFirstLaunch());
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("Idioma configurado", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowToDownloadActivity.class.getName(), next.getComponent().getClassName());
        HowToDownloadActivity howTo = Robolectric.buildActivity(HowToDownloadActivity.class, next).setup().get();
        // The how-to page picks up the new locale from the default set on the previous screen.
        TextView page = howTo.helpPager.getChildAt(0).findViewById(R.id.image_header);
        assertEquals("Abre un sitio en el navegador y reproduce el vídeo.", page.getText().toString());

        // A later launch starts with the system's locale; the saved choice is applied again.
        Locale.setDefault(defaultLocale);
        RuntimeEnvironment.setQualifiers(systemQualifiers);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertEquals("Busca o escribe una URL", ((TextView) home.findViewById(R.id.tvSerch)).getText().toString());
    }

    @Test
    public void allowWithoutATapTakesTheCheckedFirstRow() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The first row, "en", is checked when the screen opens.
        assertTrue(activity.languages.get(0).isCheck());
        click(activity, R.id.button_allow);
        assertEquals("en", AnalyticsHelper.getInstance(app).getSavedLanguage());
        assertEquals(HowToDownloadActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void languageFromHomeReturnsHome() {
        AnalyticsHelper.getInstance(app).editor.putString("APP_LANGUAGE", "en").commit();
        // The saved language is set first, as it would be on a launch that has already passed this
        // screen; check 1 then routes Allow to home and finishes the picker.
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("check", 1)).setup().get();
        click(activity, R.id.button_allow);
        assertEquals(HomeScreenActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void howToPagesWalkToPermissionsThenHome() {
        HowToDownloadActivity activity = Robolectric.buildActivity(HowToDownloadActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_help);
        assertEquals(4, pager.getAdapter().getCount());
        // The go button stays hidden on pages 0 to 2, and Next moves one page per click.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, activity.goButton.getVisibility());
            click(activity, R.id.tvNext);
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, activity.nextText.getVisibility());
        // Without the media permissions, go leads to the permission screen.
        click(activity, R.id.button_go);
        assertEquals(Permission_manager_screen.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // Once they are granted, go skips the permission screen and leads straight home.
        shadowOf(app).grantPermissions(MEDIA);
        HowToDownloadActivity again = Robolectric.buildActivity(HowToDownloadActivity.class).setup().get();
        again.helpPager.setCurrentItem(3);
        click(again, R.id.button_go);
        assertEquals(HomeScreenActivity.class.getName(), nextStarted(again));
    }

    private void answer(Activity activity, int result) {
        // The pending request for the permission dialog holds the names that were asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Granting in the shadow package manager too makes later permission checks agree with the
        // reply.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
    }

    @Test
    public void grantedPermissionsLeadHome() {
        Permission_manager_screen activity = Robolectric.buildActivity(Permission_manager_screen.class).setup().get();
        click(activity, R.id.allow_perm);
        // The media permissions are asked with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // After the media grant, a toast confirms it and a second request follows for
        // notifications alone.
        assertEquals(app.getString(R.string.all_permission), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // An interrupted request brings empty results: the screen stays and waits.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
        // Granting notifications leads home and finishes the screen.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(HomeScreenActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsAskAgainOrOpenSettings() {
        Permission_manager_screen activity = Robolectric.buildActivity(Permission_manager_screen.class).setup().get();
        click(activity, R.id.allow_perm);
        // A denial while rationale should be shown opens the dialog that explains the permissions.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.permissionSettingDialog.isShowing());
        activity.permissionSettingDialog.findViewById(R.id.btnSetting).performClick();
        assertFalse(activity.permissionSettingDialog.isShowing());

        // A denial with no rationale to show opens the dialog that offers the app's system
        // settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA[0], false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.settingsDialog.isShowing());
        activity.settingsDialog.findViewById(R.id.btn_done).performClick();
        // Done opens the app details settings page for this package, for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A cancelled return from settings leaves the permissions denied; after another denial,
        // Cancel closes the dialog and goes home anyway.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        answer(activity, PackageManager.PERMISSION_DENIED);
        activity.settingsDialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(activity.settingsDialog.isShowing());
        assertEquals(HomeScreenActivity.class.getName(), nextStarted(activity));
    }
}
