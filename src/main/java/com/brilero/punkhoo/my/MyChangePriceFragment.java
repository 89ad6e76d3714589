/*
 * Lets the user edit a listing's price and shows, as they type, the sale price derived from it.
 * Below 100000 the price is marked up by 5% and rounded up; at 100000 or more, a flat 5000 is
 * added. The fragment arguments supply the starting "price", the "orderId" and a "fromactivity"
 * int, and all three are read during use. On confirm, the raw text is posted through ApiClient.
 * The handler built in onAttach then shows the server message and, for code 114, finishes the host
 * activity with result 1.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 修改宝贝价格 fragment
 */
public class MyChangePriceFragment extends BaseFragment implements View.OnClickListener {

    private EditText my_edittext_changeprice;
    private TextView my_tv_changeprice_ok, change_panghushoujia_text;
    /**
     * Built in onAttach, so it exists before any click can call initData.
     */
    private AppHandler handler;
    private AppContext mAppContext;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // mAppContext is used for every toast and request from this fragment.
        mAppContext = (AppContext) activity.getApplicationContext();
        initHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_changeprice, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        my_edittext_changeprice = (EditText) view.findViewById(R.id.my_edittext_changeprice);
        my_tv_changeprice_ok = (TextView) view.findViewById(R.id.my_tv_changeprice_ok);
        change_panghushoujia_text = (TextView) view.findViewById(R.id.change_panghushoujia_text);
        my_tv_changeprice_ok.setOnClickListener(this);
        // When the caller passes a starting price, it fills the field and computes the sale price
        // once with the same rule as the text watcher below.
        if(getArguments().getString("price")!=null){
            my_edittext_changeprice.setText(getArguments().getString("price"));
            int jiage =	Integer.parseInt(getArguments().getString("price"));
            // The threshold uses >=, so 100000 gives 105000, while 99999 gives ceil(104998.95) =
            // 104999.
            if(jiage >= 100000){
                jiage += 5000;
                change_panghushoujia_text.setText("胖虎售价：" + jiage+"元");
            }else{
                // The markup is computed in double and rounded up before the cast. For example,
                // 999 * 1.05 = 1048.95, which becomes 1049.
                jiage=(int)Math.ceil(jiage*1.05);
                change_panghushoujia_text.setText("胖虎售价："+jiage+ "元");
            }
        }

        // Only onTextChanged does any work: the label is recomputed on every edit, so it always
        // matches the current field text.
        my_edittext_changeprice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is empty, only the label prefix is shown and no number.
                if(!s.toString().equals("")){
                    // Same parse rule applies to typed text: anything that is not an int-range
                    // integer clears the computed price but keeps the label.
                    int jiage;
                    try {
                        jiage =	Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        change_panghushoujia_text.setText("胖虎售价：");
                        return;
                    }
                    if(jiage >= 100000){
                        jiage += 5000;
                        change_panghushoujia_text.setText("胖虎售价：" + jiage+"元");
                    }else{
                        jiage=(int)Math.ceil(jiage*1.05);
                        change_panghushoujia_text.setText("胖虎售价："+jiage+ "元");
                    }
                }else{
                    change_panghushoujia_text.setText("胖虎售价：");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_tv_changeprice_ok:
                initData();
                break;
        }
    }

    private void initHandler() {
        // Each case below closes the dialog again and shows msg.obj as a String, so the API is
        // expected to send text in every one of these replies.
        handler = new AppHandler(getActivity(),mAppContext) {
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    // Code 114 sets result code 1 on the host activity before finishing it, so the
                    // screen that opened it can tell that the price was changed.
                    case 114:
                        dismissDialog();
                        ToastUtils.show(mAppContext, (String) msg.obj);
                        getActivity().setResult(1);
                        getActivity().finish();
                        break;
                    // The other two codes only show the message and keep the screen open for
                    // another attempt.
                    case 269484033:
                        dismissDialog();
                        ToastUtils.show(mAppContext, (String) msg.obj);
                        break;
                    case 269553936:
                        dismissDialog();
                        ToastUtils.show(mAppContext, (String) msg.obj);
                        break;
                }
                super.dispatchMessage(msg);
            }

        };
    }

    private void initData() {
        // The dialog opens before validation and is closed again in the empty branch, so it never
        // stays open without a request.
        showDialog();
        String orderId = getArguments().getString("orderId");
        // The text is sent as typed, without trimming or parsing, so the server receives exactly
        // what the field holds.
        String price = my_edittext_changeprice.getText().toString();
        // Only emptiness is checked here, so text that the watcher could not parse is still
        // submitted.
        if(price.length() >0){
            ApiClient.postChangePrice(getArguments().getInt("fromactivity"), mAppContext, orderId, price, handler);
        }else {
            dismissDialog();
            ToastUtils.show(mAppContext, "请输入宝贝价格");
        }

    }

}
