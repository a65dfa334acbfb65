/*
 * Lists search results, one book or audio title per row. Matches of the current search keywords
 * are coloured in the title, description and author. setSearchKeywords stores the query that each
 * later bind uses, so rows bound earlier keep the previous keywords until they are bound again.
 * setData picks the cover URL, formats status, category and length, and hides each of those fields
 * when it has no value.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;
import com.talvaro.reader.bean.SearchResultInfo;
import com.talvaro.reader.ui.view.MyTextView;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SearchResultAdapter extends RecyclerArrayAdapter<SearchResultInfo> {

    private Activity context;
    private String searchKeywords = "";

    public SearchResultAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchResultInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(SearchResultInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                // A cover that already starts with "http" is used as a full URL. Any other value,
                // null included, is appended to the audio host for type 2 or to the book host
                // otherwise.
                if (data.getCover() != null && data.getCover().startsWith("http")){
                    holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon,data.getCover(), R.mipmap.lc_default_avatar);
                }else {
                    if (data.getType()==2){
                        //有声书
                        holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "https://res.audio.example"+data.getCover(), R.mipmap.lc_default_avatar);
                    }else {
                        holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "https://res.books.example"+data.getCover(), R.mipmap.lc_default_avatar);
                    }
                }
                String introduction = data.getIntroduction();
                if (introduction != null) {
                    // Removes &nbsp; entities from the description text.
                    introduction = introduction.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, introduction == null ? "" : introduction);
                // After the author, the same three strings are handed to MyTextView with the
                // keywords and red. The description passed there is the one with "&nbsp;" removed,
                // matching what was just displayed.
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor());
                ((MyTextView)holder.getView(R.id.tv_book_desc)).setSpecifiedTextsColor(introduction == null ? "" : introduction, searchKeywords, Color.parseColor("#FF0000"));
                ((MyTextView)holder.getView(R.id.tv_book_title)).setSpecifiedTextsColor(data.getBooktitle() == null ? "" : data.getBooktitle(), searchKeywords, Color.parseColor("#FF0000"));
                ((MyTextView)holder.getView(R.id.tv_book_author)).setSpecifiedTextsColor(data.getAuthor() == null ? "" : data.getAuthor(), searchKeywords, Color.parseColor("#FF0000"));
                // State "0" shows the ongoing label, and any other non-empty state shows the
                // finished label. A null or empty state hides the view, so the label set for it is
                // never seen.
                holder.setText(R.id.book_state, ("0".equals(data.getState()))?"连载":"完结");
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.book_classify, data.getTclass() == null ? "" : data.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(data.getTclass()) ? View.GONE : View.VISIBLE);
                if (data.getType()==2){
                    // Booklength is a string here; for type 2 it gets the episode suffix, e.g.
                    // "48" becomes "48集".
                    holder.setText(R.id.book_font_count, data.getBooklength()==null?"0集":data.getBooklength()+"集");
                }else {
                    // Other types pass the length through Integer.parseInt into
                    // FormatUtils.formatWordCount. parseInt throws NumberFormatException for
                    // non-numeric text such as "12k".
                    holder.setText(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength())? "":FormatUtils.formatWordCount(Integer.parseInt(data.getBooklength())));
                }
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? View.GONE : View.VISIBLE);

                // Both audio markers follow the same type test, so they appear together only for
                // type 2.
                holder.setVisible(R.id.ll_sound_bg, data.getType() == 2 ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.img_sound_erji, data.getType() == 2 ? View.VISIBLE : View.GONE);
            }
        };
    }
}
