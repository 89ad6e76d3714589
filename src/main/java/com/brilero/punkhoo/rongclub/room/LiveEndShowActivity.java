/*
 * Shows a viewer the screen for a broadcast that has ended. It reads the room, chat id, viewer
 * type and follow flag from the launching Intent, shows the host and a horizontal list of other
 * rooms, and lets the viewer follow the room or open another one. Each server call takes two
 * steps: a tag is stored in httpType and the server time is requested. When the time arrives, the
 * single AppHandler sends the call that the tag names. Results return as Messages, and their what
 * code picks the branch that updates views or leaves the screen.
 */
package com.brilero.punkhoo.rongclub.room;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LiveRoomEndGz;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.rongclub.room.adapter.LiveRoomsAdapter;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.HorizontalListView;
import com.brilero.punkhoo.view.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//观众端直播结束显示的页面
public class LiveEndShowActivity extends BaseActivity implements View.OnClickListener {

    public LiveEndShowActivity() {

    }


    private RelativeLayout zg_back_btn;
    private ImageView gz_live_end_gz_btn;
    private ImageView gz_live_end_gz_ture;


    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;




    /**
     * Rooms shown after the broadcast ends. The list starts empty and is replaced by the server's
     * list in gzLiveEndPopwindow. The item click listener reads from it by list position, so it
     * must match what the adapter shows.
     */
    private List<LiveRoomEndGz.ResultDataBean.LiveCommunityAppraiseListBean> mLiveRoomsEndGzList = new ArrayList<>();
    private HorizontalListView live_rooms_listview;
    private LiveRoomsAdapter mLiveRoomsAdapter;
    /**
     * roomId and achatId start from the launching Intent and are overwritten when a recommended
     * room is clicked. Later attribute and follow requests therefore act on the room clicked most
     * recently.
     */
    private String roomId = "";
    private String achatId = "";
    /**
     * Overwritten by the Intent extra in onCreate. Only the value "1" makes onCreate request the
     * end-of-broadcast info.
     */
    private String peopleType = "1";
    private TextView zg_end_line_text;
    private LinearLayout zg_end_line_linear;
    /**
     * Whether the viewer follows this room. It decides which of the two follow icons is visible,
     * and while it is true the follow button sends no request.
     */
    private boolean isGzState = false;

