/*
 * Shows the chapter purchase panel in the reader with one button whose action depends on the
 * reader's state: log in, top up, or buy the chapter. setSubscribeView picks the state from a
 * stored guide flag and from the balances in ReadActivity's user info compared with the chapter
 * price. It then sets the button text and panel height, and for top-up it opens the recharge
 * dialog after a short delay. onTouchEvent finds hits on the button with a computed screen box
 * rather than the child's own click handling, and runs the action for the current state on
 * release. The recharge path registers this view on EventBus so that a recharge success event can
 * finish the purchase.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅按钮，订阅、充值及天币不足。
 */
public class SubscribeView extends RelativeLayout {
    private TextView tvSubscribe;
    private TextView tvBuyTips;
    private Context context;
    /**
     * State codes: 1 shows the login text, 2 the recharge text and 3 the subscribe text; the
     * release handler maps them to login, rechargeView and subscribe.
     */
    private int SUBSCRIBE_TYPE_1 = 1;
    private int SUBSCRIBE_TYPE_2 = 2;
    private int SUBSCRIBE_TYPE_3 = 3;
    /**
     * Starts in the subscribe state until setSubscribeView chooses one.
     */
    private int subscribeType = SUBSCRIBE_TYPE_3;
    /**
     * Passed unchanged to buyChapter by both purchase paths; nothing in this class assigns it
     * again.
     */
    private boolean isSubscribe = true;
    private View layoutSubscribe;
    private View leftLine;
    private View rightLine;

