/*
 * Declares the count, item and view contract for a list adapter whose getView takes no parent; the
 * list and context given to the constructor are stored privately, out of reach of subclasses.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class LinearlayoutListviewBaseAdapter {
    private List<Object> list;
    private Context context;

    public LinearlayoutListviewBaseAdapter(List<Object> list, Context cxt) {
        this.context = cxt;
        this.list = list;
    }

    public LinearlayoutListviewBaseAdapter() {
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position, View convertView);

}
