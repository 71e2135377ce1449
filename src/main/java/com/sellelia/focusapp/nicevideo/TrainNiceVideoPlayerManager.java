package com.sellelia.focusapp.nicevideo;

/**
 * Keeps the training video player that played last, so a screen can release it when it stops.
 */
public class TrainNiceVideoPlayerManager {

    /**
     * Process-wide; only one player counts as current at a time.
     */
    private static TrainNiceVideoPlayerManager sInstance;
    private TrainNiceVideoPlayer currentPlayer;

    private TrainNiceVideoPlayerManager() {
    }

    public static synchronized TrainNiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new TrainNiceVideoPlayerManager();
        }
        return sInstance;
    }

    TrainNiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    /** A new player takes the place of the one before, which is released. */
    void setCurrentNiceVideoPlayer(TrainNiceVideoPlayer player) {
        // Setting the same player again keeps it and does not release it.
        if (currentPlayer != player) {
            releaseNiceVideoPlayer();
            currentPlayer = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            TrainNiceVideoPlayer player = currentPlayer;
            // Cleared before release(), so a call back into the manager during release finds no
            // current player.
            currentPlayer = null;
            player.release();
        }
    }
}
