/*
 * Runs the search entry screen: a length-capped query box, server-supplied hot keywords, a history
 * of past searches and a list of recommended books. The presenter fills the hot tags and book list
 * through showSearchKeywords. Any search, typed or chosen from a tag, goes through searchKeywords,
 * which opens SearchResultActivity and finishes this screen. One second later the same method
 * moves the keyword to the front of the ';'-separated "last_search_list" preference. Tags are
 * rebuilt from the stored ';'-joined strings at startup, after each server reply and whenever a
 * "RefreshSearchKey" EventBus message arrives.
 */
package com.talvaro.reader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.dev.libs.manager.DialogManager;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.SearchKeywordsInfo;
import com.talvaro.reader.bean.SearchRecommendBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.adapter.SearchSameBookAdapter;
import com.talvaro.reader.ui.contract.SearchContract;
import com.talvaro.reader.ui.presenter.SearchPresenter;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;
import com.talvaro.reader.view.tagview.SearchTagListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.hot_layout)
    View hotLayout;
    @BindView(R.id.hot_list_view)
    SearchTagListView hotListView;
    @BindView(R.id.last_layout)
    View lastLayout;
    @BindView(R.id.last_list_view)
    SearchTagListView lastListView;
    @BindView(R.id.recycler_view)
    MyRecyclerView sameBookRecyclerView;

    /**
     * Created in configViews; bindEvent sets its click listener, so configViews must run before
     * bindEvent.
     */
    private SearchSameBookAdapter sameBookAdapter;
    /**
     * Recommended books from the last server reply, kept so searchKeywords can forward them to the
     * result screen; null until showSearchKeywords receives data.
     */
    private List<SearchRecommendBookInfo> book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Only registered when a ReadActivity instance exists; otherwise the screen runs without
        // that registration.
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);

        // Caps typed or pasted text at 40 characters, so keywords and history entries from this
        // box never exceed that length.
        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // 延迟获取焦点并弹出软键盘
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after onCreate, on the view's queue, so focus is requested and the
                // keyboard opened after the view has been posted and attached.
                editSearch.requestFocus();
                openKeybord(editSearch, mContext);
            }
        }, 200);
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when an EditText has focus and the touch lands
     * outside it, then dispatches normally. Other actions go to the window first, then to
     * onTouchEvent if nothing consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isShouldHideInput(v,event)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)){
            return true;
        }
        return onTouchEvent(event);
    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates. A null or non-EditText focus returns false, so the keyboard is left alone.
     */
    public boolean isShouldHideInput(View v,MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count the edges as outside. Example: a box at left 20, top 100,
            // width 300, height 50: a touch at (200, 120) is inside and gives false, while (200,
            // 150) is on the bottom edge and gives true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the input method to show the keyboard for mEditText, then toggles it with SHOW_FORCED.
     * mContext must provide the input-method service, because imm is used without a null check.
     */
    public static void openKeybord(EditText mEditText, Context mContext)
    {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void configViews() {
        initPresenter(new SearchPresenter(this));
        // Registers for onMessageEventPostThread; onDestroy unregisters, so each created instance
        // registers exactly once.
        EventBus.getDefault().register(this);
        sameBookAdapter = new SearchSameBookAdapter(this);

        sameBookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sameBookRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, 0, 0));
        sameBookRecyclerView.setAdapter(sameBookAdapter);
        sameBookRecyclerView.setHasFixedSize(true);
        // Starts the server request for hot keywords and recommended books; results arrive in
        // showSearchKeywords and replace cached hot tags.
        getSearchKeywords();
    }

    /**
     * Seeds the tag views from the preferences cache only when they are still empty, so tags
     * already filled by a server reply are not overwritten by older cached data.
     */
    @Override
    public void initData() {
        if (hotListView.getTagViews().size()<=0){
            String search_list = ReadSharedPreferencesUtil.getInstance().getString("hot_search_list");
            if (!TextUtils.isEmpty(search_list)){
                // split drops trailing empty pieces but keeps inner ones, so "a;;b;" gives
                // ["a","","b"]; blank pieces are skipped below.
                String[] mStrings = search_list.split(";");
                for (int i=0;i<mStrings.length;i++ ){
                    if (!TextUtils.isEmpty(mStrings[i].trim())){
                        // Passes the original split index, so skipped blanks leave gaps: "a;;b"
                        // adds tags at 0 and 2.
                        hotListView.addTag(i, mStrings[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list",search_list);
            }
        }
        if (lastListView.getTagViews().size()<=0){
            String search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
            if (!TextUtils.isEmpty(search_list)){
                String[] mStrings = search_list.split(";");
                for (int i=0;i<mStrings.length;i++ ){
                    if (!TextUtils.isEmpty(mStrings[i].trim())){
                        lastListView.addTag(i, mStrings[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list",search_list);
            }
        }
        // Hides the history section when no history tag was added; the list view copies the
        // layout's visibility.
        lastLayout.setVisibility(lastListView.getTagViews().size()>0?View.VISIBLE:View.GONE);
        lastListView.setVisibility(lastLayout.getVisibility());
    }

    @Override
    public void bindEvent() {
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        // Opens BookDetailActivity with the clicked book's id; a null item does nothing.
        sameBookAdapter.setOnItemClickListener(position -> {
            SearchRecommendBookInfo info = sameBookAdapter.getItem(position);
            if (info != null) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", info.getId());
                baseStartActivity(BookDetailActivity.class, bundle, false);
            }
        });
        // Tag clicks call searchKeywords directly, so unlike search() the box is not cleared and
        // the keyboard is not hidden first.
        hotListView.setOnTagClickListener((view, tag) -> searchKeywords(tag.getTitle()));
        lastListView.setOnTagClickListener((view, tag) -> searchKeywords(tag.getTitle()));
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the box holds text; setText("") from the clear
            // button hides it again through this path.
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            // Puts the cursor at the end when the whole text is replaced, as by setText.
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
        // Acts only on the key-down of Enter, so the key-up does not start a second search. Both
        // branches return false, so the event still reaches the default key handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keywords ="\'";
            if (editSearch != null)
                keywords = editSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                search(keywords);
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
            // Clearing goes through setText, so textWatcher hides the clear button.
            case R.id.btn_clear:
                if (editSearch != null) {
                    editSearch.setText("");
                }
                break;
            // Same rule as Enter: trimmed non-empty text searches, otherwise a hint toast is
            // shown.
            case R.id.btn_search:
                String keywords ="\'";
                if (editSearch != null)
                    keywords = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    search(keywords);
                } else {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                }
                break;
            case R.id.btn_delete:
                DialogManager.getInstance().initDialog(mContext, getString(R.string.text_delete_last_search_tips), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        // Removes both the tag models and their child views so the list is empty
                        // before visibility is recomputed.
                        if (lastListView.getTagViews().size()>0) {
                            lastListView.removeAllTags();
                            lastListView.removeAllViews();
                        }
                        lastLayout.setVisibility((lastListView.getTagViews().size()>0?View.VISIBLE:View.GONE));
                        lastListView.setVisibility(lastLayout.getVisibility());
                        // Empties the stored history, so the next initData or refresh message
                        // finds nothing to show.
                        ReadSharedPreferencesUtil.getInstance().putString("last_search_list","");
                    }
                    @Override
                    public void onDialogCancelClick() {

                    }
                }).show();
                break;

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in configViews.
        EventBus.getDefault().unregister(this);
    }

    //在发布事件的线程执行
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // SearchResultActivity posts this message from a runnable on its view's queue, so with
        // POSTING the handler runs on the main thread. It rebuilds the history tags from
        // preferences but leaves the section's visibility unchanged, and an empty stored list
        // leaves the current tags in place.
        if (event.getMessage().equals("RefreshSearchKey")) {
            if (lastListView != null) {
                String search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(search_list)){
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] mStrings = search_list.split(";");
                    for (int i=0;i<mStrings.length;i++ ){
                        if (!TextUtils.isEmpty(mStrings[i].trim())){
                            lastListView.addTag(i, mStrings[i]);
                        }
                    }
                }
            }
        }
    }

    public void getSearchKeywords() {
        // The presenter drives showLoading, hideLoading and showSearchKeywords as this screen's
        // View callbacks.
        mPresenter.getSearchKeywords(AbsHashParams.getMap());
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showSearchKeywords(SearchKeywordsInfo info) {
        if (info!=null){
            book = info.getBook();
            // addAll appends, so a second reply would add its books after the first ones.
            sameBookAdapter.addAll(book);
            if (!TextUtils.isEmpty(info.getHot())) {
                // The server's hot list replaces any tags loaded from the cache; an empty hot
                // string keeps the cached tags.
                if (hotListView.getTagViews().size()>0){
                    hotListView.removeAllTags();
                    hotListView.removeAllViews();;
                }
                String[] mStrings = info.getHot().split(";");
                for (int i = 0; i < mStrings .length; i++) {
                    if(!TextUtils.isEmpty(mStrings[i].trim())){
                        hotListView.addTag(i,mStrings[i]);
                    }
                }
                // Caches the server string so initData can show these tags before the next reply.
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list",info.getHot());
            }
        }
    }

    /**
     * Path for typed queries: empties the box, hides the keyboard, then hands off to
     * searchKeywords.
     */
    public void search(String keywords){
        if (editSearch!=null){
            editSearch.setText("");
        }
        hideSoftKeyboard();
        searchKeywords(keywords);
    }

    public void searchKeywords(String keywords){
        Bundle bundle = new Bundle();
        bundle.putString("keywords",keywords);
        // The cast requires book to be an ArrayList or null; null is stored as a null extra.
        bundle.putParcelableArrayList("book", (ArrayList<? extends Parcelable>) book);
        baseStartActivity(SearchResultActivity.class,bundle,false);
        // The screen finishes right away, but the runnable below still runs one second later on
        // lastListView's queue.
        finish();
        lastListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Builds the new history with the current keyword first and exact, case-sensitive
                // duplicates removed. Example: stored "b;a;c" and keyword "a" give "a;b;c"; stored
                // empty gives just "a".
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
                // Checked because the activity has already finished by the time this runs.
                if (lastListView != null) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] mStrings = newList.split(";");
                    for (int i=0;i<mStrings.length;i++ ){
                        if (!TextUtils.isEmpty(mStrings[i].trim())){
                            lastListView.addTag(i, mStrings[i]);
                        }
                    }
                    lastLayout.setVisibility(lastListView.getTagViews().size()>0?View.VISIBLE:View.GONE);
                    lastListView.setVisibility(lastLayout.getVisibility());
                }
            }
        },1000);
    }
}
