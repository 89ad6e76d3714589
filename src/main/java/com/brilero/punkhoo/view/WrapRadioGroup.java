package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Radio group whose buttons flow left to right and wrap into new rows (filter options in the
 * "brush" pop-up). At most one RadioButton inside it is checked; buttons may sit directly in the
 * group or inside nested layouts. Checking a button unchecks the previous one and reports the
 * new id to the OnCheckedChangeListener.
 */
public class WrapRadioGroup extends ViewGroup {

    public interface OnCheckedChangeListener {
        /** checkedId is the id of the newly checked button, or -1 when the check was cleared. */
        void onCheckedChanged(WrapRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mProtectFromCheckedChange) {
                        return;
                    }
                    int id = buttonView.getId();
                    if (isChecked) {
                        mProtectFromCheckedChange = true;
                        if (mCheckedId != View.NO_ID && mCheckedId != id) {
                            setButtonChecked(mCheckedId, false);
                        }
                        mProtectFromCheckedChange = false;
                        setCheckedId(id);
                    } else if (id == mCheckedId) {
                        mCheckedId = View.NO_ID;
                    }
                }
            };

    public WrapRadioGroup(Context context) {
        super(context);
    }

    public WrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Checks (true) or unchecks (false) the button with the given id. Checking goes through the
     * usual radio behaviour and is reported; unchecking the checked button leaves the group with
     * no checked button and is not reported.
     */
    public void setCheckedStateForView(int viewId, boolean checked) {
        if (checked) {
            check(viewId);
            return;
        }
        mProtectFromCheckedChange = true;
        setButtonChecked(viewId, false);
        mProtectFromCheckedChange = false;
        if (viewId == mCheckedId) {
            mCheckedId = View.NO_ID;
        }
    }

    /**
     * Checks the button with the given id (-1 clears the check).
     */
    private void check(int id) {
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            mProtectFromCheckedChange = true;
            setButtonChecked(mCheckedId, false);
            mProtectFromCheckedChange = false;
        }
        if (id != View.NO_ID) {
            mProtectFromCheckedChange = true;
            setButtonChecked(id, true);
            mProtectFromCheckedChange = false;
        }
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        dispatchCheckedChanged(id);
    }

    /**
     * Tells the listener about a new checked id.
     */
    protected void dispatchCheckedChanged(int checkedId) {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setButtonChecked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * Hooks every RadioButton at or below view into this group.
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    setButtonChecked(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        attachButtons(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons inside nested layouts were added to those layouts, not to this group.
        for (int i = 0; i < getChildCount(); i++) {
            attachButtons(getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutFlow(this, r - l);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
