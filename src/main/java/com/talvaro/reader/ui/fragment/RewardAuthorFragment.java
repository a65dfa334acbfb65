/*
 * Lets a user send a gift to a book's author. It loads the user's balance and the available gifts,
 * shows the gifts in a grid where a tap selects one, and on submit sends the selected gift's id
 * with the book id. Loading and sending go through two presenters: the base-class presenter feeds
 * showUserConsumeInfo, while savePropPresenter sends the gift and calls showSaveProp, after which
 * the balance is reloaded. The loading callbacks toggle the submit button.
 */
package com.talvaro.reader.ui.fragment;

import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.PropInfo;
import com.talvaro.reader.bean.UserConsumeInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.adapter.RewardPropAdapter;
import com.talvaro.reader.ui.contract.SavePropContract;
import com.talvaro.reader.ui.contract.UserConsumeDialogContract;
import com.talvaro.reader.ui.presenter.SavePropPresenter;
import com.talvaro.reader.ui.presenter.UserConsumeDialogPresenter;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 打赏作者：用户余额和礼物，选一个礼物送给作者
 */
public class RewardAuthorFragment extends BaseFragment<UserConsumeDialogPresenter> implements UserConsumeDialogContract.View,
        SavePropContract.View {

    @BindView(R.id.tv_reward_balance)
    TextView tvRewardBalance;
    @BindView(R.id.gv_reward_prop)
    GridView gvRewardProp;
    @BindView(R.id.tv_reward_submit)
    TextView tvRewardSubmit;

    /**
     * Holds both the gift list and the current selection; the grid tap writes the selection, and
     * the submit handler reads it.
     */
    private final RewardPropAdapter adapter = new RewardPropAdapter();
    /**
     * Created in configViews beside the base presenter rather than through initPresenter, and
     * unsubscribed in onDestroyView.
     */
    private SavePropPresenter savePropPresenter;
    private String bookId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_author;
    }

    @Override
    public void configViews() {
        initPresenter(new UserConsumeDialogPresenter(mContext, this));
        savePropPresenter = new SavePropPresenter(this);
        // Empty when there are no arguments; null if the arguments lack "bookId".
        bookId = getArguments() != null ? getArguments().getString("bookId") : "";
        gvRewardProp.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getUserConsumeData();
    }

    @Override
    public void bindEvent() {
        gvRewardProp.setOnItemClickListener((parent, view, position, id) -> adapter.select(position));
        tvRewardSubmit.setOnClickListener(v -> {
            if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
                // Logged-out users go to LoginActivity with REQUEST_LOGIN, and nothing is sent.
                mContext.baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                return;
            }
            PropInfo prop = adapter.getSelected();
            // getSelected returns null while no gift has been tapped, so the user is asked to pick
            // one and no request goes out.
            if (prop == null) {
                ToastUtils.showSingleToast("请选择礼物");
                return;
            }
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("propId", String.valueOf(prop.getId()));
            savePropPresenter.saveProp(map);
        });
    }

    private void getUserConsumeData() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getUserConsumeData(map);
    }

    @Override
    public void showUserConsumeInfo(UserConsumeInfo info) {
        // A null reply leaves the gift grid and the balance label as they were.
        if (info == null) {
            return;
        }
        adapter.setProps(info.getProps());
        // 余额是两部分之和，取整显示
        float vipMoney = TextUtils.isEmpty(info.getVipMoney()) ? 0 : Float.valueOf(info.getVipMoney());
        float extcredits2 = TextUtils.isEmpty(info.getExtcredits2()) ? 0 : Float.valueOf(info.getExtcredits2());
        // DecimalFormat("0") rounds to a whole number with half-even rounding: "12.5" plus "3.7"
        // is 16.2 and shows as 16, while 0.5 alone shows as 0.
        tvRewardBalance.setText("余额：" + getString(R.string.text_reward_luochen_money, new DecimalFormat("0").format(vipMoney + extcredits2)));
    }

    /**
     * 打赏成功：刷新余额，书籍详情和阅读页随之刷新
     */
    @Override
    public void showSaveProp() {
        ToastUtils.showSingleToast("打赏成功");
        // Reloads the balance and the gift list so the amount just spent is reflected.
        getUserConsumeData();
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("ReaderView"));
    }

    @Override
    public void showLoading() {
        // Disables submit while a request is pending, so one tap sends one gift.
        tvRewardSubmit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Guarded because a late response can arrive after unbind has nulled the view fields.
        if (tvRewardSubmit != null) {
            tvRewardSubmit.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the second presenter's work before the base class tears down the view; it relies
        // on configViews having created savePropPresenter.
        savePropPresenter.unSubscribe();
        super.onDestroyView();
    }
}
