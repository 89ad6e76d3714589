package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping radio group of the appraisal result screen (genuine / fake / unsure ...). It arranges
 * and checks its buttons like WrapRadioGroup; its listener receives the FlowRadioGroup.
 */
public class FlowRadioGroup extends WrapRadioGroup {

    public interface OnCheckedChangeListener {
        /** checkedId is the id of the newly checked button, or -1 when the check was cleared. */
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mFlowListener;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mFlowListener = listener;
    }

    @Override
    protected void dispatchCheckedChanged(int checkedId) {
        super.dispatchCheckedChanged(checkedId);
        if (mFlowListener != null) {
            mFlowListener.onCheckedChanged(this, checkedId);
        }
    }
}
