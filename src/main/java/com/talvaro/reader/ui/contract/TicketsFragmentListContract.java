/*
 * Pairs a ticket list request, taking a string parameter map, with a view callback that receives
 * the result as a TicketFragmentEntity rather than a list.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.TicketFragmentEntity;

import java.util.Map;

public interface TicketsFragmentListContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getTicketsList(Map<String, String> map);

    }

    interface View extends BaseContract.BaseView {
        void showTicketsList(TicketFragmentEntity  ticketFragmentEntity);
    }
}
