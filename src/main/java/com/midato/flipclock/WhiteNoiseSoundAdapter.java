/*
 * List adapter that turns WhiteNoiseSoundBean entries into rows showing a cover image, a title and
 * a play state. A bean with no local file path is shown as not downloaded, with its size and a
 * download icon. A downloaded bean gets a play icon, and it is highlighted when its path matches
 * the file held by WhiteNoiseSoundPlayManager. When that manager reports playback, the icon
 * switches to pause. Rows are recycled through a ViewHolder kept in the view's tag, so every
 * visual state is reset on each bind.
 */
package com.midato.flipclock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.manager.WhiteNoiseSoundPlayManager;

import java.util.List;

public class WhiteNoiseSoundAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private List<WhiteNoiseSoundBean> data;

    public WhiteNoiseSoundAdapter(Context context, List<WhiteNoiseSoundBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WhiteNoiseSoundBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a bean when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is built only when a row is inflated. Recycled rows reuse it from the tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.whitenoisesound_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.img);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.playIcon = convertView.findViewById(R.id.play_icon);
            viewHolder.fileProgressView = convertView.findViewById(R.id.file_progress_view);
            viewHolder.selectBg = convertView.findViewById(R.id.select_bg);
            viewHolder.pro = convertView.findViewById(R.id.pro);
            viewHolder.size = convertView.findViewById(R.id.size);
            convertView.setTag(viewHolder);
        }

        WhiteNoiseSoundBean bean = getItem(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (!TextUtils.isEmpty(bean.getCover_image())) {
            CipBean cipBean = CipDBHelper.getCipBean();
            // The full image URL is the stored remote address prefix followed by the bean's
            // relative cover path.
            Glide.with(context).load(cipBean.getRaddr()+ bean.getCover_image())
                    .error(R.mipmap.fail_img)
                    .placeholder(R.mipmap.empty_img)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.icon);
        } else {
            // Cancels any load still pending on a recycled view, so an earlier row's cover cannot
            // land on this row.
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.mipmap.empty_img);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.title.setText(bean.getTitle());

        } else {
            viewHolder.title.setText("");
        }
        // The highlight is cleared on every bind because a recycled row may carry it from another
        // bean.
        viewHolder.selectBg.setCardBackgroundColor(Color.TRANSPARENT);
        if (TextUtils.isEmpty(bean.getFilepath())) {
            viewHolder.fileProgressView.setVisibility(View.VISIBLE);
            viewHolder.size.setVisibility(View.VISIBLE);
            // Bytes are converted to megabytes, for example 5767168 / 1024 / 1024 = 5.5, shown as
            // "5.50M".
            viewHolder.size.setText((get3Number(bean.getSize() / 1024f / 1024f)) + "M");
            viewHolder.playIcon.setImageResource(R.mipmap.download_song);
        } else {
            viewHolder.size.setVisibility(View.GONE);
            viewHolder.fileProgressView.setVisibility(View.GONE);
            viewHolder.playIcon.setImageResource(R.mipmap.play_song_s);
            // The highlight needs a matching path. The pause icon also needs playback to be
            // running, otherwise the play icon set above stays.
            if (!TextUtils.isEmpty(WhiteNoiseSoundPlayManager.getInstance().getPlayFilePath())) {
                if (WhiteNoiseSoundPlayManager.getInstance().getPlayFilePath().equals(bean.getFilepath())) {
                    viewHolder.selectBg.setCardBackgroundColor(context.getColor(R.color.blue));
                    if (WhiteNoiseSoundPlayManager.getInstance().isPlaying()) {
                        viewHolder.playIcon.setImageResource(R.mipmap.pause_song);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Formats to two decimals, then keeps at most four characters and drops a dangling point. For
     * example, 12.345 gives "12.35" and then "12.3", 123.4 gives "123.40", then "123.", then
     * "123", and 5.5 stays "5.50".
     */
    public  static   String get3Number(float f) {
        String ff = String.format("%.2f", f);

        if (ff.length() > 4) {
            ff = ff.substring(0, 4);
            if (ff.indexOf(".") == ff.length()-1) {
                ff = ff.replace(".", "");
            }
        }
        return ff;
    }
    /**
     * Caches the row's child views so findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView size;
        public ImageView playIcon;
        public FileProgressView fileProgressView;
        public CardView selectBg;

        public TextView pro;
    }
}
