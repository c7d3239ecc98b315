/*
 * Reposts itself every 1000 ms while handlerEnabled is true. Once the flag turns false, the
 * current run does nothing and the chain ends.
 */
package com.daldelin.highqulityvideodownload;

/** Counts the seconds the config fetch takes, until AdConfigLoader.cancelPendingTask stops it. */
public class ConfigLoadTask implements Runnable {
    @Override
    public void run() {
        if (AdConfigLoader.handlerEnabled) {
            AdConfigLoader.successTime++;
            AdConfigLoader.mainHandler.postDelayed(this, 1000);
        }
    }
}
