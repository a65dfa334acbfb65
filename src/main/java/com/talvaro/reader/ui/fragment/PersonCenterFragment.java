/*
 * Shows the user's profile screen. On each resume it reads the boolean preference
 * "guide_activity". When it is true, it asks a UserInfoPresenter for the user's info and activity
 * status; otherwise it fills the screen with placeholder text. The presenter reports back through
 * the userInfoView callback, which switches on the request code to fill the name, balances and
 * avatar, or to show or hide the phone-binding entry. Clicks on all the bound rows go through one
 * onClick switch, which opens the matching screen, or the login screen for the rows that check the
 * preference when it is false. hasSetAccount is written by the callback and read by the name
 * click.
 */
package com.talvaro.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BindAccountActivity;
import com.talvaro.reader.ui.activity.BindPhoneActivity;
import com.talvaro.reader.ui.activity.FeedBackActivity;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.MyMessageActivity;
import com.talvaro.reader.ui.activity.MyTicketActivity;
import com.talvaro.reader.ui.activity.PaymentActivity;
import com.talvaro.reader.ui.activity.PersonAccountActivity;
import com.talvaro.reader.ui.activity.PersonInfoActivity;
import com.talvaro.reader.ui.activity.SetAccountActivity;
import com.talvaro.reader.ui.activity.SettingActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * The fragment is its own click listener: bindEvent registers each tappable view with it, and
 * onClick tells the views apart by id.
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.month_ticket_tv)
    TextView monthTicketTv;
    @BindView(R.id.recommend_ticket_tv)
    TextView recommendTicketTv;
    @BindView(R.id.Integration_tv)
    TextView IntegrationTv;
    @BindView(R.id.luochen_money_tv)
    TextView luochenMoneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedBackRl;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.person_info_rl)
    RelativeLayout personInfoRl;
    @BindView(R.id.bind_account_rl)
    RelativeLayout bindAccountRl;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @BindView(R.id.set_rl)
    RelativeLayout setRl;
    @BindView(R.id.account_money_rl)
    RelativeLayout accountMoneyRl;
    @BindView(R.id.sign_rl)
    RelativeLayout signRl;
    @BindView(R.id.sign_activity_tv)
    TextView signActivityTv;
    @BindView(R.id.sign_red_iv)
    ImageView signRedIv;
    @BindView(R.id.btnRecharge)
    TextView btnRecharge;
    @BindView(R.id.help_center_rl)
    RelativeLayout helpCenterRl;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.account_vip_rl)
    RelativeLayout accountVipRl;
    @BindView(R.id.ticket_rl)
    RelativeLayout ticketRl;
    @BindView(R.id.person_center_dzp)
    ImageView dzpBtn;

    /**
     * Created in configViews and released in onDestroyView; it reports to the userInfoView field
     * below.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * Set true only by a user-info response whose account contains "guest". The user-name click
     * needs it, together with the preference, to open SetAccountActivity instead of the login
     * screen. It starts false, so a click before any response goes to login.
     */
    private boolean hasSetAccount = false;


    /**
     * Sets no arguments, so every instance starts in the same state.
     */
    public static PersonCenterFragment getInstance(){
        return new PersonCenterFragment();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void configViews() {
        // The userInfoView field initializer has already run during construction, so the callback
        // passed here is never null.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume rather than once at creation lets the screen show changes made in
        // screens opened from here, such as login or settings, when the user comes back.
        setData();
    }

    /**
     * Chooses between a network refresh and a placeholder screen based on the "guide_activity"
     * preference. The network path changes no views itself; they keep their current contents until
     * onSuccess runs.
     */
    private void setData() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // Both requests share one parameter map; their results come back in onSuccess as
            // request codes 3 and 12.
            Map<String, String> params = AbsHashParams.getMap();
            userInfoPresenter.getUserInfo(params);
            userInfoPresenter.getActivityStatus(params);
        } else {
            // In the placeholder state every counter shows "--", the default photo replaces any
            // avatar, the phone-binding entry is hidden, and the sign row shows its default text
            // with the red marker visible.
            userNameTv.setText(R.string.text_none_login);
            monthTicketTv.setText("--");
            recommendTicketTv.setText("--");
            IntegrationTv.setText("--");
            luochenMoneyTv.setText("--");
            readMoneyTv.setText("--");
            avatarIv.setImageResource(R.mipmap.lc_default_photo);
            // Keeps the name tappable so that onClick can send the user to the login screen.
            userNameTv.setClickable(true);
            bindPhoneTv.setVisibility(View.GONE);
            signActivityTv.setText(R.string.text_sign_seventh_day);
            signRedIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // A view added to onClick's switch must also be registered here, or its case never runs.
        // setOnClickListener also makes each view clickable, so only a later setClickable(false)
        // on the name turns its taps off.
        avatarIv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        personInfoRl.setOnClickListener(this);
        bindAccountRl.setOnClickListener(this);
        bindPhoneTv.setOnClickListener(this);
        setRl.setOnClickListener(this);
        accountMoneyRl.setOnClickListener(this);
        signRl.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        helpCenterRl.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        accountVipRl.setOnClickListener(this);
        feedBackRl.setOnClickListener(this);
        ticketRl.setOnClickListener(this);
        dzpBtn.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and this binding then fills every @BindView field
        // from that view, so the fields stay null until it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter exists only after configViews has run, hence the null check. Unsubscribing
        // before the base teardown stops presenter work tied to views that are being destroyed.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the branches that send the user to log in.
        Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
        switch (v.getId()){
                case R.id.feedback_rl:
                    // Rows that check the preference open their screen only when it is true.
                    // Otherwise they open the login screen for a result with request code 19,
                    // except the sign row, which uses 40.
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        startActivity(new Intent(mContext, FeedBackActivity.class));
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
                case R.id.account_money_rl:
                    // The account money, settings, bind account, help, phone binding, person info,
                    // VIP and message rows open their screens without checking the preference.
                    startActivityForResult(new Intent(getActivity(),PersonAccountActivity.class),49);
                    break;
                case R.id.set_rl:
                    startActivityForResult(new Intent(getActivity(), SettingActivity.class),39);
                    break;
                case R.id.bind_account_rl:
                    mContext.baseStartActivity(BindAccountActivity.class);
                    break;
                case R.id.help_center_rl:
                    Intent feedBackIntent = new Intent(getActivity(), WebH5Activity.class);
                    feedBackIntent.putExtra("url", "https://www.reader.example/app/help");
                    startActivity(feedBackIntent);
                    break;
                case R.id.bind_phone_tv:
                    startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class),25);
                    break;
                case R.id.person_info_rl:
                    startActivityForResult(new Intent(getActivity(),PersonInfoActivity.class),36);
                    break;
                case R.id.avatar_iv:
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        startActivityForResult(new Intent(getActivity(),PersonInfoActivity.class),36);
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
                case R.id.btnRecharge:
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        startActivityForResult(new Intent(getActivity(), PaymentActivity.class), 48);
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
                case R.id.account_vip_rl:
                    Intent activityIntent = new Intent(getActivity(),WebH5Activity.class);
                    activityIntent.setAction("monthly");
                    // Starts the web activity with the action "monthly" and no "url" extra, unlike
                    // the help, sign and lottery rows.
                    startActivityForResult(activityIntent,48);
                    break;
                case R.id.message_iv:
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    break;
                case R.id.sign_rl:
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        // If the preference is set but no network is available, a toast is shown
                        // and the handler returns before the page is opened.
                        if (!NetworkUtils.isAvailable(mContext)) {
                            ToastUtils.showToast("当前网络连接不可用,请您开启后重试!");
                            return ;
                        }
                        Intent intent1 = new Intent(mContext, WebH5Activity.class);
                        // Opens the sign-in page with the navigation bar hidden through this
                        // extra.
                        intent1.putExtra("showNavigationBar", false);
                        intent1.putExtra("url", "https://operate.reader.example/signin");
                        startActivity(intent1);
                    } else {
                        startActivityForResult(loginIntent,40);
                    }
                    break;
                case R.id.ticket_rl:
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        startActivity(new Intent(mContext, MyTicketActivity.class));
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
                case R.id.person_center_dzp:
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                        if (!NetworkUtils.isAvailable(mContext)) {
                            ToastUtils.showToast("当前网络连接不可用,请您开启后重试!");
                            return ;
                        }
                        Intent intent1 = new Intent(mContext, WebH5Activity.class);
                        intent1.putExtra("showNavigationBar", false);
                        intent1.putExtra("url", "https://operate.reader.example/lottery");
                        startActivity(intent1);
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
                case R.id.user_name_tv:
                    // If the preference is true but hasSetAccount is false, this still opens the
                    // login screen. In that state onSuccess has also made the name unclickable, so
                    // the tap does not normally arrive here.
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && hasSetAccount) {
                        startActivity(new Intent(mContext, SetAccountActivity.class));
                    } else {
                        startActivityForResult(loginIntent, 19);
                    }
                    break;
        }
    }

    /**
     * Receives presenter results. As a field initializer it exists from construction onward,
     * before configViews hands it to the presenter. Only onSuccess does any work; failures and
     * loading changes leave the views as they are.
     */
    private final UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T data, int requestCode) {
            // 3: user info, 12: phone binding status
            switch (requestCode) {
                case 3:
                    // The cast relies on request code 3 carrying a UserInfoEntity; any other type
                    // would throw ClassCastException here.
                    UserInfoEntity userInfo = (UserInfoEntity)data;
                    UserInfo userInfoData = userInfo.getData();
                    if (userInfoData != null) {
                        String account = userInfoData.getAccount();
                        // An account containing "guest" shows the set-account prompt and keeps the
                        // name clickable. Any other account, including a null one, shows the
                        // nickname and turns off taps on it.
                        if (account != null && account.contains("guest")) {
                            hasSetAccount = true;
                            userNameTv.setText(R.string.text_set_account);
                            userNameTv.setClickable(true);
                        } else {
                            hasSetAccount = false;
                            userNameTv.setText(userInfoData.getNickName());
                            userNameTv.setClickable(false);
                        }
                        IntegrationTv.setText(userInfoData.getIntegration());
                        // Ticket counts and balances come from a nested money object; when that
                        // object is null, these views keep their previous text.
                        if (userInfoData.getData() != null) {
                            UserInfo.UserMoney userMoney = userInfoData.getData();
                            monthTicketTv.setText(userMoney.getTicketCount());
                            recommendTicketTv.setText(userMoney.getTodayRecomm());
                            String vipMoneyStr = userInfoData.getData().getVipMoney();
                            // The VIP balance is parsed as a float, treated as 0 when null, then
                            // rounded to a whole number using DecimalFormat's default half-even
                            // rounding. For example, "3.7" becomes 4, "2.5" becomes 2 and null
                            // becomes 0. A non-numeric string makes Float.valueOf throw.
                            float vipMoney = vipMoneyStr==null?0:Float.valueOf(vipMoneyStr);
                            DecimalFormat df = new DecimalFormat("0");
                            vipMoneyStr = df.format(vipMoney);
                            int s = Integer.parseInt(vipMoneyStr);
                            luochenMoneyTv.setText(s+"");
                            readMoneyTv.setText(userMoney.getExtcredits2());
                        }
                    }
                    // Also runs when userInfoData is null, in which case Glide receives a null
                    // model. The default head avatar serves as placeholder and error image, and
                    // the result is cropped to a circle.
                    Glide.with(getActivity()).load(userInfoData != null ? userInfoData.getAvatar() : null)
                            .error(R.mipmap.lc_default_head_avatar).placeholder(R.mipmap.lc_default_head_avatar)
                            .transform(new CircleCrop()).into(avatarIv);
                    break;
                case 12:
                    UserInfo userInfoEntity = (UserInfo) data;
                    // Shows the phone-binding entry only when the response says no mobile number
                    // is bound.
                    if (userInfoEntity.isHasBindMob()) {
                        bindPhoneTv.setVisibility(View.GONE);
                    } else {
                        bindPhoneTv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onFailStatus(int requestCode, int code) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };
}
