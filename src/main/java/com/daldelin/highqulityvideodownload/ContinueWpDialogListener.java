/*
 * Turns the confirm button of the folder dialog into a storage-access request aimed at the status
 * folder. It first closes the dialog and sets the ad-skip flag, then launches the picker.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Dialog;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.view.View;

import com.daldelin.highqulityvideodownload.Ads.AppOpenManagerNew;
import com.daldelin.highqulityvideodownload.activity.HomeScreenActivity;

/**
 * Continue of the WhatsApp folder dialog: opens the system folder picker at the .Statuses folder;
 * the chosen tree comes back to the activity's intentLauncher.
 */
public class ContinueWpDialogListener implements View.OnClickListener {
    public final HomeScreenActivity activity;
    public final Dialog dialog;

    public ContinueWpDialogListener(HomeScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is raised before launch, because the system picker sends the app to the
        // background and then returns it.
        AppOpenManagerNew.skipNextAd = true;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // EXTRA_INITIAL_URI is only a starting point for the picker. It opens at the document
        // built from the external-storage authority and whatsappStatusPath, but the user may still
        // choose another folder.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", activity.whatsappStatusPath));
        // The chosen tree comes back through intentLauncher, so the activity must have registered
        // that launcher before this click happens.
        activity.intentLauncher.launch(intent);
    }
}
