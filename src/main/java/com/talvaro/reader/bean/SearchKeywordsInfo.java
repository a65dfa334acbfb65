/*
 * Holds a hot-word string and a list of recommended books for search, and can be passed through an
 * Android Parcel. Objects are built only from a Parcel through CREATOR. Its reader takes hot and
 * then book, the same order in which writeToParcel puts them.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能：搜索热词
 */
public class SearchKeywordsInfo implements Parcelable {

    private String hot;

    private List<SearchRecommendBookInfo> book;

    /**
     * Reads in the order writeToParcel writes, so a new field must go at the same spot in both.
     */
    protected SearchKeywordsInfo(Parcel in) {
        hot = in.readString();
        book = in.createTypedArrayList(SearchRecommendBookInfo.CREATOR);
    }

    public static final Creator<SearchKeywordsInfo> CREATOR = new Creator<SearchKeywordsInfo>() {
        @Override
        public SearchKeywordsInfo createFromParcel(Parcel in) {
            return new SearchKeywordsInfo(in);
        }

        @Override
        public SearchKeywordsInfo[] newArray(int size) {
            return new SearchKeywordsInfo[size];
        }
    };

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public List<SearchRecommendBookInfo> getBook() {
        return book;
    }

    public void setBook(List<SearchRecommendBookInfo> book) {
        this.book = book;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hot);
        dest.writeTypedList(book);
    }

}
