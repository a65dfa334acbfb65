/*
 * One reply in a comment thread: the writer's name and the reply text, both plain strings with no
 * checks.
 */
package com.talvaro.reader.bean;

public class ReplayComment {

    private String username;

    private String contents;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
