package com.solbelor.citylegends.model;

import java.util.List;

/**
 * The data-pack meta (upgrademeta.txt): the pack version (0 for none), the URL of classMeta.dat
 * and the URLs of the data and image files, in pairs.
 */
public class UpgradeInfo {
    public int version;
    public String metaUrl;
    public List<String> dataUrls;
}
