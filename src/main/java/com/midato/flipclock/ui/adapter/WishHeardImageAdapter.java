/*
 * Supplies avatar rows for an adapter view from a list of user ids: each row looks its id up in
 * the local DAO session and loads that user's avatar through Glide, prefixing the stored path with
 * the address from CipDBHelper. Rows are reused through a holder kept as the view's tag, and
 * shuaxin and delete edit the backing list in place and then refresh.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;

import java.util.List;

public class WishHeardImageAdapter extends BaseAdapter {

    private Context mcontext;

    private List<Long> data;

    public WishHeardImageAdapter(Context mcontext, List<Long> data) {
        this.mcontext = mcontext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids shift when an entry is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The lookup runs on every getView call, including recycled rows. If no bean exists for
        // the id, the empty_head image is loaded instead.
        UserInfoBean bean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(data.get(i));
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag is reused.
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(mcontext, R.layout.item_wish_heard, null);
            holder.iv_heard = view.findViewById(R.id.iv_heard);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        if(bean != null){
            String url = bean.getAvatar();
            // The same empty_head image shows while loading and when the request fails, and Glide
            // caches both the fetched and the decoded image on disk.
            Glide.with(mcontext)
                    .load(CipDBHelper.getCipBean().getRaddr() + url)
                    .error(R.mipmap.empty_head)
                    .placeholder(R.mipmap.empty_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_heard);
        }else{
            Glide.with(mcontext)
                    .load(R.mipmap.empty_head)
                    .into(holder.iv_heard);
        }
        return view;
    }

    public void shuaxin(long dataid){
        this.data.add(dataid);
        this.notifyDataSetChanged();
    }

    public void delete(long dataid){
        // The long argument is boxed, so this removes the first entry equal to that id, not the
        // entry at that index; an absent id leaves the list unchanged.
        this.data.remove(dataid);
        this.notifyDataSetChanged();
    }

    class ViewHolder{
        CircularView iv_heard;
    }
}
