// Replacement of the JChineseConvertor simplified/traditional Chinese converter; hands the work on to the served opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {

    private static JChineseConvertor instance;

    /**
     * The converter's dictionaries are read on the first conversion (well under a second), then kept.
     * The IOException is the caller's contract; opencc4j reports a missing dictionary as an unchecked error.
     */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    public String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}
