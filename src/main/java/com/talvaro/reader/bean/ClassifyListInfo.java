/*
 * A category tree node that can cross a Parcel and can also be built from JSON text through Gson.
 * children holds nodes of the same type, so both parceling and parsing recurse down the whole
 * tree.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A category and its sub-categories.
 */
public class ClassifyListInfo implements Parcelable {

    private int id;

    private String title;

    /**
     * Leaf nodes may have null or empty children, and both survive a parcel round trip unchanged.
     */
    private List<ClassifyListInfo> children;

    /**
     * Reads id, title, children in the order writeToParcel writes them. children is rebuilt with
     * this class's own CREATOR, so a whole subtree comes back recursively.
     */
    protected ClassifyListInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        children = in.createTypedArrayList(ClassifyListInfo.CREATOR);
    }

    public static final Creator<ClassifyListInfo> CREATOR = new Creator<ClassifyListInfo>() {
        @Override
        public ClassifyListInfo createFromParcel(Parcel in) {
            return new ClassifyListInfo(in);
        }

        @Override
        public ClassifyListInfo[] newArray(int size) {
            return new ClassifyListInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ClassifyListInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyListInfo> children) {
        this.children = children;
    }

    /**
     * Parses a JSON array of categories, as a web page hands it over.
     */
    public static List<ClassifyListInfo> arrayClassifyListInfoFromData(String json) {
        // The anonymous TypeToken subclass keeps the List<ClassifyListInfo> element type at
        // runtime. With a raw List, Gson would build maps instead of ClassifyListInfo objects.
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // text. A new Gson instance is made on every call.
        return new Gson().fromJson(json, new TypeToken<List<ClassifyListInfo>>() {
        }.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // writeTypedList writes -1 for null children and otherwise a count followed by each
        // child's own writeToParcel, which recurses through the subtree.
        dest.writeTypedList(children);
    }
}
