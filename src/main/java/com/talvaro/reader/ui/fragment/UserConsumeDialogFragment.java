/*
 * Shows the consume view as a dialog pinned to the bottom of the screen. onCreateView builds a
 * UserConsumeView from the book id and the starting tab in the arguments. onStart runs once the
 * dialog window exists and sets that window to the bottom edge at full width.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.reader.ui.view.UserConsumeView;

/**
 * 打赏、月票、推荐票、评分的底部弹窗；参数"BookId"和打开的页"UserConsumeDialogIndex"
 */
public class UserConsumeDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments, the view gets an empty book id and opens on tab 0.
        String bookId = bundle != null ? bundle.getString(Constant.INTENT_BOOK_ID) : "";
        UserConsumeView userConsumeView = new UserConsumeView(getContext(), getChildFragmentManager(), bookId);
        userConsumeView.setTabItem(bundle != null ? bundle.getInt(Constant.INTENT_USER_CONSUME_DIALOG, 0) : 0);
        return userConsumeView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The window spans the full screen width and takes its height from the view's content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
