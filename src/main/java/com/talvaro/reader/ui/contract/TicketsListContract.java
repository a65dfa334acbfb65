/*
 * Same request name as the fragment variant, but here the view receives the result as TicketData,
 * so the two contracts are not interchangeable.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.TicketData;

import java.util.Map;

public interface TicketsListContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getTicketsList(Map<String, String> map);

    }

    interface View extends BaseContract.BaseView {
        void showTicketsList(TicketData ticketData);
    }
}
