package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

/**
 * desc : 书架，获取书架书籍与删除书籍
 */
public interface RecommendContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getBookShelfList(Map<String, String> map);
        void deleteBook(Map<String, String> map);
        void deleteAudioBook(Map<String, String> map);
    }

    /**
     * type 0: the shelf list (BookShelfList); 1: a book deleted; 2: an audio book deleted.
     */
    interface View extends BaseContract.BaseView {
        <T> void showBookShelfList(T data, int type);
    }
}
