/*
 * Shows the books of one category as a tabbed pager with one page per sort order, plus four filter
 * radio groups above it. configViews builds the sub-category buttons and one ClassifyListFragment
 * per entry in ORDER_TITLES, reusing fragments the FragmentManager has already restored. bindEvent
 * forwards each filter change to every fragment that is currently added. The page index doubles as
 * the "order" argument, and it is also how a restored fragment is recognised.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyListInfo;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.fragment.ClassifyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类书籍列表：每种排序一页；筛选栏（子分类、字数、状态、免费/VIP）作用于所有页
 */
public class ClassifyListActivity extends BaseActivity {

    /**
     * Tab titles in page order. Each title's index is the "order" value sent to its fragment: 0
     * 人气, 1 最新, 2 字数, 3 收藏.
     */
    private static final String[] ORDER_TITLES = {"人气", "最新", "字数", "收藏"};

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.rg_classify)
    RadioGroup rgClassify;
    @BindView(R.id.rg_length)
    RadioGroup rgLength;
    @BindView(R.id.rg_state)
    RadioGroup rgState;
    @BindView(R.id.rg_vip)
    RadioGroup rgVip;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Same order as ORDER_TITLES. The filter listeners iterate over it, so it must contain every
     * page.
     */
    private List<ClassifyListFragment> fragments = new ArrayList<>();
    /**
     * The category id from the intent, defaulting to 0. It is also used as the view id of the
     * "all" button.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(getIntent().getStringExtra("classifyTitle"));
        type = getIntent().getIntExtra("type", 0);
        // The "channelId" extra defaults to 1 when absent and is passed unchanged to every page.
        int channelId = getIntent().getIntExtra("channelId", 1);

        // 子分类：第一个是"全部"，即传入的分类本身
        List<ClassifyListInfo> classifyList = getIntent().getParcelableArrayListExtra("classifyList");
        // The "all" button gets the parent category's id, so selecting it sends that id back
        // through setType like any sub-category. It is checked as the initial state.
        addClassifyButton(type, getString(R.string.text_all)).setChecked(true);
        if (classifyList != null) {
            for (ClassifyListInfo info : classifyList) {
                // Each sub-category's id becomes its button's view id, and the checked-change
                // listener hands that id straight to the fragments as the type.
                addClassifyButton(info.getId(), info.getTitle());
            }
        }

        ArrayList<Fragment> pages = new ArrayList<>();
        for (int order = 0; order < ORDER_TITLES.length; order++) {
            Bundle bundle = new Bundle();
            bundle.putString("text", ORDER_TITLES[order]);
            bundle.putInt("type", type);
            bundle.putInt("order", order);
            bundle.putInt("channelId", channelId);
            // After the activity is recreated, the FragmentManager already holds the old pages.
            // Reusing them by order avoids adding a second fragment for the same page. A restored
            // page keeps its saved arguments, so the bundle built above is then unused.
            ClassifyListFragment fragment = findRestoredFragment(order);
            if (fragment == null) {
                fragment = new ClassifyListFragment();
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
            pages.add(fragment);
        }
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), pages));
        // 所有页都保持创建，筛选条件改变时每页都能重新加载
        viewPager.setOffscreenPageLimit(ORDER_TITLES.length);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    private RadioButton addClassifyButton(int id, String title) {
        // Inflated with rgClassify as the parent for layout params, but not attached (false). The
        // view is attached explicitly by addView below.
        RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_classify_filter, rgClassify, false);
        button.setId(id);
        button.setText(title);
        rgClassify.addView(button);
        return button;
    }

    private ClassifyListFragment findRestoredFragment(int order) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Fragments without arguments, or without an "order" key (default -1), never match.
            // The first fragment with the requested order is returned.
            if (f instanceof ClassifyListFragment && f.getArguments() != null
                    && f.getArguments().getInt("order", -1) == order) {
                return (ClassifyListFragment) f;
            }
        }
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        rgClassify.setOnCheckedChangeListener((group, checkedId) -> {
            for (ClassifyListFragment fragment : fragments) {
                // Fragments that are not added are skipped, so the change reaches only pages
                // currently attached.
                if (fragment.isAdded()) {
                    fragment.setType(checkedId);
                }
            }
        });
        rgLength.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button to a length filter. rb_length_1 gives 1, rb_length_2 gives
            // 2, rb_length_3 gives 3, and any other id gives 0.
            int length = checkedId == R.id.rb_length_1 ? 1 : checkedId == R.id.rb_length_2 ? 2 : checkedId == R.id.rb_length_3 ? 3 : 0;
            for (ClassifyListFragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.setLength(length);
                }
            }
        });
        rgState.setOnCheckedChangeListener((group, checkedId) -> {
            // rb_state_1 gives 1, rb_state_2 gives 2, and any other button gives 0.
            int state = checkedId == R.id.rb_state_1 ? 1 : checkedId == R.id.rb_state_2 ? 2 : 0;
            for (ClassifyListFragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.setState(state);
                }
            }
        });
        rgVip.setOnCheckedChangeListener((group, checkedId) -> {
            // Unlike the other groups, the fallback here is -1. rb_vip_0 gives 0, rb_vip_1 gives
            // 1, and any other checked id, such as a third button, gives -1.
            int vip = checkedId == R.id.rb_vip_0 ? 0 : checkedId == R.id.rb_vip_1 ? 1 : -1;
            for (ClassifyListFragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.setVip(vip);
                }
            }
        });
    }
}
