package com.talvaro.reader.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserRecord;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.SubscribeRecordAdapter;
import com.talvaro.reader.ui.contract.UserRecordContract;
import com.talvaro.reader.ui.presenter.UserRecordPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * A page of SubscribeRecordActivity: the chapters the user subscribed to in one period
 * (getSubRecord with the period as "type"), shown by SubscribeRecordAdapter.
 */
public abstract class SubscribeRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View {

    @BindView(R.id.record_rv)
    MyRecyclerView recordRv;
    @BindView(R.id.empty_view)
    View emptyView;

    private SubscribeRecordAdapter subscribeRecordAdapter;

    /**
     * "1" the last week, "2" month, "3" year.
     */
    protected abstract String getPeriod();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscribe_record;
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(getSupportActivity());
        recordRv.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        recordRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow), 1, 0, 0));
        recordRv.setAdapter(subscribeRecordAdapter);
        recordRv.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", getPeriod());
        mPresenter.getSubRecord(map);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Type 0 is getSubRecord's List<UserRecord>.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void onSuccess(T data, int type) {
        if (type == 0) {
            subscribeRecordAdapter.clear();
            if (data != null) {
                subscribeRecordAdapter.addAll((List<UserRecord>) data);
            }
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
}
