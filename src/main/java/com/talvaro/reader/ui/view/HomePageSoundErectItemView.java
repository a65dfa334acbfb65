/*
 * Shows a titled vertical list of sound books, inflated from view_homepage_sound_item with its
 * divider line hidden. setRecommendData replaces the adapter items, sets the title text and stores
 * typeId. The more button then opens SoundMoreActivity with that typeId and the current title, and
 * tapping a row opens SoundBookDetailActivity for that row's id. The view loads nothing itself, so
 * until setRecommendData runs the list is empty and more sends a null type.
 */
package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.RecommendSoundBookInfo;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.SoundMoreActivity;
import com.talvaro.reader.ui.adapter.HomePageSoundVerticalItemAdapter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/*首页垂听首页Item推荐*/
public class HomePageSoundErectItemView extends RelativeLayout {

    private TextView textTitle;
    private TextView btnMore;

    private HomePageSoundVerticalItemAdapter mAdapter;
    private MeasureRecyclerView recyclerView;

    /**
     * Captured in init for starting activities; init casts it to Activity, so only an Activity
     * context works here.
     */
    private Context context;

    /**
     * Null until setRecommendData runs; sent as the "type" extra.
     */
    private String typeId;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reacts only to the more button's id, ignoring any other view this listener might be
            // set on.
            if (view.getId() == R.id.item_text_more) {
                Intent intent = new Intent(context, SoundMoreActivity.class);
                intent.putExtra("type",typeId);
                // The title sent is whatever the title view currently shows, which is the last
                // title passed to setRecommendData.
                intent.putExtra("titleString", textTitle.getText().toString());
                context.startActivity(intent);
            }
        }
    };

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Skips positions at or past the current item count, for example a click after the
            // list was cleared.
            if (mAdapter != null && mAdapter.getCount() > position) {
                RecommendSoundBookInfo recommendListBean = mAdapter.getItem(position);
                if (recommendListBean != null) {
                    Intent intent = new Intent(context, SoundBookDetailActivity.class);
                    // The detail screen gets only the sound book's id, under the "soundId" key.
                    intent.putExtra("soundId", recommendListBean.getId());
                    context.startActivity(intent);
                }
            }
        }
    };

    public HomePageSoundErectItemView(Context context) {
        super(context);
        init(context);
    }

    public HomePageSoundErectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageSoundErectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Run by every constructor, so the title, button, list and adapter exist before
     * setRecommendData is called.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_homepage_sound_item, this);
        textTitle = (TextView) findViewById(R.id.item_text_title);
        btnMore = (TextView) findViewById(R.id.item_text_more);
        btnMore.setOnClickListener(onClickListener);
        // The shared layout's divider under the list is removed for this list-style variant.
        findViewById(R.id.recycler_view_line).setVisibility(View.GONE);
        recyclerView = (MeasureRecyclerView) findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to vertical, giving one sound book per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Throws ClassCastException unless the view was built with an Activity context.
        mAdapter = new HomePageSoundVerticalItemAdapter((Activity) context);
        mAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        // Scrolling is left to the enclosing scrolling parent instead of being shared with this
        // list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * typeId is stored before the items and title, so the more button always pairs the new title
     * with the new type.
     */
    public void setRecommendData(List<RecommendSoundBookInfo> recommendDataList,String title,String typeId){

        this.typeId = typeId;

        if (mAdapter != null) {
            // Clearing first makes each call replace the rows rather than add to them.
            mAdapter.clear();
            mAdapter.addAll(recommendDataList);
        }

        if (textTitle != null) {
            textTitle.setText(title);
        }
    }

}
