/*
 * A progress dialog fragment whose title is either a string resource id or a plain string, stored
 * under one "title" argument and resolved when the dialog is built.
 */
package com.brilero.punkhoo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(int title) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }

    public static ProgressDialogFragment newInstance(String title) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument's type shows which factory made the fragment: an Integer is looked up with
        // getString, and anything else is cast to String.
        Object titleArg = getArguments().get("title");
        String title = titleArg instanceof Integer
                ? getString((Integer) titleArg) : (String) titleArg;

        CustomProgressDialog mProgressDialog = new CustomProgressDialog(getActivity(),
                title,1);
        // Touches outside the dialog don't dismiss it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
