package com.midato.flipclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;

import java.util.List;

/**
 * Full-screen view of the picture ImagePreview was last set to (its list and index); a tap
 * closes it. The type says where it was opened from (3 a post's pictures, 4 the compose screen).
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static void activityStart(Context context, int type, String messageId) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("message_id", messageId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundResource(R.color.black);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        List<ImageInfo> images = ImagePreview.getInstance().getImageInfoList();
        int index = ImagePreview.getInstance().getIndex();
        if (images == null || index < 0 || index >= images.size()) {
            finish();
            return;
        }
        Glide.with(this).load(images.get(index).getThumbnailUrl()).error(R.mipmap.fail_img).into(imageView);
    }
}
