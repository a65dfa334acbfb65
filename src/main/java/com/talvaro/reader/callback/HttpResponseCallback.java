package com.talvaro.reader.callback;

/**
 * Callbacks for the start, progress and end of an HTTP operation.
 */
public interface HttpResponseCallback {

    //开始操作
    void onStart(int code);

    //操作结束
    void onFinish();
    /**
     * 下载进度
     * @param total       总长度
     * @param progress    下载进度
     */
    void onProgress(int total, int progress);
}
