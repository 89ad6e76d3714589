package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.view.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the RecyclerView adapters that show one row layout per item of mDataList. A subclass
 * names the row layout in getLayoutId() (asked when a row is created, right after the item's view
 * type) and fills a row in onBindItemHolder(); the holder keeps the row's views by id.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    private LayoutInflater mInflater;

    /** The items shown, in order. */
    protected List<T> mDataList = new ArrayList<T>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The row layout of the item about to be created. */
    public abstract int getLayoutId();

    /** Fills the row at position from mDataList. */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);
}
