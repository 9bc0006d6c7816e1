/*
 * Feeds a RecyclerView of square posts from a list the caller owns. Each recycled row is filled
 * with the post's author, follow state, time, like and reply counts, collapsible text, image grid,
 * and location and tag chips. Clicks do one of three things: open another activity directly, send
 * follow and like requests through SquareManager, or pass the post's ids to the OnItemSquareClick
 * listener the caller set. Whether long text is expanded is stored on the bean as isLong, so it
 * survives recycling. A long press on the text highlights it and opens a bubble popup; its copy
 * button and its dismiss handler share the mCurrentDialog field.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.location.PositionLocationActivity;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.activity.BusinessCardActivity;
import com.midato.flipclock.ui.activity.TagDetailActivity;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.ui.view.WarpLinearLayout;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.xujiaji.happybubble.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list by reference and no method here adds or removes items, so callers change the list
 * and notify the adapter themselves.
 */
public class SquareAdapter extends RecyclerView.Adapter<SquareAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private Activity mContext;
        /**
         * Only the most recently opened popup; showLongPopup assigns it and the popup's copy click
         * reads it to dismiss itself.
         */
        private BubbleDialog mCurrentDialog;
        /**
         * The caller's own list, assigned as given; getItemCount reads its size on every call.
         */
        private List<SquareInfoBean> squareList;
        /**
         * Optional; every use checks it for null, so rows still bind and click without a listener.
         */
        private OnItemSquareClick onItemSquareClick;

        /**
         * An Activity rather than a plain Context is needed because the avatar click calls
         * startActivityForResult.
         */
        public SquareAdapter(Activity context, List<SquareInfoBean> list) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.squareList = list;
        }
        /**
         * Handlers read the field when clicked, so setting a listener later also applies to rows
         * already bound.
         */
        public void setOnItemSquareClick(OnItemSquareClick onItemSquareClick){
            this.onItemSquareClick = onItemSquareClick;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.square_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Holders are reused, so every piece of row state is either reset or overwritten here;
         * anything left unset would still show a previous post's data.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final SquareInfoBean squareInfoBean = squareList.get(position);
            // Location and tag chips are created anew on each bind, so the old chips must be
            // removed first or they would pile up on a recycled row.
            holder.wll_label.removeAllViews();
            UserInfoBean user_info = squareInfoBean.getUser_info();
            if (user_info != null) {
                String avatar = user_info.getAvatar();
                if (TextUtils.isEmpty(avatar)) {
                    holder.imgHead.setImageResource(R.mipmap.empty_head);
                } else {
                    String url;
                    // Avatars may be relative paths or full URLs, so the base address from
                    // CipDBHelper is prefixed only when the path does not already contain it. For
                    // example, base B with avatar "a.png" loads B + "a.png", while an avatar
                    // already containing B loads unchanged.
                    if (!avatar.contains(CipDBHelper.getCipBean().getRaddr())) {//没有包含
                        url = CipDBHelper.getCipBean().getRaddr() + avatar;
                    } else {//包含
                        url = avatar;
                    }
                    // Loading into the same ImageView replaces the request Glide started for this
                    // holder's previous post.
                    Glide.with(mContext)
                            .load(url)
                            .error(R.mipmap.empty_head)
                            .placeholder(R.mipmap.empty_head)
                            .into(holder.imgHead);
                }
                // A non-empty remark name is shown in place of the username.
                if (TextUtils.isEmpty(user_info.getRemark_name())) {
                    holder.tvName.setText(user_info.getUsername());
                }else{
                    holder.tvName.setText(user_info.getRemark_name());
                }
            } else {
                // Without user info, the pending image request is cleared so that a late load for
                // the previous post cannot overwrite the placeholder.
                Glide.with(mContext).clear(holder.imgHead);
                holder.imgHead.setImageResource(R.mipmap.empty_head);
                holder.tvName.setText("");
            }
            long time = squareInfoBean.getPublish_time();
            String friendlyTimeDesc = DateUtils.getFriendlyTimeDesc(time, 1000000L, 1000L);
            // Follow state only sets the label, background and text colour here; the button's
            // enabled state is reset further down.
            if (squareInfoBean.getFollow_status()){
                holder.tvFocus.setText("已关注");
                holder.tvFocus.setBackgroundResource(R.drawable.square_label_uncheck_bg);
                holder.tvFocus.setTextColor( mContext.getResources().getColor(R.color.color_888, null));
            }else {
                holder.tvFocus.setText("关注");
                holder.tvFocus.setBackgroundResource(R.drawable.square_label_bg);
                holder.tvFocus.setTextColor(mContext.getResources().getColor(R.color.tv_color, null));
            }
            // The follow button is hidden when the post's user id equals the id stored in
            // SharedPreferenceUtil.
            holder.tvFocus.setVisibility(squareInfoBean.getUser_id()== SharedPreferenceUtil.getUserId() ?View.GONE:View.VISIBLE);
            holder.tvTime.setText(friendlyTimeDesc);
            holder.tvLikeCount.setText(String.valueOf(squareInfoBean.getLike_count()));
            holder.tvReplyCount.setText(String.valueOf(squareInfoBean.getReply_count()));

            // The like icon is applied as the view's background, not its image source.
            if (squareInfoBean.getLike_status()){
                holder.imgLike.setBackgroundResource(R.mipmap.square_like_icon);
            }else {
                holder.imgLike.setBackgroundResource(R.mipmap.square_un_like_icon);
            }

            // With no text, the toggle's listener is removed too, so a recycled row cannot still
            // expand an earlier post.
            if (TextUtils.isEmpty(squareInfoBean.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
                holder.tvOpenTv.setVisibility(View.GONE);
                holder.tvOpenTv.setOnClickListener(null);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                // isLong on the bean records whether this post is expanded: expanded allows up to
                // 200 lines, collapsed allows 6.
                holder.tvContent.setMaxLines(squareInfoBean.getIsLong() ? 200 : 6);
                holder.tvOpenTv.setText(squareInfoBean.getIsLong() ? "收起" : "全文");
                holder.tvContent.setText(squareInfoBean.getContent());
                // Line counts exist only after layout, so the toggle decision is posted to run
                // after the TextView has laid out the new text. If getLayout is still null, the
                // toggle keeps whatever visibility it had before.
                holder.tvContent.post(() -> {
                    Layout layout = holder.tvContent.getLayout();
                    if (layout != null) {
                        int count = layout.getLineCount();
                        if (count > 0) {
                            // A count above 6 shows the text goes past the collapsed limit, so the
                            // toggle is shown.
                            if (count > 6) {
                                holder.tvOpenTv.setVisibility(View.VISIBLE);
                                // The handler reads isLong at click time and flips it after
                                // applying the new limit, so the label, line limit and bean stay
                                // in step across later rebinds.
                                holder.tvOpenTv.setOnClickListener(v -> {
                                    if (squareInfoBean.getIsLong()) {
                                        holder.tvContent.setMaxLines(6);
                                        holder.tvOpenTv.setText("全文");
                                    } else {
                                        holder.tvContent.setMaxLines(200);
                                        holder.tvOpenTv.setText("收起");
                                    }
                                    holder.tvContent.setText(squareInfoBean.getContent());
                                    squareInfoBean.setIsLong(!squareInfoBean.getIsLong());
                                });
                            } else {
                                // At 6 lines or fewer, the toggle is still shown when the layout
                                // reports ellipsized characters on the last line.
                                if (layout.getEllipsisCount(count - 1) > 0) {
                                    holder.tvOpenTv.setVisibility(View.VISIBLE);
                                    holder.tvOpenTv.setOnClickListener(v -> {
                                        if (squareInfoBean.getIsLong()) {
                                            holder.tvContent.setMaxLines(6);
                                            holder.tvOpenTv.setText("全文");
                                        } else {
                                            holder.tvContent.setMaxLines(200);
                                            holder.tvOpenTv.setText("收起");
                                        }
                                        holder.tvContent.setText(squareInfoBean.getContent());
                                        squareInfoBean.setIsLong(!squareInfoBean.getIsLong());
                                    });
                                } else {
                                    // Text that fits needs no toggle, and its listener is cleared
                                    // as well.
                                    holder.tvOpenTv.setVisibility(View.GONE);
                                    holder.tvOpenTv.setOnClickListener(null);
                                }
                            }
                        }
                    }
                });
            }
            // A null medium list is treated the same as an empty one: the grid is hidden.
            if (squareInfoBean.getMedium() != null && squareInfoBean.getMedium().size() > 0) {
                List<ImageInfo> imageInfo = new ArrayList<>();
                holder.rvImg.setVisibility(View.VISIBLE);
                for (int i = 0; i < squareInfoBean.getMedium().size(); i++) {
                    ImageInfo info = new ImageInfo();
                    // A non-empty local filePath is preferred over the url as the thumbnail
                    // source.
                    if (TextUtils.isEmpty(squareInfoBean.getMedium().get(i).getFilePath())) {
                        info.setThumbnailUrl((squareInfoBean.getMedium().get(i).getUrl()));
                    } else {
                        info.setThumbnailUrl((squareInfoBean.getMedium().get(i).getFilePath()));
                    }
                    imageInfo.add(info);
                }
                // A new CircleDetailImgAdapter is built on each bind and kept on the holder,
                // replacing the previous post's adapter.
                holder.detailImgAdapter = new CircleDetailImgAdapter(mContext, squareInfoBean.getMedium(),imageInfo,true);
                GridLayoutManager layoutManager;
                // Column count follows the image count: 1 image gives one column, 2 or 4 give two
                // columns, and any other count gives three. For example, 4 images form two rows of
                // 2, and 5 images form a row of 3 then a row of 2.
                if(squareInfoBean.getMedium().size()==1){
                    layoutManager = new GridLayoutManager(mContext, 1);
                }else if (squareInfoBean.getMedium().size() == 2 || squareInfoBean.getMedium().size() == 4) {
                    layoutManager = new GridLayoutManager(mContext, 2);
                } else {
                    layoutManager = new GridLayoutManager(mContext, 3);
                }
                holder.rvImg.setLayoutManager(layoutManager);
                holder.rvImg.setAdapter(holder.detailImgAdapter);
                holder.rvImg.setFocusable(false);
            } else {
                holder.rvImg.setVisibility(View.GONE);
            }

            // A location chip appears only when the location has a non-empty address, although the
            // chip displays the title.
            if (squareInfoBean.getLocation()!=null  && !TextUtils.isEmpty(squareInfoBean.getLocation().getAddress())) {
                TextView tvStation = new TextView(mContext);
                tvStation.setText(squareInfoBean.getLocation().getTitle());
                tvStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvStation.setSingleLine();
                tvStation.setEllipsize(TextUtils.TruncateAt.END);
                // These padding values are raw pixels, not dp.
                tvStation.setPadding(16, 10, 16, 10);
                // Tapping the chip opens PositionLocationActivity with the coordinates as Double
                // extras plus the title and address.
                tvStation.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, PositionLocationActivity.class);
                    intent.putExtra("latitude", Double.valueOf(squareInfoBean.getLocation().getLatitude()));
                    intent.putExtra("longitude", Double.valueOf(squareInfoBean.getLocation().getLongitude()));
                    intent.putExtra("location_title",  squareInfoBean.getLocation().getTitle());
                    intent.putExtra("address", squareInfoBean.getLocation().getAddress());
                    mContext.startActivity(intent);
                });
                tvStation.setTextColor(mContext.getResources().getColor(R.color.tv_color));
                tvStation.setBackgroundResource(R.drawable.square_label_bg);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.square_location_icon);
                tvStation.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.wll_label.addView(tvStation);
            }
            // Each tag gets its own chip prefixed with "#"; tapping it opens TagDetailActivity
            // with the bare tag name, without the prefix.
            if (squareInfoBean.getTag_name()!=null && squareInfoBean.getTag_name().size()>0){
                for (int i = 0; i < squareInfoBean.getTag_name().size(); i++) {
                    String tagName = squareInfoBean.getTag_name().get(i);
                    TextView tvLabel = new TextView(mContext);
                    tvLabel.setText(String.format("#%s",tagName));
                    tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvLabel.setPadding(16, 10, 16, 10);
                    tvLabel.setOnClickListener(view ->  mContext.startActivity(new Intent(mContext,TagDetailActivity.class).putExtra("tagName",tagName)));
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.tv_color));
                    tvLabel.setBackgroundResource(R.drawable.square_label_bg);
                    holder.wll_label.addView(tvLabel);
                }
            }

            // The author's card is opened for a result with request code 103, which the platform
            // delivers to the host Activity's onActivityResult.
            holder.imgHead.setOnClickListener(view -> mContext.startActivityForResult(
                    new Intent(mContext, BusinessCardActivity.class)
                            .putExtra("user_id",squareInfoBean.getUser_id())
                            .putExtra("follow_status",squareInfoBean.getFollow_status())
            ,103));
            // Re-enabled on every bind because the click below disables it; otherwise a recycled
            // row could keep a disabled button.
            holder.tvFocus.setEnabled(true);
            holder.tvFocus.setOnClickListener(view -> {
                // Disabled immediately so repeated taps cannot send a second request, and a follow
                // request is sent only when the post's follow_status is false.
                holder.tvFocus.setEnabled(false);
                if (!squareInfoBean.getFollow_status())
                    SquareManager.getInstance().requestFollowUser(squareInfoBean.getUser_id());
            });
            // The adapter only forwards the follow state, author id and post id; it does nothing
            // else with this click.
            holder.llPraiseReply.setOnClickListener(view -> {
                if (onItemSquareClick!=null){
                    onItemSquareClick.onMoreClick(squareInfoBean.getFollow_status(),squareInfoBean.getUser_id(),squareInfoBean.getId());
                }
            });
            holder.llReply.setOnClickListener(view -> {
                if (onItemSquareClick!=null){
                    onItemSquareClick.onDetailClick(user_info,squareInfoBean.getId());
                }
            });
            // Logs an analytics event, then sends an unlike or a like depending on the current
            // like_status. This code does not change the bean, the icon or the count itself.
            holder.llLike.setOnClickListener(view -> {
                MobclickAgent.onEvent(mContext,"clock.post.like");
                if (squareInfoBean.getLike_status()){
                    SquareManager.getInstance().requestUnLikeSquare(squareInfoBean.getId());
                }else{
                    SquareManager.getInstance().requestLikeSquare(squareInfoBean.getId());
                }
            });

            //长按文字复制
            holder.tvContent.setOnLongClickListener(view -> {
                // The IsClick preference stays false while the popup is open and is set back to
                // true by the popup's dismiss handler.
                SharedPreferenceUtil.setIsClick(mContext,false);
                // The displayed text is wrapped so that one gray background span can highlight its
                // full length.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tvContent.getText());
                BackgroundColorSpan graySpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.circle_gray));
                spannableStringBuilder.setSpan(graySpan, 0, holder.tvContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvContent.setText(spannableStringBuilder);

                // 获取文本内容
                String text = squareInfoBean.getContent();
                // The popup receives the bean's raw content rather than the highlighted spannable,
                // so plain text is what gets copied.
                showLongPopup(view,text);
                // Returning false reports the long press as not handled.
                return false;
            });
        }


        @Override
        public int getItemCount() {
            return squareList.size();
        }

        /**
         * Anchors a bubble popup with a copy action to the long-pressed view; TextContent is both
         * the text to copy and the text restored when the popup closes.
         */
        private void showLongPopup(View view,String TextContent) {

            View popup = LayoutInflater.from(mContext).inflate(R.layout.item_circle_long_click, null);
            TextView tvCopy  =  popup.findViewById(R.id.item_circle_copy);
            // Puts TextContent on the clipboard as plain text, using it as both the clip label and
            // the value, then closes the popup through mCurrentDialog.
            tvCopy.setOnClickListener(v -> {
                // 创建一个剪贴板管理器
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴板数据对象
                ClipData clipData = ClipData.newPlainText(TextContent, TextContent);
                // 将数据对象设置为剪贴板的内容
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToastShort("复制成功");
                mCurrentDialog.dismiss();
            });
            // The pointer size and corner radius are converted from dp to pixels with the bubble
            // library's Util.
            BubbleLayout bubbleLayout = new BubbleLayout(mContext);
            bubbleLayout.setBubbleColor(mContext.getResources().getColor(R.color.colorBg));
            bubbleLayout.setLookLength(Util.dpToPx(mContext, 5));
            bubbleLayout.setLookWidth(Util.dpToPx(mContext, 5));
            bubbleLayout.setBubbleRadius(Util.dpToPx(mContext, 3));
            bubbleLayout.setBubblePadding(0);
            // Stored in the field before it is shown, so the copy click that runs later can
            // dismiss this same dialog; UP_AND_DOWN lets the bubble appear above or below the
            // anchor.
            mCurrentDialog = new BubbleDialog(mContext)
                    .setBubbleContentView(popup)
                    .setBubbleLayout(bubbleLayout)
                    .autoPosition(Auto.UP_AND_DOWN)
                    .setTransParentBackground()
                    .setClickedView(view);
            mCurrentDialog.show();
            // On dismiss, IsClick is restored and the anchor's text is replaced with the plain
            // content under a transparent span, which removes the gray highlight.
            mCurrentDialog.setOnDismissListener((it)->{
                SharedPreferenceUtil.setIsClick(mContext,true);
                if (!TextUtils.isEmpty(TextContent)){
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(TextContent);
                    BackgroundColorSpan graySpan = new BackgroundColorSpan(mContext.getResources().getColor(R.color.transparent));
                    spannableStringBuilder.setSpan(graySpan, 0, TextContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) view).setText(spannableStringBuilder);
                }
            });

        }
        /**
         * Looks up each row view once, when the holder is created; onBindViewHolder fills them and
         * keeps the current image adapter in detailImgAdapter.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            CircularView imgHead;
            TextView tvName, tvTime, tvContent,tvOpenTv,tvFocus,tvLikeCount,tvReplyCount;
            LinearLayout llPraiseReply,llLike,llReply;
            RecyclerView rvImg;
            ImageView imgLike;
            View rootView;
            WarpLinearLayout wll_label;
            CircleDetailImgAdapter detailImgAdapter;

            ViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                imgHead = (CircularView) rootView.findViewById(R.id.cv_square_item_head);

                tvName = (TextView) rootView.findViewById(R.id.tv_square_item_name);

                tvTime = (TextView) rootView.findViewById(R.id.tv_square_item_time);

                tvContent = (TextView) rootView.findViewById(R.id.tv_square_item_content);

                tvOpenTv = rootView.findViewById(R.id.open_tv);
                rvImg = rootView.findViewById(R.id.square_item_img_rv);


                wll_label = rootView.findViewById(R.id.wll_square_label);

                llPraiseReply = rootView.findViewById(R.id.ll_praise_reply);
                tvFocus = rootView.findViewById(R.id.square_item_focus);

                imgLike = rootView.findViewById(R.id.img_like_icon);
                llLike = rootView.findViewById(R.id.ll_like);
                llReply = rootView.findViewById(R.id.ll_reply);

                tvLikeCount = rootView.findViewById(R.id.tv_like_number);
                tvReplyCount = rootView.findViewById(R.id.tv_reply_number);
            }
        }
        /**
         * Hands post actions to the host: onMoreClick gets the follow state, author id and post
         * id, and onDetailClick gets the author's info, which may be null, plus the post id.
         */
        public interface OnItemSquareClick {

             void onMoreClick(boolean follow_status,long user_id,String moment_id);

             void onDetailClick(UserInfoBean user_info,String moment_id);
        }
    }
