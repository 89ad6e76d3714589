/*
 * Shows the message thread for the id passed in the "sumai_id" intent extra and lets the user post
 * a reply to it. onCreate sets up the views and context, then builds the handler, then asks
 * ApiClient for all messages. Replies go through postReply, which shows the progress dialog and
 * calls ApiClient with the same handler. The handler binds or refreshes the list from each result
 * and reports a failed post with a toast.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MymsgAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.fragment.CustomProgressDialog;
import com.brilero.punkhoo.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回复内容
 *
 */
public class MyMsgActivity extends BaseFragmentActivity implements	View.OnClickListener {
	
	private AppContext mAppContext;
	private AppHandler handler;
	private ListView mListView;
	private ImageView back;
	private TextView send ;
	private EditText message;
	private ArrayList<HashMap<String, Object>> list;
	private int sumai_id;
	private MymsgAdapter msgadapter;
	private CustomProgressDialog progressDialog;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_msg);
		// initView has to run first, because it sets mAppContext and sumai_id, which the handler
		// and the request use.
		initView();
		initHandler();
		ApiClient.AllMessage(mAppContext, sumai_id, handler);
		
	}

private void initHandler() {  //处理消息
	handler = new AppHandler(this, mAppContext) {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Any result closes the progress dialog that postReply may have opened.
			dismissDialog();

			switch (msg.what) {
			// Replaces the whole list with the one received and binds a new adapter.
			case 301:
				list=(ArrayList<HashMap<String, Object>>) msg.obj;
				msgadapter=new MymsgAdapter(list,mContext);
				mListView.setAdapter(msgadapter);
				break;
			case 300:
				// If entries are already shown, the list is refilled in place and the adapter is
				// notified; if there are none, the received list is bound as in the case above.
				if(list!=null&&list.size()>0){
					list.clear();
					list.addAll((ArrayList<HashMap<String, Object>>) msg.obj);
					msgadapter.notifyDataSetChanged();	
				}else{
					list=(ArrayList<HashMap<String, Object>>) msg.obj;
					msgadapter=new MymsgAdapter(list,mContext);
					mListView.setAdapter(msgadapter);
				}
				break;
			case 269484033:   //留言失败
				Toast.makeText(mAppContext, "留言失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}

	private void initView() {
		mContext = this;
		mAppContext = (AppContext) this.getApplicationContext();
	    back=(ImageView) findViewById(R.id.mymsg_imageView_back);
	    send=(TextView) findViewById(R.id.mymsg_tv_send);
	    mListView=(ListView) findViewById(R.id.listView_mymsg_detail);
	    message=(EditText) findViewById(R.id.mymsg_et_input);
	    // parseInt throws NumberFormatException if the extra is missing or is not a whole number.
	    sumai_id=Integer.parseInt(getIntent().getStringExtra("sumai_id"));
	    back.setOnClickListener(this);
	    send.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymsg_imageView_back:
		    finish();
			break;
		case R.id.mymsg_tv_send:
			postReply(message.getText().toString());
			// The input is cleared even when postReply refuses a blank message.
			message.setText("");
			break;
		default:
			break;
		}
	}
	@Override
	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				// Any exception raised while dismissing is ignored, so the handler still goes on
				// to update the list.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void showDialog() {
		// One dialog is created on first use and reused for every later post.
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(mContext,
					getString(R.string.loading),
					1);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

    private void postReply(String message2){
    	// Blank input is refused with a toast and is never sent.
    	if(!StringUtils.isBlank(message2)){
    		showDialog();
    		ApiClient.LeaveMessage(mAppContext, sumai_id, message2, handler);
    	}else{
    		Toast.makeText(getApplicationContext(), "回复不能为空", Toast.LENGTH_SHORT).show();
    	}
    }

}
