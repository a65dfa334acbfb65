/*
 * The host hands onClickListener and onDismissListener to the DialogPlus that shows this view,
 * then calls setDialogPlus, which registers the sheet with the running ReadActivity; dismissing
 * cancels the presenter's work and removes that registration. A tap on submit runs reward, which
 * sends the book id and the chosen prop id to SavePropPresenter; showLoading and hideLoading
 * disable and re-enable the submit button around the request, and showSaveProp confirms and closes
 * the sheet. dialogPlus must be set before reward or showSaveProp runs, as both call dismiss on
 * it.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.PropInfo;
import com.talvaro.reader.bean.RechargeInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.adapter.RewardPropAdapter;
import com.talvaro.reader.ui.contract.SavePropContract;
import com.talvaro.reader.ui.presenter.SavePropPresenter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.List;
import java.util.Map;

/**
 * The reader's reward-the-author sheet: the gifts (props) with their prices, one chosen at a time,
 * and a button that gives it to the author of the book being read. A reader who is not logged in
 * is sent to log in first. While shown, the sheet is the reader's RewardAuthor, so gifts that
 * arrive later fill it.
 */
public class RewardAuthor extends LinearLayout implements SavePropContract.View {

    private final RewardPropAdapter adapter = new RewardPropAdapter();
    private final TextView tvSubmit;
    private final SavePropPresenter presenter = new SavePropPresenter(this);
    private RechargeInfoEntity rechargeInfo;
    private DialogPlus dialogPlus;

    /**
     * Only the close and submit ids are acted on; clicks on any other child that DialogPlus routes
     * here are ignored.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = (dialog, view) -> {
        if (view.getId() == R.id.reward_close_tv) {
            dialog.dismiss();
        } else if (view.getId() == R.id.reward_submit_tv) {
            reward();
        }
    };

    public OnDismissListener onDismissListener = dialog -> {
        presenter.unSubscribe();
        // The reader's reference is cleared only while it still points at this sheet, so closing
        // an older sheet does not unregister a newer one.
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getRewardAuthor() == this) {
            ReadActivity.getInstance().setRewardAuthor(null);
        }
    };

    public RewardAuthor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = UIHelper.dip2px(context, 16);
        setPadding(padding, 0, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_reward_author, this);
        tvSubmit = findViewById(R.id.reward_submit_tv);
        GridView gridView = findViewById(R.id.reward_prop_gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> adapter.select(position));
    }

    public void setPropInfoList(List<PropInfo> list) {
        // a new list clears the choice
        adapter.select(-1);
        adapter.setProps(list);
    }

    /**
     * The recharge amounts, when the caller has them (the reader passes none).
     */
    public void setRechargeInfo(RechargeInfoEntity rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
        // With no ReadActivity running the sheet is still set up, but nothing holds it to receive
        // later gifts.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().setRewardAuthor(this);
        }
    }

    private void reward() {
        ReadActivity readActivity = ReadActivity.getInstance();
        if (readActivity == null) {
            return;
        }
        // Login is checked before the choice, so a logged-out reader is sent to LoginActivity,
        // with Constant.REQUEST_LOGIN as the request code, even when no gift is chosen.
        if (!SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN)) {
            dialogPlus.dismiss();
            readActivity.baseStartActivityForResult(LoginActivity.class, Constant.REQUEST_LOGIN);
            return;
        }
        PropInfo prop = adapter.getSelected();
        if (prop == null) {
            ToastUtils.showSingleToast(R.string.text_reward_choose_prop);
            return;
        }
        Map<String, String> map = AbsHashParams.getMap();
        // The book comes from the running reader, not from this view, so the gift goes to
        // whichever book ReadActivity holds when submit is tapped.
        map.put("bid", readActivity.getBookId());
        map.put("propId", String.valueOf(prop.getId()));
        presenter.saveProp(map);
    }

    @Override
    public void showSaveProp() {
        ToastUtils.showSingleToast(R.string.text_reward_success);
        dialogPlus.dismiss();
    }

    @Override
    public void showLoading() {
        tvSubmit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        tvSubmit.setEnabled(true);
    }
}
