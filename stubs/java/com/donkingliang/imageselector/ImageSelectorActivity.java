// Stand-in for ImageSelector (com.donkingliang.imageselector): a tiny picker listing the images in
// the device's pictures folders (newest first). A tap returns that image; "camera only" returns
// the newest image at once, flagged as a camera image. With no image it returns RESULT_CANCELED
// and no data.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_ONLY_TAKE_PHOTO = "stub_only_take_photo";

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
            finishWith(images.get(0), true);
            return;
        }
        List<String> names = new ArrayList<>();
        for (File f : images) names.add(f.getName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> finishWith(images.get(position), false));
        setContentView(list);
    }

    private void finishWith(File image, boolean camera) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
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
