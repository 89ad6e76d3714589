/*
 * Search form for the user's published items. It collects a keyword, a status from a spinner, a
 * category (two ids) and a brand id, passes them to PublishSearchResultRestructureActivity and
 * then closes. Category and brand are picked in other screens started for a result with request
 * code 110. onActivityResult tells the two apart by resultCode, 0 for category and 1 for brand,
 * and not by request code. The spinner listener turns the text of the chosen label into the
 * numeric status sent with the search.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.home.identification.activity.PhotoLeiBieRestructureActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.my.restructure.activity.PublishSearchResultRestructureActivity;

public class PublishSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private RelativeLayout leibie, pinpai;
    private EditText search_edittext_value;
    private TextView textView_search;
    /**
     * Set to 1 in initView, the code the spinner assigns to "售卖中", so a search without a spinner
     * change uses that status.
     */
    private int status;
    /**
     * These stay empty strings until a picker returns, and they are sent empty when nothing was
     * chosen.
     */
    private String oneId = "", twoId = "", pinPaiId = "";
    private TextView tv_leibie_info, tv_pinpai_info;
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishsearch);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.imageView_back);
        leibie = (RelativeLayout) findViewById(R.id.leibie);
        pinpai = (RelativeLayout) findViewById(R.id.pinpai);
        back.setOnClickListener(this);
        leibie.setOnClickListener(this);
        pinpai.setOnClickListener(this);

        search_edittext_value = (EditText) findViewById(R.id.search_edittext_value);
        tv_leibie_info = (TextView) findViewById(R.id.tv_leibie_info);
        tv_pinpai_info = (TextView) findViewById(R.id.tv_pinpai_info);
        // Both summaries start blank; onActivityResult fills them and makes them visible.
        tv_leibie_info.setText("");
        tv_pinpai_info.setText("");
        status = 1;
        textView_search = (TextView) findViewById(R.id.textView_search);
        textView_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSearchActivity.this, PublishSearchResultRestructureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("status", status);
                bundle.putString("oneId", oneId);
                // The keyword is trimmed, and an empty keyword is still sent.
                bundle.putString("goods_name", search_edittext_value.getText().toString().trim());
                bundle.putString("twoId", twoId);
                bundle.putString("pinPaiId", pinPaiId);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means that pressing back on the results screen skips this form.
                PublishSearchActivity.this.finish();
            }
        });

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the label text, not the position. "售卖中"→1, "已售出"→2, "已下架"→3, "未通过"→4.
                // A label not listed here keeps the previous status.
                String[] languages = getResources().getStringArray(R.array.order_status);
                if (languages[position].equals("售卖中")) {
                    status = 1;
                } else if (languages[position].equals("未通过")) {
                    status = 4;
                } else if (languages[position].equals("已售出")) {
                    status = 2;
                } else if (languages[position].equals("已下架")) {
                    status = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.leibie:
                JumpToLeiBie(0, PhotoLeiBieRestructureActivity.class);
                break;
            // The brand picker is MySetActivity with fromactivity 8; its result is expected to
            // come back with resultCode 1.
            case R.id.pinpai:
                Intent intent = new Intent(PublishSearchActivity.this, MySetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 8);
                intent.putExtras(bundle);
                startActivityForResult(intent, 110);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without setResult returns 0 with null data; the null check skips that
        // case, so the fields stay as they were.
        if (resultCode == 0) {
            if (data != null) {
                tv_leibie_info.setVisibility(View.VISIBLE);
                // Assumes any returned data carries extras; getExtras() returning null would throw
                // here.
                tv_leibie_info.setText(data.getExtras().getString("photo_result_info"));
                oneId = data.getExtras().getString("photo_result_leibie_oneId");
                twoId = data.getExtras().getString("photo_result_leibie_twoId");
            }
        } else if (resultCode == 1) {
            if (data != null) {
                tv_pinpai_info.setVisibility(View.VISIBLE);
                tv_pinpai_info.setText(data.getExtras().getString("photo_result_info"));
                pinPaiId = data.getExtras().getString("photo_result_id");
            }
        }
    }

    /**
     * curMode travels as "photo_id"; the only caller passes 0. Both pickers share request code
     * 110.
     */
    private void JumpToLeiBie(int curMode, Class<?> cls) {
        Intent intent = new Intent(PublishSearchActivity.this, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("photo_id", curMode);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

}
