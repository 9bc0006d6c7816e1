package com.galmevik.http;

/**
 * Progress of {@link OkHttpService#downloadFile}; called on OkHttp's threads.
 */
public interface OnDownloadListener {
    void onDownloadStart();

    /**
     * @param percent 0 to 100
     */
    void onDownloading(int percent);

    void onDownloadSuccess();

    void onDownloadFailed();
}
