/*
 * Declares what the book detail screen's presenter can request and what its view receives. Each
 * request takes a map of request parameters. The view gets the book detail, the table of contents
 * and chapter content, plus an onCompleted that carries no data. Adding to and removing from the
 * shelf have no result callback here.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ChapterRead;

import java.util.Map;

/**
 * desc : 书籍详情，目录，章节内容与书架操作
 */
public interface BookDetailContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getBookInfo(Map<String, String> map);
        void getBookToc(Map<String, String> map);
        void getChapterRead(Map<String, String> map);
        void addBookCase(Map<String, String> map);
        void delBookCase(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showBookDetail(BookDetail bookDetail);
        void showBookToc(BookChapters bookToc);
        void showBookContent(ChapterRead bookData);
        void onCompleted();
    }
}
