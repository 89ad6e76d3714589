package com.brilero.punkhoo.home.findgoods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 发布商品：与 home.activity.PublishedRestructureActivity 是同一个界面。
 * <p>
 * The unused home (home.activity.HomePageActivity) names the publish screen by this class; it
 * hands its extras (e.g. "isFrom" 1) on to the publish screen the rest of the app opens, then
 * closes.
 */
public class PublishedRestructureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, com.brilero.punkhoo.home.activity.PublishedRestructureActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
