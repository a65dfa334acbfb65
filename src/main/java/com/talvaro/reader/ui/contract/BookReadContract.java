/*
 * Declares the reading screen's requests and the view callbacks for their results. Each request
 * takes a map of request parameters. The view has a data-carrying callback for the detail, the
 * contents, a chapter, the gifts, the user info and the login tip. Buying is reported through
 * showBuyChapter and showBuyChapterFail, which carry no data, and through showBuyChapterRead,
 * which carries the chapter.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ChapterRead;
import com.talvaro.reader.bean.LoginTipInfo;
import com.talvaro.reader.bean.PropInfo;
import com.talvaro.reader.bean.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * desc : 阅读页，章节内容，购买章节与用户信息
 */
public interface BookReadContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getBookInfo(Map<String, String> map);
        void getBookToc(Map<String, String> map);
        /**
         * isLoadDatabase is handed back with the result; isShowDialog shows the loading dialog.
         */
        void getChapterRead(Map<String, String> map, boolean isLoadDatabase, boolean isShowDialog);
        /**
         * The gifts come back as a list through showProp.
         */
        void getProp(Map<String, String> map);
        void getUserInfo(Map<String, String> map);
        void buyChapter(Map<String, String> map);
        void buyChapterRead(Map<String, String> map);
        void delBookCase(Map<String, String> map);
        /**
         * autoSubscribe and delBookCase have no result callback in this View.
         */
        void autoSubscribe(Map<String, String> map);
        void freelyReadChapter(Map<String, String> map);
        void loginTip(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        /**
         * A null data asks the view to open the chapter from its cache.
         */
        void showChapterRead(ChapterRead data, boolean isLoadDatabase);
        void showBookDetail(BookDetail data);
        void showBookToc(BookChapters result);
        void showProp(List<PropInfo> result);
        void showUserInfo(UserInfo result);
        void showBuyChapter();
        void showBuyChapterFail();
        void showBuyChapterRead(ChapterRead data);
        /**
         * Carries no data.
         */
        void showFreelyReadChapter();
        void showLoginTip(LoginTipInfo data);
    }
}
