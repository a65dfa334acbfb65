package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.BookCommentEntity;
import com.talvaro.reader.bean.ReplayComment;

import java.util.List;
import java.util.Map;

/**
 * desc : 书评列表与评论回复
 */
public interface BookCommentContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getTopic(Map<String, String> map);
        void getReply(Map<String, String> map);
    }

    /**
     * The comment pages show their own refresh indicators, so the loading calls do nothing here.
     */
    interface View extends BaseContract.BaseView {
        @Override
        default void showLoading() {
        }

        @Override
        default void hideLoading() {
        }

        void showTopic(BookCommentEntity data);
        void showReplyComment(List<ReplayComment> data);
        void onCompleted();
    }
}
