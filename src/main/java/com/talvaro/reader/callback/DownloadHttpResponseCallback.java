/*
 * Implements every HttpResponseCallback method with an empty body, so a subclass can override only
 * the ones it needs.
 */
package com.talvaro.reader.callback;

public class DownloadHttpResponseCallback implements HttpResponseCallback {


    @Override
    public void onStart(int code) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(int code, int progress) {

    }
}
