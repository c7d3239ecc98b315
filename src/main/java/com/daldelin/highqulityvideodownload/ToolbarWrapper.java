/*
 * A plain mutable holder for a toolbar, its title, a window callback and a menu-prepared flag,
 * with no behaviour of its own.
 */
package com.daldelin.highqulityvideodownload;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** The toolbar state that appcompat's ToolbarWidgetWrapper keeps package-private. */
public class ToolbarWrapper {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
