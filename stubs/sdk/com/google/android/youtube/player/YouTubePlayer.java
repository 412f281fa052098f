// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, not
// served): the player handed to OnInitializedListener, with its listener types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /** Loads the video's details without playing it. */
    void cueVideo(String videoId);

    int getDurationMillis();

    int getCurrentTimeMillis();

    /** What the player can be initialized from (a YouTubePlayerView). */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        /** The video id is empty. */
        NOT_PLAYABLE
    }
}
