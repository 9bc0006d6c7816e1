/*
 * Sizes and loads the images of one post, one cell per MediaBean, and opens a full-screen preview
 * when a cell is tapped. A single image keeps close to its own aspect ratio. Two or four images
 * get square cells for two per row, and any other count gets square cells for three per row. A tap
 * passes imageList and the tapped position to ImagePreview, so imageList should list the same
 * images in the same order as imgList.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.ui.PhoneUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.MediaBean;
import com.midato.flipclock.ui.activity.ImagePreviewActivity;

import java.util.List;

public class CircleDetailImgAdapter extends RecyclerView.Adapter<CircleDetailImgAdapter.ViewHolder> {

    private Activity mContext;
    /**
     * 数据源
     */
    private List<MediaBean> imgList;
    /**
     * 渲染器
     */
    private LayoutInflater mInflater;

    /**
     * Fixed at construction, this flag picks the item layout and the narrower widths used in each
     * sizing branch below.
     */
    private boolean isWeChatMode;

    /**
     * Only handed to ImagePreview on a tap; nothing else reads it.
     */
    private List<ImageInfo> imageList;

    public CircleDetailImgAdapter(Activity context, List<MediaBean> imgList, List<ImageInfo> imgs, boolean isStyle) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.imgList = imgList;
        imageList = imgs;
        isWeChatMode = isStyle;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_img_item)
        LinearLayout llImg;
        @BindView(R.id.iv_image)
        ImageView imgPic;

        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = isWeChatMode ? mInflater.inflate(R.layout.item_quserfriend_info_image, viewGroup, false) :
                mInflater.inflate(R.layout.item_quserfriend_info_image_round, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Keeps this holder out of reuse, so each position gets its own view and the layout params
        // set below do not carry over to another position.
        viewHolder.setIsRecyclable(false);
        MediaBean mediaBean = imgList.get(i);
        /* 优先使用本地图片路径，没有时使用网络地址 */
        String imgUrl = "";
        if (TextUtils.isEmpty(mediaBean.getFilePath())) {
            imgUrl = mediaBean.getUrl();
        } else {
            imgUrl = mediaBean.getFilePath();
        }

        int imgH = 1, imgW = 1;     /* 图片的宽高 */
        if (imgList.size() == 1) {
            /*
                单张图片：地址中含有 “-宽x高” 时从地址解析宽高，
                否则使用后台返回的宽高
             */
            if (imgUrl.contains("-")) {
                // The text after the first dash must be digits, "x", digits, e.g. "-640x480" gives
                // width 640 and height 480. Anything else, such as an earlier dash or a trailing
                // extension, falls back to the width and height returned by the backend.
                String imgS = imgUrl.substring(imgUrl.indexOf("-") + 1);
                try {
                    // 获取图片高度
                    imgH = Integer.parseInt(imgS.substring(imgS.indexOf("x") + 1));
                    // 获取图片宽度
                    imgW = Integer.parseInt(imgS.substring(0, imgS.indexOf("x")));
                } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                    imgH = mediaBean.getHeight();
                    imgW = mediaBean.getWidth();
                }
            } else {
                // 不存在，采用后台返回图片信息计算
                imgH = mediaBean.getHeight();
                imgW = mediaBean.getWidth();
            }
            // 防止高度为 0 时除以 0
            if (imgH == 0) {
                imgH = 1;
            }
            // 图片横线比例（ 宽 / 高 ）
            float radio = (float) imgW / imgH;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imgPic.getLayoutParams();
            // The width is half the screen minus 37dp in WeChat mode, otherwise the full screen
            // minus 37dp. On a 1080px screen where 37dp is 111px, that is 429 or 969.
            float imgViewWidth = (isWeChatMode ? (getScreenWidth(viewHolder.itemView.getContext()) / 2) -
                    PhoneUtil.dp2px(mContext, 37) :
                    getScreenWidth(viewHolder.itemView.getContext()) - PhoneUtil.dp2px(mContext, 37));

            params.width = (int) (imgViewWidth);
            // This is the image-to-view scale, for example 969 / 640 ≈ 1.51.
            float ratio = (imgViewWidth - 0) / imgW;
            /* 单张图片真实宽高比设置 */
            // 单张图片实际比例小于 3：4
            if (radio < 0.75) {
                // 按照 3：4 展示
                params.height = (int) (imgViewWidth / 0.75);
            } else {
                // 使用图片真实宽高比
                params.height = (int) (imgH * ratio);
            }
            // With a 969px width, a 640x480 image gets 480 × 1.51 ≈ 726px, while a 480x960 image
            // is held at 969 / 0.75 = 1292px instead of 1938px.
            viewHolder.imgPic.setLayoutParams(params);
        } else if (imgList.size() != 2 && imgList.size() != 4) {
            // Three images, or five and more, get square cells sized for three per row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imgPic.getLayoutParams();
            // For example, a 1080px screen where 42dp is 126px gives (1080 - 126) / 3 = 318px, and
            // integer division drops any remainder.
            int imgSize = isWeChatMode ?
                    (getScreenWidth(viewHolder.itemView.getContext()) - PhoneUtil.dp2px(mContext, 145)) / 3 :
                    (getScreenWidth(viewHolder.itemView.getContext()) - PhoneUtil.dp2px(mContext, 42)) / 3;
            // 图片间距为1dp
            viewHolder.llImg.setPadding(PhoneUtil.dp2px(mContext, 1), PhoneUtil.dp2px(mContext, 1),
                    PhoneUtil.dp2px(mContext, 1), PhoneUtil.dp2px(mContext, 1));
            params.width = imgSize;
            params.height = imgSize;
            viewHolder.imgPic.setLayoutParams(params);
        } else {
            // Two or four images get square cells sized for two per row, for example (1080 - 150)
            // / 2 = 465px where 50dp is 150px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imgPic.getLayoutParams();
            int imgSize = isWeChatMode ? (getScreenWidth(viewHolder.itemView.getContext()) - PhoneUtil.dp2px(mContext, 145)) / 2 :
                    (getScreenWidth(viewHolder.itemView.getContext()) - PhoneUtil.dp2px(mContext, 50)) / 2;
            params.width = imgSize;
            params.height = imgSize;
            // 图片间距为1dp
            viewHolder.llImg.setPadding(PhoneUtil.dp2px(mContext, 1), PhoneUtil.dp2px(mContext, 1),
                    PhoneUtil.dp2px(mContext, 1), PhoneUtil.dp2px(mContext, 1));
            viewHolder.imgPic.setLayoutParams(params);
        }

        // Glide ties this request to mContext's lifecycle and swaps the placeholder in imgPic for
        // the image once loading ends.
        Glide.with(mContext).load(imgUrl)
                .error(R.mipmap.fail_img)//异常图片
                .placeholder(R.mipmap.load_pic_icon)//预加载图片
                .skipMemoryCache(false)//使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 同时缓存原图和压缩图
                .into(viewHolder.imgPic);

        // The position i is captured at bind time and becomes the preview's starting index into
        // imageList.
        viewHolder.itemView.setOnClickListener(v -> {
            ImagePreview.getInstance()
                    // 上下文，必须是activity
                    .setContext(mContext)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(i)
                    // 设置需要显示的图片
                    .setImageInfoList(imageList)
                    // 开启预览大图下载按钮功能
                    .setShowDownButton(true)
                    // 最后调用start方法
                    .start();

            // ImagePreviewActivity is started as well, right after the library preview has been
            // started from the same activity.
            ImagePreviewActivity.activityStart(mContext, 3, null);
        });
    }

    // 获取屏幕宽度
    private static int getScreenWidth(Context context) {
        // Uses the full width of the default display in pixels, not the width of the list. Only
        // the fixed dp amounts subtracted above leave room for margins.
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        winManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    @Override
    public int getItemCount() {
        return imgList.size();
    }
}
