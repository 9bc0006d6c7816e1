// Stand-in for ImageSelector (com.donkingliang.imageselector): a tiny picker listing the images in
// the device's pictures folders (newest first). A tap returns that image; with "is_single" false
// taps tick up to "max_select_count" images and "确定" returns those ticked. "Camera only" returns
// the newest image at once, flagged as a camera image. With no image it returns RESULT_CANCELED
// and no data.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_ONLY_TAKE_PHOTO = "stub_only_take_photo";
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> images = findImages();
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false)) {
            finishWith(images.subList(0, 1), true);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File f : images) names.add(f.getName());
        // Images are listed by file name in a plain list, not shown as thumbnails in a grid as the
        // library does.
        ListView list = new ListView(this);
        // The stub's builder passes only the camera-only flag, so an activity started through it
        // falls back to true here and shows the single-choice list. The library's builder passes
        // its single and max-count settings on.
        if (getIntent().getBooleanExtra(EXTRA_SINGLE, true)) {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> finishWith(images.subList(position, position + 1), false));
            setContentView(list);
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
        Button done = new Button(this);
        done.setText(String.format(Locale.ROOT, "确定(0/%d)", max));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
            done.setText(String.format(Locale.ROOT, "确定(%d/%d)", list.getCheckedItemCount(), max));
        });
        done.setOnClickListener(v -> {
            List<File> ticked = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) if (list.isItemChecked(i)) ticked.add(images.get(i));
            setResult(RESULT_CANCELED);
            if (ticked.isEmpty()) finish();
            else finishWith(ticked, false);
        });
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(done);
        column.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(column);
    }

    private void finishWith(List<File> images, boolean camera) {
        ArrayList<String> paths = new ArrayList<>();
        for (File image : images) paths.add(image.getAbsolutePath());
        setResult(RESULT_OK, new Intent()
                .putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                .putExtra(ImageSelector.IS_CAMERA_IMAGE, camera));
        finish();
    }

    /** Image files in the public and the app's pictures folders, newest first. */
    private List<File> findImages() {
        List<File> found = new ArrayList<>();
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        addImages(getExternalFilesDir(Environment.DIRECTORY_PICTURES), found);
        Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    private static void addImages(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".webp"))) {
                out.add(f);
            }
        }
    }
}
