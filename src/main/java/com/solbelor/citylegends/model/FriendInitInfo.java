package com.solbelor.citylegends.model;

import java.util.List;

/**
 * Another player's city, shown on a visit (ecGetFriendInitInfo).
 */
public class FriendInitInfo {
    public PlayerData playerData;
    public boolean isTutorial;
    public List buildings;
}
