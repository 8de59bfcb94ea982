/*
 * Callbacks from ProgressBar: onStart from start, and onFinish when the bar fills.
 */
package com.solbelor.citylegends.ui.progress;

public interface ProgressListener
{
    void onStart();

    void onFinish();
}
