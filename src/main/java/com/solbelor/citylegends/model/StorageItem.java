package com.solbelor.citylegends.model;

/**
 * One entry of the edit-mode storage box, sent and received under the keys C (id), T (type), CT
 * (content) and TG (time).
 */
public class StorageItem {
    public int id;
    public int type;
    public int content;
    public long time;
}
