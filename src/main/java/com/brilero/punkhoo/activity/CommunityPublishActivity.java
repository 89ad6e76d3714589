/*
 * Lets the user place tags on a picked picture and hands them to the next screen for publishing.
 * onCreate writes a scaled copy of the picture at the intent's "path" into a new DCIM file and
 * sizes the tag layout with XY. onResume paints that bitmap behind the layout and applies any tag
 * name another screen left in AppContext. Tags live in the shared AppContext.list, which onCreate
 * empties. Next turns up to five of them into maps of text, getloTagBack value and position
 * fractions, then starts WritingandPublishActivity with the file path and the maps.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.PictureTagLayout;
import com.brilero.punkhoo.view.PictureTagView;

import java.io.File;
import java.util.HashMap;

public class CommunityPublishActivity extends BaseActivity {
    private PictureTagLayout layout;

    private RelativeLayout titleLayout;

    private ImageView back;

    private TextView next;

    private String mPicturePath;

    private String resultPhotoPath;

    /**
     * Set to outFilePath only when the scaled file decodes to a bitmap; onResume treats a non-null
     * value as the sign that bitmap can be drawn.
     */
    private String backPhotoPath = null;

    /**
     * Target of the scaled copy and the "pic" extra sent on Next; the millisecond timestamp name
     * keeps each visit from overwriting an earlier file.
     */
    private String outFilePath;

    /**
     * Decoded from outFilePath; the layout's background drawable wraps it, and it is recycled only
     * in onDestroy.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.activity_list.clear();
        AppContext.activity_list.add(this);
        // Tags from an earlier visit are dropped, so the Next check counts only tags placed on
        // this screen.
        AppContext.list.clear();

        mPicturePath = getIntent().getStringExtra("path");
        String fileName = System.currentTimeMillis()+".jpg";
        outFilePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator
                + fileName;



        setContentView(R.layout.activity_community_publish);
        back= (ImageView) findViewById(R.id.imageView_back);
        layout = (PictureTagLayout) findViewById(R.id.commity_publish_img);
        titleLayout= (RelativeLayout) findViewById(R.id.title);
        next= (TextView) findViewById(R.id.textView_next);
        // The picked picture, scaled, is written to outFilePath (the file the next screen posts)
        // and shown behind the tags.
        Helper.decodeFile(mPicturePath, this, 0, 0, outFilePath);
        bitmap = Helper.PathToBitmap(outFilePath);
        if (bitmap != null) {
            backPhotoPath = outFilePath;
            // XY needs the bitmap's width and height, so the layout is resized only when decoding
            // worked; otherwise it keeps its XML size.
            XY(bitmap);
        }
        int ver = Integer.parseInt(Build.VERSION.SDK);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one tag is required; with none, a toast asks for one and no screen
                // starts.
                if(AppContext.list.size()<1){
                    Toast.makeText(CommunityPublishActivity.this,"请至少添加一个标签",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent(CommunityPublishActivity.this,WritingandPublishActivity.class);
                    intent.putExtra("pic",outFilePath);
                    // Keys run tagarray1 to tagarray5 in list order; each value holds the tag's
                    // text, its getloTagBack value, the fixed type "custom" and its position
                    // fractions. Tags after the fifth add no key.
                    HashMap map=new HashMap();
                    for (int i=0;i<AppContext.list.size();i++){
                        if(i==0){
                            PictureTagView view=AppContext.list.get(i);
                            HashMap map1=new HashMap();
                            map1.put("positiveAndNegative",view.getloTagBack());
                            map1.put("text",view.getTagName(view));
                            map1.put("type","custom");
                            map1.put("xscale",getXscale(view));
                            map1.put("yscale",getYscale(view));
                            map.put("tagarray1",map1);
                        }else if(i==1){

                            PictureTagView view=AppContext.list.get(i);
                            HashMap map2=new HashMap();
                            map2.put("positiveAndNegative",view.getloTagBack());
                            map2.put("text",view.getTagName(view));
                            map2.put("type","custom");
                            map2.put("xscale",getXscale(view));
                            map2.put("yscale",getYscale(view));
                            map.put("tagarray2",map2);
                        }else if(i==2){

                            PictureTagView view=AppContext.list.get(i);
                            HashMap map3=new HashMap();
                            map3.put("positiveAndNegative",view.getloTagBack());
                            map3.put("text",view.getTagName(view));
                            map3.put("type","custom");
                            map3.put("xscale",getXscale(view));
                            map3.put("yscale",getYscale(view));
                            map.put("tagarray3",map3);
                        }else if(i==3){

                            PictureTagView view=AppContext.list.get(i);
                            HashMap map4=new HashMap();
                            map4.put("positiveAndNegative",view.getloTagBack());
                            map4.put("text",view.getTagName(view));
                            map4.put("type","custom");
                            map4.put("xscale",getXscale(view));
                            map4.put("yscale",getYscale(view));
                            map.put("tagarray4",map4);
                        }else if(i==4){

                            PictureTagView view=AppContext.list.get(i);
                            HashMap map5=new HashMap();
                            map5.put("positiveAndNegative",view.getloTagBack());
                            map5.put("text",view.getTagName(view));
                            map5.put("type","custom");
                            map5.put("xscale",getXscale(view));
                            map5.put("yscale",getYscale(view));
                            map.put("tagarray5",map5);
                        }
                    }
                    // putExtra takes the outer HashMap as a Serializable, so all tag maps travel
                    // in the single "tag_map" extra.
                    intent.putExtra("tag_map",map);
                    startActivity(intent);

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background drawable draws this bitmap, so it is recycled only here, once the
        // activity is gone and nothing draws it.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Left edge of the tag divided by the layout width gives a size-independent fraction: a tag at
     * 270 px in a 1080 px layout yields 0.25. getYscale does the same with the top edge and the
     * height.
     */
    private float getXscale(PictureTagView view){
        float xscale =(float)view.getLeft()/layout.getWidth();
        return xscale;
    }
    private float getYscale(PictureTagView view){
        float yscale =(float)view.getTop()/layout.getHeight();
        return yscale;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fits the layout to the screen width while keeping the picture's ratio: an 800 x 600 bitmap
     * on a 1080 px wide screen gives 600*1080/800 = 810 px. If that height reaches the screen
     * height, say 1920, the height becomes the screen height less 80 dp instead.
     */
    @SuppressWarnings("deprecation")
    public void XY(Bitmap bmp){
        int w= bmp.getWidth();
        int h= bmp.getHeight();

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();//屏幕宽
        int height = (h*width)/w;//按屏幕宽缩放后的图片高
        int bh=wm.getDefaultDisplay().getHeight();//屏幕高
        ViewGroup.LayoutParams layoutParams=layout.getLayoutParams();
        layoutParams.width=width;
        if (height<bh){
            layoutParams.height=height;
        }else {
            layoutParams.height=bh-DensityUtils.dp2px(mContext,80);

        }
        layout.setLayoutParams(layoutParams);



    }

	/**
	 * Runs after onCreate and again each time a screen opened from here returns, which is when a
	 * tag name set elsewhere gets picked up.
	 */
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();

		if (backPhotoPath != null) {
            BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);//drawable和bitmap相互关联
            layout.setBackgroundDrawable(bmpDraw);//设置bitmapDrawable为view的背景

        }
		// A pending tag view and name in AppContext name that tag, and layout.show() redraws the
		// layout; when both names are set, EDIT_NAME is applied second and wins.
		if (AppContext.view != null&&AppContext.BRANG_NAME!=null) {

			AppContext.view.setBrandName(AppContext.BRANG_NAME);
			layout.show();
		}
        if (AppContext.view != null&&AppContext.EDIT_NAME!=null) {
            AppContext.view.setBrandName(AppContext.EDIT_NAME);

			layout.show();

        }
        // All three are cleared so a pending name is applied once, not again on the next resume.
        AppContext.view=null;
        AppContext.BRANG_NAME=null;
        AppContext.EDIT_NAME=null;

    }

}
