/*
 * Rebuilds the static shareItems list each time loadShareItems runs, after copying the claim flags
 * from PlayerStats. The Tapjoy entry is always added. The rating and link entries depend on the
 * login settings and on stored preferences. The other-share and feedback entries appear only while
 * their claim flags are false. Each entry kind carries its own amount from 100 to 500.
 */
package com.solbelor.citylegends.share;

import android.content.Context;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends2.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.codec.NumberCodec;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class ShareManager {
  public static List shareItems = new LinkedList();
  
  public static boolean isShareClaimed = true;
  public static boolean isOtherShareClaimed = true;
  public static boolean isTapjoyClaimed = true;
  public static boolean isFeedbackClaimed = true;

  public static void loadShareItems(Context context) {
    if (shareItems != null) {
      shareItems.clear();
    }

    // The four claim flags are overwritten from PlayerStats on every load, so their true defaults
    // count only before the first load.
    isTapjoyClaimed = PlayerStats.isVip;
    isShareClaimed = PlayerStats.isTutorialDone;
    isOtherShareClaimed = PlayerStats.isInvited;
    isFeedbackClaimed = PlayerStats.isCityLocked;

    // Tapjoy tasks
    String title = context.getString(R.string.share_tapjoy_title);
    String content = context.getString(R.string.share_tapjoy_content);
    // Amounts: 100 here, 200 rating, 300 the link, 400 for other share, 500 for feedback.
    ShareItem item = new ShareItem(ResourceCache.getFreeCoinsSmall, title, content, 100);
    shareItems.add(item);

    // Rating the game and visiting the server's page pay gems once, while the login's settings
    // offer them (amounts 200 and 300).
    JSONObject settings = GameHelper.getSettings();
    // The rate entry appears only while the app is not rated and the settings give a positive
    // rateGems; a missing key reads as 0 and hides it.
    if (!GameHelper.hasRatedApp(context) && settings.optInt("rateGems") > 0) {
      item = new ShareItem(ResourceCache.shareRateIcon, context.getString(R.string.title_rate), context.getString(R.string.info_rate), 200);
      shareItems.add(item);
    }
    String link = settings.optString("link");
    // The stored flag is keyed by the link text itself, so a new link gets its own flag. A missing
    // link reads as an empty string and skips the entry, and a stored nonzero value hides it.
    if (link.length() > 0 && NumberCodec.getInt(context, "HTTP_LINK " + link, 0) == 0) {
      item = new ShareItem(ResourceCache.facebookIcon, context.getString(R.string.please_vist), settings.optString("linkInfo"), 300);
      shareItems.add(item);
    }

    if (!isOtherShareClaimed) {
      title = context.getString(R.string.share_other_title);
      content = context.getString(R.string.share_other_content);
      // The current GameConfig.cashCap value is appended to the localized text.
      content = StringUtil.concat(content, Integer.valueOf(GameConfig.cashCap));
      item = new ShareItem(ResourceCache.shareOtherIcon, title, content, 400);
      shareItems.add(item);
    }

    if (!isFeedbackClaimed) {
      title = context.getString(R.string.feedback_title);
      content = context.getString(R.string.feedback_content);
      // The current GameConfig.foodCap value is appended to the localized text.
      content = StringUtil.concat(content, Integer.valueOf(GameConfig.foodCap));
      item = new ShareItem(ResourceCache.feedbackIcon, title, content, 500);
      shareItems.add(item);
    }
  }
}
