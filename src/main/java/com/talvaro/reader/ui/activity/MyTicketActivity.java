/*
 * Shows three ticket balances from TicketsListPresenter, held as mPresenter, and a list of coupon
 * entries from a second presenter, TicketsFragmentListPresenter, which this activity creates and
 * owns. Both presenters call back into this activity through the two showTicketsList overloads,
 * told apart by argument type. initData fires both requests; the coupon list fills a
 * RecyclerArrayAdapter whose rows are built by an anonymous view holder, with an empty view
 * registered for when it has no rows. The second presenter is unsubscribed in onDestroy.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.TicketData;
import com.talvaro.reader.bean.TicketFragmentEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.TicketsFragmentListContract;
import com.talvaro.reader.ui.contract.TicketsListContract;
import com.talvaro.reader.ui.presenter.TicketsFragmentListPresenter;
import com.talvaro.reader.ui.presenter.TicketsListPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我的票券: the monthly tickets, recommendation tickets and coupons held (TicketsListPresenter),
 * and the coupons got, newest first (TicketsFragmentListPresenter).
 */
public class MyTicketActivity extends BaseActivity<TicketsListPresenter> implements TicketsListContract.View, TicketsFragmentListContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.ticket_count_tv)
    TextView ticketCountTv;
    @BindView(R.id.recommend_count_tv)
    TextView recommendCountTv;
    @BindView(R.id.coupon_count_tv)
    TextView couponCountTv;
    @BindView(R.id.ticket_rv)
    MyRecyclerView ticketRv;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Created beside mPresenter rather than through initPresenter, so this activity must
     * unsubscribe it itself, as onDestroy does.
     */
    private TicketsFragmentListPresenter ticketsFragmentListPresenter;
    private RecyclerArrayAdapter<TicketFragmentEntity.DataBean> couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("我的票券");
        // Both presenters must exist before initData runs, since initData calls each of them.
        initPresenter(new TicketsListPresenter(this));
        ticketsFragmentListPresenter = new TicketsFragmentListPresenter(this);

        couponAdapter = new RecyclerArrayAdapter<TicketFragmentEntity.DataBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<TicketFragmentEntity.DataBean>(parent, R.layout.item_sub_record_list) {
                    @Override
                    public void setData(TicketFragmentEntity.DataBean data, int position) {
                        super.setData(data, position);
                        // A null title or time shows as an empty string; the amount is shown with
                        // a prefix, so an amount of 5 reads "+5 书券".
                        holder.setText(R.id.book_name_tv, data.getTitle() == null ? "" : data.getTitle());
                        holder.setText(R.id.chapter_tv, "+" + data.getAmount() + " 书券");
                        holder.setText(R.id.time_tv, data.getAddTime() == null ? "" : data.getAddTime());
                    }
                };
            }
        };
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        ticketRv.setAdapter(couponAdapter);
        ticketRv.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        // The two requests are independent and may answer in either order; each answer updates
        // only its own views.
        mPresenter.getTicketsList(AbsHashParams.getMap());
        ticketsFragmentListPresenter.getTicketsList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void showTicketsList(TicketData ticketData) {
        // A null result leaves the three counters as they were.
        if (ticketData == null) {
            return;
        }
        ticketCountTv.setText(ticketData.getTicketCount());
        recommendCountTv.setText(ticketData.getTodayRecomm());
        couponCountTv.setText(ticketData.getExtcredits2());
    }

    @Override
    public void showTicketsList(TicketFragmentEntity ticketFragmentEntity) {
        // Clearing first makes each result replace the list rather than append to it; a null data
        // list leaves the list empty.
        couponAdapter.clear();
        if (ticketFragmentEntity.getData() != null) {
            couponAdapter.addAll(ticketFragmentEntity.getData());
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Released here because only mPresenter is handed to the base class through initPresenter.
        ticketsFragmentListPresenter.unSubscribe();
        super.onDestroy();
    }
}
