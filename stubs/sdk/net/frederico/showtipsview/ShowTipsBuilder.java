// Stand-in for net.frederico.showtipsview.ShowTipsBuilder (ShowTipsView, not served): sets up a
// ShowTipsView step by step.
package net.frederico.showtipsview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShowTipsBuilder {

    private final ShowTipsView showTipsView;

    public ShowTipsBuilder(Activity activity) {
        showTipsView = new ShowTipsView(activity);
    }

    /** The view the tip points at. */
    public ShowTipsBuilder setTarget(View target) {
        showTipsView.setTarget(target);
        return this;
    }

    public ShowTipsBuilder setTitle(String title) {
        showTipsView.setTitle(title);
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        showTipsView.setDescription(description);
        return this;
    }

    /** Colours (as "#AARRGGBB") of the overlay's top and bottom. */
    public ShowTipsBuilder setGradientBackground(String startColor, String endColor) {
        showTipsView.setGradientBackground(Color.parseColor(startColor), Color.parseColor(endColor));
        return this;
    }

    public ShowTipsBuilder setButtonText(int textResId) {
        showTipsView.setButtonText(textResId);
        return this;
    }

    public ShowTipsBuilder setButtonBackground(Drawable background) {
        showTipsView.setButtonBackground(background);
        return this;
    }

    public ShowTipsBuilder setCloseButtonTextColor(int color) {
        showTipsView.setCloseButtonTextColor(color);
        return this;
    }

    public ShowTipsBuilder setCallback(ShowTipsViewInterface callback) {
        showTipsView.setCallback(callback);
        return this;
    }

    /** Shows the tip with this id only the first time (remembered across runs). */
    public ShowTipsBuilder displayOneTime(int id) {
        showTipsView.setDisplayOneTimeId(id);
        return this;
    }

    public ShowTipsView build() {
        return showTipsView;
    }
}
