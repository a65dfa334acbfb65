/*
 * Holds the sections of the audio featured page as a list of modules. Each module has a title, a
 * type string and its own list of audio book cards. The list is kept exactly as it was set and may
 * be null.
 */
package com.talvaro.reader.bean;

import java.util.List;

public class HomePageSoundData {

    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * A section of the audio page; type is handed to the more page.
     */
    public static class ModulesBean {

        private String title;

        /**
         * Kept as a String and passed on unchanged; nothing here checks its value.
         */
        private String type;

        /**
         * Nothing here guarantees a non-null list, so check it before iterating.
         */
        private List<RecommendSoundBookInfo> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<RecommendSoundBookInfo> getItems() {
            return items;
        }

        public void setItems(List<RecommendSoundBookInfo> items) {
            this.items = items;
        }
    }
}
