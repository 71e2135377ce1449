// Stand-in for GSYVideoPlayer's GSYSampleCallBack (library not served here): player events, each with the
// url and (title, player); the methods do nothing until overridden.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) { }

    public void onClickStop(String url, Object... objects) { }

    public void onClickResume(String url, Object... objects) { }

    /** Playback reached the end. */
    public void onAutoComplete(String url, Object... objects) { }

    /** Playback was released before its end. */
    public void onComplete(String url, Object... objects) { }

    public void onEnterFullscreen(String url, Object... objects) { }

    public void onQuitFullscreen(String url, Object... objects) { }
}
