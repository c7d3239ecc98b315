/*
 * Runnable that, when run, looks up the notification manager through the given foreground service
 * and cancels the notification with the stored id.
 */
package com.daldelin.highqulityvideodownload;

import androidx.work.impl.foreground.SystemForegroundService;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationCancelRunnable implements Runnable {

    public final SystemForegroundService service;
    /**
     * The id handed to NotificationManager.cancel, fixed at construction.
     */
    public final int notificationId;

    public NotificationCancelRunnable(SystemForegroundService systemForegroundService, int notificationId) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.notificationId);
    }
}
