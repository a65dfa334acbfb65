/*
 * Category home page data: a list of special topic cards plus two category trees, one for female
 * and one for male readers. Each tree is made of ClassifyListInfo nodes that nest through their
 * children.
 */
package com.talvaro.reader.bean;

import java.util.List;

public class ClassifyInfo {

    private List<ClassifySpecialItems> specialItems;

    /**
     * The two class lists are separate objects; nothing here merges them or keeps them disjoint.
     */
    private List<ClassifyListInfo> femaleClassList;

    private List<ClassifyListInfo> maleClassList;

    public List<ClassifySpecialItems> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(List<ClassifySpecialItems> specialItems) {
        this.specialItems = specialItems;
    }

    public List<ClassifyListInfo> getFemaleClassList() {
        return femaleClassList;
    }

    public void setFemaleClassList(List<ClassifyListInfo> femaleClassList) {
        this.femaleClassList = femaleClassList;
    }

    public List<ClassifyListInfo> getMaleClassList() {
        return maleClassList;
    }

    public void setMaleClassList(List<ClassifyListInfo> maleClassList) {
        this.maleClassList = maleClassList;
    }
}
