/*
 * Drives the settings screen: the search engine dialog, from choosing an engine to the home screen
 * searching with it; the dialog's back handling and its restore; and where each settings row
 * leads. The engine choice is stored through DataBaseModel, and both the settings label and the
 * home screen read it from there.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.LanguageActivity;
import com.daldelin.highqulityvideodownload.activity.Setting_Activity;
import com.daldelin.highqulityvideodownload.model.DataBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the search row, then runs the main looper so the fragment transaction that shows the
     * dialog has committed before the dialog is looked up by its tag.
     */
    private static SearchEngineDialog openEngineDialog(Setting_Activity activity) {
        activity.findViewById(R.id.llSerch).performClick();
        ShadowLooper.idleMainLooper();
        return (SearchEngineDialog) activity.getSupportFragmentManager().findFragmentByTag(SearchEngineDialog.TAG);
    }

    @Test
    public void chosenSearchEngineIsSavedShownAndUsedByHome() {
        Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        TextView name = activity.findViewById(R.id.tvSearchName);
        // With nothing stored, the label shows the first engine.
        assertEquals("Google", name.getText().toString());

        // Cancel must remove the dialog fragment once the looper has run.
        openEngineDialog(activity).rootView.findViewById(R.id.search_engine_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchEngineDialog.TAG));

        SearchEngineDialog dialog = openEngineDialog(activity);
        ListView engines = dialog.rootView.findViewById(R.id.search_engine_list);
        // The stored engine, 0 by default, is the checked row.
        assertEquals(0, engines.getCheckedItemPosition());
        // Picking row 2 stores 2, shows "Bing" and closes the dialog.
        engines.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, new DataBaseModel(activity).getSearchEngine());
        assertEquals("Bing", name.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchEngineDialog.TAG));

        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.urlEditText.setText("cats");
        // A search typed on the home screen must use the stored engine: "cats" becomes a Bing
        // search URL saved as the tab URL.
        new SearchActionListener(home).onEditorAction(home.urlEditText, 2, null);
        assertEquals("http://www.bing.com/search?q=cats", home.dataBaseModel.getTabUrl());
    }

    @Test
    public void aFixedEngineDialogGoesBackOnceAndKeepsItsStateWhenRestored() {
        Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // A one-element array so the anonymous callback can count presses.
        final int[] backs = {0};
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs[0]++;
            }
        });
        SearchEngineDialog shown = openEngineDialog(activity);
        // Not cancelable, so back must not close the dialog; it is passed on to the activity
        // instead.
        shown.setCancelable(false);
        shown.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full press, key down then key up, must reach the activity exactly once.
        shown.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, backs[0]);

        // Restored as the fragment manager does it: a new instance with the old arguments and state.
        SearchEngineDialog restored = new SearchEngineDialog();
        restored.setArguments(shown.getArguments());
        restored.setInitialSavedState(activity.getSupportFragmentManager().saveFragmentInstanceState(shown));
        // Title and engines are set directly on the new instance before it is shown.
        restored.title = shown.title;
        restored.engines = shown.engines;
        shown.dismiss();
        ShadowLooper.idleMainLooper();
        restored.show(activity.getSupportFragmentManager(), SearchEngineDialog.TAG);
        ShadowLooper.idleMainLooper();
        // Back forwarding, the cancelable flag and the tag must all come back from the restored
        // arguments and state.
        assertTrue(restored.dispatchBackToActivity);
        assertFalse(restored.isCancelable());
        assertEquals(SearchEngineDialog.TAG, restored.dialogTag);
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // The download path row shows AppUtils.appDownloadPath.
        assertEquals(AppUtils.appDownloadPath, ((TextView) activity.findViewById(R.id.tvPAth)).getText().toString());

        activity.findViewById(R.id.lllanguage).performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        // Opened from settings, the language screen gets "check" 1; the splash passes 0.
        assertEquals(1, language.getIntExtra("check", 0));

        activity.findViewById(R.id.llshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's package name as the "id" query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        activity.findViewById(R.id.llswithcNetWork).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
