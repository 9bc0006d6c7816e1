// Stand-in for BigImageViewPager (cc.shinichi.library): the preview screen. It shows the image of
// ImagePreview at its index (a file path or URL, loaded with Glide) and the position "n/total";
// a tap closes it, a long press opens PicBottomDialog ("保存图片" copies the image into the
// pictures folder, "发送给朋友" hands it to the share stand-in) and the download button, shown
// when setShowDownButton(true), saves it too.
package cc.shinichi.library.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.R;
import cc.shinichi.library.bean.ImageInfo;

public class PreviewActivity extends Activity implements PicBottomDialog.OnItemClickListener {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_image_preview);
        ImageView image = findViewById(R.id.stub_preview_image);
        TextView indicator = findViewById(R.id.stub_preview_indicator);
        List<ImageInfo> list = ImagePreview.getInstance().getImageInfoList();
        if (list.isEmpty()) {
            finish();
            return;
        }
        int index = Math.max(0, Math.min(list.size() - 1, ImagePreview.getInstance().getIndex()));
        indicator.setText((index + 1) + "/" + list.size());
        url = list.get(index).getThumbnailUrl();
        Glide.with(this).load(url).into(image);
        image.setOnClickListener(v -> finish());
        image.setOnLongClickListener(v -> {
            PicBottomDialog sheet = new PicBottomDialog(this, true);
            sheet.setOnItemClickListener(this);
            sheet.show();
            return true;
        });
        View download = findViewById(R.id.stub_preview_download);
        download.setVisibility(ImagePreview.getInstance().isShowDownButton() ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> onSaveClick());
    }

    @Override
    public void onSaveClick() {
        new Thread(() -> {
            String message;
            try {
                File image = Glide.with(getApplicationContext()).downloadOnly().load(url).submit().get();
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                folder.mkdirs();
                File saved = new File(folder, System.currentTimeMillis() + "_" + Uri.parse(url).getLastPathSegment());
                Files.copy(image.toPath(), saved.toPath());
                message = "图片已保存至" + saved.getPath();
            } catch (Exception e) {
                message = "图片保存失败";
            }
            String shown = message;
            runOnUiThread(() -> Toast.makeText(this, shown, Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    public void onForwardingClick() {
        new ShareAction(this).withMedia(new UMImage(this, url)).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(PreviewActivity.this, "已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(PreviewActivity.this, "发送失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }

    @Override
    public void onCollectClick() {
    }

    @Override
    public void onScannClick() {
    }
}
