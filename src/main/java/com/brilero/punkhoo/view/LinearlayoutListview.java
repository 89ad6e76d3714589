/*
 * Renders each position of a LinearlayoutListviewBaseAdapter as the child view at the same index
 * of this LinearLayout, and forwards item clicks and long clicks to listener interfaces along with
 * the position and the item. setAdapter stores the adapter and runs bindView. bindView asks the
 * adapter for a view for each position, reusing the existing child at that index when there is
 * one, and adds only the views for indexes that had no child. The listener setters walk the same
 * positions to attach handlers, so an adapter must be set first. bindView's click handler reads
 * the listener field at click time, so a click listener set later still receives those clicks.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brilero.punkhoo.adapter.LinearlayoutListviewBaseAdapter;

public class LinearlayoutListview extends LinearLayout {

    /**
     * Source of the item count, the views and the data. It is null until setAdapter is called, and
     * while it is null no children are built and the listener setters only store their argument.
     */
    private LinearlayoutListviewBaseAdapter adapter;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private Context context;

    /**
     * Receives the tapped child view, its index in this layout and the adapter item for that
     * index.
     */
    public interface OnItemClickListener {
        public void onItemClicked(View view, int position, Object data);
    }
    public interface OnItemLongClickListener {
        public void onItemLongClicked(View view, int position, Object data);
    }

    public LinearlayoutListview(Context context) {
        super(context);
    }

    public LinearlayoutListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearlayoutListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * There is no care about data change.
     */
    public void setAdapter(LinearlayoutListviewBaseAdapter baseAdapter){

        this.adapter = baseAdapter;

        // Setting a new adapter does not remove existing children. bindView hands them back to the
        // new adapter for reuse and adds views only for indexes beyond the current child count.
        bindView();

    }

    // Invoked only when setAdapter is not null.
    public void setOnItemLongClickListener(final OnItemLongClickListener onItemLongClickListener) {

        this.onItemLongClickListener = onItemLongClickListener;

        // With a null listener or no adapter, only the field is stored and the children are not
        // touched.
        if (onItemLongClickListener != null && adapter != null){
            for (int i = 0 ; i < adapter.getCount() ; i++) {

                View view;
                // getView receives the current child at this index so the adapter can rebind it in
                // place. It gets null when no child exists yet at that index.
                if (this.getChildAt(i) != null) {
                    //  Have already bound a view.
                    view = adapter.getView(i, this.getChildAt(i));
                } else {
                    view = adapter.getView(i, null);
                }

                final Object object = adapter.getItem(i);
                final int position = i;
                // Each position gets its own handler that captures the index and the item read
                // now. Returning true consumes the long press, so no click follows it.
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickListener.onItemLongClicked(v, position, object);
                        return true;
                    }
                });
            }
        }
    }

    // Invoked only when setAdapter is not null.
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

        if (onItemClickListener != null && adapter != null){
            for (int i = 0 ; i < adapter.getCount() ; i++) {

                View view;
                if (this.getChildAt(i) != null) {
                    view = adapter.getView(i, this.getChildAt(i));
                } else {
                    view = adapter.getView(i, null);
                }

                final Object object = adapter.getItem(i);

                // Views that already have a click listener, such as those set up by bindView, are
                // left as they are, so clicks on them are reported by that earlier handler.
                if (!view.hasOnClickListeners()) {
                    final int position = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClicked(v, position, object);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Walks adapter positions 0 to count-1, reusing child i when it exists, and attaches a click
     * handler to any view without one. It inserts views only at indexes that had no child, so with
     * 3 children and a count of 5, only children 3 and 4 are added.
     */
    private void bindView() {

        if (this.adapter != null){

            for (int i = 0 ; i < adapter.getCount() ; i++) {

                View view ;
                if (this.getChildAt(i) != null) {
                    view = adapter.getView(i, this.getChildAt(i));
                } else {
                    view = adapter.getView(i, null);
                }

                final Object object = adapter.getItem(i);

                if (!view.hasOnClickListeners()) {
                    final int position = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // Reads the item fresh while the position is still within the
                                // adapter's count, and otherwise falls back to the item captured
                                // at bind time. For example, if the count shrinks from 5 to 3, a
                                // click on position 4 reports the old item.
                                Object data = position < adapter.getCount() ? adapter.getItem(position) : object;
                                onItemClickListener.onItemClicked(v, position, data);
                            }
                        }
                    });
                }

                // Indexes are visited in ascending order, so adding at index i keeps the child
                // order equal to the adapter order.
                if (this.getChildAt(i) == null) {
                    this.addView(view, i);
                }
            }
        }
    }
}
