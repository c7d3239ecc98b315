package com.daldelin.highqulityvideodownload;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorSupplier {
    public final ExecutorService downloadExecutor = Executors.newCachedThreadPool();
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
}
