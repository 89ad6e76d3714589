/*
 * Shows the signed-in user's avatar and name, plus a code image that Code2dHelper builds from a
 * profile address ending in the user's id, and lets a long press save that image. onCreate has to
 * call FindViewById before GetIntent, because GetIntent fills the views that FindViewById looks
 * up. The generated bitmap is kept in a field so that the save dialog can reach it later.
 */
package com.brilero.punkhoo.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.code2d.Code2dHelper;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;

public class MyInfoCode2DBitmapActivity extends BaseActivity implements View.OnClickListener {
    private CircularImage mImageViewHeadPic;
    private TextView tv_name;
    private ImageView mImageView;
    private Context mContext;
    private String code;
    private ImageView mViewBack;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_myinfo_code2_dbitmap);
        FindViewById();
        GetIntent();
    }

    private void GetIntent() {
        mImageLoader.displayImage(mUser.getHeaderpic(), mImageViewHeadPic, mAppContext.getOptions(1));
        tv_name.setText(mUser.getUsername());
        code = "https://m.shop.example/User/userhome/homeid/" + mUser.getId();
        // The bitmap is stored so that the long-press dialog saves the very image on screen;
        // saving is skipped if it is null.
        bitmap = Code2dHelper.buildcade(mContext, code);

        mImageView.setImageBitmap(bitmap);
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
		            // The dialog has a single item, so position 0 is the only choice. The saved
		            // file gets a random name from Helper.
		            final Dialog dialog = new AlertDialog.Builder(mContext).setItems(new String[]{"保存图片到手机"},
				            new DialogInterface.OnClickListener() {

					            @Override
					            public void onClick(DialogInterface dialog, int position) {
						            if (position == 0 && bitmap != null) {
							            Helper.saveImageToSDCard(mContext, Helper.getRandomFileName(),
									            bitmap);
						            }
					            }

				            }).create();
		            dialog.setCancelable(true);
		            dialog.setCanceledOnTouchOutside(true);
		            dialog.show();
                return false;
            }
        });
    }

    private void FindViewById() {
        mImageViewHeadPic = (CircularImage) findViewById(R.id.imageView_headpic);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // Only the back arrow is wired to onClick, where it closes the screen.
        mViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
