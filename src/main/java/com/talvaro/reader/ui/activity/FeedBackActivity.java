/*
 * Collects feedback text and an optional contact and sends them through whichever app the user
 * picks in the system share sheet. bindEvent does all the work when the send label is tapped. It
 * requires non-empty content, then builds a single plain-text message that also carries the saved
 * user id and the app version name.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.manager.ApkManager;

/**
 * 意见反馈. The API has no feedback call, so the text (with the contact, user id and app version)
 * goes out through an app the user picks in the system share sheet (mail, messages, ...).
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.feedback_content_et)
    EditText feedbackContentEt;
    @BindView(R.id.feedback_contact_et)
    EditText feedbackContactEt;
    @BindView(R.id.feedback_send_tv)
    TextView feedbackSendTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("意见反馈");
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        feedbackSendTv.setOnClickListener(v -> {
            // The text is trimmed first, so input made only of whitespace counts as empty and
            // triggers the toast instead.
            String content = feedbackContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showSingleToast("请输入反馈内容");
                return;
            }
            // The contact line is always included, even when the contact field is empty. A missing
            // "uid" preference gives an empty user id rather than null.
            String message = content
                    + "\n\n联系方式：" + feedbackContactEt.getText().toString().trim()
                    + "\n用户ID：" + SharedPreferencesUtil.getInstance().getString("uid", "")
                    + "\n版本：" + ApkManager.getInstance().getVersionName(this);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Wrapping the intent in a chooser shows the picker on every tap, even if the user has
            // set a default app for plain-text sharing.
            startActivity(Intent.createChooser(intent, "选择发送方式"));
        });
    }
}
