/*
 * Shows the device's most recent photos in a horizontal strip and lets the user take a picture or
 * pick one from an album, then opens IMGEditActivity on the chosen image. At start, if
 * read-storage permission is granted, a loader queries the media store newest first, filters the
 * rows and hands the list to MainPhotoAdapter. A tap on a thumbnail comes back through
 * onPhotoClick, and camera and album picks return through onActivityResult. Both paths start the
 * editor with edit mode 2, the image URI and a fresh save path built from the current time.
 */
package com.midato.flipclock.ui.activity.image;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.photopicker.Image;
import com.midato.flipclock.photopicker.PhotoPickerIntent;
import com.midato.flipclock.photopicker.SelectModel;
import com.midato.flipclock.ui.activity.BaseActivity;
import com.midato.flipclock.ui.adapter.MainPhotoAdapter;
import com.midato.flipclock.util.FileUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends BaseActivity implements MainPhotoAdapter.OnQuickPhotoListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.finger)
    SVGAImageView finger;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    /**
     * Loader id counter; the first initLoader call uses 0 and leaves the field at 1.
     */
    private int cursorId = 0;

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: the loader reads the path at index 0, the name at 1 and the size
        // at 4, and it sorts by index 2, the date added.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.SIZE
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // An empty selection with no arguments selects all external images, sorted by date
            // added descending so the newest come first.
            return new CursorLoader(EditPhotoActivity.this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, "", null,
                    IMAGE_PROJECTION[2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor leaves the strip unchanged.
            if (data == null) {
                return;
            }
            List<Image> images = new ArrayList<>();
            final int count = data.getCount();
            // An empty cursor never reaches updataPhoto, so the adapter keeps whatever data it
            // had.
            if (count > 0) {
                data.moveToFirst();
                int pathIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]);
                int nameIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]);
                int size = data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]);
                do {
                    String path = data.getString(pathIndex);
                    String name = data.getString(nameIndex);

                    long sz = data.getLong(size);
                    // In a do-while, continue jumps to the loop condition, so the cursor still
                    // moves past rows that have no path or name.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
                        continue;
                    }
                    Image image = new Image(path, sz, false);
                    // Only files that still exist on disk are shown, and paths containing either
                    // fragment are skipped.
                    if (FileUtils.fileIsExists(path) && !path.contains("jpush_uid.png") && !path.contains("cacheimage/t_")) {
                        images.add(image);
                    }
                } while (data.moveToNext() && images.size() < 150);
                // The adapter gets the whole list at once, after the loop.
                updataPhoto(images);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarDarkMode(this);
        // Without the permission no loader starts and the strip stays empty; nothing here requests
        // the permission.
        if (ContextCompat.checkSelfPermission(EditPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {    //权限已经授予
            LoaderManager.getInstance(this).initLoader(cursorId++, null, mLoaderCallback);
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as both context and listener, so thumbnail taps arrive in
        // onPhotoClick.
        photoAdapter = new MainPhotoAdapter(this, this);
        recyclerView.setAdapter(photoAdapter);
        // The cancel row closes the screen without returning a result.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private MainPhotoAdapter photoAdapter;

    private void showSvg() {
        finger.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(this);
        parser.parse("finger.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                finger.setImageDrawable(drawable);
                finger.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Replaces the adapter's data with the loaded list; photoAdapter has to exist, which initView
     * ensures.
     */
    public void updataPhoto(List<Image> data) {
        photoAdapter.setData(data);
    }

    @Override
    protected boolean useSelfLayout() {
        return true;
    }

    /**
     * Both request codes lead to the same handling in onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 1989;//相机
    public static final int PHOTO_REQUEST_CODE = 1990;//相册

    @OnClick({R.id.tv_take_picture, R.id.tv_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_picture:
                // Capture is handed to ImageSelector in take-photo-only mode, and its result comes
                // back under CAMERA_REQUEST_CODE.
                ImageSelector.builder()
                        .onlyTakePhoto(true) // 仅拍照
                        .start(this, CAMERA_REQUEST_CODE); // 打开相机
                break;
            case R.id.tv_album:
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Single selection; onActivityResult uses only the first returned path in any
                // case.
                intent.setSelectModel(SelectModel.SINGLE);//单选
                startActivityForResult(intent, PHOTO_REQUEST_CODE);

                break;
        }
    }

    @Override
    public void onPhotoClick(Image item, int poi) {
        // Hides the finger animation view before leaving for the editor.
        finger.setVisibility(View.GONE);

        // Builds a file URI from the image's path on disk.
        Uri imageUri = Uri.fromFile(new File(item.path));
        // The save path is the application's image directory followed by the current time in
        // milliseconds and .jpg, for example base plus 123456789.jpg, so each edit gets a new file
        // name.
        startActivity(new Intent(this, IMGEditActivity.class)
                .putExtra("EXTRA_EDIT_MODE", 2)
                .putExtra("IMAGE_URI", imageUri)
                .putExtra("EXTRA_IMAGE_SAVE_PATH", BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg"));

    }

    /**
     * Activity返回的结果
     *
     * @param requestCode 你在STARTACTIVITY指定的requestcode
     * @param resultCode  结果码 setResult(RESULT_OK);
     * @param data        返回的内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and album results share one branch, and the editor opens only when data
        // carries a non-empty select_result list.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
            case PHOTO_REQUEST_CODE:

                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        // Only the first returned path is opened, with the same extras as
                        // onPhotoClick.
                        Uri imageUri = Uri.fromFile(new File(paths.get(0)));
                        startActivity(new Intent(this, IMGEditActivity.class)
                                .putExtra("EXTRA_EDIT_MODE", 2)
                                .putExtra("IMAGE_URI", imageUri)
                                .putExtra("EXTRA_IMAGE_SAVE_PATH", BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg"));

                    }
                }
                break;
        }

    }
}
