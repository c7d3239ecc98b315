/*
 * DialogFragment subclass that adds nothing; subclasses get dialog fragment behavior.
 */
package com.daldelin.highqulityvideodownload;

import androidx.fragment.app.DialogFragment;

public class BaseFragment extends DialogFragment {
}
