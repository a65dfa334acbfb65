/*
 * Lets a user spend monthly tickets on a book. It loads the book's ticket total and the user's
 * remaining tickets, and on submit sends a vote of 1, 2 or 3 tickets read from a radio group.
 * configViews sets up the presenter and bookId, which getUserBookTicket and the submit handler
 * both need. The presenter answers through showTicketInfo, showVoteSuccess and the loading
 * callbacks, and a successful vote triggers a fresh count query. getTicketName, vote and
 * showTicketInfo are the points a subclass overrides to switch the ticket kind.
 */
package com.talvaro.reader.ui.fragment;

import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.TicketInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.contract.MonthTicketContract;
import com.talvaro.reader.ui.presenter.MonthTicketPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 投月票：书籍得到的月票、用户剩余的月票，选择张数投给本书
 */
public class MonthTicketFragment extends BaseFragment<MonthTicketPresenter> implements MonthTicketContract.View {

    @BindView(R.id.tv_ticket_book)
    TextView tvTicketBook;
    @BindView(R.id.tv_ticket_mine)
    TextView tvTicketMine;
    @BindView(R.id.rg_ticket_num)
    RadioGroup rgTicketNum;
    @BindView(R.id.tv_ticket_submit)
    TextView tvTicketSubmit;

    /**
     * Sent as "bid" in every request; it is empty when the fragment has no arguments and null when
     * the arguments lack a "bookId" key.
     */
    protected String bookId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_month_ticket;
    }

    @Override
    public void configViews() {
        // The presenter must be in place before initData and the click handler call into
        // mPresenter.
        initPresenter(new MonthTicketPresenter(this));
        bookId = getArguments() != null ? getArguments().getString("bookId") : "";
        // Calls the overridable getTicketName, so a subclass gets its own label, for example
        // "投推荐票" instead of "投月票".
        tvTicketSubmit.setText("投" + getTicketName());
    }

    @Override
    public void initData() {
        getUserBookTicket();
    }

    @Override
    public void bindEvent() {
        tvTicketSubmit.setOnClickListener(v -> {
            // A logged-out user is sent to LoginActivity with REQUEST_LOGIN, and no vote request
            // is made.
            if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
                mContext.baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                return;
            }
            int checkedId = rgTicketNum.getCheckedRadioButtonId();
            // rb_ticket_3 gives 3 and rb_ticket_2 gives 2; any other id, including -1 when nothing
            // is checked, gives 1.
            int num = checkedId == R.id.rb_ticket_3 ? 3 : checkedId == R.id.rb_ticket_2 ? 2 : 1;
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("num", String.valueOf(num));
            // Goes through vote so a subclass can send the same map to a different presenter call.
            vote(map);
        });
    }

    protected String getTicketName() {
        return "月票";
    }

    protected void vote(Map<String, String> map) {
        mPresenter.ticket(map);
    }

    private void getUserBookTicket() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getUserBookTicket(map);
    }

    @Override
    public void showTicketInfo(TicketInfo info) {
        // With getTickets() at 12 and getTicketCount() at 3, the labels read "本书已获得12张月票" and
        // "我的月票：3张".
        tvTicketBook.setText("本书已获得" + info.getTickets() + "张月票");
        tvTicketMine.setText("我的月票：" + info.getTicketCount() + "张");
    }

    /**
     * 投票成功：刷新票数，书籍详情和阅读页随之刷新
     */
    @Override
    public void showVoteSuccess() {
        ToastUtils.showSingleToast("投票成功");
        // The reloaded counts come back through showTicketInfo, so a subclass's display applies
        // here too.
        getUserBookTicket();
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("ReaderView"));
    }

    @Override
    public void showLoading() {
        // Keeps the button disabled while a request is pending, so repeated taps cannot send
        // duplicate votes.
        tvTicketSubmit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // The field may already be null when a response arrives after the views were unbound,
        // hence the check before re-enabling.
        if (tvTicketSubmit != null) {
            tvTicketSubmit.setEnabled(true);
        }
    }
}
