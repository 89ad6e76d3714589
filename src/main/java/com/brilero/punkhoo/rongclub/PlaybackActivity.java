/*
 * Plays back a recorded live appraisal video for one order and shows its appraisal details, with
 * sharing, an appraisal-result popup and entry to the appraiser's live room. Every server request
 * starts with a server-time fetch: the caller sets httpType and calls GetTimeStrResult, and the
 * handler's 20000 case reads httpType to choose the follow-up request, passing it the returned
 * time string. Replies come back to the same AppHandler by message code: 3435 loads the video and
 * info views, 17833 opens the result popup and 3436 opens the room screen. The share and room taps
 * read the playback reply kept in mSelectLiveShareInformation.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AppraiseLiveOrderResult;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.SelectLiveShareInformation;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.videoplayer.CustomVideoView;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播录像回放
 */
public class PlaybackActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Video view whose touch listener toggles play and pause, and whose completion listener restarts
   * the clip in a loop.
   */
  private CustomVideoView videoplayerJiaozi;
  private RelativeLayout zb_info_rela, video_all, top_title;
  private ImageView play_btn, imageView_back, share_live_btn, jd_state_icon;
  private Context mContext;
  private AppContext mAppContext;
  private LinearLayout jd_state_real;
  /**
   * httpType is the label set just before each server-time request, and the 20000 case compares it
   * with exactly three labels. orderNumber and currentPosition come from the launching intent and
   * are passed on unchanged to the requests.
   */
  private String httpType = "", orderNumber = "", currentPosition = "";
  private AppHandler handler;
  /**
   * Reply of the playback-info request. It stays null until the 3435 message arrives, and while it
   * is null the share and room taps do nothing.
   */
  private SelectLiveShareInformation mSelectLiveShareInformation;
  private TextView liveing_room_number_text, tv_room_onlive_people, tv_holder_name, jd_state_value, jd_order_brandname, order_title_name;
  private CircularImage iv_host_header;
  //识别结果
  private Button commit_jd_btn;
  private AppraiseLiveOrderResult mAppraiseLiveOrderResult;
  private RoomAttributeVaule mRoomAttributeVaule;
  /**
   * mRoomId is copied from the playback reply before the room-attribute request. timeService holds
   * the latest server time string, which is passed to every follow-up request.
   */
  private String mRoomId = "", timeService = "";
  private int tabIndex;
  /**
   * stateHight is the status bar height in pixels, used as the title bar's top margin. timeOut
   * grows by 10 on each polling step in initVideo and is only logged.
   */
  private int stateHight = 0, timeOut = 0;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.makeStatusBarTransparent(this);
    setContentView(R.layout.activity_playback);
    mContext = this;
    mAppContext = (AppContext) getApplicationContext();
    initView();
    // The handler has to exist before the time request below, because the reply is posted to it.
    initHandler();
    Intent intent = getIntent();
    orderNumber = intent.getStringExtra("orderNumber");
    currentPosition = intent.getStringExtra("currentPosition");
    // Set before the time request so that the 20000 reply issues the playback-info request for
    // this order.
    httpType = "视频回放";
    ApiClientNew.GetTimeStrResult(mAppContext, handler);
  }

  /**
   * Binds the views, routes their clicks to onClick, installs the player listeners and offsets the
   * title bar below the status bar.
   */
  private void initView() {
    videoplayerJiaozi = (CustomVideoView) findViewById(R.id.videoplayer_jiaozi);
    video_all = (RelativeLayout) findViewById(R.id.video_all);
    top_title = (RelativeLayout) findViewById(R.id.top_title);
    jd_state_real = (LinearLayout) findViewById(R.id.jd_state_real);
    play_btn = (ImageView) findViewById(R.id.play_btn);
    imageView_back = (ImageView) findViewById(R.id.imageView_back);
    zb_info_rela = (RelativeLayout) findViewById(R.id.zb_info_rela);
    liveing_room_number_text = (TextView) findViewById(R.id.liveing_room_number_text);
    share_live_btn = (ImageView) findViewById(R.id.share_live_btn);
    commit_jd_btn = (Button) findViewById(R.id.commit_jd_btn);
    //主播信息
    iv_host_header = (CircularImage) findViewById(R.id.iv_host_header);
    order_title_name = (TextView) findViewById(R.id.order_title_name);
    tv_room_onlive_people = (TextView) findViewById(R.id.tv_room_onlive_people);
    tv_holder_name = (TextView) findViewById(R.id.tv_holder_name);
    jd_state_value = (TextView) findViewById(R.id.jd_state_value);
    jd_order_brandname = (TextView) findViewById(R.id.jd_order_brandname);
    jd_state_icon = (ImageView) findViewById(R.id.jd_state_icon);
    share_live_btn.setOnClickListener(this);
    commit_jd_btn.setOnClickListener(this);
    zb_info_rela.setOnClickListener(this);
    imageView_back.setOnClickListener(this);
    play_btn.setOnClickListener(this);
    // Touching the video does the same toggle as the play button. It returns false so the touch is
    // not consumed and the view still gets it.
    videoplayerJiaozi.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (videoplayerJiaozi.isPlaying()) {
          videoplayerJiaozi.pause();
          play_btn.setVisibility(View.VISIBLE);
          play_btn.setBackgroundResource(R.drawable.jz_play_pressed);
        } else {
          play_btn.setVisibility(View.GONE);
          videoplayerJiaozi.start();
        }
        return false;
      }
    });
    /**轮播播放监听*/
    videoplayerJiaozi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
      }
    });
    // getIdentifier returns 0 when the platform has no such dimension; in that case stateHight
    // stays 0 and the title bar gets no extra margin.
    int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
    }
    // The status bar was made transparent in onCreate, so the title bar is pushed down by its
    // height to avoid drawing under it.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_title.getLayoutParams();
    params.topMargin = stateHight;
    top_title.setLayoutParams(params);
  }

  /**
   * Handles back, the appraiser-info area, play, share and the appraisal-result button. Every
   * action except back and play needs the login preference and falls back to the login screen.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageView_back:
        finish();
        break;
      case R.id.zb_info_rela:
        // The request below is made only when isNotFastDoubleClick returns true.
        if (LogUtils.isNotFastDoubleClick()) {
          if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            if (mSelectLiveShareInformation == null) {
              break;
            }
            // mSelectLiveShareInformation is filled by the 3435 reply; before it, or when it failed,
            // the tap does nothing. Status "10" goes through the server-time and room-attribute
            // requests; any other status opens the tab screen with tabIndex 26.
            if (mSelectLiveShareInformation.getResultData().getLiveRoomStatus().equals("10")) {
              httpType = "获取直播间属性";
              mRoomId = mSelectLiveShareInformation.getResultData().getLiveRoomMumber();
              ApiClientNew.GetTimeStrResult(mAppContext, handler);
            } else {
              Intent mIntent = new Intent(mContext, MainNewImageTabActivityThree.class);//需要打开的Activity
              Bundle mBundle = new Bundle();
              mBundle.putString("h5url", "http://wap.appraisal.example/webapp/liveBroadcast.html#/detail/" + mSelectLiveShareInformation.getResultData().getAppraiserId() + "?channelId=1");
              mBundle.putString("anChorid", "3945754");
              mBundle.putInt("tabIndex", 26);
              mIntent.putExtras(mBundle);
              startActivity(mIntent);
            }
          } else {
            // Not logged in: opens the login screen with flag 1001 and CLEAR_TOP. The share and
            // result cases repeat this same block.
            Intent intent = new Intent(mAppContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", 1001);
            startActivity(intent);
          }
        }
        break;
      // Mirrors the touch listener: pausing shows the play icon, and resuming hides it.
      case R.id.play_btn:
        if (videoplayerJiaozi.isPlaying()) {
          videoplayerJiaozi.pause();
          play_btn.setVisibility(View.VISIBLE);
          play_btn.setBackgroundResource(R.drawable.jz_play_pressed);
        } else {
          play_btn.setVisibility(View.GONE);
          videoplayerJiaozi.start();
        }
        break;
      case R.id.share_live_btn:
        if (LogUtils.isNotFastDoubleClick()) {
          if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            if (mSelectLiveShareInformation == null) {
              break;
            }
            // Share text is a fixed prefix plus the result name from the playback reply, and the
            // share link is built from orderNumber.
            String content = "直播鉴定结果：" + mSelectLiveShareInformation.getResultData().getIdentificationResultName();
            String TShareUrl = "http://wap.appraisal.example/webapp/liveBroadcast.html#/video/" + orderNumber + "/1";
            // An empty title falls back to a fixed default share title; otherwise the order title
            // is used.
            if (mSelectLiveShareInformation.getResultData().getTitle().equals("")) {
              UMengShareUtils.showSharePopview(mAppContext, PlaybackActivity.this, video_all, content, "奢侈品免费直播鉴定", TShareUrl, "", handler, 1);
            } else {
              String value = mSelectLiveShareInformation.getResultData().getTitle();
              UMengShareUtils.showSharePopview(mAppContext, PlaybackActivity.this, video_all, content, value, TShareUrl, "", handler, 1);
            }

          } else {
            Intent intent = new Intent(mAppContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", 1001);
            startActivity(intent);
          }
        }
        break;
      case R.id.commit_jd_btn:
        if (LogUtils.isNotFastDoubleClick()) {
          if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            // Set before the time request, so that the reply queries this order's appraisal result
            // and the 17833 message opens the popup.
            httpType = "订单鉴定结果查询";
            ApiClientNew.GetTimeStrResult(mAppContext, handler);

          } else {
            Intent intent = new Intent(mAppContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", 1001);
            startActivity(intent);
          }
        }
        break;
    }
  }

  private void initHandler() {
    handler = new AppHandler(this, mContext) {
      @Override
      public void dispatchMessage(Message msg) {
        switch (msg.what) {
          // 直播已结束
          case 1043:
            dismissDialog();
            if (msg.obj instanceof String) {
              ToastUtils.show(mContext, "直播已结束，下次早点来哦");
            }
            break;
          // 服务器时间返回后按 httpType 发起对应请求
          case 20000:
            dismissDialog();
            if (msg.obj instanceof String) {
              // mUser is refreshed on every time reply; its token goes into the first two
              // follow-up requests, and its name, id and portrait are later used to build the room
              // info.
              mUser = mConfig.getUser();
              timeService = (String) msg.obj;
              // A label other than these three makes the time reply start no request.
              if (httpType.equals("订单鉴定结果查询")) {
                showDialog("查询中...");
                ApiClientNew.appraiseLiveOrderResult(mAppContext, timeService, orderNumber, mUser.getToken(), handler);
              } else if (httpType.equals("视频回放")) {
                // This loading dialog is not dismissed by the 3435 reply; initVideo dismisses it
                // once the video is playing.
                showDialog("加载中请稍候");
                ApiClientNew.selectLiveShareInformation(mAppContext, timeService, orderNumber, currentPosition, mUser.getToken(), handler);
              } else if (httpType.equals("获取直播间属性")) {
                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, timeService, mRoomId, "roomInfoAttribute", handler);
              }
            }
            break;
          // 网络异常
          case 269484033:
            dismissDialog();
            if (msg.obj instanceof String) {
              String error = (String) msg.obj;
              ToastUtils.show(mContext, "网络异常，请重新再试哦");
            }
            break;
          // 回放信息
          case 3435:
            if (msg.obj instanceof SelectLiveShareInformation) {
              mSelectLiveShareInformation = (SelectLiveShareInformation) msg.obj;
              // The resource address from the reply becomes the video URI, and playback starts
              // from the prepared listener once the player is ready.
              videoplayerJiaozi.setVideoURI(Uri.parse(mSelectLiveShareInformation.getResultData().getResourceAddress()));
              videoplayerJiaozi.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                  videoplayerJiaozi.start();
                }
              });
              // Starts polling until the video plays, which is what closes the loading dialog.
              initVideo();
              // Result "1" and "2" show the result button with different icon and colours; "3"
              // hides it. Any other value leaves those views as they were.
              if (mSelectLiveShareInformation.getResultData().getIdentificationResult().equals("1")) {
                jd_state_icon.setBackgroundResource(R.drawable.jd_isture);
                jd_state_real.setBackgroundResource(R.drawable.bg_shape_yellow50);
                jd_state_value.setTextColor(Color.parseColor("#282828"));
                commit_jd_btn.setVisibility(View.VISIBLE);
              } else if (mSelectLiveShareInformation.getResultData().getIdentificationResult().equals("2")) {
                jd_state_icon.setBackgroundResource(R.drawable.jd_isfalse);
                jd_state_real.setBackgroundResource(R.drawable.bg_shape_0000_50);
                jd_state_value.setTextColor(Color.parseColor("#FFD133"));
                commit_jd_btn.setVisibility(View.VISIBLE);
              } else if (mSelectLiveShareInformation.getResultData().getIdentificationResult().equals("3")) {
                jd_state_icon.setBackgroundResource(R.drawable.jd_isnomo);
                jd_state_real.setBackgroundResource(R.drawable.bg_shape_0000_50);
                jd_state_value.setTextColor(Color.parseColor("#FFD133"));
                commit_jd_btn.setVisibility(View.GONE);
              }
              // Fills the appraiser and order views; the room number shown is the reply's roomId,
              // not the live room number used for the room tap.
              mImageLoader.displayImage(mSelectLiveShareInformation.getResultData().getAppraiserPortrait(), iv_host_header);
              order_title_name.setText(mSelectLiveShareInformation.getResultData().getTitle());
              tv_holder_name.setText(mSelectLiveShareInformation.getResultData().getAppraiserName());
              tv_room_onlive_people.setText(mSelectLiveShareInformation.getResultData().getLiveRoomStatusName());
              jd_state_value.setText(mSelectLiveShareInformation.getResultData().getIdentificationResultName());
              jd_order_brandname.setText(mSelectLiveShareInformation.getResultData().getBrandName());
              liveing_room_number_text.setText(mSelectLiveShareInformation.getResultData().getRoomId());
            }
            break;
          // 订单鉴定结果
          case 17833:
            dismissDialog();
            if (msg.obj instanceof AppraiseLiveOrderResult) {
              mAppraiseLiveOrderResult = (AppraiseLiveOrderResult) msg.obj;
              jdResultPopwindow(mAppraiseLiveOrderResult);
            }
            break;
          // 直播间属性
          case 3436:
            dismissDialog();
            if (msg.obj instanceof RoomAttributeVaule) {
              mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;
              // A null result list, an empty list or a JSON error each end in the same "live has
              // ended" toast.
              if (mRoomAttributeVaule.getResultData() != null) {
                if (!mRoomAttributeVaule.getResultData().equals("")) {
                  try {
                    if (mRoomAttributeVaule.getResultData().size() > 0) {
                      for (int i = 0; i < mRoomAttributeVaule.getResultData().size(); i++) {
                        // Each entry's value is parsed as JSON before its key is checked, so a
                        // non-JSON value in any entry throws, stops the loop and shows the toast.
                        JSONObject jsonObject = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                        if (mRoomAttributeVaule.getResultData().get(i).getKey().equals("roomInfoAttribute")) {
                          // optString gives an empty string when the URL key is absent. Each entry
                          // keyed roomInfoAttribute opens the room screen as a viewer.
                          ChatroomInfo info = new ChatroomInfo(mRoomId, mUser.getUsername(), jsonObject.optString("ph_room_mcu_url"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                          RoomInfoActivity.jumpTo(mContext, info, RoleType.VIEWER);
                        }
                      }
                    } else {
                      ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                  }
                } else {
                  ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                }
              } else {
                ToastUtils.show(mContext, "直播已结束，下次早点来哦");
              }
            }
            break;
          // 无数据
          case 1030:
            dismissDialog();
            if (msg.obj instanceof String) {
              ToastUtils.show(mContext, "暂无订单信息");
            }
            break;
        }
        // Called after the switch so that the base AppHandler logic also runs.
        super.dispatchMessage(msg);
      }
    };
  }

  /**
   * 初始化播放器
   */
  private void initVideo() {
    // Polls playback state: if the video is not yet playing, it reposts itself after 10 ms on a
    // Handler bound to the calling thread's looper. For example, after five unsuccessful polls
    // timeOut is 50. Once isPlaying is true, the loading dialog is dismissed and polling stops.
    if (videoplayerJiaozi.isPlaying()) {
      dismissDialog();
    } else {
      LogUtils.d("视频加载时间", timeOut + "----");
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          initVideo();
          timeOut = timeOut + 10;

        }
      }, 10);
    }
  }

  /**
   * 加载PopupWindow(鉴定结果)
   */
  private void jdResultPopwindow(AppraiseLiveOrderResult mAppraiseLiveOrderResult) {
    // Builds the appraisal-result popup from the 17833 reply and shows it at the bottom of the
    // video area.
    LayoutInflater inflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialoglayout = inflater.inflate(R.layout.live_room_jd_result_pop_layout, null);
    // Full width and only as tall as its content.
    final PopupWindow popupWindow = new PopupWindow(dialoglayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setFocusable(true);
    // Background colour with alpha 0xb0, a mostly opaque black behind the popup content.
    ColorDrawable dw = new ColorDrawable(0xb0000000);  //设置popupwindows的背景颜色
    popupWindow.setBackgroundDrawable(dw);
    popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    // The popup is shown before its fields are filled. The views below belong to the shown layout,
    // so the later setText and image calls still update what is on screen.
    popupWindow.showAtLocation(video_all, Gravity.BOTTOM, 0, 0);
    LinearLayout jd_function_linear = (LinearLayout) dialoglayout.findViewById(R.id.jd_function_linear);
    CircularImage user_header = (CircularImage) dialoglayout.findViewById(R.id.user_header);
    TextView user_name = (TextView) dialoglayout.findViewById(R.id.user_name);
    TextView gongyi_value = (TextView) dialoglayout.findViewById(R.id.gongyi_value);
    TextView jds_name = (TextView) dialoglayout.findViewById(R.id.jds_name);
    TextView jd_time_value = (TextView) dialoglayout.findViewById(R.id.jd_time_value);
    RelativeLayout clos_btn = (RelativeLayout) dialoglayout.findViewById(R.id.clos_btn);
    ImageView live_jd_zhang = (ImageView) dialoglayout.findViewById(R.id.live_jd_zhang);
    mImageLoader.displayImage(mAppraiseLiveOrderResult.getResultData().getHeadPortrait(), user_header);
    user_name.setText(mAppraiseLiveOrderResult.getResultData().getNickname());
    gongyi_value.setText(mAppraiseLiveOrderResult.getResultData().getIdentificationResultName());
    jds_name.setText(mAppraiseLiveOrderResult.getResultData().getAppraiserName());
    jd_time_value.setText(mAppraiseLiveOrderResult.getResultData().getIdentificationTime());
    // Only result "1" gets the positive stamp; any other value, including "3", gets the negative
    // one.
    if (mAppraiseLiveOrderResult.getResultData().getIdentificationResult().equals("1")) {
      live_jd_zhang.setBackgroundResource(R.drawable.live_jd_state_ture);
    } else {
      live_jd_zhang.setBackgroundResource(R.drawable.live_jd_state_false);
    }
    // The close area dismisses the popup, which is captured here as a final local.
    clos_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
  }

}
