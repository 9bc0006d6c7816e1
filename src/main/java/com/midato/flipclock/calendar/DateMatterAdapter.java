package com.midato.flipclock.calendar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.dbhelper.DataDBHelper;
import com.midato.flipclock.ui.dialog.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows for date entries, each with a countdown to its target date. bean is the list passed in and
 * is shared with the caller, so after a delete it is refilled in place.
 */
public class DateMatterAdapter extends BaseAdapter {

    private Context   context;
    private List<DataBean> bean ;

    public DateMatterAdapter(Context context, List<DataBean> beans) {
        this.context = context;
        bean = beans;

    }


    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_data_matter_activity, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_custon_time = (TextView) view.findViewById(R.id.tv_custon_time);
            holder.tv_time_data = (TextView) view.findViewById(R.id.tv_time_data);
            holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_content.setText(bean.get(position).getContent());
        // Repeating entries use 1970 as their year, so daysOfTwo always moves them to this year or
        // next year.
        if(bean.get(position).getRepeat()){
            holder.tv_custon_time.setText(daysOfTwo(1970,bean.get(position).getMonth(),bean.get(position).getDay()));
        }else {
            holder.tv_custon_time.setText(daysOfTwo(bean.get(position).getYear(),bean.get(position).getMonth(),bean.get(position).getDay()));
        }

        holder.tv_time_data.setText(bean.get(position).getMonth()+"月"+bean.get(position).getDay()+"日");

        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for this entry by its database id.
                context.startActivity(new Intent(context, SaveDateActivity.class).putExtra("id",bean.get(position).getId()));
            }
        });

        holder.ll_bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog(context)
                        .builder()
                        .setMsg("是否确定删除！")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataDBHelper.deleteDataBean(bean.get(position));

                                // Reloads from the database into the same list so the owning
                                // activity's list stays in step.
                                bean.clear();
                                bean.addAll( DataDBHelper.getAllDataBean());

                                notifyDataSetChanged();

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                return true;
            }
        });
        return view;
    }



    class ViewHolder {
        TextView tv_content;
        TextView tv_custon_time;
        TextView tv_time_data;
        LinearLayout ll_bg;
    }

    //获取传入的日期和当前日期相差天数
    public static String daysOfTwo(int year,int month, int months) {
        // month is the month and months is the day of the month. For an earlier year, an earlier
        // month moves to next year and a later month moves to this year. In the same month, an
        // earlier day moves to next year, today or a later one stays. In the current year, a later month
        // stays, and the current month moves to next year when the day is earlier than today. All
        // other dates keep their year, so past ones give a negative count. Example: today
        // 2024-03-10, entry 1970-03-05 becomes 2025-03-05, giving 360 days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long l = 0;
        if (year<DateUtils.getYear()){
            if (month<DateUtils.getMonth()){
                year = (DateUtils.getYear()+1);
            }
            else if (month == DateUtils.getMonth()){
                if (months<DateUtils.getCurrentDayOfMonth()){
                    year = (DateUtils.getYear()+1);
                }else if (months == DateUtils.getCurrentDayOfMonth()){
                    year = (DateUtils.getYear());
                }else {
                    year = (DateUtils.getYear());
                }
            }else {
                year = (DateUtils.getYear());
            }
        }else if (year == DateUtils.getYear() && month >= DateUtils.getMonth()){
            if (month == DateUtils.getMonth()){
                if (months<DateUtils.getCurrentDayOfMonth()){
                    year = (DateUtils.getYear()+1);
                }
            }else {
                year =(DateUtils.getYear());
            }
        }
            Log.e("年月日","年"+year+"月"+month+"日"+months);
        Date d1 = null;
        try {
            // SimpleDateFormat accepts unpadded numbers here, such as "2025-3-5". If parsing
            // fails, the result reads 0 days.
            d1 = format.parse(""+year+"-"+month+"-"+months);
            Date d2 = format.parse(""+DateUtils.getYear()+"-"+DateUtils.getMonth()+"-"+ DateUtils.getCurrentDayOfMonth());
            //毫秒ms
            long diff = d1.getTime() - d2.getTime();
             // Rounds to the nearest whole day, so a day shortened or lengthened by a clock change still counts as one.
             l = Math.round(diff / (3600.0 * 24 * 1000));
            Log.e("剩余天数",""+l+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "剩余"+l+"天";
    }
}
