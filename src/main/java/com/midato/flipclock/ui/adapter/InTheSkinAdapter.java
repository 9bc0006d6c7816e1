package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;

import java.util.List;

/**
 * Rows of the skin screen: one preview per resource id (a font, background or effect picture).
 * The list is the screen's own, refilled in place when a tab changes; the screen notifies the
 * adapter. category and type are the tabs at creation; the rows look the same in every tab.
 */
public class InTheSkinAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> data;

    public InTheSkinAdapter(Context context, List<Integer> data, int category, int type) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Integer getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_in_the_skin, null);
            holder = new ViewHolder();
            holder.iv_skin = convertView.findViewById(R.id.iv_skin_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide plays the animated previews of the effects and shows the others as they are.
        Glide.with(context).load(data.get(position)).into(holder.iv_skin);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_skin;
    }
}
