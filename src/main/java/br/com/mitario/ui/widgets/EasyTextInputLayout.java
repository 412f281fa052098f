/*
 * Wraps a single EditText with two optional overlays: a clear button that empties the text, and a
 * bold, all-caps label at the start edge. Style attributes read in the constructor set the
 * drawables, tints and label look. The child EditText and ImageButton are captured in addView.
 * updateClearButton and updateLabel run on each measure pass, and the button update also runs
 * after each text change. Each overlay reserves room inside the EditText by putting a blank
 * ColorDrawable, sized to the overlay's measured width, into the end or start compound drawable
 * slot, and it remembers the drawable it displaced so it can put that back when the overlay hides.
 */
package br.com.mitario.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.TintTypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.mitario.R;

public class EasyTextInputLayout extends FrameLayout {

    private CharSequence mClearButtonContentDescription;
    private ImageButton mClearButton;
    private EditText mEditText;

    private boolean mClearButtonEnabled;
    private Drawable mClearButtonDrawable;
    private ColorStateList mClearButtonDrawableTintList;
    /**
     * Set only when the tint attribute is present, so an absent attribute leaves the drawable
     * untinted rather than tinted with null.
     */
    private boolean mHasClearButtonDrawableTintList;
    private PorterDuff.Mode mClearButtonDrawableTintMode;
    private boolean mHasClearButtonDrawableTintMode;

    private TextView mLabel;
    private CharSequence mLabelText;
    private int mLabelTextAppearance;
    private boolean mHasLabelTextColor;
    private ColorStateList mLabelTextColor;
    /**
     * Label text size in pixels; 0 means keep the size from the text appearance.
     */
    private int mLabelTextSize;
    private Drawable mLabelDrawable;
    private ColorStateList mLabelDrawableTintList;
    private boolean mHasLabelDrawableTintList;
    private PorterDuff.Mode mLabelDrawableTintMode;
    private boolean mHasLabelDrawableTintMode;

    /**
     * The EditText's own start and end compound drawables, saved when a spacer takes their slot
     * and restored when that overlay hides.
     */
    private Drawable mOriginalEditTextStartDrawable;
    private Drawable mOriginalEditTextEndDrawable;
    /**
     * Blank spacers for the EditText's start and end slots. Each is created once and resized on
     * every update, and compared by identity to tell it from the EditText's own drawables.
     */
    private Drawable mLabelDummyDrawable, mClearButtonDummyDrawable;

    public EasyTextInputLayout(Context context) {
        this(context, null);
    }

