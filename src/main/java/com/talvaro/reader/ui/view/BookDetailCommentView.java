/*
 * Builds a horizontal, vertically centred row from a layout inflated into itself, with 12dp
 * padding on every side. setData fills in the comment count and wires the write and read-all
 * buttons. Both buttons go through openComments, which opens the comment page for the book with a
 * flag saying whether to start writing. Nothing opens when the detail carries no book.
 */
package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.ui.activity.BookCommentActivity;

/**
 * The comment row of the book detail page: the book's comment count, a button to write a comment
 * and one to read them all, both on the book's comment page.
 */
public class BookDetailCommentView extends LinearLayout {

    /**
     * Found once in the constructor; setData writes the count into it.
     */
    private final TextView tvCount;

    public BookDetailCommentView(Context context) {
        // The shorter constructors chain down to the three-argument one, so every path inflates
        // the layout and finds the count view.
        this(context, null);
    }

    public BookDetailCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dip2px turns 12dp into pixels for this screen's density before the padding is set.
        int padding = UIHelper.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        // Inflating with this as root attaches the layout's children here directly, so the
        // findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);
        tvCount = findViewById(R.id.detail_comment_count_tv);
    }

    public void setData(Activity activity, BookDetail bookDetail) {
        // The topic count fills the placeholder of the comment title string.
        tvCount.setText(getContext().getString(R.string.text_comment_title, bookDetail.getTopic_count()));
        // The listeners are replaced on each setData, so a click always opens the most recently
        // set detail.
        findViewById(R.id.detail_comment_write_tv).setOnClickListener(v -> openComments(activity, bookDetail, true));
        findViewById(R.id.detail_comment_more_tv).setOnClickListener(v -> openComments(activity, bookDetail, false));
    }

    private void openComments(Activity activity, BookDetail bookDetail, boolean edit) {
        // With no book there is no id to send, so the click does nothing.
        if (bookDetail.getBook() == null) {
            return;
        }
        Intent intent = new Intent(activity, BookCommentActivity.class);
        // The id travels as a String, the detail object with it, and BookCommentEdit is true only
        // from the write button.
        intent.putExtra("BookId", String.valueOf(bookDetail.getBook().getId()));
        intent.putExtra("BookDetail", bookDetail);
        intent.putExtra("BookCommentEdit", edit);
        activity.startActivity(intent);
    }
}
