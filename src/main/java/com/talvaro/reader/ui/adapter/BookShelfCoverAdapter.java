/*
 * Backs a bookshelf grid of RecommendBook covers, with an optional sign-in and recommendation
 * header at position 0 and a multi-select edit mode. Selection is kept as a set of adapter
 * positions in selectedItems; it is toggled, cleared or filled by the public methods, read back
 * when rows are bound, and used to delete the matching books from the database and the list.
 * Setting type to a non-empty value turns on the checkbox UI in each row. When showHeader is set
 * and the RecyclerView has a GridLayoutManager, the span lookup makes the header wider than a
 * cover cell.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.NewSignData;
import com.talvaro.reader.bean.PunchItem;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.ui.listener.ClickEvent;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookShelfCoverAdapter extends RecyclerArrayAdapter<RecommendBook> {

    /**
     * Keys are adapter positions, and only selected positions are stored, so the key set alone is
     * the selection; positions are not shifted when items are removed.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    private ClickEvent clickEvent;
    private NewSignData newSignData;
    /**
     * When empty or null, rows show no selection controls; any other value puts every row in edit
     * mode.
     */
    private String type;
    private boolean showHeader = false;

    public BookShelfCoverAdapter(Context context) {
        super(context);
    }

    public BookShelfCoverAdapter(Context context, ClickEvent clickEvent, boolean showHeader) {
        super(context);
        this.clickEvent = clickEvent;
        this.showHeader = showHeader;
    }

    public void setSignData(NewSignData signData) {
        this.newSignData = signData;
    }


    public void setType(String type) {
        this.type = type;
    }

    /**
     * Searches the key list built by getSelectedItems, so the cost grows with the number of
     * selected rows.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(Integer.valueOf(position));
    }

    /**
     * 切换选中状态
     */
    public void switchSelectedState(int position) {
        // Deselecting deletes the key rather than storing false, because getSelectedItems reports
        // every key whatever its value.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * 清空全部选中状态
     */
    public void clearSelectedState() {
        // The positions are copied before clearing so that those rows can still be redrawn, and
        // redrawn only after the clear so each rebind sees them as unselected.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    /**
     * 移除被选中的item
     */
    public void deleteSelectedItem(String type) {
        // The books are looked up before the selection is cleared, since getSelectedItem reads
        // selectedItems; the clear also keeps stale positions from pointing at shifted rows after
        // each remove.
        List<RecommendBook> books = getSelectedItem();
        selectedItems.clear();
        for (RecommendBook sb : books) {
            // Books whose isRecommend is "1" are removed through deleteRecommendBook and all
            // others through delete, then each is dropped from the adapter list.
            if (sb.getIsRecommend().equals("1")) {
                BookCaseDBManager.getInstance().deleteRecommendBook(sb.getId());
            } else {
                BookCaseDBManager.getInstance().delete(sb.getId());
            }
            remove(sb);
        }
    }

    public List<RecommendBook> getSelectedItem() {
        List<RecommendBook> books;
        List<Integer> selected = getSelectedItems();

        books = new ArrayList<>();
        // Keys come back in ascending order, so selection {0, 3} returns mObjects[0] then
        // mObjects[3]; every key must still be a valid index into mObjects.
        for (Integer i : selected) {
            books.add(mObjects.get(i));
        }
        return books;
    }

    public void selectAllItems() {
        // Clears first so stale keys at or beyond the current count are dropped, then marks every
        // index below getItemCount(), including position 0 when it holds the header.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * 返回所有选中状态的item
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }

        return items;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // Because getViewType returns the position itself, type 0 belongs to the first position,
        // which becomes the header only when showHeader is set.
        if (viewType == 0 && showHeader) {
            return new BaseViewHolder<RecommendBook>(parent, R.layout.book_case_sign_view) {
                @Override
                public void setData(RecommendBook recBook, int position) {
                    if (newSignData != null) {
                        holder.setText(R.id.sign_text, String.format("%d天", newSignData.getDay_count()));
                        List<PunchItem> punchItems = newSignData.getPunch_card_list();
                        // The user counts as signed in today only if some punch entry has status 1
                        // and is_today 1; for example, entries (1,0) and (1,1) give true once the
                        // loop reaches the second one.
                        boolean signToday = false;
                        if (punchItems != null && punchItems.size() > 0) {
                            for (int i = 0; i < punchItems.size(); i++) {
                                if (punchItems.get(i).getStatus() == 1 && punchItems.get(i).getIs_today() == 1) {
                                    signToday = true;
                                    break;
                                } else {
                                    signToday = false;
                                }
                            }
                        }
                        holder.setBackgroundColorRes(R.id.text_skip, !signToday ? R.drawable.shape_sign_style : R.drawable.shape_signed_style);
                        TextView signText = ((TextView)holder.getView(R.id.text_skip));
                        signText.setText(!signToday ? "签到" : "已签到");
                        // A tap on the sign button reports action 0 for this position, while a tap
                        // on the recommended book below reports action 1.
                        signText.setOnClickListener(view -> {
                            if (clickEvent != null) {
                                clickEvent.click(position, 0);
                            }
                        });
                    }
                    String cover = recBook.getCover();
                    // Cover paths without "http" are treated as relative and prefixed with the
                    // reader host; the header row uses the book at its own position.
                    if (cover != null && !cover.contains("http")) {
                        cover = "https://res.reader.example" + cover;
                    }
                    holder.setImageUrl(R.id.iv_rec_book, cover, R.mipmap.lc_book_image);
                    holder.setText(R.id.tv_rec_book_title, recBook.getBooktitle() == null ? "" : recBook.getBooktitle());
                    holder.setText(R.id.tv_rec_book_desc, recBook.getIntroduction() == null ? "" : recBook.getIntroduction());
                    ((LinearLayout) holder.getView(R.id.ll_rec_book)).setOnClickListener(view -> {
                        if (clickEvent != null) {
                            clickEvent.click(position, 1);
                        }
                    });
                }
            };
        }
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_cover_list) {
            @Override
            public void setData(RecommendBook s, int position) {
                super.setData(s, position);
                // A null item is drawn as a placeholder cover with every label and badge hidden.
                if (s == null) {
                    holder.setImageResource(R.id.cover_iv, R.mipmap.iocn_tjsb);
                    holder.setVisible(R.id.read_tag_tv, View.GONE);
                    holder.setVisible(R.id.book_name_tv, View.GONE);
                    holder.setVisible(R.id.update_point_iv, View.GONE);
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                    holder.setVisible(R.id.top_iv, View.GONE);
                    holder.setVisible(R.id.read_tv_class, View.GONE);
                } else {
                    // Outside edit mode the checkbox is hidden and the audio overlay appears only
                    // for type 2 books; in edit mode the overlay is always shown and the checkbox
                    // icon follows isSelected.
                    if (TextUtils.isEmpty(type)) {
                        holder.setVisible(R.id.view_audio, View.GONE);
                        holder.setVisible(R.id.select_book_iv, View.GONE);
                        if (s.getType() == 2) {
                            holder.setVisible(R.id.view_audio, View.VISIBLE);
                            holder.setVisible(R.id.iv_audio, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.view_audio, View.GONE);
                            holder.setVisible(R.id.iv_audio, View.GONE);
                        }
                    } else {
                        holder.setVisible(R.id.view_audio, View.VISIBLE);
                        holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                        if (isSelected(position)) {
                            //选中
                            holder.setVisible(R.id.select_bg_iv, View.VISIBLE);
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.icon_sj_plgl_xz);
                        } else {
                            //未选中
                            holder.setVisible(R.id.select_bg_iv, View.GONE);
                            holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_icon);
                        }
                        if (s.getType() == 2) {
                            holder.setVisible(R.id.iv_audio, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.iv_audio, View.GONE);
                        }
                    }

                    if ("1".equals(s.getIsRecommend())) {
                        holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.recommend_iv, View.GONE);
                    }
                    if (s.isTop()) {
                        holder.setVisible(R.id.top_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.top_iv, View.GONE);
                    }
                    // The update dot shows when either timestamp is missing, or when the parsed
                    // last-update time is greater than touchTime read as a long number.
                    if (TextUtils.isEmpty(s.getLastUpdate()) || TextUtils.isEmpty(s.getTouchTime())) {
                        holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                    } else {
                        if (FormatUtils.getDate(s.getLastUpdate()) > Long.parseLong(s.getTouchTime())) {
                            holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.update_point_iv, View.GONE);
                        }
                    }
                    TextView readTag = (TextView) holder.getView(R.id.read_tag_tv);
                    readTag.setVisibility(View.VISIBLE);
                    String heard;
                    String unheard;
                    if (s.getType() == 2) {
                        heard = "已听";
                        unheard = "未听";
                    } else {
                        heard = "已读";
                        unheard = "未读";
                    }
                    if (!TextUtils.isEmpty(s.getCurrentChapter()) && !TextUtils.isEmpty(s.getTotalChapter())) {
                        // Progress is current * 100 / total in float, formatted to two decimals:
                        // chapter 3 of 8 gives 37.5, shown as "已读37.50%" (or "已听" for type 2).
                        float f1 = Integer.parseInt(s.getCurrentChapter()) * 100f / Integer.parseInt(s.getTotalChapter());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String p = decimalFormat.format(f1);

                        readTag.setText(heard + p + "%");
                    } else {
                        readTag.setText(unheard);
                        // Without chapter counts the row reads as unread and the update dot is
                        // hidden, overriding the choice made above.
                        holder.setVisible(R.id.update_point_iv, View.GONE);
                    }
                    // Only state "0" is shown as serialised; null or any other value is shown as
                    // finished.
                    holder.setText(R.id.read_tv_class, s.getState() != null && s.getState().equals("0") ? "连载" : "完结");
                    holder.setVisible(R.id.book_name_tv, View.VISIBLE);
                    holder.setText(R.id.book_name_tv, s.getBooktitle() == null ? "" : s.getBooktitle());
                    String cover = s.getCover();
                    if (cover != null && !cover.contains("http")) {
                        // Relative cover paths for type 2 books take the audio host and all others
                        // the reader host.
                        if (s.getType() == 2) {
                            cover = "https://res.audio.example" + cover;
                        } else {
                            cover = "https://res.reader.example" + cover;
                        }
                    }
                    holder.setImageUrl(R.id.cover_iv, cover, R.mipmap.lc_book_image);
                }
            }
        };
    }

    @Override
    public int getViewType(int position) {
        // Each position gets its own view type, which is what lets OnCreateViewHolder single out
        // the first position as the header.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //取消Glide请求
        ImageView imageView = (ImageView) holder.getView(R.id.cover_iv);
        if (imageView != null) {
            // Clearing the pending Glide load keeps a late image from landing in a reused cover
            // view; it runs only when the holder's layout yields a cover_iv view.
            Glide.with(getContext()).clear(imageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is set only for a GridLayoutManager; other layout managers keep their
        // own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With the header enabled, view type 0 takes 3 spans so it can fill a row of
                    // that width, and every cover takes 1; without the header every item takes 1.
                    if (showHeader) {
                        int viewType = getItemViewType(position);
                        switch (viewType) {
                            case 0:
                                return 3;
                            case 1:
                                return 1;
                            default:
                                return 1;
                        }
                    }
                    return 1;
                }
            });
        }
    }
}
