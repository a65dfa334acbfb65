/*
 * Resolves the numeric channel id string that the app reports, starting from the channel name the
 * analytics library reads for the application. Known names are matched against the Channel
 * constants, an unknown non-empty name falls back to the string saved under the preference key
 * "channel_id", and an empty name yields the TALVARO id. One manager object is created on the
 * first getInstance call and reused afterwards. It holds no state of its own, so every
 * getChannelId call recomputes the answer.
 */
package com.talvaro.reader.manager;

import android.text.TextUtils;

import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.ReaderApplication;
import com.umeng.analytics.AnalyticsConfig;

public class ChannelConfigManager {
    private static ChannelConfigManager manager;

    /**
     * Creates the manager on the first call only and then hands back the stored reference.
     */
    public static ChannelConfigManager getInstance() {
        if (manager == null)
            manager = new ChannelConfigManager();
        return manager;
    }

    /**
     * Pairs each channel name, as reported by the analytics library, with the id string sent for
     * it. Names are unique, so at most one constant matches a given name, but ids are not: many
     * constants share "9098", so an id cannot be turned back into a single channel.
     */
    public enum Channel {

        TALVARO("talvaro", "9083"),
        YOKONG("yokong", "9097"),
        OPPO("oppo", "9090"),
        LENOVO("lenovo", "9098"),
        SOGOU("sogou", "9082"),
        VIVO("vivo", "9088"),
        C360("c360", "9094"),
        HUAWEI("huawei", "9092"),
        YINGYONGBAO("yingyongbao", "9086"),
        BAIDU("baidu", "9070"),
        XIAOMI("xiaomi", "9084"),
        MUMAYI("mumayi", "9098"),
        EOEMARKET("eoemarket", "9098"),
        JIFENG("jifeng", "9098"),
        /**
         * The name is mixed case and matching uses equals, so only the exact spelling "leTv"
         * selects this constant; "letv" is treated as an unknown channel.
         */
        LETV("leTv", "9098"),
        LIQUCN("liqucn", "9098"),
        APPFUN("appfun", "9098"),
        CRSKY("crsky", "9098"),
        ANZHUOYUAN("anzhuoyuan", "9098"),
        COOLAPK("coolapk", "9098"),
        PUGONGYING("pugongying", "9098"),
        WANDOUJIA("wandoujia", "9098"),
        PP("pp", "9098"),
        PCHOME("pchome", "9098"),
        PCONLINE("pconline", "9098"),
        TT("tt", "9098"),
        MEIZU("meizu", "13269"),
        LVSE("lvse", "9098"),
        MUZI("muzi", "9098"),
        YIDONG("yidong", "9098"),
        LIANTONG("liantong", "9098"),
        SANXING("sanxing", "9099"),
        DIANXIN("dianxin", "9098"),
        ZHUANTILAN("zhuantilan", "13268"),
        CPSTANGXUAN("cpstangxuan", "13741"),
        TIANLIAN("tianlian","16576"),
        ;

