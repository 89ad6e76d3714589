/*
 * Each GiftRow owns one inflated row and a hide Runnable posted on this view. addGift first merges
 * the gift into a matching row that is showing, then takes a free row, and otherwise queues it.
 * When a row's hide runs, it frees the row and shows the next queued gift there. The queue
 * therefore drains one row at a time on the UI thread.
 */
package com.brilero.punkhoo.rongclub.room.gift;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * Shows the gifts sent in a live room, each in one of a fixed number of rows (setViewCount, then
 * init): the sender's portrait and name, the line under it, the gift's picture and "x count". A row
 * stays for SHOW_MILLIS; the same sender sending the same gift again while it shows adds to its
 * count and keeps it longer. When every row is busy the gift waits for the first row to free.
 */
public class GiftView extends LinearLayout {

    /**
     * Every show, a merge included, restarts this delay, so a sender who keeps sending keeps the
     * row up.
     */
    static final long SHOW_MILLIS = 3000;

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final LinkedList<GiftSendModel> waiting = new LinkedList<>();
    /**
     * rows starts empty, so the first addGift builds this many rows through init.
     */
    private int viewCount = 2;
    private GiftRow[] rows = new GiftRow[0];

    public GiftView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How many gifts show at once; takes effect with init(). */
    public void setViewCount(int viewCount) {
        // Values below 1 become 1, so init always builds at least one row.
        this.viewCount = Math.max(1, viewCount);
    }

    /** Builds the rows; gifts waiting or showing are dropped. */
    public void init() {
        // Pending hides are cancelled first; otherwise they would still run, touch the discarded
        // rows and pull from the new queue.
        for (GiftRow row : rows) {
            removeCallbacks(row.hide);
        }
        removeAllViews();
        waiting.clear();
        rows = new GiftRow[viewCount];
        for (int i = 0; i < viewCount; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_gift, this, false);
            // INVISIBLE keeps the row's space, so the other rows do not move when one hides.
            view.setVisibility(View.INVISIBLE);
            addView(view);
            rows[i] = new GiftRow(view);
        }
    }

    public void addGift(GiftSendModel model) {
        if (model == null) {
            return;
        }
        if (rows.length == 0) {
            init();
        }
        // Only rows that are showing can merge; queued gifts are never combined. For example, a
        // row showing cake x1 from the same sender and sig, plus a new cake x2, shows x3 and
        // starts its delay again.
        for (GiftRow row : rows) {
            if (row.model != null && sameGift(row.model, model)) {
                row.model.setGiftCount(row.model.getGiftCount() + model.getGiftCount());
                row.show(row.model);
                return;
            }
        }
        for (GiftRow row : rows) {
            if (row.model == null) {
                row.show(model);
                return;
            }
        }
        // Waits in arrival order; nothing caps the queue's size.
        waiting.add(model);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending hides once the view leaves the window; gifts already queued stay queued.
        for (GiftRow row : rows) {
            removeCallbacks(row.hide);
        }
        super.onDetachedFromWindow();
    }

    private static boolean sameGift(GiftSendModel a, GiftSendModel b) {
        // The count plays no part; the picture resource, nickname and sig decide, and two nulls
        // count as equal.
        return a.getGiftRes() == b.getGiftRes() && TextUtils.equals(a.getNickname(), b.getNickname())
                && TextUtils.equals(a.getSig(), b.getSig());
    }

    private class GiftRow {
        final View view;
        final CircularImage avatar;
        final TextView name;
        final TextView sig;
        final ImageView gift;
        final TextView count;
        GiftSendModel model;

        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                // Clearing model is what marks the row free for addGift's second loop.
                model = null;
                view.setVisibility(View.INVISIBLE);
                // The oldest waiting gift takes over this same row.
                GiftSendModel next = waiting.poll();
                if (next != null) {
                    show(next);
                }
            }
        };

        GiftRow(View view) {
            this.view = view;
            avatar = (CircularImage) view.findViewById(R.id.gift_user_avatar);
            name = (TextView) view.findViewById(R.id.gift_user_name);
            sig = (TextView) view.findViewById(R.id.gift_sig);
            gift = (ImageView) view.findViewById(R.id.gift_img);
            count = (TextView) view.findViewById(R.id.gift_count);
        }

        void show(GiftSendModel m) {
            model = m;
            name.setText(m.getNickname() == null ? "" : m.getNickname());
            sig.setText(m.getSig() == null ? "" : m.getSig());
            count.setText("x" + m.getGiftCount());
            // A resource of 0 leaves the image view as it was.
            if (m.getGiftRes() != 0) {
                gift.setImageResource(m.getGiftRes());
            }
            String avatarRes = m.getUserAvatarRes();
            if (TextUtils.isEmpty(avatarRes)) {
                avatar.setImageResource(R.drawable.all);
            } else if (avatarRes.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                avatar.setImageURI(Uri.parse(avatarRes));
            } else {
                imageLoader.displayImage(avatarRes, avatar);
            }
            view.setVisibility(View.VISIBLE);
            // Removing before posting keeps at most one hide pending per row.
            removeCallbacks(hide);
            postDelayed(hide, SHOW_MILLIS);
        }
    }
}
