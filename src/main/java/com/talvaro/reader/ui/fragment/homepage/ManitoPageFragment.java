/*
 * Home-page tab that keeps the recommendation sections of CompletePageFragment on its own layout
 * and adds a list of authors fed by a second presenter. configViews builds that presenter, the
 * adapter and the list. Each load sends getManitoPage through the inherited presenter and
 * getManitoList through the new one; showManitoList puts the author reply into the adapter.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ManitoListInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.ManitoListAdapter;
import com.talvaro.reader.ui.contract.ManitoPageContract;
import com.talvaro.reader.ui.presenter.ManitoPagePresenter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;

import java.util.List;

/**
 * description  首页大神界面：大神作者列表和推荐书籍
 */
public class ManitoPageFragment extends CompletePageFragment implements ManitoPageContract.View {

    @BindView(R.id.recycler_manito)
    MeasureRecyclerView recyclerManito;

    private ManitoListAdapter manitoListAdapter;
    private ManitoPagePresenter manitoPagePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manito_page;
    }

    @Override
    public void configViews() {
        pageName = "大神-";
        manitoPagePresenter = new ManitoPagePresenter(this);
        manitoListAdapter = new ManitoListAdapter(activity);
        recyclerManito.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off the list's own nested scrolling so the list moves with the rest of the page.
        recyclerManito.setNestedScrollingEnabled(false);
        recyclerManito.setAdapter(manitoListAdapter);
    }

    @Override
    public void onLoadData() {
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.getManitoPage(AbsHashParams.getMap());
            manitoPagePresenter.getManitoList(AbsHashParams.getMap());
        }
    }

    @Override
    public void showManitoList(List<ManitoListInfo> list) {
        // Clearing first makes each reply replace the list instead of appending to it.
        manitoListAdapter.clear();
        manitoListAdapter.addAll(list);
    }

    @Override
    public void onDestroyView() {
        // manitoPagePresenter is separate from mPresenter, so its subscriptions are released here,
        // before the base teardown runs.
        manitoPagePresenter.unSubscribe();
        super.onDestroyView();
    }
}