        Channel(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /**
         * Not final: the setters below can change these at run time, and because each enum
         * constant exists once per process, such a change affects every later getChannelId call.
         */
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        /**
         * Changing a name changes which reported channel string maps to this constant's id in
         * getChannelId.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Walks the constants in declaration order and returns the id of the first whose name equals
     * the reported channel exactly, with case counting. For example, a reported name "meizu" fails
     * every earlier test and returns "13269". A non-empty name matching no constant returns
     * whatever the preference helper holds under "channel_id".
     */
    public String getChannelId() {
        // Reads the channel name through the analytics library, passing the application instance
        // as its context.
        String umengChannel = AnalyticsConfig.getChannel(ReaderApplication.getsInstance());
        // A null or empty channel name skips every branch and returns the TALVARO id "9083".
        if (!TextUtils.isEmpty(umengChannel)) {
            // Comparing from the constant's side keeps this call from failing even on a null name,
            // though the emptiness check above already filters that case.
            if (Channel.TALVARO.getName().equals(umengChannel)) {
                return Channel.TALVARO.getId();
            } else if (Channel.YOKONG.getName().equals(umengChannel)) {
                return Channel.YOKONG.getId();
            } else if (Channel.OPPO.getName().equals(umengChannel)) {
                return Channel.OPPO.getId();
            } else if (Channel.LENOVO.getName().equals(umengChannel)) {
                return Channel.LENOVO.getId();
            } else if (Channel.SOGOU.getName().equals(umengChannel)) {
                return Channel.SOGOU.getId();
            } else if (Channel.VIVO.getName().equals(umengChannel)) {
                return Channel.VIVO.getId();
            } else if (Channel.C360.getName().equals(umengChannel)) {
                return Channel.C360.getId();
            } else if (Channel.HUAWEI.getName().equals(umengChannel)) {
                return Channel.HUAWEI.getId();
            } else if (Channel.YINGYONGBAO.getName().equals(umengChannel)) {
                return Channel.YINGYONGBAO.getId();
            } else if (Channel.BAIDU.getName().equals(umengChannel)) {
                return Channel.BAIDU.getId();
            } else if (Channel.XIAOMI.getName().equals(umengChannel)) {
                return Channel.XIAOMI.getId();
            } else if (Channel.MUMAYI.getName().equals(umengChannel)) {
                return Channel.MUMAYI.getId();
            } else if (Channel.EOEMARKET.getName().equals(umengChannel)) {
                return Channel.EOEMARKET.getId();
            } else if (Channel.JIFENG.getName().equals(umengChannel)) {
                return Channel.JIFENG.getId();
            } else if (Channel.LETV.getName().equals(umengChannel)) {
                return Channel.LETV.getId();
            } else if (Channel.LIQUCN.getName().equals(umengChannel)) {
                return Channel.LIQUCN.getId();
            } else if (Channel.APPFUN.getName().equals(umengChannel)) {
                return Channel.APPFUN.getId();
            } else if (Channel.CRSKY.getName().equals(umengChannel)) {
                return Channel.CRSKY.getId();
            } else if (Channel.ANZHUOYUAN.getName().equals(umengChannel)) {
                return Channel.ANZHUOYUAN.getId();
            } else if (Channel.COOLAPK.getName().equals(umengChannel)) {
                return Channel.COOLAPK.getId();
            } else if (Channel.PUGONGYING.getName().equals(umengChannel)) {
                return Channel.PUGONGYING.getId();
            } else if (Channel.WANDOUJIA.getName().equals(umengChannel)) {
                return Channel.WANDOUJIA.getId();
            } else if (Channel.PP.getName().equals(umengChannel)) {
                return Channel.PP.getId();
            } else if (Channel.PCHOME.getName().equals(umengChannel)) {
                return Channel.PCHOME.getId();
            } else if (Channel.PCONLINE.getName().equals(umengChannel)) {
                return Channel.PCONLINE.getId();
            } else if (Channel.TT.getName().equals(umengChannel)) {
                return Channel.TT.getId();
            } else if (Channel.MEIZU.getName().equals(umengChannel)) {
                return Channel.MEIZU.getId();
            } else if (Channel.LVSE.getName().equals(umengChannel)) {
                return Channel.LVSE.getId();
            } else if (Channel.MUZI.getName().equals(umengChannel)) {
                return Channel.MUZI.getId();
            } else if (Channel.YIDONG.getName().equals(umengChannel)) {
                return Channel.YIDONG.getId();
            } else if (Channel.LIANTONG.getName().equals(umengChannel)) {
                return Channel.LIANTONG.getId();
            } else if (Channel.SANXING.getName().equals(umengChannel)) {
                return Channel.SANXING.getId();
            } else if (Channel.DIANXIN.getName().equals(umengChannel)) {
                return Channel.DIANXIN.getId();
            } else if (Channel.ZHUANTILAN.getName().equals(umengChannel)) {
                return Channel.ZHUANTILAN.getId();
            } else if (Channel.CPSTANGXUAN.getName().equals(umengChannel)) {
                return Channel.CPSTANGXUAN.getId();
            } else if (Channel.TIANLIAN.getName().equals(umengChannel)) {
                return Channel.TIANLIAN.getId();
            } else {
                //自定义配置的渠道
                return SharedPreferencesUtil.getInstance().getString("channel_id");
            }
        } else {
            return Channel.TALVARO.getId();
        }
    }
}
