// Stand-in for net.frederico.showtipsview.ShowTipsView (ShowTipsView, not served): an overlay over
// the whole activity with a gradient, a ring round the target view, a title, a description and a
// button that dismisses it and runs the callback.
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowTipsView extends FrameLayout {

    private static final String PREFERENCES = "showtipsview";
    private static final int NO_ID = -1;

    private final LinearLayout content;
    private final TextView titleView;
    private final TextView descriptionView;
    private final Button button;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private View target;
    private ShowTipsViewInterface callback;
    private int displayOneTimeId = NO_ID;

    public ShowTipsView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (24 * density);
        setClickable(true);
        setWillNotDraw(false);
        setBackgroundColor(0x99000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(margin, margin, margin, margin);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTextSize(16);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setPadding(0, margin / 2, 0, margin / 2);
        button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> dismiss());
        content.addView(titleView);
        content.addView(descriptionView);
        content.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void setTarget(View target) {
        this.target = target;
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setDescription(String description) {
        descriptionView.setText(description);
    }

    void setGradientBackground(int startColor, int endColor) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}));
    }

    void setButtonText(int textResId) {
        button.setText(textResId);
    }

    void setButtonBackground(Drawable background) {
        button.setBackground(background);
    }

    void setCloseButtonTextColor(int color) {
        button.setTextColor(color);
    }

    void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    void setDisplayOneTimeId(int id) {
        displayOneTimeId = id;
    }

    /** Puts the overlay over the activity, unless it is a one-time tip that was shown before. */
    public void show(Activity activity) {
        if (displayOneTimeId != NO_ID) {
            SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String key = "displayed_" + displayOneTimeId;
            if (preferences.getBoolean(key, false)) return;
            preferences.edit().putBoolean(key, true).apply();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (callback != null) callback.gotItClicked();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The text goes to the half of the screen the target is not in.
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        int gravity = targetCenterY() < (bottom - top) / 2 ? Gravity.BOTTOM : Gravity.TOP;
        if (params.gravity != gravity) {
            params.gravity = gravity;
            content.setLayoutParams(params);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private int targetCenterY() {
        if (target == null) return 0;
        target.getLocationInWindow(location);
        int[] own = new int[2];
        getLocationInWindow(own);
        return location[1] - own[1] + target.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null || !target.isShown()) return;
        int[] own = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(location);
        float cx = location[0] - own[0] + target.getWidth() / 2f;
        float cy = location[1] - own[1] + target.getHeight() / 2f;
        float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + ringPaint.getStrokeWidth() * 2;
        // Only a ring is stroked over the tinted overlay here; the library's ShowTipsView instead
        // clears a see-through circle round the target so it shows through the dimming.
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
