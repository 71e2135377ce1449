package com.sellelia.focusapp.nicevideo;

/**
 * Gives the current video player the first go at the back key: a player in full screen or in a
 * tiny window goes back to its place in the page, and the key is used up.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayerManager() {
    }

    /**
     * Synchronized, so lazy creation makes only one instance even with calls from several threads.
     */
    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * Returns true when the back key was used up. The player is the one that start() last
     * registered with TrainNiceVideoPlayerManager.
     */
    public boolean onBackPressd() {
        TrainNiceVideoPlayer player = TrainNiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        if (player == null) return false;
        if (player.isFullScreen()) return player.exitFullScreen();
        if (player.isTinyWindow()) return player.exitTinyWindow();
        return false;
    }
}
