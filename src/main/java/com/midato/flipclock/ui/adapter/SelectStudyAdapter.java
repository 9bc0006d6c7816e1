/*
 * Feeds a list widget with integers, each shown as its quotient by 60, a colon, and its remainder
 * by 60 padded to two digits. getView reuses convertView and keeps the text view in a tag holder,
 * so each row looks it up only once.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midato.flipclock.R;

import java.util.List;

public class SelectStudyAdapter extends BaseAdapter{
    private Context mContext;
    private List<Integer> data;

    public SelectStudyAdapter(Context mContext, List<Integer> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoleder hoalder;
        if (convertView == null){
            hoalder = new ViewHoleder();
            // A new row is inflated only when no recycled view is offered; its holder is stored as
            // the tag for reuse.
            convertView = View.inflate(mContext, R.layout.item_select_study,null);

            hoalder.image = (TextView) convertView.findViewById(R.id.tv_number);

            convertView.setTag(hoalder);
        }else {
            hoalder = (ViewHoleder) convertView.getTag();
        }
        String t1;
        // The remainder is padded to two digits, so 125 gives 2:05 and 600 gives 10:00.
        if (data.get(position)%60 < 10){
            t1 = "0"+data.get(position)%60;
        }else {
            t1 = ""+data.get(position)%60;
        }
        hoalder.image.setText(data.get(position)/60+":"+t1);
        return convertView;
    }

    class ViewHoleder{
        TextView image;
    }

}
