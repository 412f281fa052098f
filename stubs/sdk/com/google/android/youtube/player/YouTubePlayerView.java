// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API,
// not served): a player without video. It shows the cued video's id; a tap plays it, and as there
// is nothing to play it starts and ends at once. It reports these events to the listeners.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView screen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reports the player (or the failure) to listener on the main thread. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        post(() -> {
            if (getContext() instanceof YouTubeBaseActivity) {
                listener.onInitializationSuccess(this, new Player(), false);
            } else {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_ERROR);
            }
        });
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;
        private String videoId;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            if (listener != null) listener.onLoading();
            if (videoId == null || videoId.isEmpty()) {
                screen.setText(null);
                screen.setOnClickListener(null);
                if (listener != null) listener.onError(ErrorReason.NOT_PLAYABLE);
                return;
            }
            screen.setText("\u25B6 " + videoId);
            screen.setOnClickListener(v -> play());
            if (listener != null) listener.onLoaded(videoId);
        }

        private void play() {
            if (listener == null || videoId == null) return;
            listener.onVideoStarted();
            listener.onVideoEnded();
        }

        @Override
        public int getDurationMillis() {
            return 0;
        }

        @Override
        public int getCurrentTimeMillis() {
            return 0;
        }
    }
}
