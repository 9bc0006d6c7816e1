package com.galmevik.http;

/**
 * Progress of {@link OkHttpService#uploadFile(String, java.util.Map, java.io.File, OnUploadListener)};
 * called on OkHttp's threads.
 */
public interface OnUploadListener {
    void onUploadStart();

    /**
     * @param responseString the body of the server's answer
     */
    void onUploadSuccess(String responseString);

    void onUploadFailed();

    /**
     * @param percent 0 to 100
     */
    void onUploading(int percent);
}
