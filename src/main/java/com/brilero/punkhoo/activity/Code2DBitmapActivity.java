/*
 * Displays a bitmap that Code2dHelper builds from the Detail string extra, and lets the user save
 * it. onCreate finds the views before reading the intent because GetIntent writes the bitmap into
 * mImageView. A long press on the image opens a one-item dialog whose only choice saves mBitmap
 * under a random file name, and the back image finishes the activity.
 */
package com.brilero.punkhoo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.code2d.Code2dHelper;
import com.brilero.punkhoo.tools.Helper;

public class Code2DBitmapActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mImageView, mViewBack;
    private String code;
    private Bitmap mBitmap;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_code2_dbitmap);
        FindViewById();
        GetIntent();
    }

    private void GetIntent(){
        code = getIntent().getStringExtra("Detail");
        // The bitmap is kept in a field so the save action writes this same bitmap without
        // rebuilding it.
        mBitmap = Code2dHelper.buildcade(mContext,code);
        mImageView.setImageBitmap(mBitmap);
    }

    private void FindViewById() {
        mImageView = (ImageView) findViewById(R.id.imageView);
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        mViewBack.setOnClickListener(this);

        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dialog dialog = new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"保存图片到手机"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface daInterface, int i) {
                                        if (i == 0) {
                                            // Nothing is saved when mBitmap is null.
                                            if (null != mBitmap) {
                                                String fileName = Helper
                                                        .getRandomFileName();
                                                Helper.saveImageToSDCard(
                                                        mContext, fileName,
                                                        mBitmap);
                                            }
                                        }
                                    }
                                }).create();

                // The dialog can be closed with back or by touching outside it, without saving.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener.
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
