package com.solbelor.citylegends.social;

import android.content.Context;

import com.solbelor.citylegends.player.PlayerStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's friends (PlayerData) from the login reply. Their count is PlayerStats.friendCount,
 * which the profile shows and the invite button compares with GameState.maxFriends.
 */
public final class FriendList
{
	public static ArrayList friends = new ArrayList();

	public static void load(List players, Context context)
	{
		friends.clear();
		if (players != null)
		{
			friends.addAll(players);
		}
		PlayerStats.friendCount = friends.size();
	}
}
