/*
 * Shows the user's payment accounts in a list and lets them pick one, delete one, or open
 * AddAccountActivity to add another. Every network call goes through ApiClientNew with one shared
 * AppHandler. The handler's message codes drive updates to the shared list, the adapter and the
 * empty-state view. The list is loaded in both onCreate and onResume, so returning from the add
 * screen refreshes it. Picking a row returns a copy of that account to the caller with result code
 * 1000 and closes the screen.
 */
package com.brilero.punkhoo.my.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Contact;
import com.brilero.punkhoo.dialog.DialogDoubleLineTwoBtn;
import com.brilero.punkhoo.my.wallet.adapter.PaymentAdapter;
import com.brilero.punkhoo.tools.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PaymentListActivity extends BaseActivity implements
        View.OnClickListener {
    private Context mContext;
    private View nodata_all;// 没有数据
    private AppContext mAppContext;
    private ListView payment_list;
    private PaymentAdapter mPaymentAdapter;
    /**
     * Backing list shared by the adapter, the click handlers and the handler. It is cleared and
     * refilled on each load and shrunk on delete, and list positions index into it.
     */
    private ArrayList<Contact> list = new ArrayList<Contact>();
    private ImageView title_left;
    private TextView title_right;
    private TextView title_name;
    private View title_line;
    private AppHandler handler;
    /**
     * Passed on to AddAccountActivity; it stays empty if the launching intent has no such extra.
     */
    private String showUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        mContext = PaymentListActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        // The handler has to exist before initData, which hands it to the load request.
        initHandler();
        initView();
        initData();
        // showUserName is read after the first load has been sent, but it is only used when the
        // add button is clicked.
        Intent intent = getIntent();
        if (intent.getStringExtra("showUserName") != null) {
            showUserName = intent.getStringExtra("showUserName");

        }
    }

    private void initHandler() {
        handler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(final Message paramAnonymousMessage) {
                // Each message closes the progress dialog before its code is handled, and every
                // message is passed on to AppHandler afterwards.
                dismissDialog();
                switch (paramAnonymousMessage.what) {
                    case 170:// 我的收款账户
                        if (paramAnonymousMessage != null
                                && paramAnonymousMessage.obj != null) {

                            // Only a List payload replaces the data, and the cast assumes it is an
                            // ArrayList of Contact. A fresh adapter with -1 as its last argument
                            // is built and set on the ListView on each load. The empty view is
                            // shown when the reply has no accounts.
                            if (paramAnonymousMessage.obj instanceof List<?>) {
                                list.clear();
                                @SuppressWarnings("unchecked")
                                ArrayList<Contact> mlisArrayList = (ArrayList<Contact>) paramAnonymousMessage.obj;
                                list.addAll(mlisArrayList);

                                mPaymentAdapter = new PaymentAdapter(mContext,
                                        list, -1);
                                payment_list.setAdapter(mPaymentAdapter);
                                mPaymentAdapter.notifyDataSetChanged();
                                if (list.size() > 0) {
                                    nodata_all.setVisibility(View.GONE);
                                } else {
                                    nodata_all.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        break;
                    case 169:
                        // Code 169 leaves the list untouched and only syncs the empty view with
                        // the rows already shown, so the result of an earlier successful load
                        // stays visible.
                        if (list.size() > 0) {
                            nodata_all.setVisibility(View.GONE);
                        } else {
                            nodata_all.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 172:// 删除成功
                        {
                            @SuppressWarnings({"unchecked", "rawtypes"})
                            ArrayList<String> mlisArrayList = (ArrayList) paramAnonymousMessage.obj;
                            int index = Integer.parseInt(mlisArrayList.get(1));
                            list.remove(index);
                            mPaymentAdapter.notifyDataSetChanged();
                            if (list.size() > 0) {
                                nodata_all.setVisibility(View.GONE);
                            } else {
                                nodata_all.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.show(mContext, mlisArrayList.get(0));

                        }
                        break;

                    case 173:// 删除失败

                        // A null payload shows nothing.
                        if (paramAnonymousMessage.obj != null) {
                            String msg = (String) paramAnonymousMessage.obj;
                            ToastUtils.show(mContext, msg);
                        }
                        break;

                }
                super.dispatchMessage(paramAnonymousMessage);
            }
        };
    }

    private void initView() {
        nodata_all = findViewById(R.id.nodata_all);
        payment_list = (ListView) findViewById(R.id.payment_list);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_name = (TextView) findViewById(R.id.title_name);
        title_line = findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        title_name.setText("收款账户");
        title_right.setText("添加");
        title_name.setTextColor(getResources().getColor(R.color.tv_checked));
        title_right.setTextColor(getResources().getColor(R.color.tv_666666));
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        //长按点击删除
        payment_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int position, long arg3) {
                showDialogBuyOne(position, "删除收款账户", "", "确定", "取消");

                return true;
            }
        });
        payment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                mPaymentAdapter = new PaymentAdapter(mContext, list, position);
                mPaymentAdapter.notifyDataSetChanged();
                // Marks the chosen account's bindid as the default on the server. The screen
                // closes right after without waiting for the reply.
                ApiClientNew.setCardDefaild(mAppContext, list.get(position)
                        .getBindid(), handler);

                // Only bank, bindid, real name, user id and card number are copied into the new
                // Contact. It is returned under the "card_indo" key, which the caller has to read
                // by that exact name.
                Contact c = new Contact();
                c.setBank(list.get(position).getBank());
                c.setBindid(list.get(position).getBindid());
                c.setRealname(list.get(position).getRealname());
                c.setUser_id(list.get(position).getUser_id());
                c.setCardnum(list.get(position).getCardnum());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("card_indo", c);
                intent.putExtras(bundle);
                setResult(1000, intent);
                finish();

            }
        });

    }

    /**
     * 删除收款账户的确认对话框
     */

    public void showDialogBuyOne(int position, String pTitle, String item,
                                 String plus, String reduce) {
        DialogDoubleLineTwoBtn.Builder builder = new DialogDoubleLineTwoBtn.Builder(
                mContext);

        builder.setTitle(pTitle, item);
        // The position is captured when the dialog opens. Confirming deletes whichever row is at
        // that position and sends the position along with the request.
        final int index = position;
        builder.setPositiveButton(plus,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Shows the progress dialog with the delete_now text; the handler
                        // dismisses it on the reply.
                        showDialog(getResources()
                                .getString(R.string.delete_now));
                        ApiClientNew.getContactDelete(mAppContext,
                                list.get(index).getBindid(), index, handler);

                    }
                });
        builder.setNegativeButton(reduce,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {

            case R.id.title_left:
                finish();
                break;

            case R.id.title_right:// 添加银行卡
                // "listview" is not "commit", so AddAccountActivity sends "0" and returns no
                // result. The new account appears through the reload in onResume.
                Intent mIntent = new Intent(mContext, AddAccountActivity.class);
                mIntent.putExtra("type", "listview");
                mIntent.putExtra("showUserName", showUserName);
                startActivity(mIntent);

                break;

            default:
                break;
        }
    }

    private void initData() {
        // Every load shows the progress dialog, and the handler's dispatch dismisses it.
        showDialog();
        ApiClientNew.postMyContact(mAppContext, handler);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so accounts added
        // on other screens show up here.
        initData();

        TCAgent.onPageStart(this.getApplicationContext(), "收款账户列表");
        MobclickAgent.onPageStart("收款账户列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getApplicationContext(), "收款账户列表");
        MobclickAgent.onPageEnd("收款账户列表");
        MobclickAgent.onPause(this);
    }
}
