package com.solbelor.citylegends.ui.progress;

/**
 * onStart is called from start. onFinish is called at most once per start, from draw.
 */
public abstract interface ProgressListener
{
    public abstract void onStart();

    public abstract void onFinish();
}
