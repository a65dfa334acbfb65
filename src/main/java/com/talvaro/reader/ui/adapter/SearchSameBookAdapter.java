/*
 * Binds search-recommendation books into item_book_label_list rows through the
 * RecyclerArrayAdapter and BaseViewHolder pair. OnCreateViewHolder supplies an anonymous holder,
 * and that holder's setData writes one SearchRecommendBookInfo into the title, cover, description,
 * author, state, category and word-count views. Null text fields become empty strings, and the
 * optional labels are hidden when their source is empty. Every view is written on each bind, so a
 * reused row does not keep an earlier book's text.
 */
package com.talvaro.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;
import com.talvaro.reader.bean.SearchRecommendBookInfo;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 搜索的同类型的适配器
 */

public class SearchSameBookAdapter extends RecyclerArrayAdapter<SearchRecommendBookInfo> {

    private Activity context;

    public SearchSameBookAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created view gets its own anonymous holder. Because the holder is later reused for
        // other books, setData below writes every view it touches rather than only the ones that
        // changed.
        return new BaseViewHolder<SearchRecommendBookInfo>(parent, R.layout.item_book_label_list) {

            @Override
            public void setData(SearchRecommendBookInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle().trim());//书名
                // getCover is treated as a path and appended to a fixed host prefix. The default
                // avatar resource is passed along with it in the same call.
                holder.setImageUrl(ReaderApplication.getsInstance(), R.id.iv_icon, "https://res.example" + data.getCover(), R.mipmap.lc_default_avatar);   //封面
                String desc = data.getIntroduction();
                if (desc != null) {
                    // Only the literal "&nbsp;" entity is stripped from the introduction. Any
                    // other markup is shown as it is.
                    desc = desc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);//描述
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor().trim());   //作者
                //连载状态
                holder.setText(R.id.book_state, "0".equals(data.getState()) ? "连载" : "完结");
                // A state of "0" reads 连载 and any other non-empty value reads 完结. An empty or null
                // state hides the label, so the text set just above is only visible when a state
                // exists.
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
                //分类
                holder.setText(R.id.book_classify, data.getTclass() == null ? "" : data.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(data.getTclass()) ? View.GONE : View.VISIBLE);
                //多少字
                holder.setText(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(data.getBooklength())));
                // When booklength is non-empty it goes through Integer.parseInt, so it must be a
                // plain decimal integer or the bind throws NumberFormatException. An empty value
                // skips parsing and hides the view.
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? View.GONE : View.VISIBLE);
            }
        };
    }

}
