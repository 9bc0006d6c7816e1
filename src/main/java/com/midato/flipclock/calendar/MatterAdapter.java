/*
 * Lists hourly entries for one day, turning each MatterBean row into an hour label, a text and an
 * everyday-status marker. The constructor loads the MatterStatusBean for time_id once. getView
 * shows that bean's one-off text instead of the everyday text on the row whose id matches its
 * time. Tapping a row opens SaveMatterctivity with the row id, time_id and the text currently
 * shown.
 */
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

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.MatterBean;
import com.midato.flipclock.bean.MatterStatusBean;
import com.midato.flipclock.bean.MatterStatusBeanDao;

import java.util.List;

public class MatterAdapter extends BaseAdapter {

    private Context   context;
    private List<MatterBean> bean ;
    private long time_id;
    private MatterStatusBeanDao dao;
    public    MatterAdapter(Context context, List<MatterBean> beans, long time_id) {
        this.context = context;
        bean = beans;
        this.time_id = time_id;
        dao = BaseApplication.getInstance().getDaoSession().getMatterStatusBeanDao();
        // Read once here, so a change to the stored status appears only in a newly built adapter.
        // getView reads it without a null check, so a record must exist for time_id.
        matterStatusBean = dao.load(time_id);
    }


    private MatterStatusBean  matterStatusBean ;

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
            view = LayoutInflater.from(context).inflate(R.layout.item_data_matter_day_activity, null);
            holder = new ViewHolder();
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content_time = (TextView) view.findViewById(R.id.tv_content_time);
            holder.tv_time_stus = (TextView) view.findViewById(R.id.tv_time_stus);
            holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        if (bean.get(position).getEvery_day_status()){
            holder.tv_time_stus.setVisibility(View.VISIBLE);
        }else {
            holder.tv_time_stus.setVisibility(View.GONE);
        }
        // Row ids run one ahead of the hour shown, so id 9 is labelled 8:00.
        holder.tv_time.setText(bean.get(position).getId() - 1+":00");

        // A time of 0 means no one-off entry. Otherwise, with time 9, only the row with id 9 shows
        // the one-off text and every other row shows its everyday text.
        if(matterStatusBean.getTime()!=0){
            if (matterStatusBean.getTime() == (bean.get(position).getId())){
                holder.tv_content_time.setText(matterStatusBean.getOnce_content());
            }else{
                holder.tv_content_time.setText(bean.get(position).getEvery_day());
            }
        }else {
            holder.tv_content_time.setText(bean.get(position).getEvery_day());
        }

        // A final copy lets the click listener read the text this row shows at tap time; that text
        // is passed on so the editor opens with it.
        final ViewHolder viewHolder = holder;
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("time","adapter"+time_id+":id"+bean.get(position).getId());
                context.startActivity(new Intent(context, SaveMatterctivity.class).putExtra("id",bean.get(position).getId()).putExtra("time",time_id).putExtra("content",viewHolder.tv_content_time.getText().toString()));

            }
        });
        return view;
    }



    class ViewHolder {
        TextView tv_time;
        TextView tv_content_time;
        TextView tv_time_stus;
        LinearLayout ll_bg;
    }
}
