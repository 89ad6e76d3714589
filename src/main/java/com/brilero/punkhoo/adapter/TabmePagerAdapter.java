/*
 * Shows a paged strip of rounded, center-cropped banner images, one per invitation bean, and turns
 * a tap on a page into a screen launch chosen by that bean's zt_type string. getView binds the
 * image through Glide and installs a click listener. The listener either starts an activity inline
 * or calls a private helper that fills a Bundle with title, h5url and tabIndex for
 * MainNewImageTabActivity, or with an isFrom code for the publishing screens. When looping is on,
 * getCount reports Integer.MAX_VALUE and getPosition folds each page index back into the list. The
 * user is read once from AppConfig in the constructor, and one helper later takes its token from
 * it.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.bean.MyOtherInfoBeanNew;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TabmePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<MyOtherInfoBeanNew.ListBean.InvitationBean> imageIdList=new ArrayList<>();
    /**
     * Taken once from the list in the constructor and used only as the modulo divisor in
     * getPosition, so later changes to the list's size do not update it.
     */
    private int size;
    /**
     * Starts false, so the pager sees exactly one page per bean until setInfiniteLoop(true) is
     * called.
     */
    private boolean isInfiniteLoop;
    private ImageLoader mImageLoader;
    public AppContext mAppContext;
    public AppConfig mConfig;
    /**
     * Snapshot of the logged-in user taken at construction; jumptoWXBY reads its id and token.
     */
    public PhUser mUser;
    private  int type=0;

    /**
     * The list must be non-null because its size is read at once, and the application context must
     * be an AppContext or the cast throws ClassCastException.
     */
    public TabmePagerAdapter(Context context, List<MyOtherInfoBeanNew.ListBean.InvitationBean> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        this.mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
    }

    /**
     * While looping, Integer.MAX_VALUE lets the pager keep scrolling forward without reaching a
     * last page.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // Worked example: with size 3 and looping on, position 7 maps to 7 % 3 = 1; with looping
        // off the position is returned unchanged. With size 0 and looping on, the modulo throws
        // ArithmeticException.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // A recycled page reuses the ImageView cached in its tag. The click listener is replaced
        // on every bind, so it always captures the position being bound now.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_tabme_pager_image, null);
            holder.imageView = (ImageView) view.findViewById(R.id.share_all);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The options are rebuilt on each bind: corners rounded with a 15-pixel radius, then
        // center-cropped.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
        options.centerCrop();


        
        
        // position is mapped to a list index with getPosition before the list is read.
        Glide.with(context).load(imageIdList.get(getPosition(position)).getImage()).apply(options).into(holder.imageView);
        //banner点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time rather than bind time, because the list is held by reference
                // and may have been emptied since the page was drawn.
                if(imageIdList.size()==0){
                    return;
                }
                // For example, "7", "8" and "9" go to jsfb with 6, 7 and 1, while "1" and "10"
                // both open the same appraisal page. A value that matches no branch, and "13",
                // start nothing.
                String zt_type = imageIdList.get(getPosition(position)).getZt_type();
                if(zt_type.equals("1")){
                    jumptoJDSQ();
                }else if(zt_type.equals("2")){
                    jumptoWXBY();
                }else if(zt_type.equals("3")){
                    Intent intent=new Intent(context, FindRestructureActivity.class);
                    context.startActivity(intent);
                }else if(zt_type.equals("4")){
                    jumptoZSJM();
                }else if(zt_type.equals("5")){
                    Intent intent=new Intent(context, SigninActivity.class);
                    context.startActivity(intent);
                }else if(zt_type.equals("6")){
                    Intent intent=new Intent(context, TreasureHomeActivity.class);
                    context.startActivity(intent);
                }else  if(zt_type.equals("7")){
                    jsfb(6);
                }else  if(zt_type.equals("8")){
                    jsfb(7);
                }else  if(zt_type.equals("9")){
                    jsfb(1);
                }else  if(zt_type.equals("10")){
                    jumptoJDSQ();
                }else  if(zt_type.equals("11")){
                    Intent intent=new Intent(context, MaterialEvaluationActivity.class);
                    context.startActivity(intent);
                }else  if(zt_type.equals("12")){
                    jumptoYQZL();
                }else  if(zt_type.equals("13")){
                }else  if(zt_type.equals("14")){
                    //跳转传递参数
                    String url = "";
                    // A null url becomes an empty string, so the bundle always carries a String
                    // under h5url. tabIndex 26 is the same value jumptoJDSQ and jumptoYQZL pass.
                    if (imageIdList.get(getPosition(position)).getUrl() != null){
                        url = imageIdList.get(getPosition(position)).getUrl();
                    }
                    Intent intent = new Intent(context, MainNewImageTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("h5url",url);
                    bundle.putInt("tabIndex",26);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }




            }
        });
        return view;
    }

    /**
     * Kept in each page's tag so a recycled page skips findViewById.
     */
    public static class ViewHolder {
        public ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public TabmePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * 权威鉴定
     */
    private void jumptoJDSQ() {
        // Builds the same three extras as jumptoYQZL (title, h5url and tabIndex 26) and differs
        // only in their values.
        Intent intent = new Intent(context, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title","权威鉴定");
        bundle.putString("h5url","http://wap.vendor.example/webapp/appraiser.html#/appraiser/community?channelid=1");
        bundle.putInt("tabIndex",26);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 邀请助力
     */
    private void jumptoYQZL() {

        Intent intent = new Intent(context, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title","邀请助力");
        bundle.putString("h5url","http://wap.vendor.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");
        bundle.putInt("tabIndex",26);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 商家入驻,发布物品
     */
    private void jsfb(int from) {
        // from 1 opens PublishedRestructureActivity, and 6 and 7 both open RecycleActivity; each
        // case passes its own number as isFrom. Any other value starts nothing.
        switch (from) {
            case 1:
                Intent intent=new Intent(context, PublishedRestructureActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("isFrom",1);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;

            case 6:
                Intent intent1=new Intent(context, RecycleActivity.class);

                Bundle bundle1=new Bundle();
                bundle1.putInt("isFrom", 6);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
                break;
            case 7:
                Intent intent2=new Intent(context, RecycleActivity.class);
                Bundle bundle2=new Bundle();
                bundle2.putInt("isFrom", 7);
                intent2.putExtras(bundle2);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }


    private void jumptoWXBY() {
        // A null id or token falls back to an empty string. Only the token is appended to the URL
        // query, and this page uses tabIndex 17 where the other web helpers use 25 or 26.
        String id = "";
        if (mUser.getId() != null) {
            id = mUser.getId();
        }
        String token="";
        if (mUser.getToken()!=null){
            token=mUser.getToken();
        }
        Intent intent=new Intent(context, MainNewImageTabActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("title","维修保养");
        bundle.putString("h5url","https://m.vendor.example/Conserve/yanghu?os=3&token="+token);
        bundle.putInt("tabIndex",17);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 招商加盟
     */
    private void jumptoZSJM() {

        // Same pattern as the other web-page helpers, with tabIndex 25.
        Intent intent = new Intent(context, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "招商加盟");
        bundle.putString("h5url", "https://m.vendor.example/Drainage/business");
        bundle.putInt("tabIndex", 25);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



}
