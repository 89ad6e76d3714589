/*
 * Hosts one fragment chosen by the "fragment" int extra. A value of 2 adds MyPrivilegeFragment;
 * any other value, including a missing extra (default 0), adds BuyRightFragment with a type
 * argument of 0. The title text changes to match, and the back image simply finishes the activity.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.fragment.BuyRightFragment;
import com.brilero.punkhoo.fragment.MyPrivilegeFragment;

public class BrandActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        TextView textView_title=(TextView)findViewById(R.id.textView_title);
        int fragment=getIntent().getIntExtra("fragment",0);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        if(fragment==2){
            transaction.add(R.id.fragment,new MyPrivilegeFragment());
            textView_title.setText("我的特权");
        }else{
            // type 0: the fragment hides its own title bar under this screen's title.
            BuyRightFragment brands=new BuyRightFragment();
            Bundle arguments=new Bundle();
            arguments.putInt("type",0);
            brands.setArguments(arguments);
            transaction.add(R.id.fragment,brands);
            textView_title.setText("选择品牌标签");
        }
        // On recreation the FragmentManager restores the fragment it already held, so committing
        // again would add a second copy; the transaction is built but then dropped.
        if(savedInstanceState==null){
            transaction.commit();
        }
        ImageView back=(ImageView)findViewById(R.id.imageView_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
