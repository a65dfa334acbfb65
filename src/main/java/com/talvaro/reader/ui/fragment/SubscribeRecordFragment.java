/*
 * Loads one period's records for the kind selected in a radio group and lists them; each subclass
 * supplies the period through getPeriod (MonthRecordFragment gives "2"). The selected kind decides
 * both which presenter method getRecords calls and which reply onSuccess accepts, so a reply for a
 * kind the user has since left is dropped. Every change of selection reloads the list. A cancelled
 * auto-subscription comes back as type 3 and also reloads the current kind. The adapter and its
 * empty view are set up in configViews and must exist before bindEvent attaches the click handler.
 */
package com.talvaro.reader.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.ToastUtils;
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
 * A page of SubscribeRecordActivity: the user's records of one period (the period as "type"), by
 * the kind chosen on the page: subscriptions (getSubRecord), auto-subscriptions
 * (getAutoSubRecord; tapping one offers to cancel it, delAutoSubRecord) or payments
 * (getPayRecord), shown by SubscribeRecordAdapter.
 */
public abstract class SubscribeRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View {

    @BindView(R.id.record_rv)
    MyRecyclerView recordRv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.record_type_rg)
    RadioGroup recordTypeRg;

    /**
     * Created in configViews; cleared and refilled on each accepted reply.
     */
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
        getRecords();
    }

    @Override
    public void bindEvent() {
        // Any change of the checked button starts a new request for the newly chosen kind.
        recordTypeRg.setOnCheckedChangeListener((group, checkedId) -> getRecords());
        subscribeRecordAdapter.setOnItemClickListener(position -> {
            // Taps offer cancellation only on the auto-subscription kind; on the other kinds they
            // do nothing.
            if (getRecordType() != 1) {
                return;
            }
            UserRecord record = subscribeRecordAdapter.getItem(position);
            // Confirming sends the record's bid to delAutoSubRecord; the cancel button has no
            // listener and just closes the dialog.
            new AlertDialog.Builder(activity).setMessage("取消《" + record.getBookTitle() + "》的自动订阅？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        Map<String, String> map = AbsHashParams.getMap();
                        map.put("bid", record.getBid());
                        mPresenter.delAutoSubRecord(map);
                    }).show();
        });
    }

    /**
     * The presenter's result type of the chosen kind: 0 subscriptions, 1 auto-subscriptions, 2
     * payments.
     */
    private int getRecordType() {
        int checkedId = recordTypeRg.getCheckedRadioButtonId();
        // No checked button (-1), or the subscription button, gives 0.
        return checkedId == R.id.record_auto_rb ? 1 : checkedId == R.id.record_pay_rb ? 2 : 0;
    }

    private void getRecords() {
        Map<String, String> map = AbsHashParams.getMap();
        // "type" carries the period, not the kind; the kind only picks the presenter method.
        map.put("type", getPeriod());
        // There is no default branch, since getRecordType returns only 0, 1 or 2.
        switch (getRecordType()) {
            case 0:
                mPresenter.getSubRecord(map);
                break;
            case 1:
                mPresenter.getAutoSubRecord(map);
                break;
            case 2:
                mPresenter.getPayRecord(map);
                break;
        }
    }

    /**
     * Types 0 to 2 are the List<UserRecord> of a kind, shown while that kind is chosen; 3 is a
     * cancelled auto-subscription.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void onSuccess(T data, int type) {
        if (type == 3) {
            ToastUtils.showSingleToast("已取消自动订阅");
            // After a cancellation, the current kind is fetched again so the removed record
            // disappears.
            getRecords();
        } else if (type == getRecordType()) {
            // Cleared before adding, so a null list leaves the page empty.
            subscribeRecordAdapter.clear();
            if (data != null) {
                // The unchecked cast relies on types 0 to 2 carrying a List<UserRecord>.
                subscribeRecordAdapter.addAll((List<UserRecord>) data);
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the base fragment's dialog while records load.
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
