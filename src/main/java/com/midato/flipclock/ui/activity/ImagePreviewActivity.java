package com.midato.flipclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started right after ImagePreview.start(), whose screen shows the picture and its long-press
 * sheet. The type says where it was opened from (3 a post's pictures, 4 the compose screen); no
 * caller asks more of it, so it closes at once and draws no second copy over the preview.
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
        finish();
    }
}