    public EasyTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // FrameLayout skips drawing by default, so drawing is turned on here. Adding child states
        // makes this layout's drawable state reflect the EditText's focus and pressed states.
        setWillNotDraw(false);
        setAddStatesFromChildren(true);

        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.EasyTextInputLayout, defStyleAttr, 0);

        // The clear button is on unless the layout turns it off.
        mClearButtonEnabled = a.getBoolean(R.styleable.EasyTextInputLayout_clearEnabled, true);
        mClearButtonContentDescription = a.getText(R.styleable.EasyTextInputLayout_clearContentDescription);
        mClearButtonDrawable = a.getDrawable(R.styleable.EasyTextInputLayout_clearDrawable);
        if (a.hasValue(R.styleable.EasyTextInputLayout_clearDrawableTint)) {
            mHasClearButtonDrawableTintList = true;
            mClearButtonDrawableTintList = a.getColorStateList(R.styleable.EasyTextInputLayout_clearDrawableTint);
        }
        if (a.hasValue(R.styleable.EasyTextInputLayout_clearDrawableTintMode)) {
            mHasClearButtonDrawableTintMode = true;
            // A code parseTintMode does not map gives null, because null is the fallback passed
            // in, while the flag stays true.
            mClearButtonDrawableTintMode = parseTintMode(a.getInt(R.styleable.EasyTextInputLayout_clearDrawableTintMode, -1), null);
        }

        mLabelText = a.getText(R.styleable.EasyTextInputLayout_labelText);
        mLabelTextAppearance = a.getResourceId(R.styleable.EasyTextInputLayout_labelTextAppearance, 0);
        if (a.hasValue(R.styleable.EasyTextInputLayout_labelTextColor)) {
            mHasLabelTextColor = true;
            mLabelTextColor = a.getColorStateList(R.styleable.EasyTextInputLayout_labelTextColor);
        }
        mLabelTextSize = a.getDimensionPixelSize(R.styleable.EasyTextInputLayout_labelTextSize, 0);
        mLabelDrawable = a.getDrawable(R.styleable.EasyTextInputLayout_labelDrawable);
        if (a.hasValue(R.styleable.EasyTextInputLayout_labelDrawableTint)) {
            mHasLabelDrawableTintList = true;
            mLabelDrawableTintList = a.getColorStateList(R.styleable.EasyTextInputLayout_labelDrawableTint);
        }
        if (a.hasValue(R.styleable.EasyTextInputLayout_labelDrawableTintMode)) {
            mHasLabelDrawableTintMode = true;
            mLabelDrawableTintMode = parseTintMode(a.getInt(R.styleable.EasyTextInputLayout_labelDrawableTintMode, -1), null);
        }

        a.recycle();
        // No child exists yet, so only the stored drawables are tinted here; the button and the
        // label take them up when they are created.
        applyClearButtonDrawableTint();
        applyLabelDrawableTint();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The child is attached first and then captured by type; a view of any other type is added
        // without being tracked.
        super.addView(child, index, params);
        if (child instanceof EditText) {
            setEditText((EditText) child);
        } else if (child instanceof ImageButton) {
            setImageButton((ImageButton) child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure, so the spacers use the overlays' widths from the previous
        // measure; a freshly inflated overlay reports 0 until it has been measured.
        updateClearButton();
        updateLabel();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only one ImageButton child is allowed. A button declared in XML becomes the clear button,
     * but this class gives it no click listener, because the listener is only set when the button
     * is inflated here.
     */
    private void setImageButton(ImageButton imageButton) {
        // The self-inflated clear button is already assigned when it gets added
        if (mClearButton != null && mClearButton != imageButton) {
            throw new IllegalArgumentException("We already have an ImageButton, can only have one");
        }

        mClearButton = imageButton;
    }

    private void setEditText(EditText editText) {
        // A second EditText child throws, so the layout can wrap only one field.
        if (mEditText != null) {
            throw new IllegalArgumentException("We already have an EditText, can only have one");
        }

        mEditText = editText;
        // Only afterTextChanged matters: the button appears as soon as the text becomes non-empty
        // and hides again once the text is emptied.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });

        // Both overlays are set up right away instead of waiting for the first measure.
        updateClearButton();
        updateLabel();
    }

    /**
     * Shows or hides the clear button according to shouldShowClearButton, and keeps the end spacer
     * in step with it. Example: with text "abc" and a button measured at 48 pixels, the spacer
     * becomes 48 by 1 and replaces the EditText's end drawable, so the text wraps before reaching
     * the button's area.
     */
    private void updateClearButton() {
        if (mEditText == null) {
            // If there is no EditText, there is nothing to update
            return;
        }

        if (shouldShowClearButton()) {
            if (mClearButton == null) {
                // There is no clear button; let's create it
                mClearButton = (ImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.easy_text_input_clear_button, this, false);

                mClearButton.setOnClickListener(mClearButtonListener);

                // addView routes the new button back through setImageButton, which accepts it
                // because it is already assigned.
                addView(mClearButton);
            }

            // There is a clear button; let's show it
            mClearButton.setImageDrawable(mClearButtonDrawable);
            mClearButton.setContentDescription(mClearButtonContentDescription);
            mClearButton.setVisibility(VISIBLE);

            // Created once so that the identity checks below can tell it apart from the EditText's
            // own drawable.
            if (mClearButtonDummyDrawable == null) {
                mClearButtonDummyDrawable = new ColorDrawable();
            }

            // Dummy drawable, in case clear button overlaps edit text text
            mClearButtonDummyDrawable.setBounds(0, 0, mClearButton.getMeasuredWidth(), 1);
            final Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(mEditText);
            // The displaced drawable is saved only when the slot doesn't already hold the spacer,
            // so repeated updates never overwrite the saved drawable with the spacer itself.
            if (compoundDrawables[2] != mClearButtonDummyDrawable) {
                mOriginalEditTextEndDrawable = compoundDrawables[2];
            }
            TextViewCompat.setCompoundDrawablesRelative(mEditText, compoundDrawables[0],
                    compoundDrawables[1], mClearButtonDummyDrawable, compoundDrawables[3]);
            // Copying the EditText's padding lines the icon up with the text.
            mClearButton.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(),
                    mEditText.getPaddingRight(), mEditText.getPaddingBottom());

        } else {
            // No clear button should be shown, let's check if it is showing
            if (mClearButton != null && mClearButton.getVisibility() == View.VISIBLE) {
                mClearButton.setVisibility(View.GONE);
            }

            // Always remove the dummy drawable, even if view isn't visible
            final Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(mEditText);
            // The slot is restored only when it still holds the spacer, so an end drawable set on
            // the EditText in the meantime is left as it is.
            if (compoundDrawables[2] == mClearButtonDummyDrawable) {
                // Restore original drawable
                TextViewCompat.setCompoundDrawablesRelative(mEditText, compoundDrawables[0],
                        compoundDrawables[1], mOriginalEditTextEndDrawable, compoundDrawables[3]);
            }
        }
    }

    /**
     * Styling happens only when the label is inflated. Each later call just shows the label, caps
     * its width and resizes the start spacer.
     */
    private void updateLabel() {
        if (mEditText == null) {
            // If there is no EditText, there is nothing to update
            return;
        }

        if (!TextUtils.isEmpty(mLabelText)) {
            if (mLabel == null) {
                // There is no label; let's create it
                mLabel = (TextView)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.easy_text_input_label, this, false);

                mLabel.setText(mLabelText);
                TextViewCompat.setTextAppearance(mLabel, mLabelTextAppearance);
                if (mHasLabelTextColor) {
                    mLabel.setTextColor(mLabelTextColor);
                }
                if (mLabelTextSize != 0) {
                    mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);
                }
                // Bold and all-caps are forced on top of whatever the text appearance sets.
                mLabel.setTypeface(mLabel.getTypeface(), Typeface.BOLD);
                mLabel.setAllCaps(true);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mLabel, mLabelDrawable, null, null, null);

                addView(mLabel);
            }

            // There is a label; let's show it
            mLabel.setVisibility(VISIBLE);
            // The label is capped at half the EditText's measured width, leaving the other half
            // for text. For example, a 600-pixel field allows a label of up to 300 pixels, so the
            // spacer is at most 300 wide.
            mLabel.setMaxWidth(mEditText.getMeasuredWidth() / 2);

            if (mLabelDummyDrawable == null) {
                mLabelDummyDrawable = new ColorDrawable();
            }

            // Dummy drawable, in case label overlaps edit text text
            mLabelDummyDrawable.setBounds(0, 0, mLabel.getMeasuredWidth(), 1);
            final Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(mEditText);
            // The same identity rule as for the end slot: only a start drawable that isn't the
            // spacer is remembered.
            if (compoundDrawables[0] != mLabelDummyDrawable) {
                mOriginalEditTextStartDrawable = compoundDrawables[0];
            }
            TextViewCompat.setCompoundDrawablesRelative(mEditText, mLabelDummyDrawable,
                    compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            mLabel.setPadding(mEditText.getPaddingLeft(), mEditText.getPaddingTop(),
                    mEditText.getPaddingRight(), mEditText.getPaddingBottom());
            // The EditText's left padding also serves as the gap between the label's icon and its
            // text.
            mLabel.setCompoundDrawablePadding(mEditText.getPaddingLeft());
        } else {
            // No label should be shown, let's check if it is showing
            if (mLabel != null && mLabel.getVisibility() == View.VISIBLE) {
                mLabel.setVisibility(View.GONE);
            }

            // Always remove the dummy drawable, even if view isn't visible
            final Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(mEditText);
            if (compoundDrawables[0] == mLabelDummyDrawable) {
                // Restore original drawable
                TextViewCompat.setCompoundDrawablesRelative(mEditText, mOriginalEditTextStartDrawable,
                        compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            }
        }
    }

    /**
     * Disabling this layout hides the button on the next update, even while text is present.
     */
    private boolean shouldShowClearButton() {
        return isEnabled() &&
                mClearButtonEnabled &&
                mEditText != null &&
                !TextUtils.isEmpty(mEditText.getText());
    }

    /**
     * Wrapping and mutating gives this view its own drawable state, so tinting doesn't change
     * other users of the same resource. Nothing happens unless there is a drawable and at least
     * one tint attribute.
     */
    private void applyClearButtonDrawableTint() {
        if (mClearButtonDrawable != null &&
                (mHasClearButtonDrawableTintList || mHasClearButtonDrawableTintMode)) {
            mClearButtonDrawable = DrawableCompat.wrap(mClearButtonDrawable).mutate();

            if (mHasClearButtonDrawableTintList) {
                DrawableCompat.setTintList(mClearButtonDrawable, mClearButtonDrawableTintList);
            }

            if (mHasClearButtonDrawableTintMode) {
                DrawableCompat.setTintMode(mClearButtonDrawable, mClearButtonDrawableTintMode);
            }

            // An existing button is switched to the new wrapped instance; the identity check skips
            // resetting a drawable it already shows.
            if (mClearButton != null && mClearButton.getDrawable() != mClearButtonDrawable) {
                mClearButton.setImageDrawable(mClearButtonDrawable);
            }
        }
    }

    /**
     * The same steps as applyClearButtonDrawableTint, applied to the label's start drawable.
     */
    private void applyLabelDrawableTint() {
        if (mLabelDrawable != null &&
                (mHasLabelDrawableTintList || mHasLabelDrawableTintMode)) {
            mLabelDrawable = DrawableCompat.wrap(mLabelDrawable).mutate();

            if (mHasLabelDrawableTintList) {
                DrawableCompat.setTintList(mLabelDrawable, mLabelDrawableTintList);
            }

            if (mHasLabelDrawableTintMode) {
                DrawableCompat.setTintMode(mLabelDrawable, mLabelDrawableTintMode);
            }

            if (mLabel != null) {
                TextViewCompat.setCompoundDrawablesRelative(mLabel, mLabelDrawable, null, null, null);
            }
        }
    }

    /**
     * Clears the Editable in place, which fires afterTextChanged and so hides the button again.
     */
    private OnClickListener mClearButtonListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mEditText != null) {
                mEditText.getText().clear();
            }
        }
    };

    /**
     * Maps the integer mode codes read from attributes to PorterDuff modes. Any other code,
     * including the -1 default for a missing value, returns def.
     */
    private PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode def) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            default:
                return def;
        }
    }
}
