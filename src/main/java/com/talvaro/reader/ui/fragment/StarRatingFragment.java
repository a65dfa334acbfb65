/*
 * Lets a logged-in user rate a book with a whole number of stars from a RatingBar, and sends the
 * score with the book id. Nothing is loaded at start; the only request is the one made on submit,
 * and its success shows a toast and posts a "BookDetail" event. The loading callbacks disable and
 * re-enable the submit button around the request.
 */
package com.talvaro.reader.ui.fragment;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.contract.StarRatingContract;
import com.talvaro.reader.ui.presenter.StarRatingPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍评分：一到五星
 */
public class StarRatingFragment extends BaseFragment<StarRatingPresenter> implements StarRatingContract.View {

    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rating_submit)
    TextView tvRatingSubmit;

    /**
     * Sent as "bid"; empty without arguments, null if the arguments lack "bookId".
     */
    private String bookId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_star_rating;
    }

    @Override
    public void configViews() {
        initPresenter(new StarRatingPresenter(mContext, this));
        bookId = getArguments() != null ? getArguments().getString("bookId") : "";
    }

    /**
     * No initial request is made, so the bar starts at whatever rating the layout gives it.
     */
    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        tvRatingSubmit.setOnClickListener(v -> {
            if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
                // Logged-out users go to LoginActivity with REQUEST_LOGIN, and no score is sent.
                mContext.baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
                return;
            }
            // The cast truncates, so 3.5 stars sends 3 and 0.5 becomes 0, which the check below
            // rejects.
            int score = (int) ratingBar.getRating();
            if (score < 1) {
                ToastUtils.showSingleToast("请选择评分");
                return;
            }
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("score", String.valueOf(score));
            mPresenter.bookIntegral(map);
        });
    }

    @Override
    public void showBookIntegral() {
        ToastUtils.showSingleToast("评分成功");
        // Only the book detail is told to refresh; no "ReaderView" event is posted here.
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
    }

    @Override
    public void showLoading() {
        // Disables submit while the request runs, so a score is not sent twice.
        tvRatingSubmit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Guarded because the response may arrive after unbind has nulled the field.
        if (tvRatingSubmit != null) {
            tvRatingSubmit.setEnabled(true);
        }
    }
}
