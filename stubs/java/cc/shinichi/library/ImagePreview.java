// Stand-in for BigImageViewPager (cc.shinichi.library): holds what to preview and start() opens
// PreviewActivity, which shows the image at the index.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.PreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private boolean showDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> list) {
        this.imageInfoList = list == null ? new ArrayList<>() : list;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    public boolean isShowDownButton() {
        return showDownButton;
    }

    public int getIndex() {
        return index;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void start() {
        if (context == null) throw new IllegalStateException("ImagePreview: setContext() first");
        Intent intent = new Intent(context, PreviewActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
