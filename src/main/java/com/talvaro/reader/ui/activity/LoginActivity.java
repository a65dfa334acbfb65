/*
 * Hosts the register and login fragments as two swipeable pages in a ViewPager, with a TabLayout
 * mirroring those pages through setupWithViewPager. configViews builds both fragments, keeps the
 * login one in a public field and selects page 1, so login shows first. initData and bindEvent do
 * nothing here.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.fragment.LoginFragment;
import com.talvaro.reader.ui.fragment.RegisterFragment;

import java.util.ArrayList;

/**
 * Registration (page 0) and login (page 1, shown first). Either page finishes the screen with
 * RESULT_OK and the user as JSON in "userInfo" once someone is logged in.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The login page; RegisterFragment hands it a phone number that is already registered.
     */
    public LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("登录");

        // List order fixes each page's index: register becomes 0 and login becomes 1, which
        // setCurrentItem(1) and the class comment both rely on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle registerBundle = new Bundle();
        // Each fragment receives its own label under the "text" argument key.
        registerBundle.putString("text", "注册");
        RegisterFragment registerFragment = new RegisterFragment();
        registerFragment.setArguments(registerBundle);
        fragments.add(registerFragment);

        Bundle loginBundle = new Bundle();
        loginBundle.putString("text", "登录");
        loginFragment = new LoginFragment();
        loginFragment.setArguments(loginBundle);
        fragments.add(loginFragment);

        // The adapter takes the fragments in list order, so the tabs follow that same
        // register-then-login order.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        setCurrentItem(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * Switches the pager to page 0 (register) or page 1 (login).
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
