/*
 * Shows one appraisal post with its pictures, author header and comment list, and lets the
 * signed-in user post a comment or a reply with up to three images. onCreate binds the views,
 * builds the message handler, reads the post id and requests the detail and an upload token; every
 * network result comes back to the handler, which fills the header and list or reacts to a send. A
 * send with images first runs sendToQiNiu on a worker thread, which builds a comma-joined list of
 * image addresses and posts message 200 once every upload has finished; the handler then publishes
 * the comment, while a send without images publishes the text directly. The picked images live in
 * the static Bimp lists shared with the picker and preview screens. The send flags isOk,
 * qiNiuSend, IsLocal and mykey are all reset by clearEdit after a successful post.
 */
package com.brilero.punkhoo.home.identification.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.GridAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.CommentList;
import com.brilero.punkhoo.bean.MainItemInfoBean;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.home.identification.adapter.AppraisementDetailCommentRestructureAdapter;
import com.brilero.punkhoo.home.identification.adapter.ImageListAdapter;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.IdentificationReleaseActivity;
import com.brilero.punkhoo.photo.PhotoActivity;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.DragGridView;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 详情（鉴定）Activity
 */

public class AppraisementDetailRestructureActivity extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener
{
    private Context mContext;
    private AppHandler handler;
    private AppContext mAppContext;
    //头部
    private TextView tv_name, tv_time, tv_content,
            tv_identify_stat, tv_identify_stat_left, mViewStartIdent;
    private CircularImage mImageHeadPic;
    private ImageLoader mImageLoader;
    private PullToRefreshListView mListView;
    private AppraisementDetailCommentRestructureAdapter mCommentAdapter;
    private LinearLayout mHeaderLayout;
    private RelativeLayout all;
    //底部
    private TextView tv_send;
    private EditText et_input;
    private CommentList mComments;
    /**
     * Backing list of the comment adapter; initUi clears and refills it in place so the adapter
     * keeps seeing the same list object.
     */
    private List<MainItemInfoBean.CommentBean> mCommentsList;
    //底部标题栏
    private ImageView mViewBack;
    //轮播的图片
    private ListViewForScrollView mViewPager;
    /**
     * Same list object handed to ImageListAdapter, so refilling it and calling
     * notifyDataSetChanged updates the pictures without a new adapter.
     */
    private List<String> imgList;
    /**
     * Keeps the last non-null picture array, so a reload whose picture array is null shows the
     * previous pictures again instead of none.
     */
    private List<String> tempimgList = new ArrayList<String>();
    private RelativeLayout rl_viewpager;
    private ImageListAdapter adapter;
    private ArrayList<View> dotViewsList;
    private String egid;
    private int mCurrentPage = 1;
    /**
     * True until the first detail arrives; initUi builds the picture adapter only on that first
     * pass.
     */
    private boolean isFirst = true;
    /**
     * Set when the user opens re-identification, so that a later detail load refreshes the
     * existing picture adapter.
     */
    private boolean isFirstEditor = false;

    //鉴定list
    private MainItemInfoBean identifyInfo = null;
    private boolean isLoadMoreData = false;
    private int state;
    /**
     * Request code for the camera intent, matched again in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Set by the upload thread when its loop reaches the last image; message 200 only acts while
     * it is true, and every branch of that case sets it back to false.
     */
    private boolean isOk;
    /**
     * Outcome of the image uploads: true when no local upload was needed or when none of the
     * uploads failed.
     */
    private boolean qiNiuSend = false;

    /**
     * Upload token filled asynchronously by message 119 after Init requests it; sendToQiNiu uses
     * whatever value is present when it runs.
     */
    private String qiniuToken = null;
    /**
     * Comma-joined image addresses sent as the last argument of PublishIdentifyComment, for
     * example "a,b,c" for three images; cleared by clearEdit.
     */
    private String mykey = null;
    private ImageView mViewAddImg;
    private DragGridView mDragGridView;
    private GridAdapter mDragAdapter;
    /**
     * Set once any picked image is a local file; it decides whether message 200 comes from the
     * loop itself or from onUploadDone.
     */
    private boolean IsLocal = false;
    private UploadManager uploadManager;
    /**
     * Counts outstanding work in one send: one slot held by the upload loop plus one per upload it
     * starts; reaching zero means everything has finished.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();
    /**
     * Written from the upload completion callbacks and read in onUploadDone on whichever thread
     * finishes last, hence volatile.
     */
    private volatile boolean uploadFailed;

