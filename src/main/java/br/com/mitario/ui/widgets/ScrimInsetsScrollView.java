package br.com.mitario.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.ScrollView;

/**
 * The navigation drawer's scroll view. When it is laid out behind the system bars it keeps their
 * insets and paints a translucent scrim over those strips, so the bars stay readable over the
 * drawer's content.
 */
public class ScrimInsetsScrollView extends ScrollView
{
  /**
   * 27% black, drawn only over the inset strips.
   */
  private static final int SCRIM_COLOR = 0x44000000;

  private final Drawable mInsetForeground = new ColorDrawable(SCRIM_COLOR);
  private final Rect mTempRect = new Rect();
  private Rect mInsets;

  public ScrimInsetsScrollView(Context context, AttributeSet attrs)
  {
    super (context, attrs);
    setWillNotDraw(false);
  }

  /**
   * Only a view that fits system windows receives the insets; it keeps them for drawing and
   * still lets the ScrollView pad its content by them.
   */
  @Override
  public WindowInsets onApplyWindowInsets(WindowInsets insets)
  {
    mInsets = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                       insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    invalidate();
    return super.onApplyWindowInsets(insets);
  }

  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);

    if (mInsets == null || mInsets.isEmpty())
    {
      return;
    }

    int width = getWidth();
    int height = getHeight();
    // The scrim stays on the screen edges while the content scrolls under it.
    int saveCount = canvas.save();
    canvas.translate(getScrollX(), getScrollY());

    drawStrip(canvas, 0, 0, width, mInsets.top);
    drawStrip(canvas, 0, height - mInsets.bottom, width, height);
    drawStrip(canvas, 0, mInsets.top, mInsets.left, height - mInsets.bottom);
    drawStrip(canvas, width - mInsets.right, mInsets.top, width, height - mInsets.bottom);

    canvas.restoreToCount(saveCount);
  }

  private void drawStrip(Canvas canvas, int left, int top, int right, int bottom)
  {
    mTempRect.set(left, top, right, bottom);
    if (mTempRect.isEmpty())
    {
      return;
    }
    mInsetForeground.setBounds(mTempRect);
    mInsetForeground.draw(canvas);
  }
}
