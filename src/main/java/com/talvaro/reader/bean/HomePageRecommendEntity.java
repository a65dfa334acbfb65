/*
 * Wraps the featured-page answer: BaseEntity supplies the shared envelope fields, and the page
 * payload sits in data, which stays null until setData is called.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 精选页 (WellChosen, WellChosenMale, WellChosenFemale, CompletePage, ManitoPage).
 */
public class HomePageRecommendEntity extends BaseEntity {

    private HomePageRecommendData data;

    public HomePageRecommendData getData() {
        return data;
    }

    public void setData(HomePageRecommendData data) {
        this.data = data;
    }
}
