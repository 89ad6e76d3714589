/*
 * Extends the kit's chat fragment with tap handling for rich content messages. onViewCreated lets
 * the kit build its view first, then searches it depth-first for the first ListView and puts an
 * item click listener on it. A tap on a rich content message goes to openGoodsCard, which reads
 * the card's JSON extra and starts either the goods detail or the H5 tab.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.utils.LogUtils;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/**
 * The app's chat window (hosted by ConversationActivity). Besides the kit's chat it opens the goods
 * cards that RongCloubUtils.GoodsMessageBean sends: a tap on a card whose extra has rc_click_path
 * "1" opens the goods (rc_goods_id) in the goods detail, any other card opens its link
 * (rc_link_url, else the card's url) as an H5 page.
 */
public class ConversationSaFragment extends ConversationFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = findListView(view);
        // When the kit's layout holds no ListView, the fragment stays a plain chat window with no
        // card taps.
        if (listView == null) {
            return;
        }
        // This replaces any item click listener already set on that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only messages whose content is a RichContentMessage react; taps on any other
                // item do nothing here.
                if (item instanceof Message && ((Message) item).getContent() instanceof RichContentMessage) {
                    openGoodsCard((RichContentMessage) ((Message) item).getContent());
                }
            }
        });
    }

    private void openGoodsCard(RichContentMessage card) {
        String clickPath = "";
        String goodsId = "";
        // The card's own url is the fallback; rc_link_url replaces it only when non-empty.
        String linkUrl = card.getUrl();
        if (!TextUtils.isEmpty(card.getExtra())) {
            try {
                JSONObject extra = JSONObject.parseObject(card.getExtra());
                clickPath = extra.getString("rc_click_path");
                goodsId = extra.getString("rc_goods_id");
                if (!TextUtils.isEmpty(extra.getString("rc_link_url"))) {
                    linkUrl = extra.getString("rc_link_url");
                }
            } catch (JSONException e) {
                LogUtils.d("融云", "商品消息扩展字段无法解析");
            }
        }
        // Both conditions are needed for the detail page: rc_click_path "1" with no rc_goods_id
        // falls through to the link branch instead.
        if ("1".equals(clickPath) && !TextUtils.isEmpty(goodsId)) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 0);
            bundle.putString("goodId", goodsId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(getActivity(), MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("h5url", linkUrl);
            bundle.putInt("tabIndex", 26);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Checks the view itself first, then each child in order, so the first ListView in depth-first
     * order wins.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
