package com.daldelin.highqulityvideodownload;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * When run, cancels the notification with the id fixed at construction.
 */
public class NotificationCancelRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;

    public NotificationCancelRunnable(SystemForegroundService systemForegroundService, int i) {
        this.service = systemForegroundService;
        this.notificationId = i;
    }

    @Override
    public void run() {
        service.OooO00o_6.cancel(this.notificationId);
    }
}