    /**
     * Tag read by the handler when the server time arrives, to choose which API call to make. It
     * must be set before GetTimeStrResult is called. If another click changes it first, the call
     * matches the later tag.
     */
    private String httpType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_live_end_show);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();

        initView();
        initHandler();

        Intent i = getIntent();
        roomId = i.getStringExtra("roomId");
        achatId = i.getStringExtra("achatId");
        peopleType = i.getStringExtra("peopleType");
        isGzState = i.getBooleanExtra("isGzState", false);
        if (peopleType.equals("1")) {
              httpType = "观众端结束直播查询信息";
              ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }

        // The first icon state comes from the Intent flag. The handler's Boolean branch repeats
        // the same toggle when a follow result returns.
        if (isGzState) {
            gz_live_end_gz_ture.setVisibility(View.VISIBLE);
            gz_live_end_gz_btn.setVisibility(View.GONE);
        } else {
            gz_live_end_gz_ture.setVisibility(View.GONE);
            gz_live_end_gz_btn.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        zg_back_btn = (RelativeLayout) findViewById(R.id.zg_back_btn);
        zg_end_line_linear = (LinearLayout) findViewById(R.id.zg_end_line_linear);
        zg_end_line_text = (TextView) findViewById(R.id.zg_end_line_text);
        gz_live_end_gz_btn = (ImageView) findViewById(R.id.gz_live_end_gz_btn);
        gz_live_end_gz_ture = (ImageView) findViewById(R.id.gz_live_end_gz_ture);
        live_rooms_listview = findViewById(R.id.live_rooms_listview);

        // gzLiveEndPopwindow later replaces this back-button listener with one that also just
        // finishes the activity.
        zg_back_btn.setOnClickListener(this);
        gz_live_end_gz_btn.setOnClickListener(this);
    }

    /**
     * Latest room-attribute result, set and read only inside the handler branch that parses it.
     */
    private RoomAttributeVaule mRoomAttributeVaule;

    private void initHandler() {


        handler = new AppHandler(LiveEndShowActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the progress dialog first, including messages the switch
                // ignores. Each request below opens the dialog again before it is sent.
                LiveEndShowActivity.this.dismissDialog();

                switch (msg.what) {
                    // 直播已结束
                    case 1043:
                        if (msg.obj instanceof String) {
                            String rs = (String) msg.obj;
                             ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                        }
                        break;

                    // 观众端结束直播查询信息的结果
                    case 1023:
                        LogUtils.dismissDialog();
                        // Only a LiveRoomEndGz payload fills the screen. Any other object is
                        // dropped, and only the dialog is closed.
                        if (msg.obj instanceof LiveRoomEndGz) {
                            LiveRoomEndGz rs = (LiveRoomEndGz) msg.obj;

                            gzLiveEndPopwindow(rs);
                        }
                        break;
                    case 1024:
                        LogUtils.dismissDialog();
                        break;
                    // 服务器时间返回后再发起对应请求
                    case 20000:

                        // Every time-based request passes through here. The time string is kept in
                        // timeService, and mUser is read again so that the current token is sent.
                        // For example, after a room with status "10" is clicked, httpType holds
                        // the tag set by that click, so attributes for the clicked roomId are
                        // requested with the key roomInfoAttribute.
                        if (msg.obj instanceof String) {
                            mUser = mConfig.getUser();
                            timeService = (String) msg.obj;

                            if (httpType.equals("获取直播间属性")) {
                                LiveEndShowActivity.this.showDialog();
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, timeService, roomId, "roomInfoAttribute", handler);
                            } else if (httpType.equals("观众端结束直播查询信息")) {
                                LiveEndShowActivity.this.showDialog();
                                ApiClientNew.gzEndLiveRoom(mAppContext, timeService, achatId, mUser.getToken(), handler);
                            } else if (httpType.equals("用户关注直播间")) {
                                LiveEndShowActivity.this.showDialog();
                                ApiClientNew.userLiveRoomGZStateChange(mAppContext, timeService, achatId, mUser.getToken(), handler);
                            }
                        }

                        break;

                    // 直播间属性
                    case 3436:
                        // Each attribute value is a JSON string. A missing or empty result list,
                        // or a value that does not parse, shows the ended-broadcast toast instead
                        // of navigating.
                        if (msg.obj instanceof RoomAttributeVaule) {
                            mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;

                            if (mRoomAttributeVaule.getResultData()!=null) {

                                if (!mRoomAttributeVaule.getResultData().equals("")) {

                                    try {

                                        if (mRoomAttributeVaule.getResultData().size()>0) {
                                            for (int j = 0; j < mRoomAttributeVaule.getResultData().size(); j++) {

                                                JSONObject rs = new JSONObject(mRoomAttributeVaule.getResultData().get(j).getValue());

                                                String key = mRoomAttributeVaule.getResultData().get(j).getKey();

                                                //房间信息
                                                if (key.equals("roomInfoAttribute")) {
                                                    // Only the roomInfoAttribute entry leads anywhere.
                                                    // Its ph_room_mcu_url, together with the current
                                                    // user's name, id and avatar, builds a ChatroomInfo.
                                                    // The user then joins that room as VIEWER and this
                                                    // screen closes. Entries with other keys are parsed
                                                    // and then ignored.
                                                    ChatroomInfo mChatroomInfo = new ChatroomInfo(roomId, mUser.getUsername(), rs.optString("ph_room_mcu_url"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                                                    RoomInfoActivity.jumpTo(mContext, mChatroomInfo, RoleType.VIEWER);
                                                    LiveEndShowActivity.this.finish();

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
                    // 关注状态
                    case 170:
                        // Follow result: true shows the followed icon and hides the follow button,
                        // and false restores the button.
                        if (msg.obj instanceof Boolean) {
                            isGzState =(boolean) msg.obj;
                            if (isGzState) {
                                gz_live_end_gz_ture.setVisibility(View.VISIBLE);
                                gz_live_end_gz_btn.setVisibility(View.GONE);
                            } else {
                                gz_live_end_gz_ture.setVisibility(View.GONE);
                                gz_live_end_gz_btn.setVisibility(View.VISIBLE);
                            }

                        }
                        break;

                }
                // Runs after the switch for every message, so the base AppHandler still sees codes
                // handled here.
                super.dispatchMessage(msg);
            }
        };

    }

    /**
     * Fills the end screen from the end-of-broadcast result and wires its buttons and room list.
     * The host avatar and name are set only when resultData is present.
     */
    private void gzLiveEndPopwindow(LiveRoomEndGz data) {

        final CircularImage zg_iv_host_header = (CircularImage) findViewById(R.id.zg_iv_host_header);
        final TextView zg_live_end_user_name_value = (TextView) findViewById(R.id.zg_live_end_user_name_value);
        final Button zg_end_live_btn = (Button) findViewById(R.id.zg_end_live_btn);
        final RelativeLayout zg_back_btn = (RelativeLayout) findViewById(R.id.zg_back_btn);

        if (data.getResultData() != null) {
            mImageLoader.displayImage(data.getResultData().getAppraiseModel().getAppraisalHeadPortrait(), zg_iv_host_header);
            zg_live_end_user_name_value.setText(data.getResultData().getAppraiseModel().getAppraisalName());
        }


        // Replaces the listener set in initView. Both the back button and the end button only
        // close the screen.
        zg_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });


        zg_end_live_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                finish();
            }
        });


        // A non-empty room list hides the end button and end line, and shows the horizontal list
        // with its title. An empty or null list does the opposite. With no resultData, the list
        // and title are hidden and the end button's visibility is left as it was.
        if (data.getResultData() != null) {
            if (data.getResultData().getLiveCommunityAppraiseList() != null) {

                if (data.getResultData().getLiveCommunityAppraiseList().size() > 0) {
                    zg_end_live_btn.setVisibility(View.GONE);
                    zg_end_line_linear.setVisibility(View.GONE);
                    live_rooms_listview.setVisibility(View.VISIBLE);
                    zg_end_line_text.setVisibility(View.VISIBLE);
                    // The server list replaces the field, so the click listener below looks up the
                    // same items the adapter displays.
                    mLiveRoomsEndGzList = data.getResultData().getLiveCommunityAppraiseList();


                    mLiveRoomsAdapter = new LiveRoomsAdapter(mContext, mLiveRoomsEndGzList);
                    live_rooms_listview.setAdapter(mLiveRoomsAdapter);

                } else {
                    live_rooms_listview.setVisibility(View.GONE);
                    zg_end_line_text.setVisibility(View.GONE);
                    zg_end_live_btn.setVisibility(View.VISIBLE);
                    zg_end_line_linear.setVisibility(View.VISIBLE);
                }
            } else {
                zg_end_line_text.setVisibility(View.GONE);
                live_rooms_listview.setVisibility(View.GONE);
                zg_end_live_btn.setVisibility(View.VISIBLE);
                zg_end_line_linear.setVisibility(View.VISIBLE);
            }


        } else {
            zg_end_line_text.setVisibility(View.GONE);
            live_rooms_listview.setVisibility(View.GONE);
            zg_end_line_linear.setVisibility(View.VISIBLE);
        }

        // Clicking a room makes it the current room. Status "10" requests its attributes through
        // the server-time step, and the handler then moves to RoomInfoActivity. Any other status
        // opens MainNewImageTabActivityThree on a web detail page for the appraiser id, with
        // tabIndex 26.
        live_rooms_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mLiveRoomsEndGzList != null) {
                    // Rooms without a room number are ignored. roomId and achatId are set before
                    // any request because the handler reads them only when the server time
                    // arrives.
                    if (mLiveRoomsEndGzList.get(i).getLiveRoomMumber() != null) {
                        roomId = mLiveRoomsEndGzList.get(i).getLiveRoomMumber();
                        achatId = mLiveRoomsEndGzList.get(i).getAppraiserId();
                        if (mLiveRoomsEndGzList.get(i).getLiveRoomStatus().equals("10")) {
                              httpType = "获取直播间属性";
                              ApiClientNew.GetTimeStrResult(mAppContext, handler);
                        } else {
                             Intent intent = new Intent(mContext, MainNewImageTabActivityThree.class);
                             Bundle bundle = new Bundle();
                             bundle.putString("h5url", "http://wap.shop.example/webapp/liveBroadcast.html#/detail/" + achatId + "?channelId=1");
                             bundle.putString("anChorid", "3945754");
                             bundle.putInt("tabIndex", 26);
                             intent.putExtras(bundle);
                             startActivity(intent);
                       }
                   }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gz_live_end_gz_btn:
                // The follow request is sent only when isNotFastDoubleClick returns true and the room
                // is not followed yet.
                if (LogUtils.isNotFastDoubleClick()) {
                     if (!isGzState) {
                          httpType = "用户关注直播间";
                          ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    }

                }
                break;
            // Closes only this screen; nothing is sent to the server.
            case R.id.zg_back_btn:
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Server time from the latest time request. Every API call made in the handler passes this
     * value.
     */
    private String timeService = "";
}
