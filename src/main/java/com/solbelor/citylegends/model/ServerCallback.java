package com.solbelor.citylegends.model;

/**
 * Server events: login refused (onQuit), maintenance (onNetworkWarning), no network
 * (onNetworkError), a required upgrade (onUpgrade with the apk link and the upgrade text), and the
 * asynchronous queue's failed call (onSyncError) and stop after ecQuit (onAsync).
 */
public interface ServerCallback {
    void onQuit();

    void onNetworkWarning();

    void onNetworkError();

    void onAsync();

    void onUpgrade(String apkHttpDownloadLink, String upgradeContent);

    void onSyncError();
}
