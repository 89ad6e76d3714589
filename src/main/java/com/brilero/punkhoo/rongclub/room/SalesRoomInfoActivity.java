package com.brilero.punkhoo.rongclub.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.message.ChatroomBarrage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomWelcome;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.rongclub.room.model.NeedLoginEvent;
import com.brilero.punkhoo.rongclub.room.panel.InputPanel;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;

import io.rong.eventbus.EventBus;

/**
 * The live sales room: SalesLiveShowActivity's room (stream, message list, likes, gifts, the
 * explained goods) on its own layout, entered from the home page's live strip. Entering joins the
 * room's chat room, greets it (ChatroomWelcome and the "进入直播间" banner) and reads the room's
 * details and the goods being explained. Chat texts go into the room as ChatroomSaleLiveMessage of
 * type 2, barrages as ChatroomBarrage. A guest watches; taking part opens the login panel.
 */
public class SalesRoomInfoActivity extends SalesLiveShowActivity {

    /** Opens the sales room named by info's live id; roleType is the user's role in it. */
    public static void jumpTo(Context context, ChatroomInfo info, RoleType roleType) {
        Intent intent = new Intent(context, SalesRoomInfoActivity.class);
        intent.putExtra("roominfo", info);
        intent.putExtra("roletype", roleType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_room_info);
        initView();
        ChatroomInfo info = getIntent().getParcelableExtra("roominfo");
        if (info == null || TextUtils.isEmpty(info.getLiveId())) {
            ToastUtils.show(mContext, "直播间不存在");
            finish();
            return;
        }
        initData();
        rtmpUrl = mInfo.getMcuUrl() == null ? "" : mInfo.getMcuUrl();
        mVideoPath = rtmpUrl;

        // 销售直播间的聊天以 ChatroomSaleLiveMessage（类型 2）发送，显示在消息列表
        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg, int tab) {
                if (tab == InputPanel.TAB_BARRAGE) {
                    ChatroomBarrage barrage = new ChatroomBarrage();
                    barrage.setContent(msg);
                    ChatroomKit.sendMessage(barrage);
                } else {
                    SalesRoomInfoActivity.this.sendMessage(msg, 2, 0);
                }
            }
        });

        startVideo();
        if (isLogin()) {
            enterChatRoom(roomId);
        } else {
            needLogin();
        }
    }

    @Override
    protected void onChatRoomJoined(String joinedRoomId) {
        mUser = mConfig.getUser();
        ChatroomWelcome welcome = new ChatroomWelcome();
        welcome.setId(mUser.getId());
        welcome.setExtra("进入直播间");
        ChatroomKit.sendMessage(welcome);
        if (!TextUtils.isEmpty(mUser.getRongCloudToken())) {
            onjoinExistChatRoom();
        }
        ReadRoomNumberValue("salesLiveRoomDetailsInfo");
        ReadRoomNumberValue("liveVirtualPopulation");
    }

    private void needLogin() {
        EventBus.getDefault().post(new NeedLoginEvent(true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sale_live_edittext:
                if (isLogin()) {
                    hindePanels();
                    bottomPanel.showInputPanel();
                } else {
                    needLogin();
                }
                break;
            case R.id.msg_kefu_live_btn:
                if (isLogin()) {
                    SobosMessage.sendMessage(mContext, "", "直播客服", mUser);
                } else {
                    needLogin();
                }
                break;
            case R.id.goto_pay_btn:
            case R.id.item_sale_live_goodlist_all:
                if (!isLogin()) {
                    needLogin();
                } else if (!TextUtils.isEmpty(saleTipsGoodsId)) {
                    loadGoToPay(saleTipsGoodsId);
                }
                break;
            case R.id.sale_live_reload_btn:
            case R.id.reload_linear_all:
                reload_linear_all.setVisibility(View.GONE);
                startVideo();
                break;
            case R.id.sale_live_end_back_btn:
            case R.id.sale_live_end_gohome_btn:
                onBackPressed();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the text input, then leaves the room.
        if (bottomPanel != null && bottomPanel.onBackAction()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onError() {
        super.onError();
        // Nothing to play: offer to load the stream again.
        if (reload_linear_all != null && !isFinishing()) {
            reload_linear_all.setVisibility(View.VISIBLE);
        }
    }
}