    /**
     * onItemClick switches this to 2 for a reply, while onTouch and clearEdit set it back to 1;
     * postReply uses it to pick the empty-text message and sends it with the comment.
     */
    private int type = 1;//1 评价   2回复
    /**
     * User id taken from the tapped comment and sent with a reply.
     */
    private String to_user_id = null;
    private int is_expert;
    private ImageView mTextViewShare;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appraisement_detail_restructure);
        imgList = new ArrayList<String>();
        // The order matters: findViewById sets mAppContext and the list that initHandler relies
        // on, and GetIntent and Init both send requests through the handler, so both must run
        // after initHandler.
        findViewById();
        initHandler();
        GetIntent();
        //初始化
        Init();
    }

    /**
     * 传过来的值
     */
    private void GetIntent()
    {
        Bundle mBundle = this.getIntent().getExtras();
        // With no extras or no "egid" key, no detail is requested and the header stays empty.
        if (mBundle != null)
        {
            if (mBundle.containsKey("egid"))
            {
                egid = mBundle.getString("egid");
                initData(egid);
            }
        }
    }

    /**
     * 消息机制
     */
    private void initHandler()
    {
        // AppHandler receives mAppContext here, which is why findViewById has to run first.
        handler = new AppHandler(this, mAppContext)
        {
            @Override
            public void dispatchMessage(Message msg)
            {
                // Every message closes the loading dialog first, whatever its type, so the
                // dismissDialog calls in the cases below repeat work already done.
                dismissDialog();
                switch (msg.what)
                {
                    // Detail loaded: stores the bean so the click handlers can use it, then
                    // redraws the header and the comment list.
                    case 157://详情刷新
                    {
                        dismissDialog();
                        if (msg.obj instanceof MainItemInfoBean)
                        {
                            //更新界面
                            identifyInfo = (MainItemInfoBean) msg.obj;
                            initUi(identifyInfo);
                        }
                        break;
                    }
                    // Comment posted: reset the composer and its upload state, then reload the
                    // detail so the new comment appears.
                    case 269484048://评价成功
                        clearEdit();
                        ToastUtils.show(mContext, "评价成功");
                        initData(egid);
                        mCurrentPage = 1;
                        break;
                    // Failure text is shown only when the payload is a String; a blank string gets
                    // a generic message and any other payload shows nothing.
                    case 269484049://评价失败
                        if (msg.obj instanceof String)
                        {
                            String text = (String) msg.obj;
                            if (!StringUtils.isBlank(text))
                            {
                                ToastUtils.show(mAppContext, text);
                            }
                            else
                            {
                                ToastUtils.show(mContext, "回复失败");
                            }
                        }
                        break;
                    case 119:
                        String token = (String) msg.obj;
                        //获取到七牛token
                        qiniuToken = token;
                        break;
                    case 131:
                        dismissDialog();
                        break;
                    // Sent when all image uploads have finished, either from the upload loop or
                    // from onUploadDone; it publishes the comment with the joined image addresses
                    // in mykey, or reports the upload failure.
                    case 200:
                        if (isOk)
                        {
                            if (qiNiuSend)
                            {
                                //鉴定 发表评论
                                isOk = false;
                                //七牛返回状态
                                ApiClientNew.PublishIdentifyComment(mAppContext, egid, et_input.getText().toString(),
                                        type, to_user_id, mykey, handler);
                            }
                            else
                            {
                                dismissDialog();
                                isOk = false;
                                ToastUtils.show(AppraisementDetailRestructureActivity.this, "图片上传失败！ 请检查网络！");
                            }
                        }
                        break;
                    case 1:
                        mDragAdapter.notifyDataSetChanged();
                        break;
                    case 4352:
                        dismissDialog();
                        break;
                    case 269484033:
                        dismissDialog();
                        break;
                }
                // The list's pull mode is disabled, so this only ends a refresh started from code;
                // it runs after every message.
                if (mListView.isRefreshing())
                {
                    mListView.onRefreshComplete();
                }
                // Hands the message on to AppHandler's own dispatch after the screen-specific
                // handling above.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 清空编辑框
     */
    private void clearEdit()
    {
        // Puts the composer back into plain-comment mode and wipes all send state, including the
        // shared Bimp selection, so the next send starts from nothing.
        mDragGridView.setVisibility(View.GONE);
        et_input.setText("");
        type = 1;
        hideSoftKeyboard();
        et_input.setHint(getString(R.string.input_hint));
        mykey = null;
        isOk = false;
        qiNiuSend = false;
        IsLocal = false;
        Bimp.clearBim();
        mDragAdapter.update();
    }

    /**
     * 更新数据
     */
    private void initUi(MainItemInfoBean infoBean)
    {
        //图片
        if (infoBean.getList().getPicarr() != null)
        {
            // Expects getList() to be non-null; a null picture array keeps the previous
            // tempimgList rather than clearing the pictures.
            tempimgList = infoBean.getList().getPicarr();
        }
        imgList.clear();
        imgList.addAll(tempimgList);
        // The picture area is hidden when the list is empty but never shown again here, so it
        // stays hidden if pictures later appear.
        if (imgList.size() <= 0)
        {
            rl_viewpager.setVisibility(View.GONE);
        }

        // On the first load the adapter is created only when there are pictures; with none, later
        // loads find no adapter to refresh.
        if (isFirst)
        {
            isFirst = false;
            if (imgList != null && imgList.size() > 0)
            {

                //轮播图
                adapter = new ImageListAdapter(mContext, imgList);

                mViewPager.setAdapter(adapter);
            }
        }
        else
        {
            // Later loads refresh the pictures only after the user has opened re-identification,
            // which set isFirstEditor.
            if (isFirstEditor)
            {
                isFirstEditor = false;
                adapter.notifyDataSetChanged();
            }
        }
        mImageLoader.displayImage(infoBean.getList().getU_head(),
                mImageHeadPic, mAppContext.getOptions(1));
        tv_name.setText(infoBean.getList().getU_name());
        tv_content.setText(infoBean.getList().getDesc());
        tv_time.setText(infoBean.getList().getShijian());
        // A flag of 1 shows the start-identify button; any other value hides it.
        if (1 == infoBean.getList().getFlag())
            mViewStartIdent.setVisibility(View.VISIBLE);
        else
            mViewStartIdent.setVisibility(View.GONE);
        int is_show_edit = infoBean.getList().getIs_show_edit();
        // Values 0 and 1 both hide the re-identify button; any other value leaves its visibility
        // unchanged.
        switch (is_show_edit)
        {
            case 0:
                tv_identify_stat.setVisibility(View.GONE);
                break;
            case 1:
                tv_identify_stat.setVisibility(View.GONE);
                break;
        }
        //评论列表
        mCommentsList.clear();
        // Replaces the whole comment list with the comments from this load.
        mCommentsList.addAll(infoBean.getComment());
        mCommentAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化鉴定列表
     */
    private void initData(String egid)
    {
        // The dialog opened here is closed by the handler when any reply message arrives.
        showDialog();
        ApiClientNew.postAppraisementDetail(mAppContext, egid, handler);
    }

    /**
     * 存放控件
     */
    private void findViewById()
    {
        // Besides finding views, this sets mContext, mAppContext and the image loader used by the
        // later setup steps.
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        //鉴定列表
        mListView = (PullToRefreshListView) findViewById(R.id.listView_appraisement_detail);
        mListView.setOnItemClickListener(this);
        // Pull-to-refresh is switched off, so the list only changes when the detail is reloaded.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mCommentsList = new ArrayList<MainItemInfoBean.CommentBean>();
        mCommentAdapter = new AppraisementDetailCommentRestructureAdapter(mContext, mCommentsList);
        mListView.setAdapter(mCommentAdapter);
        // Touching the list runs onTouch, which drops reply mode and hides the keyboard and
        // picture grid.
        mListView.setOnTouchListener(this);
        //底部
        all = (RelativeLayout) findViewById(R.id.all);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_input = (EditText) findViewById(R.id.et_input);
        //底部标题栏
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        mViewBack.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        mViewAddImg = (ImageView) findViewById(R.id.addImg);
        mViewAddImg.setOnClickListener(this);
        mDragGridView = (DragGridView) findViewById(R.id.addImg_gridview);
        mTextViewShare = (ImageView) findViewById(R.id.base_tv_reward_recode);
        mTextViewShare.setOnClickListener(this);
        dotViewsList = new ArrayList<View>();
        // Has to run after mListView is assigned, because initHeader adds the header to it.
        initHeader();
        // Any change in scroll state hides the keyboard and the picture grid so they do not cover
        // the list.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                hideSoftKeyboard();//隐藏软键盘
                mDragGridView.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
            }
        });
    }


    /**
     * 初始化HeaderView
     */
    private void initHeader()
    {
        // The header is inflated without a parent and then added to the list, which gives it its
        // layout parameters.
        mHeaderLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.appraisement_detail_header_restructure, null);
        tv_name = (TextView) mHeaderLayout.findViewById(R.id.tv_name);
        tv_time = (TextView) mHeaderLayout.findViewById(R.id.tv_time);
        tv_content = (TextView) mHeaderLayout.findViewById(R.id.tv_content);
        tv_identify_stat = (TextView) mHeaderLayout.findViewById(R.id.tv_identify_stat);
        tv_identify_stat_left = (TextView) mHeaderLayout.findViewById(R.id.tv_identify_stat_left);
        mImageHeadPic = (CircularImage) mHeaderLayout.findViewById(R.id.imageView_seller_headpic);
        mViewPager = (ListViewForScrollView) mHeaderLayout.findViewById(R.id.appraisement_viewpager);
        mImageHeadPic.setOnClickListener(this);
        tv_identify_stat.setOnClickListener(this);
        tv_identify_stat_left.setOnClickListener(this);
        // Added as not selectable, so taps on the header never reach onItemClick.
        mListView.getRefreshableView().addHeaderView(mHeaderLayout, null, false);
        mViewStartIdent = (TextView) mHeaderLayout.findViewById(R.id.textView_startIdent);
        mViewStartIdent.setOnClickListener(this);
        rl_viewpager = (RelativeLayout) mHeaderLayout.findViewById(R.id.rl_viewpager);
        //图片点击事件
        mViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter only exists after a detail has loaded, so identifyInfo is set by the
                // time a picture can be tapped; the tapped position indexes the same picture
                // array.
                Helper.SeeBigImg(mContext, identifyInfo.getList().getPicarr(), mImageLoader, position, null);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Shares the post's link and description, using the first picture as the share image
            // or an empty string when there are no pictures.
            case R.id.base_tv_reward_recode://分享
                if (null != identifyInfo)
                {
                    String shareUrl = identifyInfo.getList().getShare_uri();
                    String describe = identifyInfo.getList().getDesc();
                    String share = "";
                    if (imgList.size() > 0)
                        share = imgList.get(0);
                    //分享鉴定内容
                    UMengShareUtils.showSharePopview(mAppContext, this,
                            all, "", describe, shareUrl, share, handler, 1);
                }
                break;
            case R.id.imageView_seller_headpic://头像
                // Nothing happens until the detail has loaded.
                if (null != identifyInfo)
                {
                    Intent intent = new Intent(this, UserStoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", identifyInfo.getList().getUser_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_identify_stat://重新鉴定
                // Marks that the pictures may change, so the next initUi refreshes the picture
                // adapter.
                isFirstEditor = true;
                jumpToNextActivity(IdentificationReleaseActivity.class, 2, egid);
                break;
            case R.id.textView_startIdent://开始鉴定
                // Passes only the post id to the start-identify screen.
                Intent intent2 = new Intent(mContext, StartIdentRestructureActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("egid", egid);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.tv_send://发送
                // Sending needs a stored login flag and a bound phone number; without a login the
                // sign-in flow opens instead, and without a phone the binding screen opens.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false))
                {
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber()))
                    {
                        //发表评论
                        postReply(et_input.getText().toString());
                    }
                    else
                    {
                        //未绑定手机号，跳转绑定
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent3 = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("tabIndex", 6);
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                    }
                }
                else
                {
                    //未登录
                    AuthArouseUtil.uverifyUtil(this, 1001, -1, -1, -1, "", 1);
                }
                break;
            case R.id.imageView_back:
                AppraisementDetailRestructureActivity.this.finish();
                break;
            case R.id.addImg://添加图片
                // Toggles the picture-picking grid under the input box.
                if (mDragGridView.getVisibility() == View.VISIBLE)
                {
                    mDragGridView.setVisibility(View.GONE);
                }
                else
                {
                    mDragGridView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 跳转到下个页面
    private void jumpToNextActivity(Class<?> cls, int flag, String str)
    {
        // Opens the given screen with the origin flag under "isFrom" and the post id under "egid".
        Intent intent = new Intent(mContext, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", flag);
        bundle.putString("egid", str);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the page timing started in onResume under the same page name in both analytics
        // agents.
        TCAgent.onPageEnd(getApplicationContext(), "鉴定详情");
        MobclickAgent.onPageEnd("鉴定详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts page timing under the name that onPause uses to end it.
        TCAgent.onPageStart(getApplicationContext(), "鉴定详情");
        MobclickAgent.onPageStart("鉴定详情");
        MobclickAgent.onResume(this);
    }

    /**
     * 评论
     *
     * @param content
     */
    public void postReply(String content)
    {
        //发表评论先看看七牛
        if (Bimp.bmp.size() > 0)
        {
            // When images are picked, the text is not checked for blank, so an images-only comment
            // is allowed; publishing waits for message 200 from the upload.
            showDialog();
            sendToQiNiu();
            // 七牛提交鉴定数据
        }
        else
        {
            // Text-only path: blank text shows a message matching the current mode and sends
            // nothing.
            if (StringUtils.isBlank(content))
            {
                switch (type)
                {
                    case 1:
                        ToastUtils.show(mContext, "评价不能为空");
                        break;
                    case 2:
                        ToastUtils.show(mContext, "回复不能为空");
                        break;
                }
                return;
            }
            // With no post id nothing is sent and no dialog appears.
            if (!StringUtils.isBlank(egid))
            {
                showDialog();
                ApiClientNew.PublishIdentifyComment(mAppContext, egid, content, type, to_user_id, null, handler);
            }
        }
    }

    //评论控件处理
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItemAtPosition goes through the list's header-aware adapter, so the position maps
        // straight to a comment bean.
        MainItemInfoBean.CommentBean commentBean =
                (MainItemInfoBean.CommentBean) parent.getItemAtPosition(position);
        // Reply mode: the next send targets this comment's user, and the hint shows that user's
        // name.
        type = 2;
        to_user_id = commentBean.getTo_user_id();
        showSoftKeyboard();
        et_input.setHint(getString(R.string.appraisement_detail_reply) + commentBean.getU_name());
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard()
    {
        // Hides the keyboard through the input box's window token, so this works whichever view
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);//绑定的EditText
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard()
    {
        // The input needs focus first, otherwise the forced keyboard has no field to type into.
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);

    }


    //开启权限页------------------------------------------------------------
    String[] permissions = new String[]
            {
                    //摄像头
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    /**
     * Permissions from the array above that are not yet granted, as found by the last isPerissions
     * call.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;
    //需要申请的权限 ---------------------------------------------------------

    //权限检查方法
    @TargetApi(23)
    private boolean isPerissions()
    {
        // Only API 23 and above checks at runtime; below that the list is never filled, so the
        // method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mPermissionList.clear();//清空没有通过的权限
            for (int i = 0; i < permissions.length; i++)
            {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED)
                {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        // An empty list means every permission is granted and the caller may go ahead; otherwise a
        // request with code 1 is started and false is returned, so the camera or album does not
        // open yet.
        if (mPermissionList.isEmpty())
        {//未授予的权限为空，表示都授予了
            return true;
        }
        //请求权限方法
        ActivityCompat.requestPermissions(this,
                mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限方法
        return false;
    }

    //检查权限时候回调的方法 ---------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1, the code used by isPerissions and judgePermission, is handled
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否拒绝  拒绝后要怎么处理 以及取消再次提示的处理
        //参数一 第一次请求权限时，用户拒绝了，下一次：shouldShowRequestPermissionRationale()返回的是true
        //shouldShowRequestPermissionRationale 如果是被询问或者是return true
        if (requestCode == 1)
        {
            //判断逻辑
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            // Scans the results in order; the first refused permission that the system would still
            // explain ends the method at once, skipping the rest and any dialog.
            for (int i = 0; i < grantResults.length; i++)
            {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                { //拒绝了权限时
                    //还可以再次提示时直接返回
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
                    {
                        return;
                    }
                    // The dialog pointing to the settings page appears once, for the first
                    // permission refused for good.
                    if (!hinted)
                    {//如果拒绝了再次申请 ----会走这个方法--（注意，已经拒绝且不再提醒）
                        hinted = true;
                        //dialog 提示开启权限的弹框
                        DialogDoubleLineOneBtnIsCanCancel.Builder mBuilderAllPermission =
                                new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                        //标题位置的文字 内容位置的文字
                        mBuilderAllPermission.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限”" +
                                " - “相机”、“相册” 选项中，允许示例商城访问您的相机、相册");
                        //设置弹窗上按钮的文字 以及点击事件
                        mBuilderAllPermission.setPositiveButton("知道了", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();//消失弹框
                            }
                        });
                        //设置弹窗上按钮的文字以及点击事件
                        mBuilderAllPermission.setNegativeButton("去设置", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                //打开软件页面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                startActivity(intent);
                                dialog.dismiss();//消失弹框
                            }
                        });
                        //这个dialog是自定义的dialog
                        mBuilderAllPermission.create().show();
                    }
                    // Records that at least one permission was refused with "don't ask again".
                    mShowRequestPermission = false;
                }
            }
            delayEntryPage();
        }
    }

    /**
     * 重新判断权限
     */
    private void judgePermission()
    {
        //判断用户有没有完全打开权限
        //请求权限方法
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    private void delayEntryPage()
    {
    }


    //====================================================================

    //点击屏幕其它地方输入法自动隐藏====================================================================

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // A touch on the list drops reply mode so the next send is a plain comment, and clears the
        // hint and the picture grid.
        type = 1;
        hideSoftKeyboard();
        et_input.setHint(getString(R.string.input_hint));
        mDragGridView.setVisibility(View.GONE);
        //此返回值不能返回true 否则控件都无法点击了
        return false;
    }

//图片上传=========================================================================================

    public void Init()
    {
        // The token request is started here, so it arrives through message 119 before or while the
        // user picks images.
        getQiNiuToken();
        isOk = false;
        // A fully transparent selector, so tapped cells show no highlight.
        mDragGridView.setSelector(new ColorDrawable(0));// 设置参数：颜色值
        // The grid adapter shares the handler and is built here, after initHandler, because
        // message 1 uses it.
        mDragAdapter = new GridAdapter(AppraisementDetailRestructureActivity.this, handler, 1);
        //添加图片
        mDragGridView.setAdapter(mDragAdapter);
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                // The cell right after the picked images is the add cell; once three images are
                // picked (size above 2), adding is refused.
                if (position == Bimp.bmp.size())
                {
                    if (Bimp.bmp.size() > 2)
                    {
                        ToastUtils.show(mContext, "评论最多添加3张图片");
                    }
                    else
                    {
                        imm.hideSoftInputFromWindow(mDragGridView.getWindowToken(), 0);
                        new PopupWindows(AppraisementDetailRestructureActivity.this, mDragGridView);
                    }
                }
                else if (position == Bimp.bmp.size() + 1)
                {
                }
                else
                {
                    // Any other cell opens the preview screen with the index of the tapped image.
                    Intent intent = new Intent(AppraisementDetailRestructureActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The reply to this request arrives as message 119 and fills qiniuToken.
     */
    private void getQiNiuToken()
    {
        //七牛上传token
        ApiClient.postQiNiuToken(mAppContext, 3, handler);
    }

    /**
     * Builds and shows itself from the constructor, so creating an instance is all it takes to
     * open the chooser at the bottom of the given view.
     */
    public class PopupWindows extends PopupWindow
    {
        public PopupWindows(Context mContext, View parent)
        {
            try
            {
                View view = View.inflate(mContext, R.layout.item_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
                // Fills the whole window so the dimmed backdrop covers the screen.
                setWidth(LayoutParams.FILL_PARENT);
                setHeight(LayoutParams.FILL_PARENT);
                // With a background drawable set, PopupWindow lets a touch outside the content
                // dismiss it.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();

                Button bt_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
                Button bt_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
                Button bt_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
                // The camera opens only when isPerissions returns true; otherwise a permission
                // request is shown and the chooser stays open.
                bt_camera.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //是否开启相机的权限
                        if (isPerissions())
                        {
                            photo();
                            dismiss();
                        }
                    }
                });
                bt_photo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //是否开启相机的权限
                        if (isPerissions())
                        {
                            // Opens the album picker with a limit of 3, matching the three-image
                            // cap of the grid.
                            Intent intent = new Intent(AppraisementDetailRestructureActivity.this, TestPicActivity.class);
                            intent.putExtra("number", (3));
                            startActivity(intent);
                            dismiss();
                        }
                    }
                });
                bt_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });

            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        private int cuttentItem;

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int arg0)
        {
            // Wraps the page index to the picture count, for example page 7 with 5 pictures
            // selects dot 2, then marks that dot and resets all the others.
            cuttentItem = arg0 % imgList.size();
            for (int i = 0; i < dotViewsList.size(); i++)
            {
                if (i == cuttentItem)
                {
                    dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
                }
                else
                {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
                }

            }
        }
    }


    /**
     * 拍照
     */
    private String path = "";

    public void photo()
    {
        // Without mounted external storage the photo is not taken.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED))
        {// 判断是否有SD卡
            ToastUtils.show(this, "请插入内存卡！");
            return;
        }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes into a "pictures" folder at the root of external storage, created when
        // missing.
        File vFile = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
        if (!vFile.exists())
        {
            vFile.mkdir();
        }

        // Named by the current time to the second; path stores it for onActivityResult, because
        // the camera returns no path of its own.
        File file = new File(vFile, getCurrentTime() + ".jpg");
        path = file.getPath();
        Uri u = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);

    }

    public String getCurrentTime()
    {
        // Fourteen digits, year down to second, for example 20240105093015.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Records the photo path only for this request code, a successful capture and while fewer
        // than 9 paths are stored.
        if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9 && resultCode == RESULT_OK)
        {
            Bimp.drr.add(path);
        }
    }

    @Override
    protected void onRestart()
    {
        // Refreshes the picture grid when returning from the camera, album or preview screens,
        // which change the shared Bimp lists.
        mDragAdapter.update();
        super.onRestart();
    }

    /**
     * 异步七牛上传图片
     */
    private void sendToQiNiu()
    {
        // The upload runs off the main thread; every result goes back to the UI through the
        // handler.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The upload manager is created once and reused by later sends.
                if (uploadManager == null)
                {
                    uploadManager = new UploadManager();
                }
                // The loop holds one slot of its own, so the count cannot reach zero while uploads
                // are still being started; its own onUploadDone after the loop releases it.
                pendingUploads.set(1);
                uploadFailed = false;
                // Walks the bitmaps but reads each path from Bimp.drr at the same index, so the
                // two lists must stay aligned.
                for (int l = 0; l < Bimp.bmp.size(); l++)
                {
                    //上传图片
                    String fpath = Bimp.drr.get(l);
                    // An address starting with "http" is already online and only joins mykey;
                    // nothing is uploaded for it.
                    if (fpath.startsWith("http"))
                    {//http 开头就执行这个
                        if (l == Bimp.bmp.size() && l > 0)
                        {
                            mykey += fpath;
                        }
                        else
                        {
                            // The first address starts mykey and each later one is added after a
                            // comma, so addresses a, b and c give "a,b,c".
                            if (l == 0)
                            {
                                mykey = fpath;
                            }
                            else
                            {
                                mykey += ("," + fpath);
                            }
                        }
                        // At the last image with no local file in the send, message 200 is sent
                        // from here with success set, since no upload callback will follow.
                        if (l + 1 == Bimp.bmp.size())
                        {
                            isOk = true;
                            if (!IsLocal)
                            {
                                Message msg = new Message();
                                msg.what = 200;
                                qiNiuSend = true;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    else
                    {
                        // Any local image makes onUploadDone responsible for message 200.
                        IsLocal = true;
                        Bitmap bp = Bimp.bmp.get(l);
                        final String randomfileName = getRandomFileName();
                        //非http 开头就执行这个
                        String imgReq = "https://img.cdn.example/" + randomfileName;
                        if (l == Bimp.bmp.size() && l > 0)
                        {
                            mykey += imgReq;
                        }
                        else
                        {
                            if (l == 0)
                            {
                                mykey = imgReq;
                            }
                            else
                            {
                                mykey += ("," + imgReq);
                            }
                        }
                        // isOk turns true once the loop has reached the last image, before its
                        // upload finishes; message 200 still waits for the counter.
                        if (l + 1 == Bimp.bmp.size())
                        {
                            isOk = true;
                        }
                        // Counted before put is called, so a callback that completes at once
                        // cannot push the count to zero early.
                        pendingUploads.incrementAndGet();
                        // The bitmap is sent as PNG bytes under the random file name, and that
                        // name was already added to mykey above.
                        uploadManager.put(Bitmap2Bytes(bp), randomfileName, qiniuToken, new UpCompletionHandler()
                        {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response)
                            {
                                // Any failed upload marks the whole send as failed.
                                if (!info.isOK())
                                {
                                    uploadFailed = true;
                                }
                                onUploadDone();
                            }
                        }, null);
                    }
                }
                // Releases the loop's slot; with two local images the count goes 1, 2, 3 and then
                // down to 0, and whichever of the three calls reaches 0 sends message 200.
                onUploadDone();
            }
        }).start();
    }

    private void onUploadDone()
    {
        // Only the call that brings the count to zero reports, and only when a local upload took
        // place; success means no callback saw a failure.
        if (pendingUploads.decrementAndGet() == 0 && IsLocal)
        {
            qiNiuSend = !uploadFailed;
            handler.sendEmptyMessage(200);
        }
    }

    /**
     * 根据当前时间获得一个随机数
     *
     * @return
     */
    public static String getRandomFileName()
    {
        // Eight date digits, five random digits and 32 hex UUID characters give a 45-character
        // name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // The name is the day as eight digits followed by a number from 10000 to 99999 and a
        // random UUID without dashes, so two names on the same day do not collide.
        return simpleDateFormat.format(new Date()) + ((int) (Math.random() * 90000) + 10000)
                + UUID.randomUUID().toString().replace("-", "");

    }

    public byte[] Bitmap2Bytes(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the whole image is
        // encoded in memory.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


}
