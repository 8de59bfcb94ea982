/*
 * Loads a fixed set of short sound effects into one static SoundPool on the first init and plays
 * them by integer slot. It also maps game actions and facility indexes to those slots. Each slot
 * field is both the key in soundIds and the priority passed to load. Playback uses a volume taken
 * from the music stream, which updateVolume refreshes. Nothing plays while soundEnabled is false
 * or before init.
 */
package com.solbelor.citylegends.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends2.R;
import com.solbelor.util.codec.NumberCodec;

import java.util.HashMap;
import java.util.Random;

public final class SoundPlayer {
  private static SoundPool soundPool;
  private static Context appContext;
  /**
   * Maps slot numbers to the sound ids returned by SoundPool.load; the map is untyped, so play
   * casts each value back to Integer.
   */
  private static HashMap soundIds;
  private static int volume;

  public static boolean soundEnabled = true;

  public static int clickSound = 0;
  public static int talkSound = 1;
  public static int tableSound = 2;
  public static int levelUpSound = 3;
  public static int screenshotSound = 4;

  public static int airportSound = 5;
  public static int officeSound = 6;
  public static int policeSound = 7;
  public static int subwaySound = 8;

  public static int basketballSound = 9;
  public static int fountainSound = 10;
  public static int parkSound = 11;

  public static int factoryBeginSound = 12;
  public static int factoryBusySound = 13;
  /**
   * Slot 14 is not assigned, so playSound(14) finds no entry in soundIds and the exception that
   * follows is caught and printed.
   */
  public static int factorySellSound = 15;

  public static int praiseSound = 16;
  public static int collectPraiseSound = 17;

  public static int buildStartSound = 18;
  public static int buildEndSound = 19;

  public static int carSound = 20;

  private static Random random = new Random();

  public static void init(Context context) {
    try {
      // appContext serves as the loaded-once marker, so later init calls only read PREF_SOUND
      // again.
      if (appContext == null) {
        appContext = context;
        // Up to 24 streams can play at once on the music stream type; the last argument is the
        // sample-rate conversion quality.
        soundPool = new SoundPool(24, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap();
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // The stream's volume index is stored as an int and later passed as both the left and
        // right volume to play.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        loadSound(R.raw.click_button, clickSound);
        loadSound(R.raw.home_people_talk, talkSound);
        loadSound(R.raw.home_table, tableSound);
        loadSound(R.raw.level_up, levelUpSound);
        loadSound(R.raw.screenshots, screenshotSound);

        loadSound(R.raw.airport, airportSound);
        loadSound(R.raw.office, officeSound);
        loadSound(R.raw.police, policeSound);
        loadSound(R.raw.subway, subwaySound);

        loadSound(R.raw.basketball, basketballSound);
        loadSound(R.raw.fountain, fountainSound);
        loadSound(R.raw.park, parkSound);

        loadSound(R.raw.factory_begin, factoryBeginSound);
        loadSound(R.raw.factory_busy, factoryBusySound);
        loadSound(R.raw.factory_sell, factorySellSound);

        loadSound(R.raw.praise, praiseSound);
        loadSound(R.raw.collect_praise, collectPraiseSound);

        loadSound(R.raw.build_start, buildStartSound);
        loadSound(R.raw.build_end, buildEndSound);

        loadSound(R.raw.car, carSound);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    soundEnabled = NumberCodec.getBoolean(context, "PREF_SOUND", true);
  }

  private static void loadSound(int soundRes, int idx) {
    // The slot number is also used as the load priority.
    int soundId = soundPool.load(appContext, soundRes, idx);
    soundIds.put(idx, soundId);
  }

  public static void playSound(int idx) {
    if (soundEnabled) {
      if (soundPool != null) {
        try {
          // Priority 1, no loop (0) and normal rate 1.0. An unloaded slot gives null from the map,
          // and the exception from unboxing it is caught below.
          soundPool.play((Integer) soundIds.get(idx), volume, volume, 1, 0, 1.0f);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void updateVolume() {
    if (appContext != null) {
      AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
      volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
  }

  public static void onGameEvent(TaskBubble bubble) {
    // Only bubble state 91 makes a sound, the factory busy sound; every other state is ignored.
    if (bubble.state == 91) {
      playSound(factoryBusySound);
    }
  }

  /**
   * actionType 1 picks the talk or table sound with even odds, and 3 and 4 map facility indexes to
   * sounds. For example, actionType 3 with findex 21 plays the office sound, while findex 25 and
   * 30 under actionType 4 both play the park sound. Any other combination plays nothing.
   */
  public static void playForAction(int actionType, int findex) {
    int rint = 0;
    switch (actionType) {
    case 1:
      // play sound randomly
      rint = random.nextInt(2);
      switch (rint) {
      case 0:
        playSound(talkSound);
        break;
      case 1:
        playSound(tableSound);
        break;
      default:
        break;
      }
      break;
    case 3:
      if (findex == 28) {
        playSound(airportSound);
      } else if (findex == 12) {
        playSound(policeSound);
      } else if (findex == 19 || findex == 21 || findex == 16) {
        playSound(officeSound);
      } else if (findex == 10) {
        playSound(subwaySound);
      }
      break;
    case 4:
      if (findex == 32) {
        playSound(fountainSound);
      } else if (findex == 25) {
        playSound(parkSound);
      } else if (findex == 30) {
        playSound(parkSound);
      } else if (findex == 27) {
        playSound(basketballSound);
      }
      break;
    default:
      break;
    }
  }

  public static void playCarSound() {
    playSound(carSound);
  }
}
