/*
 * Fills the detail page's head from a book. Glide loads the cover, the text fields come from the
 * book, and one line joins category, state and formatted length. The layout is inflated into this
 * horizontal row with 15dp padding, and the views are looked up once in the constructor.
 * updateView does nothing for a null book, and setViewFont changes only the title's typeface as a
 * separate call.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.StarRatingBar;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookDetail;

/**
 * Head of the book detail page: cover, title, author, category, state and length, and the
 * rating stars (ids starRatingBar and ratingBarLayout, which the page makes open the rating).
 */
public class BookDetailInfoView extends LinearLayout {

    /**
     * All five views come from the inflated layout; starRatingBar is handed out through
     * getStarRatingBar so the page can work with the bar itself.
     */
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvClass;
    private StarRatingBar starRatingBar;

    public BookDetailInfoView(Context context) {
        this(context, null);
    }

    public BookDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int padding = UIHelper.dip2px(context, 15);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_info, this);
        ivCover = findViewById(R.id.book_info_cover_iv);
        tvTitle = findViewById(R.id.book_info_title_tv);
        tvAuthor = findViewById(R.id.book_info_author_tv);
        tvClass = findViewById(R.id.book_info_class_tv);
        starRatingBar = findViewById(R.id.starRatingBar);
    }

    /**
     * The title is set in the reader's font.
     */
    public void setViewFont() {
        // The typeface is fetched through AppUtils from the given font path on each call.
        tvTitle.setTypeface(AppUtils.getTypeface("font/qihei.ttf"));
    }

    public StarRatingBar getStarRatingBar() {
        return starRatingBar;
    }

    public void updateView(BookDetail.BookBean book) {
        if (book == null) {
            return;
        }
        // The book's cover path is appended to a fixed host. The same bundled image shows while
        // loading and when loading fails.
        Glide.with(getContext()).load("https://res.reader.example" + book.getCover())
                .placeholder(R.mipmap.lc_book_image).error(R.mipmap.lc_book_image).into(ivCover);
        // A null title or author is shown as empty text.
        tvTitle.setText(book.getBooktitle() == null ? "" : book.getBooktitle());
        tvAuthor.setText(book.getAuthor() == null ? "" : book.getAuthor());
        StringBuilder info = new StringBuilder();
        // The category and its separator are left out when the category is empty, so the line then
        // starts with the state.
        if (!TextUtils.isEmpty(book.getTclass())) {
            info.append(book.getTclass()).append(" · ");
        }
        // state 0 is still being written, as on the bookshelf
        info.append(book.getState() == 0 ? "连载" : "完结");
        // Every state other than 0 takes the second label. For example, an empty category and
        // state 0 give the first label, then " · ", the formatted count and the trailing
        // character, with no leading separator.
        info.append(" · ").append(FormatUtils.formatWordCount(book.getBookLength())).append("字");
        tvClass.setText(info.toString());
    }
}
