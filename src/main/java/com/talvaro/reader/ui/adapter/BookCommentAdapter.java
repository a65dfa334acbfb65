/*
 * Turns each comment on a book into a row built from item_book_comment_adapter. The list comes in
 * through the constructor. The RecyclerArrayAdapter base asks OnCreateViewHolder for a holder and
 * calls the holder's setData for each row it binds. The book id and detail are kept alongside the
 * list, and setBookDetail replaces the detail once it is loaded.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.BookCommentEntity;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Comment rows of one book: avatar, user, time, the comment, its likes and replies.
 */
public class BookCommentAdapter extends RecyclerArrayAdapter<BookCommentEntity.DataBean> {

    private final String bookId;
    private BookDetail bookDetail;

    public BookCommentAdapter(Context context, List<BookCommentEntity.DataBean> list, String bookId, BookDetail bookDetail) {
        super(context, list);
        this.bookId = bookId;
        this.bookDetail = bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookCommentEntity.DataBean>(parent, R.layout.item_book_comment_adapter) {
            @Override
            public void setData(BookCommentEntity.DataBean data, int position) {
                super.setData(data, position);
                // The default head image is passed as the avatar's placeholder.
                holder.setCircleImageUrl(R.id.iv_comment_avatar, data.getAvatar(), R.mipmap.lc_default_head_avatar);
                // A null name, time or content shows as an empty string, so the holder never
                // receives null.
                holder.setText(R.id.tv_comment_user, data.getUsername() == null ? "" : data.getUsername());
                holder.setText(R.id.tv_comment_time, data.getAddTime() == null ? "" : data.getAddTime());
                holder.setText(R.id.tv_comment_content, data.getContents() == null ? "" : data.getContents());
                // The counts fill the slot in the format resource; 12 likes, for example, gives
                // the likes text with 12 in it.
                holder.setText(R.id.tv_comment_likes, getContext().getString(R.string.text_comment_likes, data.getLikes()));
                holder.setText(R.id.tv_comment_replies, getContext().getString(R.string.text_comment_replies, data.getReplyCount()));
            }
        };
    }
}
