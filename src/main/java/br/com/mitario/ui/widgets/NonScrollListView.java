/*
 * A ListView that measures itself to the full height of all its rows instead of a scrolling window
 * onto them.
 */
package br.com.mitario.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView
{
  /**
   * A quarter of Integer.MAX_VALUE still fits in the size bits of a MeasureSpec, whose top two
   * bits hold the mode.
   */
  private static final int MAX_SIZE = Integer.MAX_VALUE / 4;

  public NonScrollListView(Context context)
  {
    super (context);
  }

  public NonScrollListView(Context context, AttributeSet attrs)
  {
    super (context, attrs);
  }

  public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super (context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // AT_MOST with an almost unbounded size makes the list measure to the total height of its
    // rows.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MAX_SIZE, MeasureSpec.AT_MOST));

    ViewGroup.LayoutParams params = getLayoutParams();

    // The measured height is written into the layout params, which must not be null at this point.
    params.height = getMeasuredHeight();
  }
}
