package com.midato.flipclock.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.galmevik.http.OkHttpService;
import com.galmevik.http.OnDownloadListener;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.WhiteNoiseSoundAdapter;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.dbhelper.WhiteNoiseSoundDBHelper;
import com.midato.flipclock.manager.WhiteNoiseSoundPlayManager;
import com.midato.flipclock.util.HeaderUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of the white-noise sounds (rows drawn by WhiteNoiseSoundAdapter). Tapping a sound that is
 * not on the device downloads it from the resource address (the row shows the progress) and then
 * plays it; tapping a downloaded one plays it, and tapping the one playing pauses it. Playback
 * loops in WhiteNoiseSoundPlayManager and goes on after the screen closes; the home screen reads
 * BaseApplication.music_status and the cover saved as music_url.
 */
public class MusicView extends GridView {

    public interface PlayStausListener {
        void playing();

        void pause();
    }

    private final List<WhiteNoiseSoundBean> data = new ArrayList<>();
    private final WhiteNoiseSoundAdapter adapter;
    /**
     * Ids of the sounds being downloaded, so a second tap does not start another download.
     */
    private final Set<Long> downloading = new HashSet<>();
    private PlayStausListener playStausListener;

    public MusicView(Context context) {
        this(context, null);
    }

    public MusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new WhiteNoiseSoundAdapter(context, data);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSoundClick(data.get(position));
            }
        });
    }

    /**
     * Shows this list in place of the one shown; a null list empties the grid.
     */
    public void setWhiteNoiseSoundList(List<WhiteNoiseSoundBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setPlayStausListener(PlayStausListener playStausListener) {
        this.playStausListener = playStausListener;
    }

    private void onSoundClick(WhiteNoiseSoundBean bean) {
        String path = bean.getFilepath();
        // A path whose file was removed counts as not downloaded.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            download(bean);
            return;
        }
        WhiteNoiseSoundPlayManager manager = WhiteNoiseSoundPlayManager.getInstance();
        if (manager.isPlaying() && path.equals(manager.getPlayFilePath())) {
            pause();
        } else {
            play(bean);
        }
    }

    private void play(WhiteNoiseSoundBean bean) {
        WhiteNoiseSoundPlayManager manager = WhiteNoiseSoundPlayManager.getInstance();
        manager.setPlayFilePath(bean.getFilepath());
        manager.play(getContext());
        BaseApplication.music_status = true;
        SharedPreferenceUtil.set_music_url(getContext(), bean.getCover_image());
        adapter.notifyDataSetChanged();
        if (playStausListener != null) {
            playStausListener.playing();
        }
    }

    /**
     * Pauses the sound playing (also used by the sleep timer).
     */
    public void pause() {
        WhiteNoiseSoundPlayManager.getInstance().pause();
        BaseApplication.music_status = false;
        adapter.notifyDataSetChanged();
        if (playStausListener != null) {
            playStausListener.pause();
        }
    }

    private void download(final WhiteNoiseSoundBean bean) {
        final long id = bean.getId();
        if (downloading.contains(id) || TextUtils.isEmpty(bean.getAudio())) {
            return;
        }
        downloading.add(id);
        String audio = bean.getAudio();
        String name = audio.substring(audio.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = id + ".mp3";
        }
        final String filePath = BaseApplication.getInstance().getFileSavePath() + File.separator + name;
        String url = CipDBHelper.getCipBean().getRaddr() + audio;
        // The listener is called on OkHttp's threads; the views are only touched on this view's.
        OkHttpService.getInstance().downloadFile(url, HeaderUtil.getHeaderMap(), filePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(id, 0);
                    }
                });
            }

            @Override
            public void onDownloading(final int percent) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(id, percent);
                    }
                });
            }

            @Override
            public void onDownloadSuccess() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        downloading.remove(id);
                        bean.setFilepath(filePath);
                        WhiteNoiseSoundDBHelper.insertWhiteNoiseSound(bean);
                        showProgress(id, -1);
                        play(bean);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        downloading.remove(id);
                        showProgress(id, -1);
                        Toast.makeText(getContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Puts percent on the row of the sound if it is on screen; -1 clears the row's progress.
     */
    private void showProgress(long id, int percent) {
        for (int i = 0; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            if (position >= data.size() || data.get(position).getId() != id) {
                continue;
            }
            Object tag = getChildAt(i).getTag();
            if (tag instanceof WhiteNoiseSoundAdapter.ViewHolder) {
                WhiteNoiseSoundAdapter.ViewHolder holder = (WhiteNoiseSoundAdapter.ViewHolder) tag;
                if (percent < 0) {
                    holder.fileProgressView.setProgress(0);
                    holder.pro.setText("");
                } else {
                    holder.fileProgressView.setProgress(percent);
                    holder.pro.setText(percent + "%");
                }
            }
        }
    }
}
