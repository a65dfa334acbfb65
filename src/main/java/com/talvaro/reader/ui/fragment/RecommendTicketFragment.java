/*
 * Reuses the monthly-ticket voting screen for daily recommendation tickets, changing only the
 * button label, the presenter call that sends the vote and which two counts are shown.
 */
package com.talvaro.reader.ui.fragment;

import com.talvaro.reader.bean.TicketInfo;

import java.util.Map;

/**
 * 投推荐票：与投月票相同，票是每天的推荐票
 */
public class RecommendTicketFragment extends MonthTicketFragment {

    @Override
    protected String getTicketName() {
        return "推荐票";
    }

    @Override
    protected void vote(Map<String, String> map) {
        mPresenter.recomm(map);
    }

    @Override
    public void showTicketInfo(TicketInfo info) {
        tvTicketBook.setText("本书已获得" + info.getRecomm() + "张推荐票");
        tvTicketMine.setText("今日剩余推荐票：" + info.getTodayRecomm() + "张");
    }
}
