package com.daldelin.highqulityvideodownload;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {
    /**
     * Called with the fragment manager and the fragment that was just attached to it.
     */
    void onFragmentAttached(androidx.fragment.app.o00O0O manager, Fragment fragment);
}
