package com.solbelor.citylegends.model;

/**
 * One placed building as the server stores it: sent by ecCreateBuilding and ecUpdateEditMode, and
 * returned in the login and visit replies. product is the market's running product, or null.
 */
public class BuildingInfo {
    public String uuid;
    public int kind;
    public int index;
    public int tileX;
    public int tileY;
    public int level;
    public Product product;
}
