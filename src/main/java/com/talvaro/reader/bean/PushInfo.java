package com.talvaro.reader.bean;

import java.io.Serializable;

/**
 * A stored push message: type "0" opens the book bid at chapter cid, "1" the web page value.
 */
public class PushInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    private String bid;

    private String cid;

    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
