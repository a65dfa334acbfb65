/*
 * Carries a book's detail screen data so it can pass through Android Parcels. It holds the book
 * itself, similar books, reward entries and some counters. BookDetail, its nested BookBean and
 * BookBean's DataBean each write their fields in a fixed order and read them back in that same
 * order. Nested objects are written through their own writeToParcel and rebuilt through their own
 * CREATOR. No public constructor is declared, so within this file instances come only from
 * CREATOR.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书籍详情: the book, its audio version (vid, 0 when none), similar books and fans.
 */
public class BookDetail implements Parcelable {

    private BookBean book;

    private int vid;

    private String bookInfoBgUrl;

    private List<SameBook> samebook;

    /**
     * Kept apart from props: nothing ties fanscount to the size of the props list.
     */
    private int fanscount;

    private List<FansRewardProps> props;

    private int topic_count;

    /**
     * Reads in exactly the order writeToParcel writes: book, vid, bookInfoBgUrl, samebook,
     * fanscount, props, topic_count. Adding, removing or reordering a field on one side only
     * shifts every later read, so both methods must change together.
     */
    protected BookDetail(Parcel in) {
        // readParcelable uses BookBean's class loader to find the nested CREATOR. It yields null
        // when a null book was written.
        book = in.readParcelable(BookBean.class.getClassLoader());
        vid = in.readInt();
        bookInfoBgUrl = in.readString();
        // createTypedArrayList gives null if a null list was written and an empty list if an empty
        // one was, so the null-versus-empty distinction survives the round trip.
        samebook = in.createTypedArrayList(SameBook.CREATOR);
        fanscount = in.readInt();
        // Needs FansRewardProps.CREATOR because writeTypedList stores no class names, only a count
        // and each element's own fields.
        props = in.createTypedArrayList(FansRewardProps.CREATOR);
        topic_count = in.readInt();
    }

    /**
     * Entry point the Parcel machinery uses to rebuild a BookDetail. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getBookInfoBgUrl() {
        return bookInfoBgUrl;
    }

    public void setBookInfoBgUrl(String bookInfoBgUrl) {
        this.bookInfoBgUrl = bookInfoBgUrl;
    }

    public List<SameBook> getSamebook() {
        return samebook;
    }

    public void setSamebook(List<SameBook> samebook) {
        this.samebook = samebook;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public List<FansRewardProps> getProps() {
        return props;
    }

    public void setProps(List<FansRewardProps> props) {
        this.props = props;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(book, flags);
        dest.writeInt(vid);
        dest.writeString(bookInfoBgUrl);
        // writeTypedList writes a count, or -1 for null, then each element's fields without a
        // class name. That is why the reading side must name SameBook.CREATOR explicitly.
        dest.writeTypedList(samebook);
        dest.writeInt(fanscount);
        dest.writeTypedList(props);
        dest.writeInt(topic_count);
    }

    /**
     * state: 0 ongoing, 9 finished; readLable is the tags joined by ','.
     */
    public static class BookBean implements Parcelable {

        private int id;

        private String booktitle;

        private String author;

        private String cover;

        private String introduction;

        private String tclass;

        private int state;

        private int bookLength;

        private boolean isVip;

        private String lastUpdate;

        private int lastUpdateid;

        private String lastUpdateTitle;

        private String readLable;

        /**
         * Nested counters. When null, writeParcelable writes a null marker and the constructor
         * reads null back.
         */
        private DataBean data;

        /**
         * Reads 14 values in the order writeToParcel writes them: id, booktitle, author, cover,
         * introduction, tclass, state, bookLength, isVip, lastUpdate, lastUpdateid,
         * lastUpdateTitle, readLable, data. A change to one method's order without the other makes
         * every later field read the wrong bytes.
         */
        protected BookBean(Parcel in) {
            id = in.readInt();
            booktitle = in.readString();
            author = in.readString();
            cover = in.readString();
            introduction = in.readString();
            tclass = in.readString();
            state = in.readInt();
            bookLength = in.readInt();
            // Stored as one byte by writeToParcel, 1 for true and 0 for false. Any non-zero byte
            // reads back as true.
            isVip = in.readByte() != 0;
            lastUpdate = in.readString();
            lastUpdateid = in.readInt();
            lastUpdateTitle = in.readString();
            readLable = in.readString();
            data = in.readParcelable(DataBean.class.getClassLoader());
        }

        /**
         * Used by BookDetail's constructor through readParcelable. newArray only allocates an
         * array of nulls.
         */
        public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
            @Override
            public BookBean createFromParcel(Parcel in) {
                return new BookBean(in);
            }

            @Override
            public BookBean[] newArray(int size) {
                return new BookBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTclass() {
            return tclass;
        }

        public void setTclass(String tclass) {
            this.tclass = tclass;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getBookLength() {
            return bookLength;
        }

        public void setBookLength(int bookLength) {
            this.bookLength = bookLength;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public int getLastUpdateid() {
            return lastUpdateid;
        }

        public void setLastUpdateid(int lastUpdateid) {
            this.lastUpdateid = lastUpdateid;
        }

        public String getLastUpdateTitle() {
            return lastUpdateTitle;
        }

        public void setLastUpdateTitle(String lastUpdateTitle) {
            this.lastUpdateTitle = lastUpdateTitle;
        }

        public String getReadLable() {
            return readLable;
        }

        public void setReadLable(String readLable) {
            this.readLable = readLable;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the BookBean constructor above: same fields, same types, same
            // order.
            dest.writeInt(id);
            dest.writeString(booktitle);
            dest.writeString(author);
            dest.writeString(cover);
            dest.writeString(introduction);
            dest.writeString(tclass);
            dest.writeInt(state);
            dest.writeInt(bookLength);
            // Parcel has no boolean write here, so the flag becomes a byte. It pairs with the
            // readByte check in the constructor.
            dest.writeByte((byte) (isVip ? 1 : 0));
            dest.writeString(lastUpdate);
            dest.writeInt(lastUpdateid);
            dest.writeString(lastUpdateTitle);
            dest.writeString(readLable);
            // A null data writes a null marker, which readParcelable turns back into null.
            dest.writeParcelable(data, flags);
        }

        /**
         * The book's counters.
         */
        public static class DataBean implements Parcelable {

            private int extcredits1;

            private int extcredits3;

            private int recomm;

            private int tickets;

            /**
             * Reads four ints in the order they are written: extcredits1, extcredits3, recomm,
             * tickets.
             */
            protected DataBean(Parcel in) {
                extcredits1 = in.readInt();
                extcredits3 = in.readInt();
                recomm = in.readInt();
                tickets = in.readInt();
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public int getExtcredits1() {
                return extcredits1;
            }

            public void setExtcredits1(int extcredits1) {
                this.extcredits1 = extcredits1;
            }

            public int getExtcredits3() {
                return extcredits3;
            }

            public void setExtcredits3(int extcredits3) {
                this.extcredits3 = extcredits3;
            }

            public int getRecomm() {
                return recomm;
            }

            public void setRecomm(int recomm) {
                this.recomm = recomm;
            }

            public int getTickets() {
                return tickets;
            }

            public void setTickets(int tickets) {
                this.tickets = tickets;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must match the DataBean constructor. Swapping two writes would silently
                // swap the two counters on read, since all four are ints.
                dest.writeInt(extcredits1);
                dest.writeInt(extcredits3);
                dest.writeInt(recomm);
                dest.writeInt(tickets);
            }
        }
    }
}
