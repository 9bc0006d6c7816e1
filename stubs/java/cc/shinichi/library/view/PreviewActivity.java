// Stand-in for BigImageViewPager (cc.shinichi.library): the preview screen. It shows the image of
// ImagePreview at its index (a file path or URL, loaded with Glide) and the position "n/total";
// a tap closes it.
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.R;
import cc.shinichi.library.bean.ImageInfo;

public class PreviewActivity extends Activity {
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
        Glide.with(this).load(list.get(index).getThumbnailUrl()).into(image);
        image.setOnClickListener(v -> finish());
    }
}
