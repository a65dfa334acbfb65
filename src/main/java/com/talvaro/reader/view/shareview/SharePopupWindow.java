package com.talvaro.reader.view.shareview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.ui.listener.OnItemClickListener;
import com.talvaro.reader.utils.ShareUtils;

/**
 * Bottom sheet with the share action (the system share sheet, shown when the model has a link)
 * and, in the reader, four more items reported to the OnItemClickListener by position:
 * 0 add to or remove from the bookshelf, 1 book details, 2 simplified/traditional, 3 the bookshelf.
 */
public class SharePopupWindow extends PopupWindow {

    private final Context context;
    private final ShareModel shareModel;
    private final View contentView;
    private OnItemClickListener onItemClickListener;

    public SharePopupWindow(Context context, ShareModel shareModel) {
        super(context);
        this.context = context;
        this.shareModel = shareModel;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_share_popup_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showShareWindow(boolean dayMode, boolean readerItems) {
        showShareWindow(dayMode, readerItems, false, true);
    }

    /**
     * @param dayMode     day colours, else night colours
     * @param readerItems show the reader's items
     * @param inBookshelf the book is on the shelf: the first item removes it instead of adding it
     * @param isCn        the text is simplified: the third item switches to traditional
     */
    public void showShareWindow(boolean dayMode, boolean readerItems, boolean inBookshelf, boolean isCn) {
        int background = ContextCompat.getColor(context, dayMode ? R.color.white : R.color.read_menu_bg_night_color);
        int textColor = ContextCompat.getColor(context, dayMode ? R.color.gray_black : R.color.chapter_content_night);
        contentView.setBackgroundColor(background);

        TextView shareTv = contentView.findViewById(R.id.share_tv);
        shareTv.setVisibility(TextUtils.isEmpty(shareModel.getUrl()) ? View.GONE : View.VISIBLE);
        shareTv.setTextColor(textColor);
        shareTv.setOnClickListener(v -> {
            dismiss();
            ShareUtils.showShare(context, shareModel.getUrl(), shareModel.getTitle() == null ? "" : shareModel.getTitle(),
                    shareModel.getText(), shareModel.getImageUrl());
        });

        LinearLayout readerLl = contentView.findViewById(R.id.share_reader_ll);
        readerLl.setVisibility(readerItems ? View.VISIBLE : View.GONE);
        int[] titles = {inBookshelf ? R.string.text_reader_delete : R.string.text_reader_collect, R.string.text_book_data,
                isCn ? R.string.text_share_traditional : R.string.text_share_simplified, R.string.text_bookshelf};
        for (int i = 0; i < readerLl.getChildCount(); i++) {
            final int position = i;
            TextView item = (TextView) readerLl.getChildAt(i);
            item.setText(titles[i]);
            item.setTextColor(textColor);
            item.setOnClickListener(v -> {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

        TextView cancelTv = contentView.findViewById(R.id.share_cancel_tv);
        cancelTv.setTextColor(textColor);
        cancelTv.setOnClickListener(v -> dismiss());
    }
}
