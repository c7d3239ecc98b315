/*
 * Checks the home screen's WhatsApp entry in three steps: a folder prompt the user can close, then
 * the system folder picker whose result is stored and opens the statuses screen, and finally
 * direct entry once access is held. The steps share one activity and its shadow, so each step sees
 * the state the earlier steps left behind.
 */
package com.daldelin.highqulityvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;
import com.daldelin.highqulityvideodownload.activity.WhatAppActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderAccessTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Clicks grid position 1, the WhatsApp entry, then advances the main looper a second so any
     * posted dialog or start is processed.
     */
    private static void clickWhatsApp(HomeScreenActivity home) {
        RecyclerView grid = home.findViewById(R.id.listOfMedia);
        // The view holder exists only because setup has already laid out the grid.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void whatsAppEntryAsksForTheFolderOnceThenOpensStatuses() throws Exception {
        // Registers the temporary .Statuses folder and returns the tree Uri that the picker result
        // will carry.
        Uri tree = StatusTreeProvider.register(temp.newFolder(".Statuses"));
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Drops any starts made during setup, so the later reads see only the starts caused by the
        // clicks.
        shadow.clearNextStartedActivities();

        // First visit: closing the prompt must leave no dialog showing and open nothing.
        clickWhatsApp(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        clickWhatsApp(home);
        // Second visit: Continue must launch the document-tree picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.Continue).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Cleared so the next read finds the statuses screen rather than the picker.
        shadow.clearNextStartedActivities();
        // Answers the picker as the system would, with the tree Uri as the result data.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The granted tree is stored as a string under "path1" in the package-named preferences.
        assertEquals(tree.toString(), home.getSharedPreferences(home.getPackageName(), 0).getString("path1", ""));
        assertEquals(WhatAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Third visit: with access held, the click goes straight to the statuses screen without a
        // prompt.
        assertTrue(home.hasStatusAccess());
        clickWhatsApp(home);
        assertEquals(WhatAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
