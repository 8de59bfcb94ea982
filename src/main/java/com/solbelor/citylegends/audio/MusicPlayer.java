/*
 * Keeps one looping background-music MediaPlayer in static state that play and pause act on, and
 * both do nothing until init has created it. play starts it only while musicEnabled is true, and
 * errors from an illegal player state are printed and swallowed.
 */
package com.solbelor.citylegends.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.citylegends2.R;
import com.solbelor.util.codec.NumberCodec;

public final class MusicPlayer {
  private static MediaPlayer player = null;
  public static boolean musicEnabled = true;

  public static void init(Context context) {
    try {
      // The player is built once, so repeated init calls reuse it, but musicEnabled is read again
      // from PREF_MUSIC on every call.
      if (player == null) {
        player = MediaPlayer.create(context, R.raw.bg_music);
        player.setLooping(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    musicEnabled = NumberCodec.getBoolean(context, "PREF_MUSIC", true);
  }

  public static void play() {
    try {
      if (musicEnabled) {
        if (player != null) {
          player.start();
        }
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  public static void pause() {
    try {
      if (player != null) {
        player.pause();
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }
}
