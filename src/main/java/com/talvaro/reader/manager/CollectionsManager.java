/*
 * Reads and writes serialized book and push-message lists through the ACache helper, each under a
 * caller-chosen key inside a directory: the fixed collection path for books and a per-context push
 * path for push data. clear removes the whole collection directory, and the nested comparators put
 * pinned books first, then newer times.
 */
package com.talvaro.reader.manager;

import android.content.Context;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.ACache;
import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.reader.bean.PushInfo;
import com.talvaro.reader.bean.RecommendBook;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unchecked")
public class CollectionsManager {

    private volatile static CollectionsManager singleton;

    private CollectionsManager() {
    }

    public static CollectionsManager getInstance() {

        if (singleton == null) {
            synchronized (CollectionsManager.class) {
                if (singleton == null) {
                    singleton = new CollectionsManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取收藏的书籍
     *
     * @param key 缓存的键
     */
    public List<RecommendBook> getCollectionList(String key) {
        File collectDir = new File(Constant.PATH_COLLECT);
        ACache mCache = ACache.get(collectDir);
        // The ternary below returns datas unchanged in both branches, so a null read reaches the
        // caller as null.
        List<RecommendBook> datas = (ArrayList<RecommendBook>) mCache.getAsObject(key);
        return datas != null ? datas : null;
    }

    public List<PushInfo> getPushList(Context context, String key) {
        File collectDir = new File(FileUtils.createPushPath(context));
        ACache mCache = ACache.get(collectDir);
        List<PushInfo> datas = (ArrayList<PushInfo>) mCache.getAsObject(key);
        return datas != null ? datas : null;
    }

    /**
     * getPushList casts what it reads to ArrayList, so the list stored here must be an ArrayList
     * for that read to succeed; recomm is the key to read it back with.
     */
    public void putPushList(Context context, List<PushInfo> pushList, String recomm) {
        File collectDir = new File(FileUtils.createPushPath(context));
        ACache mCache = ACache.get(collectDir);
        mCache.put(recomm, (Serializable) pushList);
    }

    //清除
    public void clear() {
        // Deletion errors are printed and swallowed, so a failed clear leaves old collection files
        // without telling the caller.
        try {
            File file = new File(Constant.PATH_COLLECT);
            FileUtils.deleteFileOrDirectory(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sort
     */
    public static class RecentReadingTimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            RecommendBook item1 = (RecommendBook) lhs;
            RecommendBook item2 = (RecommendBook) rhs;
            // Larger orderTop sorts first: with lhs at 1 and rhs at 0 this gives 0 - 1 = -1,
            // placing lhs ahead. Equal values fall through to the time strings.
            int result = item2.getOrderTop() - item1.getOrderTop();
            if (result == 0) {
                String dateA = item2.getRecentReadingTime();
                String dateB = item1.getRecentReadingTime();
                // Comparing item2 against item1 inverts natural string order; this tracks time
                // only when the strings sort lexicographically by time, and both must be non-null.
                result = dateA.compareTo(dateB);//降序
            }
            return result;
        }

    }

    public static class LatelyUpdateTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RecommendBook item1 = (RecommendBook) o1;
            RecommendBook item2 = (RecommendBook) o2;
            // Same ordering rule as the reading-time comparator, keyed on the last-update string
            // instead.
            int result = item2.getOrderTop() - item1.getOrderTop();
            if (result == 0) {
                String dateA = item2.getLastUpdate();
                String dateB = item1.getLastUpdate();
                result = dateA.compareTo(dateB);//降序
            }
            return result;
        }
    }
}
