/*
 * Callbacks for the reading view's host: chapter and page changes, chapter loads, load failures,
 * subscription prompts, drawn page content, centre taps, and reaching the end of the book.
 */
package com.talvaro.reader.view.readview;

public interface OnReadStateChangeListener {
    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    void onLoadChapterFailure(int chapter);

    void onVipSubscribeChapter(int chapter);

    void oLoadNextChapter(int chapter, boolean isCacheSubscribeState);

    void oLoadPreChapter(int chapter, boolean isCacheSubscribeState);

    void oLoadCurrentChapter(int chapter);

    void onPageDrawComplete(StringBuffer readContent, boolean isCenter);

    void onCenterClick();

    void onReaderFinish();
}
