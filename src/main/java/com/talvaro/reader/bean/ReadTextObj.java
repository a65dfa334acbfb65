package com.talvaro.reader.bean;

/**
 * Where a page starts and ends in a chapter, and the chapter's length.
 */
public class ReadTextObj {

    public int beginPos;

    public int endPos;

    public int total;
}
