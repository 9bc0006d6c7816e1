/*
 * Backs a six-week month grid: the constructor flattens a rows-by-columns day array into 42 cells,
 * and getView greys out cells that spill over from the neighbouring months, rings the selected
 * cell and fills today's cell. Taps on a day's text are forwarded, with the day number and cell
 * position, to a listener the caller sets, and the caller marks the selection through set_select.
 */
package com.midato.flipclock.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.flipclock.R;

public class DateAdapter extends BaseAdapter {

    private Context   context;
    /**
     * Fixed at 42 cells; an input with more cells than this throws, and any cells it does not fill
     * stay 0.
     */
    private int[]     days = new int[7*6];
    private int year,month;
    private OnItemClickListener onItemClickListener;
    private int select_id =-1;

    public interface OnItemClickListener{
        void onItemClick(int day,int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public DateAdapter(Context context, int[][] days,int year,int month) {
        this.context = context;
        int dex = 0;
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                this.days[dex] = days[i][j];
                dex++;
            }
        }
        this.year = year;
        this.month = month;
    }


    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_data_activity, null);
            holder = new ViewHolder();
            holder.date_item = (TextView) view.findViewById(R.id.date_item);
            holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // A first-row cell above 20 belongs to the previous month, and a cell from position 21 on
        // that is below 15 belongs to the next. So position 3 holding 29, or position 35 holding
        // 4, is greyed and loses its background.
        if (position < 7 && days[position] > 20){
            holder.date_item.setTextColor(0xff25252F);
            holder.ll_bg.setVisibility(View.GONE);
        }else if (position > 20 && days[position] < 15){
            holder.date_item.setTextColor(0xff25252F);
            holder.ll_bg.setVisibility(View.GONE);
        }
        else{
            holder.date_item.setTextColor(0xffffffff);
            holder.ll_bg.setVisibility(View.VISIBLE);
        }
        // The selection ring wins over the today fill; today is matched by day number together
        // with the year and month given to the constructor.
        if (select_id == (position)){
            holder.ll_bg.setBackground(context.getDrawable(R.drawable.shape_8_line_purple));
        }
        else if(days[position]==DateUtils.getCurrentDayOfMonth()&&year==DateUtils.getYear()&&month == DateUtils.getMonth()){
            holder.ll_bg.setBackground(context.getDrawable(R.drawable.shape_8_purple));
        }else {
            holder.ll_bg.setBackground(null);
        }
        holder.date_item.setText(days[position]+"");

        // The listener must be set before any cell is tapped, since it is called without a null
        // check.
        holder.date_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(days[position],position);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView date_item;
        LinearLayout ll_bg;
    }

    /**
     * Only stores the position; the grid shows it after notifyDataSetChanged or the next rebind.
     */
    public void set_select(int select_id){
        this.select_id = select_id;
    }
}
