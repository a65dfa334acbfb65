package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的月票: the monthly tickets held, and two lists, the tickets got (TicketsListPresenter) and
 * the ticket fragments got (TicketsFragmentListPresenter).
 */
public class MyTicketActivity extends BaseActivity<TicketsListPresenter> implements TicketsListContract.View, TicketsFragmentListContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.ticket_count_tv)
    TextView ticketCountTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ticket_rv)
    MyRecyclerView ticketRv;
    @BindView(R.id.empty_view)
    View emptyView;

    private TicketsFragmentListPresenter ticketsFragmentListPresenter;
    private RecyclerArrayAdapter<TicketData.Ticket> ticketAdapter;
    private List<TicketData.Ticket> tickets = new ArrayList<>();
    private List<TicketData.Ticket> ticketFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("我的月票");
        initPresenter(new TicketsListPresenter(this));
        ticketsFragmentListPresenter = new TicketsFragmentListPresenter(this);

        ticketAdapter = new RecyclerArrayAdapter<TicketData.Ticket>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<TicketData.Ticket>(parent, R.layout.item_sub_record_list) {
                    @Override
                    public void setData(TicketData.Ticket data, int position) {
                        super.setData(data, position);
                        holder.setText(R.id.book_name_tv, data.getTitle() == null ? "" : data.getTitle());
                        holder.setText(R.id.chapter_tv, "+" + data.getCount());
                        holder.setText(R.id.time_tv, data.getAddTime() == null ? "" : data.getAddTime());
                    }
                };
            }
        };
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        ticketRv.setAdapter(ticketAdapter);
        ticketRv.setEmptyView(emptyView);

        tabLayout.addTab(tabLayout.newTab().setText("月票"));
        tabLayout.addTab(tabLayout.newTab().setText("碎片"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getTicketsList(AbsHashParams.getMap());
        ticketsFragmentListPresenter.getTicketsList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {

    }

    private void showTab() {
        ticketAdapter.setAll(tabLayout.getSelectedTabPosition() == 1 ? ticketFragments : tickets);
    }

    @Override
    public void showTicketsList(TicketData ticketData) {
        if (ticketData == null) {
            return;
        }
        ticketCountTv.setText(String.valueOf(ticketData.getTicketCount()));
        tickets = ticketData.getList() == null ? new ArrayList<>() : ticketData.getList();
        showTab();
    }

    @Override
    public void showTicketsList(TicketFragmentEntity ticketFragmentEntity) {
        ticketFragments = ticketFragmentEntity.getData() == null ? new ArrayList<>() : ticketFragmentEntity.getData();
        showTab();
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
        ticketsFragmentListPresenter.unSubscribe();
        super.onDestroy();
    }
}
