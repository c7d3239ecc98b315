/*
 * Completes a string task with the video info's id once the info is unregistered, registered or
 * errored, returning true to mark it handled; other states and every error return false and leave
 * the task alone.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TokenResultListener implements ResultListener {

    public final TaskCompletionSource<String> taskCompletionSource;

    public TokenResultListener(TaskCompletionSource<String> taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public boolean handleInfo(VideoInfo videoInfo) {
        if (videoInfo.getStatus() == BaseVideoInfo.Status.UNREGISTERED || videoInfo.isRegistered() || videoInfo.isErrored()) {
            this.taskCompletionSource.trySetResult(videoInfo.getId());
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Exception exception) {
        return false;
    }
}
