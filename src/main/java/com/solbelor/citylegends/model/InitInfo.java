package com.solbelor.citylegends.model;

import java.util.List;

/**
 * The login reply (ecGetInitInfo): the player's profile, city, friends, storage box and current
 * quest. debug marks a new player, who runs the tutorial.
 */
public class InitInfo {
    public PlayerData stats;
    public String loginInfo;
    public List buildings;
    public List players;
    public List reports;
    public String settings;
    public Task task;
    public boolean debug;
}
