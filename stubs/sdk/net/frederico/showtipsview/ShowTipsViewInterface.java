// Stand-in for net.frederico.showtipsview.ShowTipsViewInterface (ShowTipsView, not served): the
// callback run when the tip's button is pressed.
package net.frederico.showtipsview;

public interface ShowTipsViewInterface {
    void gotItClicked();
}
