/*
 * Holds two texts and a signed flag.
 */
package com.talvaro.reader.bean;

public class SignPartialData {

    /**
     * Both texts start as empty strings, so the getters return "" rather than null unless null is
     * set explicitly.
     */
    private String signText = "";

    private String skipText = "";

    private boolean isSigned;

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
