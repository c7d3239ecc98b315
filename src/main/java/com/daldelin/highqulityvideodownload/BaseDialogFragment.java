/*
 * Base for dialogs built from a layout id. onCreateView inflates the layout into rootView and then
 * calls initViews, so subclasses find their views through findView. On attach it takes dismiss,
 * cancel and result listeners from the target fragment, or from the activity if there is none,
 * filling only those still unset. A tag from setDialogTag travels in the arguments and is read
 * back in onCreate, and the back-forwarding flag is saved and restored through the instance state.
 * The dialog window has no title, a transparent background and a fixed width, and each dismissal
 * is reported to the dismiss listener.
 */
package com.daldelin.highqulityvideodownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldelin.highqulityvideodownload.model.DataBaseModel;

public abstract class BaseDialogFragment extends BaseFragment
{
    public ResultListener resultListener;
    public DismissListener dismissListener;
    public CancelListener cancelListener;
    public String dialogTag;
    public View rootView;
    /**
     * When true, releasing the back key in the dialog also calls the activity's onBackPressed;
     * setCancelable sets it to the opposite of cancelable.
     */
    public boolean dispatchBackToActivity = false;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * rootView is assigned in onCreateView, so call this from initViews or later; the returned
     * type is whatever the caller assigns the result to.
     */
    public <T extends View> T findView(int id)
    {
        try
        {
            return (T) rootView.findViewById(id);
        } catch (ClassCastException ex)
        {
            return null;
        }
    }

    /**
     * A null tag becomes the class's simple name, so a subclass named ConfirmDialog gets
     * "ConfirmDialog"; any arguments set earlier are replaced by a bundle holding only this tag.
     */
    public Bundle setDialogTag(String tag)
    {
        if (tag == null)
        {
            tag = getClass().getSimpleName();
        }
        dialogTag = tag;
        Bundle args = new Bundle();
        args.putString("DIALOG_TAG", tag);
        setArguments(args);
        return args;
    }

    /**
     * Calls the superclass setCancelable directly so the overridden setCancelable below does not
     * overwrite the chosen forwarding flag.
     */
    public void setCancelableAndBackPress(boolean cancelable,
                                          boolean notifyPressedBackToActivity)
    {
        super.setCancelable(cancelable);
        dispatchBackToActivity = notifyPressedBackToActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void dismiss()
    {
        // Any exception from the superclass dismiss is caught and dropped, so callers never see
        // one.
        try
        {
            super.dismiss();
        } catch (final Exception e)
        {
        }
    }

    @Override
    public void dismissAllowingStateLoss()
    {
        try
        {
            // Exceptions here are swallowed in the same way as in dismiss.
            super.dismissAllowingStateLoss();
        } catch (final Exception e)
        {
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // When a target fragment is present it wins, and the activity is checked only when there
        // is no target.
        Fragment targetFragment = getTargetFragment();
        if (getTargetFragment() != null)
        {
            // Each listener is taken only if it is still null, so one assigned before attach is
            // kept.
            if (targetFragment instanceof DismissListener && dismissListener == null)
            {
                dismissListener = (DismissListener) targetFragment;
            }
            if (targetFragment instanceof CancelListener && cancelListener == null)
            {
                cancelListener = (CancelListener) targetFragment;
            }
            if (targetFragment instanceof ResultListener && resultListener == null)
            {
                resultListener = (ResultListener) targetFragment;
            }
        } else if (activity != null)
        {
            if (activity instanceof DismissListener && dismissListener == null)
            {
                dismissListener = (DismissListener) activity;
            }
            if (activity instanceof CancelListener && cancelListener == null)
            {
                cancelListener = (CancelListener) activity;
            }
            if (activity instanceof ResultListener && resultListener == null)
            {
                resultListener = (ResultListener) activity;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DataBaseModel db = new DataBaseModel(getContext());
        TabStorage.DatabaseHelper myDbHelper = new TabStorage.DatabaseHelper(getContext().getApplicationContext());
        SQLiteDatabase myDb = myDbHelper.getWritableDatabase();
        myDbHelper.close();
        Bundle args = getArguments();
        if (args != null)
        {
            // A recreated dialog gets back the tag that setDialogTag stored in its arguments.
            dialogTag = args.getString("DIALOG_TAG", dialogTag);
        }

        // Restores the flag written in onSaveInstanceState; a fresh dialog keeps the value set
        // before it was shown.
        if (savedInstanceState != null)
        {
            dispatchBackToActivity = savedInstanceState.getBoolean("dispatch_to_activity_on_back_pressed", false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, so it is called right
        // after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
            {
                // Only the key-up of a back press reaches onBackPressed, so one press is one back
                // when forwarding is on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                {
                    if (dispatchBackToActivity)
                    {
                        getActivity().onBackPressed();
                    }
                }
                // Returning false lets the dialog handle the key as well, so a cancelable dialog
                // still closes on back.
                return false;
            }
        });
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is set before initViews so findView works inside it; the method is final, so
        // subclasses supply only the layout id and initViews.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (dismissListener != null)
        {
            // Every dismissal is reported with cancelled set to false, including one that follows
            // a cancel.
            dismissListener.onDismissed(this, dialogTag, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("dispatch_to_activity_on_back_pressed", dispatchBackToActivity);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is in pixels, so the dialog is 600 pixels wide at every screen density; it is
        // reapplied on each start.
        params.width = 600;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void setCancelable(boolean cancelable)
    {
        super.setCancelable(cancelable);
        // A non-cancelable dialog forwards back presses to the activity and a cancelable one does
        // not; use setCancelableAndBackPress to set the two separately.
        dispatchBackToActivity = !cancelable;
    }

    /**
     * Implemented by the target fragment or activity so that onAttach picks it up.
     */
    public interface DismissListener
    {
        void onDismissed(BaseDialogFragment dialog, String dialogTag, boolean
                cancelled);
    }

    public interface CancelListener
    {
        void onCancelled(BaseDialogFragment dialog, String dialogTag);
    }

    public interface ResultListener
    {
        void onResult(BaseDialogFragment dialog, String resultKey);
    }
}
