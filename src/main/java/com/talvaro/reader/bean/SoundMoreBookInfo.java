/*
 * Plain audio book record with the same id, title, category, author, voice actor, intro, count,
 * price and state fields as SoundBookInfo. It lacks auto_purchase, the subscribe and collect
 * flags, score and readCount. It is not Parcelable and has only the implicit constructor, so
 * values come only through setters. Every int starts at 0 and every String at null.
 */
package com.talvaro.reader.bean;

public class SoundMoreBookInfo {

    /**
     * id, rid and isVip are ints; a value set here is returned unchanged by its getter, with no
     * range check.
     */
    private int id;
    private int rid;
    private int isVip;
    /**
     * Text fields stay null if never set, so code that displays them must allow for that.
     */
    private String booktitle;
    private String readTxt;
    private String tclass;
    /**
     * tclass and nclass are names and tclassid and nclassid are ints, all set independently;
     * nothing ties a name to its id.
     */
    private String nclass;
    private int tclassid;
    private int nclassid;
    private String author;
    private String cover;
    private String voice_actor;
    private int is_check;
    /**
     * created_time and lastUpdate are strings, kept in whatever format the setter received.
     */
    private String created_time;
    private String lastUpdate;
    /**
     * parts_count and chapterCount are separate ints, and neither setter updates the other.
     */
    private int parts_count;
    private String author_intro;
    /**
     * Capitalised field name; the accessors are getIntroduction and setIntroduction, and the
     * setter assigns its lower-case parameter without this.
     */
    private String Introduction;
    private String voice_actor_intro;
    /**
     * duration is an int with no unit fixed here, and any value is stored as given.
     */
    private int duration;
    /**
     * labels is one string, not a list, so splitting it into separate labels is up to the reader.
     */
    private String labels;
    /**
     * lastUpdateid and lastUpdateTitle are set separately, so they can disagree if only one is
     * updated.
     */
    private int lastUpdateid;
    private String lastUpdateTitle;
    private int stage;
    private int channelid;
    /**
     * price, play_count and the other counts are plain ints, and no setter checks their sign.
     */
    private int price;
    private int play_count;
    private int chapterCount;
    private int cpid;
    /**
     * state is an int whose values this class does not interpret.
     */
    private int state;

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

    /**
     * Getters return the stored value directly; for example, setPlay_count(12) then
     * getPlay_count() gives 12.
     */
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
}
