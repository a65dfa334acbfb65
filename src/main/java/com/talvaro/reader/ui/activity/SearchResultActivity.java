/*
 * Shows search results for a keyword received in the "keywords" intent extra, in a ViewPager
 * holding a single SearchResultFragment. The forwarded "book" list and the keyword go to that
 * fragment as arguments. A new query from the box updates the fragment through setKeywords. One
 * second later searchKeywords moves the keyword to the front of "last_search_list" and posts
 * "RefreshSearchKey" so subscribers rebuild their history tags. The clear button leads back to
 * SearchActivity instead of just emptying the box.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SearchRecommendBookInfo;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_search)
    View btnSearch;
    /**
     * Current query: set from the intent in configViews and replaced by each new search from the
     * box.
     */
    private String keywords;

    /**
     * The only page in the pager; search updates it and does nothing while it is null.
     */
    private SearchResultFragment allFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);

        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // The extra may be absent, leaving keywords null; bindEvent's isEmpty check handles that
        // case.
        keywords = getIntent().getStringExtra("keywords");
        List<SearchRecommendBookInfo> book = null;
        if (getIntent().hasExtra("book"))
            book = getIntent().getParcelableArrayListExtra("book");

        ArrayList<Fragment> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.text_all));
        // Type 0 is passed to the fragment and matches the type later passed to setKeywords in
        // search.
        bundle.putInt("type",0);
        if (book!=null)
            bundle.putParcelableArrayList("book", (ArrayList<? extends Parcelable>) book);
        bundle.putString("keywords",keywords);
        allFragment = new SearchResultFragment();
        allFragment.setArguments(bundle);
        list.add(allFragment);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), list));
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void bindEvent() {
        // The watcher is attached before setText, so the initial keyword shows the clear button
        // and, because setText replaces the whole text, puts the cursor at the end.
        editSearch.addTextChangedListener(textWatcher);
        if (!TextUtils.isEmpty(keywords))
            editSearch.setText(keywords.trim());
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms later on the box's queue, hiding the keyboard after the initial text
                // is set.
                hideSoftKeyboard();
            }
        },500);
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            if (start == 0 && count == s.length())
                editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * 设置键盘搜索事件
     */
    View.OnKeyListener onKeyListener = (v, keyCode, event) -> {
        // Acts only on the key-down of Enter; the trimmed text becomes the new keywords before the
        // fragment is updated. Returning false leaves the event to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String key ="\'";
            if (editSearch != null)
                key = editSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                hideSoftKeyboard();
                keywords = key;
                searchKeywords(keywords);
            } else {
                ToastUtils.showSingleToast(R.string.text_search_hint);
            }
            return false;
        }
        return false;
    };

    /**
     * 事件监听
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            // Clearing the box also opens a fresh SearchActivity and closes this screen.
            case R.id.btn_clear:
                if (editSearch != null) {
                    editSearch.setText("");
                    baseStartActivity(SearchActivity.class);
                    finish();
                }
                break;
            case R.id.btn_search:
                String key ="\'";
                if (editSearch != null)
                    key = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    hideSoftKeyboard();
                    keywords = key;
                    searchKeywords(keywords);
                } else {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                }
                break;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tells the page to load results for keywords with type 0; nothing happens before configViews
     * creates the fragment.
     */
    public void search(String keywords){
        if (allFragment!=null){
            allFragment.setKeywords(keywords,0);
        }
    }

    public void searchKeywords(String keywords){
        search(keywords);
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same rule as SearchActivity: the keyword goes first and exact duplicates are
                // removed, so stored "x;k;y" with keyword "k" becomes "k;x;y".
                String search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                // 当前关键词放在最前，去掉历史中的重复项
                String newList = keywords;
                if (!TextUtils.isEmpty(search_list)){
                    final String[] mStrings = search_list.split(";");
                    for (int i=0;i<mStrings.length;i++ ){
                        if (mStrings[i].equals(keywords))
                            mStrings[i]="";
                    }
                    for (int i=0;i<mStrings.length;i++ ){
                        if (!TextUtils.isEmpty(mStrings[i].trim())){
                            newList +=";"+mStrings[i];
                        }
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list",newList);

                // Posted from this view-queued runnable, so POSTING subscribers such as
                // SearchActivity's handler run on the main thread.
                EventBus.getDefault().post(new MessageEvent("RefreshSearchKey"));

            }
        },1000);
    }
}
