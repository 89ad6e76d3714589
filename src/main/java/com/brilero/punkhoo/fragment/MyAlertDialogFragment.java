/*
 * Builds a two-button confirmation dialog whose title comes from the fragment arguments. The
 * factories store the title in the arguments bundle, which the platform keeps when it recreates
 * the fragment. The "确定" and "取消" buttons hand control back to the hosting activity's
 * doPositiveClick and doNegativeClick. The host must therefore be a BaseActivity, otherwise the
 * cast in either click handler throws ClassCastException.
 */
package com.brilero.punkhoo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

public class MyAlertDialogFragment extends  DialogFragment{
	/**
	 * 新建一个对话框实例，标题以int参数传入
	 */
	public static MyAlertDialogFragment newInstance(int title){
		  // Stores a string resource id under "title"; onCreateDialog resolves it to text with
		  // getString.
		  MyAlertDialogFragment adf = new   MyAlertDialogFragment();
	      Bundle b = new  Bundle();
	      b.putInt("title", title);
	      adf.setArguments(b);
	      return adf;
	}
	/**
	 * Create a new instance, providing the title string
	 * as an argument.
	 */
	public static MyAlertDialogFragment newInstance(String title){
	     // Stores the literal title text under the same "title" key.
	     MyAlertDialogFragment adf = new MyAlertDialogFragment();
	     Bundle b = new Bundle();
	     b.putString("title", title);
	     adf.setArguments(b);
	     return adf;
	}
	 @Override 
	    public void onCreate(Bundle savedInstanceState) { 
	         super.onCreate(savedInstanceState); 
	    }     
	     @Override
	    public Dialog onCreateDialog( Bundle savedInstanceState) {
	         // The title is read from the same "title" key that both factories write; an int
	         // value is a string resource id.
	         Object titleArg = getArguments().get("title");
	         // If "title" is absent, titleArg is null, the cast yields null and the dialog is
	         // built with a null title.
	         String title = titleArg instanceof Integer
	                 ? getString((Integer) titleArg) : (String) titleArg;
	        return new AlertDialog.Builder(getActivity())
	                     .setIcon( R.drawable.ic_launcher)
	                     .setTitle(title  )
	                     .setPositiveButton( "确定", new DialogInterface.OnClickListener() {    //确定按钮的点击事件
	                         // Clicking either button also dismisses the dialog, as AlertDialog
	                         // does by default.
	                         public void onClick( DialogInterface dialog,  int whichButton) {
	                             ((BaseActivity) getActivity()).doPositiveClick();  
	                        }
	                    }
	                     )
	                     .setNegativeButton( "取消", new DialogInterface.OnClickListener() {       //取消按钮的点击事件
	                         public void onClick( DialogInterface dialog,  int whichButton) {
	                            ((BaseActivity) getActivity()).doNegativeClick();
	                        }
	                    }
	                     )
	                     .create();
	    }                        

}
