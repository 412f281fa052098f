// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API, not served): why a player could not be initialized.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The player view is not inside a YouTubeBaseActivity. */
    DEVELOPER_ERROR
}