    public SubscribeView(Context context) {
        super(context);
        init(context);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs on the posting thread. On the recharge success message it unregisters first, so a later
     * success event does not buy again until rechargeView registers anew, and then it buys the
     * chapter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RechargeSuccessAndSubscribe")) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            if (ReadActivity.getInstance() != null)
                ReadActivity.getInstance().buyChapter(isSubscribe);//购买
        }
    }

    /**
     * Stays 0 until setSubscribeLayout runs; isTouchPointInView uses it to place the button's hit
     * box.
     */
    private int subscribeViewHeight;

    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Log.e("layoutInflater", layoutInflater.toString());
        layoutInflater.inflate(R.layout.view_reader_subscribe, this);//给当前SubscribeView填充layout内容

        layoutSubscribe = findViewById(R.id.layout_subscribe);
        tvSubscribe = (TextView) findViewById(R.id.tvSubscribe);
        tvBuyTips = (TextView) findViewById(R.id.tvBuyTips);
        leftLine = findViewById(R.id.leftLine);
        rightLine = findViewById(R.id.rightLine);

        // Screen height for the hit box; falls back to ScreenUtils.getScreenHeight when
        // getScreenSize leaves y at 0 or below.
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        mScreenHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
    }

    /**
     * 设置 view层操作
     */
    public void setSubscribeLayout() {
        // Needs the layout inflated by init; the panel is fixed at 280 dp, and that height is kept
        // for hit testing.
        LayoutParams layoutParams = (LayoutParams) layoutSubscribe.getLayoutParams();
        subscribeViewHeight = UIHelper.dip2px(context, 280);
        layoutParams.height = subscribeViewHeight;
        layoutSubscribe.setLayoutParams(layoutParams);
    }

    /**
     * Time of the last accepted touch-down, used to ignore presses that come within 500 ms of it.
     */
    private long clickTime;

    /**
     * 显示订阅新页面
     */
    public void setSubscribeView(Chapters chapters) {
        // While the guide flag is unset, the login state wins regardless of balance.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            subscribeType = SUBSCRIBE_TYPE_1;
        } else {
            if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getUserInfo() != null && ReadActivity.getInstance().getUserInfo().getData() != null) {
                // A null balance counts as 0; any other text goes through Float.parseFloat.
                float oldMoney = ReadActivity.getInstance().getUserInfo().getData().getVipMoney() == null ? 0f : Float.parseFloat(ReadActivity.getInstance().getUserInfo().getData().getVipMoney());
                float newMoney = ReadActivity.getInstance().getUserInfo().getData().getExtcredits2() == null ? 0f : Float.parseFloat(ReadActivity.getInstance().getUserInfo().getData().getExtcredits2());

                if (chapters == null) {
                    subscribeType = SUBSCRIBE_TYPE_2;
                } else {
                    // Either balance alone, or their sum, reaching the price allows buying: 3 plus
                    // 4 against a price of 6 gives 7 ≥ 6 and the subscribe state, while 2 plus 3
                    // gives the recharge state.
                    if (oldMoney >= chapters.getChapterMoney() || newMoney >= chapters.getChapterMoney() || (oldMoney + newMoney) >= chapters.getChapterMoney()) {
                        subscribeType = SUBSCRIBE_TYPE_3;
                    } else {
                        subscribeType = SUBSCRIBE_TYPE_2;
                    }
                }
            } else {
                // With no user info available, the subscribe state is chosen without any balance
                // check.
                subscribeType = SUBSCRIBE_TYPE_3;
            }
        }


        if (subscribeType == SUBSCRIBE_TYPE_1) {
            tvSubscribe.setText(R.string.text_reader_subscribe_login);
        } else if (subscribeType == SUBSCRIBE_TYPE_2) {
            tvSubscribe.setText(R.string.text_reader_subscribe_recharge);
        } else {
            tvSubscribe.setText(R.string.text_reader_subscribe);
        }

        // The panel height is set on every call, before the delayed recharge, so the hit box has
        // its height before touches arrive.
        setSubscribeLayout();
        if (subscribeType == SUBSCRIBE_TYPE_2) {//显示充值的信息，处理充值信息
            // After 600 ms the message reaches dialogHandler, which opens the recharge dialog.
            if (dialogHandler != null)
                dialogHandler.sendEmptyMessageDelayed(0, 600);
        }

    }

    /**
     * dispatchMessage is overridden, so every message posted here opens the recharge dialog,
     * whatever its what value.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            rechargeView();//显示充值页面
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending delayed recharge so the dialog is not opened for a detached view.
        if (dialogHandler != null)//避免内存泄漏
            dialogHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * login事件，去登录
     */
    public void login() {
        // The event is posted even when no ReadActivity exists; only the start of LoginActivity
        // depends on that instance.
        EventBus.getDefault().post(new MessageEvent("ReaderViewLoginSubscribe"));
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
        }
    }

    /**
     * 充值天币
     */
    public void rechargeView() {
        if (ReadActivity.getInstance() != null) {
            // EventBus throws on a second registration of the same subscriber, and rechargeView
            // can run both from the delayed message and from a button release, hence the check.
            // Registration comes before the dialog shows so that a success event during the dialog
            // is received.
            if (!EventBus.getDefault().isRegistered(this))//判断SubscribeView是否已经注册了EventBus服务
                EventBus.getDefault().register(this);//注册以接收充值成功事件
            RechargeView rechargeView = new RechargeView(ReadActivity.getInstance());
            rechargeView.setPropInfoList(ReadActivity.getInstance().getPropInfoList());//充值类别列表
            rechargeView.setRechargeInfo(null, ReadActivity.getInstance().getUserInfo());//第一个为空
            DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(rechargeView))
                    .setAdapter(rechargeView.getAdapter())
                    .setCancelable(false)
                    .setOnClickListener(rechargeView.onClickListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            rechargeView.setDialog(dialogPlus);
            dialogPlus.show();
        }
    }

    /**
     * 订阅
     */
    public void subscribe() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().buyChapter(isSubscribe);
        }
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    private boolean isTouchSubscribe = false;
    int mScreenHeight;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                // Presses closer than 500 ms to the last accepted one are refused: a down at 1000
                // ms is taken, one at 1300 ms returns false and leaves clickTime at 1000, and one
                // at 1600 ms is taken.
                if (System.currentTimeMillis() - clickTime > 500) {
                    clickTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                // Only a down inside the button box claims the gesture; returning false anywhere
                // else leaves the rest of the sequence to other views.
                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {
                    isTouchSubscribe = true;
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE://移动
                // Leaving the box resets the pressed background, but the move is still claimed
                // while the press began on the button.
                if (!isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }
                return isTouchSubscribe;
            case MotionEvent.ACTION_UP://抬起
            // ACTION_CANCEL shares this branch, so it also resets the background and runs the
            // action when its point lies in the box after a press began there.
            case MotionEvent.ACTION_CANCEL:
                tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY()) && isTouchSubscribe) {
                    if (subscribeType == SUBSCRIBE_TYPE_1) {
                        login();
                    } else if (subscribeType == SUBSCRIBE_TYPE_2) {
                        rechargeView();
                    } else if (subscribeType == SUBSCRIBE_TYPE_3) {
                        subscribe();
                    }
                    // The flag is cleared on both outcomes, so the next release needs a new press
                    // on the button.
                    isTouchSubscribe = false;
                    //触摸完回复数据
                    if (ReadActivity.getInstance() != null)
                        ReadActivity.getInstance().resetData();
                    return true;
                }
                isTouchSubscribe = false;
                break;
        }
        return false;
    }

    /**
     * 根据xy坐标，判断是否在view的区域内
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        // The box is computed, not read from the view: left at 15 dp, top at screen height minus
        // panel height plus 75 dp, and sized by the button's measured size. With a 1920 px screen,
        // an 840 px panel and a 225 px offset, top is 1305. Points on the edges count as inside.
        int left = UIHelper.dip2px(context, 15);
        int top = mScreenHeight - subscribeViewHeight + UIHelper.dip2px(context, 75);
        int right = left + view.getMeasuredWidth();//获取组件的实际宽度
        int bottom = top + view.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * A value of 4 selects one color set for the tip text and both lines; any other value selects
     * the other set.
     */
    public void setTextColor(int color) {
        tvBuyTips.setTextColor(context.getResources().getColor(color == 4 ? R.color.color_9999999 : R.color.gray_black));
        leftLine.setBackgroundColor(context.getResources().getColor(color == 4 ? R.color.font_gray_black : R.color.color_d9d9d9));
        rightLine.setBackgroundColor(context.getResources().getColor(color == 4 ? R.color.font_gray_black : R.color.color_d9d9d9));
    }
}
