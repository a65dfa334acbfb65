package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

/**
 * Gives the author a gift (prop) for a book.
 */
public interface SavePropContract {
    interface Presenter extends BaseContract.BasePresenter {
        void saveProp(Map<String, String> map);//打赏
    }

    interface View extends BaseContract.BaseView {
        /**
         * Called when the gift was given.
         */
        void showSaveProp();
    }
}
