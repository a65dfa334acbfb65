package com.talvaro.dev.libs.base.rx;

/**
 * Base types of the screens' contracts: a presenter and a view that can show and hide its
 * loading state.
 */
public interface BaseContract {

    interface BasePresenter {
    }

    interface BaseView {
        void showLoading();

        void hideLoading();
    }
}
