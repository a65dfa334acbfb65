/*
 * Full audio book record with a title, category names and ids, author, voice actor, intros,
 * counts, price, state, and subscribe and collect flags, passed between Android components as a
 * Parcel. The only constructor reads a Parcel, so objects come from CREATOR. The reading
 * constructor and writeToParcel must keep the same field order and types, because a Parcel holds
 * no field names. The auto_purchase accessors sit after writeToParcel, but that field is parcelled
 * between price and play_count.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundBookInfo implements Parcelable {

    /**
     * Int fields default to 0 and String fields to null when nothing sets them.
     */
    private int id;
    private int rid;
    private int isVip;
    private String booktitle;
    private String readTxt;
    private String tclass;
    /**
     * tclass and nclass hold names, while tclassid and nclassid hold ints; nothing here keeps a
     * name and its id in step.
     */
    private String nclass;
    private int tclassid;
    private int nclassid;
    private String author;
    private String cover;
    private String voice_actor;
    private int is_check;
    private String created_time;
    private String lastUpdate;
    private int parts_count;
    private String author_intro;
    /**
     * Capitalised field name; its accessors are getIntroduction and setIntroduction.
     */
    private String Introduction;
    private String voice_actor_intro;
    private int duration;
    private String labels;
    /**
     * lastUpdateid and lastUpdateTitle are separate fields, and setting one does not change the
     * other.
     */
    private int lastUpdateid;
    private String lastUpdateTitle;
    private int stage;
    private int channelid;
    private int price;
    private int auto_purchase;
    private int play_count;
    private int chapterCount;
    private int cpid;
    private int state;
    /**
     * The two booleans travel as one byte each, 1 for true and 0 for false.
     */
    private boolean isSubscribe;
    private boolean isCollect;
    private String score;
    private String readCount;

    /**
     * Reads all 35 fields in the same sequence that writeToParcel writes them: ints with readInt,
     * strings with readString, and the two flags as bytes. Adding or reordering a field here
     * without the same change in writeToParcel makes every later read take the wrong slot; for
     * example, swapping the tclassid and nclassid reads would swap the two ids.
     */
    protected SoundBookInfo(Parcel in) {
        id = in.readInt();
        rid = in.readInt();
        isVip = in.readInt();
        booktitle = in.readString();
        readTxt = in.readString();
        tclass = in.readString();
        nclass = in.readString();
        tclassid = in.readInt();
        nclassid = in.readInt();
        author = in.readString();
        cover = in.readString();
        voice_actor = in.readString();
        is_check = in.readInt();
        created_time = in.readString();
        lastUpdate = in.readString();
        parts_count = in.readInt();
        author_intro = in.readString();
        Introduction = in.readString();
        voice_actor_intro = in.readString();
        duration = in.readInt();
        labels = in.readString();
        lastUpdateid = in.readInt();
        lastUpdateTitle = in.readString();
        stage = in.readInt();
        channelid = in.readInt();
        price = in.readInt();
        // auto_purchase is read here, after price and before play_count, matching its write
        // position.
        auto_purchase = in.readInt();
        play_count = in.readInt();
        chapterCount = in.readInt();
        cpid = in.readInt();
        state = in.readInt();
        // Any non-zero byte counts as true, so a written 1 reads back as true and a written 0 as
        // false.
        isSubscribe = in.readByte() != 0;
        isCollect = in.readByte() != 0;
        // score and readCount are strings, not numbers, both here and in the Parcel.
        score = in.readString();
        readCount = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild objects and arrays; newArray only allocates, leaving each
     * slot null.
     */
    public static final Creator<SoundBookInfo> CREATOR = new Creator<SoundBookInfo>() {
        @Override
        public SoundBookInfo createFromParcel(Parcel in) {
            // Each call builds a fresh object from the Parcel's current read position.
            return new SoundBookInfo(in);
        }

        @Override
        public SoundBookInfo[] newArray(int size) {
            return new SoundBookInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getReadTxt() {
        return readTxt;
    }

    public void setReadTxt(String readTxt) {
        this.readTxt = readTxt;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getNclass() {
        return nclass;
    }

    public void setNclass(String nclass) {
        this.nclass = nclass;
    }

    public int getTclassid() {
        return tclassid;
    }

    public void setTclassid(int tclassid) {
        this.tclassid = tclassid;
    }

    public int getNclassid() {
        return nclassid;
    }

    public void setNclassid(int nclassid) {
        this.nclassid = nclassid;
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

    public String getVoice_actor() {
        return voice_actor;
    }

    public void setVoice_actor(String voice_actor) {
        this.voice_actor = voice_actor;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getParts_count() {
        return parts_count;
    }

    public void setParts_count(int parts_count) {
        this.parts_count = parts_count;
    }

    public String getAuthor_intro() {
        return author_intro;
    }

    public void setAuthor_intro(String author_intro) {
        this.author_intro = author_intro;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getVoice_actor_intro() {
        return voice_actor_intro;
    }

    public void setVoice_actor_intro(String voice_actor_intro) {
        this.voice_actor_intro = voice_actor_intro;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public int getLastUpdateid() { return lastUpdateid;}

    public void setLastUpdateid(int lastUpdateid) {this.lastUpdateid = lastUpdateid;}

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getCpid() {
        return cpid;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The flags have is-prefixed getters and setters without the is; for example, setCollect(true)
     * makes isCollect() return true.
     */
    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * Returns 0 because no file descriptors or other special objects go into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints id, rid and isVip go out before any string, so the reader must begin with
        // three readInt calls.
        dest.writeInt(id);
        dest.writeInt(rid);
        dest.writeInt(isVip);
        // writeString accepts null and readString returns it as null, so unset strings round-trip
        // as null.
        dest.writeString(booktitle);
        dest.writeString(readTxt);
        dest.writeString(tclass);
        dest.writeString(nclass);
        dest.writeInt(tclassid);
        dest.writeInt(nclassid);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(voice_actor);
        dest.writeInt(is_check);
        // created_time and lastUpdate are written as strings, in whatever format they were set in.
        dest.writeString(created_time);
        dest.writeString(lastUpdate);
        dest.writeInt(parts_count);
        dest.writeString(author_intro);
        dest.writeString(Introduction);
        dest.writeString(voice_actor_intro);
        dest.writeInt(duration);
        dest.writeString(labels);
        dest.writeInt(lastUpdateid);
        dest.writeString(lastUpdateTitle);
        dest.writeInt(stage);
        dest.writeInt(channelid);
        dest.writeInt(price);
        dest.writeInt(auto_purchase);
        dest.writeInt(play_count);
        dest.writeInt(chapterCount);
        dest.writeInt(cpid);
        dest.writeInt(state);
        // Each boolean becomes a single byte, 1 or 0, through writeByte.
        dest.writeByte((byte) (isSubscribe ? 1 : 0));
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(score);
        dest.writeString(readCount);
    }

    /**
     * Accessors for auto_purchase are placed after writeToParcel, but the field is still parcelled
     * between price and play_count.
     */
    public int getAuto_purchase() {
        return auto_purchase;
    }

    public void setAuto_purchase(int auto_purchase) {
        this.auto_purchase = auto_purchase;
    }
}
