package com.talvaro.reader.bean;

import java.util.List;

/**
 * Audio subscription records: list holds the rows received, and total is a separate count sent
 * with them, so total need not equal list.size().
 */
public class SoundSubRecordInfo {

    private int total;

    private List<SoundSubRecordList> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SoundSubRecordList> getList() {
        return list;
    }

    public void setList(List<SoundSubRecordList> list) {
        this.list = list;
    }
}
