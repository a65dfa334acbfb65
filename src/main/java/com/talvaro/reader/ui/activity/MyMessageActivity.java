/*
 * Shows the push-message list by placing a new PushMessageFragment into the message_container view
 * when configViews runs. The activity itself only sets its title and loads no data.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.fragment.PushMessageFragment;

/**
 * 我的消息: the push messages stored on this device (PushMessageFragment).
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("我的消息");
        // Uses replace rather than add, so a repeated configViews call leaves one fragment in the
        // container instead of stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_container, new PushMessageFragment())
                .commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
