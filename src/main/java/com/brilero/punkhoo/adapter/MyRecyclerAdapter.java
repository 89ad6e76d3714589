/*
 * Binds a list of strings to a RecyclerView, one string per row, inflated from the area item
 * layout. onCreateViewHolder builds a holder that finds the title view, and onBindViewHolder puts
 * the string at that position into it.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
    /**
     * Held by reference, so changes the caller makes show up only after the caller notifies the
     * adapter.
     */
    private List<String> dataList;
    private LayoutInflater layoutInflater;

    public MyRecyclerAdapter(Context context, List<String> dataList) {
        this.dataList=dataList;
        this.layoutInflater= LayoutInflater.from(context);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        MyViewHolder(View view) {
            super(view);
            tv_title= (TextView) view.findViewById(R.id.item_area_text);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving
        // attachment to RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_area, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions come from RecyclerView and stay within getItemCount, which is the list size.
        holder.tv_title.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
