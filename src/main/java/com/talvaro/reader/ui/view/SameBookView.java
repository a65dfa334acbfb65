/*
 * setSameBookList stores the full list and resets to page zero; showPage puts one slice of six
 * into a three-column grid, and the refresh link advances the page and shows the next slice. Each
 * cell shows a cover and title, and a tap opens that book's detail page with pageName.
 * setTextRefreshVisibily reads the list held at that moment, so it must be called after
 * setSameBookList to show the link.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.SameBook;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * "Readers also read": a grid of up to six books (cover and title) that open their detail page.
 * With more books, "换一换" (when shown) steps to the next six.
 */
public class SameBookView extends LinearLayout {

    private static final int PAGE_SIZE = 6;

    private final TextView tvRefresh;
    private final RecyclerArrayAdapter<SameBook> adapter;
    private List<SameBook> sameBooks;
    /**
     * Grows by one on each refresh tap; showPage wraps it by the page count.
     */
    private int page;
    private String pageName;
    private Context context;

    public SameBookView(Context context) {
        this(context, null);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_same_book, this);
        tvRefresh = findViewById(R.id.same_book_refresh_tv);
        tvRefresh.setOnClickListener(v -> {
            page++;
            showPage();
        });
        adapter = new RecyclerArrayAdapter<SameBook>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<SameBook>(parent, R.layout.item_same_book_grid_view) {
                    @Override
                    public void setData(SameBook data, int position) {
                        super.setData(data, position);
                        String cover = data.getCover();
                        // A cover that does not start with http is treated as a path on the
                        // resource host and prefixed; a null cover is passed on as it is.
                        if (cover != null && !cover.startsWith("http")) {
                            cover = "https://res.reader.example" + cover;
                        }
                        holder.setImageUrl(R.id.ivBookIcon, cover, R.mipmap.lc_book_image);
                        holder.setText(R.id.tvBookTitle, data.getBooktitle() == null ? "" : data.getBooktitle());
                        // The reader count in the grid item layout is always hidden here.
                        holder.setVisible(R.id.tvReaderCount, false);
                    }
                };
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this.context, BookDetailActivity.class);
            // The id is sent as a String extra, so the detail page receives text, not a number.
            intent.putExtra("BookId", String.valueOf(adapter.getItem(position).getId()));
            intent.putExtra("tcPageName", pageName);
            this.context.startActivity(intent);
        });
        MeasureRecyclerView recyclerView = findViewById(R.id.same_book_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    public void setSameBookList(String pageName, List<SameBook> sameBooks, Context context) {
        this.pageName = pageName;
        this.sameBooks = sameBooks;
        // This context replaces the constructor's one and is the one later taps start
        // BookDetailActivity from.
        this.context = context;
        page = 0;
        showPage();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTextRefreshVisibily(boolean visible) {
        // The link appears only when asked for and there is more than one page, that is more than
        // six books.
        tvRefresh.setVisibility(visible && sameBooks != null && sameBooks.size() > PAGE_SIZE ? VISIBLE : GONE);
    }

    public void setLineVisibily(boolean visible) {
        findViewById(R.id.same_book_line).setVisibility(visible ? VISIBLE : GONE);
    }

    private void showPage() {
        // A null or empty list clears the grid and returns before the division below, which would
        // otherwise divide by a zero page count.
        if (sameBooks == null || sameBooks.isEmpty()) {
            adapter.clear();
            return;
        }
        int pages = (sameBooks.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        // The page wraps round: 14 books give (14 + 5) / 6 = 3 pages, so page 4 starts at (4 % 3)
        // * 6 = 6, and page 2 starts at 12 and shows only two books.
        int start = (page % pages) * PAGE_SIZE;
        adapter.setAll(sameBooks.subList(start, Math.min(start + PAGE_SIZE, sameBooks.size())));
    }
}
