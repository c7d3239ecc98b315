/*
 * Callback that receives a fragment manager and the fragment attached to it.
 */
package com.daldelin.highqulityvideodownload;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentAttachListener {
    void onFragmentAttached(FragmentManager manager, Fragment fragment);
}
