/*
 * Final class with two static methods, each taking an ExoPlayer audio offload listener and a
 * boolean flag.
 */
package com.daldelin.highqulityvideodownload;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadUtils {

  public static void setOffloadEnabled(
          ExoPlayer.AudioOffloadListener listener, boolean enabled) {}

  public static void setOffloadSleeping(
          ExoPlayer.AudioOffloadListener listener, boolean sleeping) {}
}
