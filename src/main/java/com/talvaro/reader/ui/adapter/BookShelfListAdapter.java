/*
 * Shows bookshelf or reading-history books in a RecyclerView, with an optional sign-in header at
 * the top and a multi-select mode for batch deletion. Selection is tracked by adapter position in
 * a sparse array. The toggle, clear and select-all methods update that array and refresh the
 * affected rows, and deleteSelectedItem reads it to remove books from the matching database and
 * from the list. Each row is drawn by an anonymous holder chosen in OnCreateViewHolder from
 * getViewType. The same type is used in the grid span lookup, so the header at position 0 spans
 * three columns.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.listener.ClickEvent;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookShelfListAdapter extends RecyclerArrayAdapter<RecommendBook> {

    /**
     * Keys are adapter positions. A deselected position is deleted rather than stored as false, so
     * every key present is a selected row and keyAt can list the selection directly.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    private OnViewClickListener onViewClickListener;
    private ClickEvent clickEvent;
    private boolean showHeader;
    private NewSignData newSignData;
    private String type;
    private boolean isFromReadRecord;

    public BookShelfListAdapter(Context context) {
        this(context, null, false);
    }

    public BookShelfListAdapter(Context context, boolean isFromReadRecord) {
        this(context, null, false, isFromReadRecord);
    }

    public BookShelfListAdapter(Context context, ClickEvent clickEvent, boolean showHeader) {
        this(context, clickEvent, showHeader, false);
    }

    public BookShelfListAdapter(Context context, ClickEvent clickEvent, boolean showHeader, boolean isFromReadRecord) {
        super(context);
        this.clickEvent = clickEvent;
        this.showHeader = showHeader;
        this.isFromReadRecord = isFromReadRecord;
    }


    public void setSignData(NewSignData newSignData) {
        this.newSignData = newSignData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    /**
     * Toggles one position: a selected row is removed from the array and an unselected one is
     * added as true. Only that row is rebound, so its check icon updates.
     */
    public void switchSelectedState(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * The selected positions are copied before the array is cleared, because after clear() there
     * would be nothing left to tell which rows still show a checked icon.
     */
    public void clearSelectedState() {
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    /**
     * The selected books are resolved to objects before the selection is cleared and before
     * anything is removed. Each remove shifts the positions after it, so removing by object keeps
     * later entries correct. A deleteType of "0" deletes from the bookcase store, picking the
     * recommended-book delete or the plain delete per book. Any other value deletes from the
     * read-record store.
     */
    public void deleteSelectedItem(String deleteType) {
        List<RecommendBook> select = getSelectedItem();
        selectedItems.clear();

        for (RecommendBook book : select) {
            if ("0".equals(deleteType)) {
                // getIsRecommend() is checked on each selected book here, and a null value
                // counts as not recommended.
                if ("1".equals(book.getIsRecommend())) {
                    BookCaseDBManager.getInstance().deleteRecommendBook(book.getId());
                } else {
                    BookCaseDBManager.getInstance().delete(book.getId());
                }
            } else {
                ReadRecordDBManager.getInstance().delete(book.getId());
            }

            this.remove(book);
        }
    }

    /**
     * Maps each selected position straight into mObjects, in ascending position order because the
     * sparse array keeps its keys sorted. A stored position at or past the list size throws.
     */
    public List<RecommendBook> getSelectedItem() {
        List<Integer> selectItemPosList = getSelectedItems();
        List<RecommendBook> selectItemList = new ArrayList<>();
        for (int pos : selectItemPosList) {

            selectItemList.add(mObjects.get(pos));
        }
        return selectItemList;
    }

    /**
     * Clears the old selection first, then marks positions 0 to getItemCount()-1 and refreshes
     * each one.
     */
    public void selectAllItems() {
        clearSelectedState();

        for (int i = 0; i < this.getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * 获取已选择的item
     */
    public List<Integer> getSelectedItems() {
        List<Integer> selection = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            selection.add(selectedItems.keyAt(i));
        }
        return selection;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // getViewType returns the position itself when clickEvent is set, so only position 0
        // reaches this branch. When clickEvent is null every position has type 1, and the header
        // is never built even if showHeader is true.
        if (viewType == 0 && showHeader) {
            return new BaseViewHolder<RecommendBook>(parent, R.layout.book_case_sign_view) {
                @Override
                public void setData(final RecommendBook data, int position) {
                    // The sign-in block is filled only after setSignData has supplied data. The
                    // recommended-book part below is bound either way.
                    if (newSignData != null) {
                        holder.setText(R.id.sign_text, String.format("%d天", newSignData.getDay_count()));

                        boolean isSigned = false;
                        List<PunchItem> list = newSignData.getPunch_card_list();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Today counts as signed only when a single punch entry has status
                                // 1 and is_today 1. Otherwise the button keeps its unsigned style
                                // and label.
                                if (list.get(i).getStatus() == 1 && list.get(i).getIs_today() == 1) {
                                    isSigned = true;
                                    break;
                                }
                            }
                        }

                        holder.setBackgroundColorRes(R.id.text_skip, !isSigned ? R.drawable.shape_sign_style : R.drawable.shape_signed_style);
                        TextView sign = (TextView) holder.getView(R.id.text_skip);
                        sign.setText(!isSigned ? "签到" : "已签到");
                        // Action code 0 reports the sign-in button and code 1 reports the
                        // recommended-book area, both through the same clickEvent.
                        sign.setOnClickListener(v -> {
                            if (clickEvent != null) {
                                clickEvent.click(position, 0);
                            }
                        });
                    }

                    String coverUrl = data.getCover();
                    // A cover path without "http" is treated as relative and given the books host
                    // prefix. A null cover is passed through to setImageUrl unchanged.
                    if (coverUrl != null && !coverUrl.contains("http")) {
                        coverUrl = "https://res.books.example" + coverUrl;
                    }
                    holder.setImageUrl(R.id.iv_rec_book, coverUrl, R.mipmap.lc_book_image);
                    holder.setText(R.id.tv_rec_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                    holder.setText(R.id.tv_rec_book_desc, data.getIntroduction() == null ? "" : data.getIntroduction());
                    LinearLayout llRecBook = (LinearLayout) holder.getView(R.id.ll_rec_book);
                    llRecBook.setOnClickListener(v -> {
                        if (clickEvent != null) {
                            clickEvent.click(position, 1);
                        }
                    });
                }
            };
        }

        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_list_list) {
            @Override
            public void setData(final RecommendBook data, final int position) {
                super.setData(data, position);
                // The selection icon appears only when setType has received a non-empty type. Its
                // image then reflects the selectedItems state for this position.
                if (TextUtils.isEmpty(type)) {
                    holder.setVisible(R.id.select_book_iv, View.GONE);
                } else {
                    holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                    if (isSelected(position)) {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.icon_sj_plgl_xz);
                    } else {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_icon);
                    }
                }

                // Type 2 marks an audio item: it shows the audio overlay here, switches the
                // progress wording below and selects the audio host for a relative cover.
                if (data.getType() == 2) {
                    holder.setVisible(R.id.view_audio, View.VISIBLE);
                    holder.setVisible(R.id.iv_audio, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.view_audio, View.GONE);
                    holder.setVisible(R.id.iv_audio, View.GONE);
                }
                if ("1".equals(data.getIsRecommend())) {
                    holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                }
                if (data.isTop()) {
                    holder.setVisible(R.id.top_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.top_iv, View.GONE);
                }
                if (isFromReadRecord) {
                    holder.setVisible(R.id.update_time_tv, View.GONE);
                    holder.setVisible(R.id.read_record_ll, View.VISIBLE);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_del);
                    imageView.setOnClickListener(v -> {
                        if (clickEvent != null) {
                            clickEvent.click(position, 1);
                        }
                    });
                } else {
                    holder.setVisible(R.id.read_record_ll, View.GONE);
                }
                TextView userNameTv = (TextView) holder.getView(R.id.user_name_tv);
                TextView bookNameTv = (TextView) holder.getView(R.id.book_name_tv);
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_sj_gx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The update badge is set when the parsed last-update time is later than
                // touchTime, or when either value is empty. For example, a lastUpdate parsed to
                // 2000 with touchTime "1500" shows it, and with "2500" it is hidden.
                // Long.parseLong throws on a non-numeric touchTime.
                if (!TextUtils.isEmpty(data.getLastUpdate()) && !TextUtils.isEmpty(data.getTouchTime())) {
                    if (FormatUtils.getDate(data.getLastUpdate()) > Long.parseLong(data.getTouchTime())) {
                        bookNameTv.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        bookNameTv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    bookNameTv.setCompoundDrawables(null, null, drawable, null);
                }
                bookNameTv.setText(data.getBooktitle() == null ? "" : data.getBooktitle());
                String readAudioTips = data.getType() == 2 ? "已听" : "已读";
                String readAudioTips2 = data.getType() == 2 ? "未听" : "未读";
                String author = data.getAuthor();
                // A state of "0" selects the second label. Null or any other value selects the
                // first.
                String stateText = data.getState() == null || !data.getState().equals("0") ? "完结" : "连载";
                StringBuilder sb = new StringBuilder();
                if (isFromReadRecord) {
                    if (!TextUtils.isEmpty(data.getCurrentChapter()) && !TextUtils.isEmpty(data.getTotalChapter())) {
                        // Progress is currentChapter × 100 / totalChapter, formatted to two
                        // decimals. For example, chapter 3 of 40 gives 7.50 followed by a percent
                        // sign. Non-numeric chapter strings make parseInt throw.
                        float progress = (Integer.parseInt(data.getCurrentChapter()) * 100F) / (Integer.parseInt(data.getTotalChapter()));
                        DecimalFormat df = new DecimalFormat("0.00");
                        sb.append(readAudioTips).append(df.format(progress)).append("%");
                    } else {
                        // Without both chapter values the row shows the not-yet-read or
                        // not-yet-heard label, and the update badge set above is removed again.
                        sb.append(readAudioTips2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        bookNameTv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    // Bookshelf rows read author · status · progress. The author part is skipped
                    // when it is null, so the line then starts with the status.
                    if (author != null) {
                        sb.append(author).append(" · ");
                    }
                    sb.append(stateText);

                    if (!TextUtils.isEmpty(data.getCurrentChapter()) && !TextUtils.isEmpty(data.getTotalChapter())) {
                        float progress = (Integer.parseInt(data.getCurrentChapter()) * 100F) / (Integer.parseInt(data.getTotalChapter()));
                        DecimalFormat df = new DecimalFormat("0.00");
                        sb.append(" · ").append(readAudioTips).append(df.format(progress)).append("%");
                    } else {
                        sb.append(" · ").append(readAudioTips2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        bookNameTv.setCompoundDrawables(null, null, null, null);
                    }
                }
                userNameTv.setText(sb.toString());

                // A missing lastUpdate is passed as "0" so that FormatUtils still receives a
                // string to parse.
                long diffTime = FormatUtils.getDate(data.getLastUpdate() != null ? data.getLastUpdate() : "0");
                String updateStr = FormatUtils.getDescriptionTimeFromDate(diffTime);
                holder.setText(R.id.update_time_tv, updateStr);
                String lastUpdateTitle = data.getLastUpdateTitle();
                holder.setText(R.id.book_chapter_tv, lastUpdateTitle == null ? "" : lastUpdateTitle);
                String value = data.getCover();
                // Relative covers get the audio host for type 2 and the books host otherwise.
                // Absolute or null values are left as they are.
                if (value != null && !value.contains("http")) {
                    if (data.getType() == 2) {
                        value = "https://res.audio.example" + value;
                    } else {
                        value = "https://res.books.example" + value;
                    }
                }
                holder.setImageUrl(R.id.list_iv, value, R.mipmap.lc_book_image);
            }
        };
    }

    /**
     * Clears any Glide load into the cover view so a recycled row does not later receive an image
     * meant for an earlier book. Header rows have no list_iv, hence the null check.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = (ImageView) holder.getView(R.id.list_iv);
        if (imageView != null) {
            Glide.with(getContext()).clear(imageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager. Type 0 (the header) takes
        // three spans, and type 1 or any per-position type above 1 takes one.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case 0:
                            return 3;
                        case 1:
                            return 1;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * With a clickEvent each position becomes its own view type, which means rows are never
     * recycled across positions. Without one, all rows share type 1.
     */
    @Override
    public int getViewType(int position) {
        if (clickEvent == null) {
            return 1;
        }

        return position;
    }

    public interface OnViewClickListener {

        void onViewClick(View v, int position);
    }
}
