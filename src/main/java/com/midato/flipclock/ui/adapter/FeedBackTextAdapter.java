/*
 * Lists a fixed array of feedback text options and highlights at most one of them. setCurrentItem
 * only stores the chosen index. Each getView call then paints the matching row blue with white
 * text and every other row grey with black text, so the display changes only when rows are drawn
 * again.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midato.flipclock.R;

public class FeedBackTextAdapter extends BaseAdapter {
    //上下文
    private Context mContext;
    private String[] data;
    /**
     * -1 matches no position, so at first no row is highlighted.
     */
    private int currentItem = -1;//当前的被点击的item
    public FeedBackTextAdapter(Context context, String[] list) {
        mContext = context;
        data = list;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoleder holeder;
        if (convertView == null) {
            holeder = new ViewHoleder();
            convertView = View.inflate(mContext, R.layout.item_feed_back_text, null);
            holeder.tv_content = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holeder);
        } else {
            holeder = (ViewHoleder) convertView.getTag();
        }
        holeder.tv_content.setText(data[position]);
        // Both branches set background and text color, because a recycled view keeps the styling
        // of the row it last showed.
        if(currentItem==position){
            holeder.tv_content.setBackgroundResource(R.drawable.shape_8_blue);
            holeder.tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holeder.tv_content.setBackgroundResource(R.drawable.shape_8_hui);
            holeder.tv_content.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
    /**
     * Any value outside 0 to getCount()-1 leaves every row unhighlighted.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
    class ViewHoleder {
        TextView tv_content;
    }
}
