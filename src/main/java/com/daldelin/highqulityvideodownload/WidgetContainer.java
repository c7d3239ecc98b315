package com.daldelin.highqulityvideodownload;

/**
 * A LayoutWidget subclass that adds no fields or behaviour of its own.
 */
public class WidgetContainer extends LayoutWidget {
}
