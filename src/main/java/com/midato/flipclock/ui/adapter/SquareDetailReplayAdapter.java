/*
 * Shows a moment's replies in a RecyclerView. Each row gets the replier's avatar and name, the
 * reply text, and a relative time. When the reply targets another user, the text gets a prefix
 * naming that user, whose name is looked up in the local UserInfoBean table through the DAO. Taps
 * and long presses go to the OnItemLongClick listener along with the moment id, the moment owner's
 * id and the reply data.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareReplyInfoBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.ui.view.GlideRoundTransForm;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class SquareDetailReplayAdapter extends RecyclerView.Adapter<SquareDetailReplayAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Not used in binding; it is passed unchanged to the long-press callback together with the
     * reply.
     */
    private long momentUserId ;
    private String momentId;
    /**
     * Taken once from the application's DAO session and used on each bind to look up the
     * replied-to user by id.
     */
    private UserInfoBeanDao dao;
    private List<SquareReplyInfoBean> data;
    private OnItemLongClick onItemLongClick;
    public SquareDetailReplayAdapter(Activity context, String  momentId, long momentUserId,List<SquareReplyInfoBean> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.data = data;
        this.momentUserId = momentUserId;
        this.momentId = momentId;
        this.dao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
    }
    public void setOnItemLongClick(OnItemLongClick onItemLongClick){
        this.onItemLongClick = onItemLongClick;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_square_reply_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SquareReplyInfoBean bean = data.get(position);
        UserInfoBean userInfo = bean.getUser_info();
        if (userInfo!=null){
            if (!TextUtils.isEmpty(userInfo.getAvatar())){
                String HttpBasicUrl = userInfo.getAvatar();
                String url;
                // The base address is prefixed only when the avatar path does not already contain
                // it, so relative paths and full URLs both resolve.
                if (!HttpBasicUrl.contains(CipDBHelper.getCipBean().getRaddr())) {//没有包含
                    url = CipDBHelper.getCipBean().getRaddr() + HttpBasicUrl;
                } else {//包含
                    url = HttpBasicUrl;
                }
                Glide.with(mContext)
                        .load(url)
                        .error(R.mipmap.empty_head)
                        .placeholder(R.mipmap.empty_head)
                        .transform(new CenterCrop(),new GlideRoundTransForm(mContext,3))
                        .into(holder.imgHead);
            } else {
                // Clearing the request stops a load started for a previous row from replacing the
                // placeholder.
                Glide.with(mContext).clear(holder.imgHead);
                holder.imgHead.setImageResource(R.mipmap.empty_head);
            }
            holder.tvCommentName.setText(userInfo.getUsername());
        } else {
            Glide.with(mContext).clear(holder.imgHead);
            holder.imgHead.setImageResource(R.mipmap.empty_head);
            holder.tvCommentName.setText("");
        }
        // reply_user_id decides the prefix: 0 means the text is shown as is, and any other id is
        // looked up locally to name the replied-to user.
        long loginUserId = bean.getReply_user_id();
        String name = "";

        String str;
        if (loginUserId==0L){
            str = bean.getText();
        }else{
            UserInfoBean fromUser = dao.load(loginUserId);
            // If the id is not in the local table, name stays empty and the prefix is still added;
            // for example, a missing id 42 with text "hi" shows "回复：hi".
            if(fromUser!=null){
                if(!TextUtils.isEmpty(fromUser.getRemark_name())){
                    name = fromUser.getRemark_name();
                }else{
                    name = fromUser.getUsername();
                }
            }
            str = "回复"+ name +"："+bean.getText();
        }
        holder.tv_username_content.setText(str);
        long time = bean.getCreate_time();
        String friendlyTimeDesc = DateUtils.getFriendlyTimeDesc(time, 1000000L, 1000L);
        holder.tvTime.setText(friendlyTimeDesc);
        // A tap passes the moment id, the replier's id and the replier's display name: the remark
        // name if set, otherwise the username, or empty when there is no user info.
        holder.itemView.setOnClickListener(view -> {
            if(onItemLongClick!=null){
                onItemLongClick.onItemClick(view,momentId,bean.getUser_id(),
                        userInfo == null ? "" : (TextUtils.isEmpty(userInfo.getRemark_name())?userInfo.getUsername():userInfo.getRemark_name()));
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if(onItemLongClick!=null){
                // The host receives the moment owner's id together with the whole reply bean.
                onItemLongClick.onLongClick(view,momentUserId,bean);
            }
            // The long press is reported as handled.
            return true;
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the matching binding
     * class, so these fields cannot be private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_reply_head)
        CircularView imgHead;
        @BindView(R.id.tv_reply_name)
        TextView tvCommentName;
        @BindView(R.id.tv_reply_content)
        TextView tv_username_content;
        @BindView(R.id.tv_reply_time)
        TextView tvTime;
        View rootView;

        ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
    /**
     * Carries both the tap callback (onItemClick) and the long-press callback (onLongClick),
     * despite the name.
     */
    public interface OnItemLongClick{
        void onLongClick(View view, long momentUserId,SquareReplyInfoBean bean);

        void onItemClick(View view,String  momentId,long replayUserId,String replayName);
    }
}
