package com.talvaro.reader.view.popupwindow;

/**
 * One row of a PopupWindowView: a title string resource, an optional icon resource (0 = none) and
 * the caller's own key.
 */
public class PopupWindowModel {

    private int modelTitle;
    private int modelIcon;
    private int modelKey;

    public PopupWindowModel(int modelTitle, int modelKey) {
        this(modelTitle, 0, modelKey);
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey) {
        this.modelTitle = modelTitle;
        this.modelIcon = modelIcon;
        this.modelKey = modelKey;
    }

    public int getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(int modelTitle) {
        this.modelTitle = modelTitle;
    }

    public int getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(int modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getModelKey() {
        return modelKey;
    }

    public void setModelKey(int modelKey) {
        this.modelKey = modelKey;
    }
}
