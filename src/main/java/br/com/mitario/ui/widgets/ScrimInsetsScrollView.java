package br.com.mitario.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.ScrollView;

/**
 * The navigation drawer's scroll view. When the drawer is laid out behind the system bars, it keeps
 * their insets and draws a translucent scrim over them, so the bars stay readable over its content.
 */
public class ScrimInsetsScrollView extends ScrollView
{
  private static final int SCRIM_COLOR = Color.argb(0x44, 0, 0, 0);

  private final Rect mInsets = new Rect();
  private final Rect mTempRect = new Rect();

  public ScrimInsetsScrollView(Context context, AttributeSet attrs)
  {
    super (context, attrs);
    setWillNotDraw(false);
  }

  @Override
  public WindowInsets onApplyWindowInsets(WindowInsets insets)
  {
    mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    invalidate();
    return super.onApplyWindowInsets(insets);
  }

  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);
    int width = getWidth();
    int height = getHeight();
    int sc = canvas.save();
    // The scroll view draws in scrolled coordinates; the scrim stays on the bars.
    canvas.translate(getScrollX(), getScrollY());
    mTempRect.set(0, 0, width, mInsets.top);
    canvas.clipRect(mTempRect);
    canvas.drawColor(SCRIM_COLOR);
    canvas.restoreToCount(sc);
    sc = canvas.save();
    canvas.translate(getScrollX(), getScrollY());
    mTempRect.set(0, height - mInsets.bottom, width, height);
    canvas.clipRect(mTempRect);
    canvas.drawColor(SCRIM_COLOR);
    canvas.restoreToCount(sc);
  }
}
