package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.ViewfinderView;
import com.midato.flipclock.R;

/**
 * QR scanner opened for a result by MyActivity and ScheduleActivity: it shows the viewfinder and
 * hands the first decoded text back with result code 1992 in the extra "result". The camera
 * preview (CameraX) is a device and is not part of this build, so decoded results arrive only
 * through {@link #onScanResultCallback(Result)}.
 */
public class MyCaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {
    /** Result code the callers check for a scanned text. */
    public static final int RESULT_SCAN = 1992;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capture);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        viewfinderView.setLabelText("将二维码放入框内，即可自动扫描");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        if (isFinishing()) return true;
        setResult(RESULT_SCAN, new Intent().putExtra("result", result.getText()));
        finish();
        return true;
    }
}
