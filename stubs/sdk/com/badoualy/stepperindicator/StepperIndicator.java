// Stand-in for com.badoualy.stepperindicator.StepperIndicator (not served): a row of numbered step
// circles joined by lines. Steps before the current one are filled, the current one is ringed.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StepperIndicator extends View {

    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        // The attribute set reaches only View here, so XML attributes set on the view have no
        // effect, unlike the library's view, which reads its own styled attributes (step count,
        // colours and sizes).
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        TypedValue accent = new TypedValue();
        int doneColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.DKGRAY;
        donePaint.setColor(doneColor);
        donePaint.setStrokeWidth(2 * density);
        todoPaint.setColor(Color.LTGRAY);
        todoPaint.setStyle(Paint.Style.STROKE);
        todoPaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(radius);
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = Math.max(0, stepCount);
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /** The 0-based index of the step in progress. */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount == 0) return;
        float left = getPaddingLeft() + radius * 1.5f;
        float right = getWidth() - getPaddingRight() - radius * 1.5f;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? left + i * gap : getWidth() / 2f;
            if (i > 0) {
                // The line into a step is drawn done once that step is reached.
                canvas.drawLine(cx - gap + radius, cy, cx - radius, cy, i <= currentStep ? donePaint : todoPaint);
            }
            if (i < currentStep) {
                donePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, donePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                Paint ring = i == currentStep ? donePaint : todoPaint;
                ring.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, ring);
                textPaint.setColor(ring.getColor());
            }
            canvas.drawText(String.valueOf(i + 1), cx, textY, textPaint);
        }
        donePaint.setStyle(Paint.Style.STROKE);
    }
}
