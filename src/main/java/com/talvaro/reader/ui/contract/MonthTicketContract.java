/*
 * The presenter takes each request's parameters as a string map, either to read the counts or to
 * cast one of the two votes, and the view shows a TicketInfo or a successful vote.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.TicketInfo;

import java.util.Map;

/**
 * desc ： 投月票和推荐票
 */
public interface MonthTicketContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getUserBookTicket(Map<String, String> map);//书籍和用户的票数

        void ticket(Map<String, String> map);//投月票

        void recomm(Map<String, String> map);//投推荐票
    }

    interface View extends BaseContract.BaseView {
        void showTicketInfo(TicketInfo info);

        void showVoteSuccess();
    }
}
