package com.solbelor.citylegends.model;

/**
 * Wire form of a product made in a market: id is the product's uuid, buildingId the market's,
 * type and index the catalogue row, startTime when it started. status: 0 running, 1 ready, 2
 * expired.
 */
public class Product {
    public String buildingId;
    public String id;
    public int type;
    public int index;
    public long startTime;
    public int status;
}
