/*
 * Splits a book's chapter files into screen pages and draws them onto a Canvas. openBook
 * memory-maps one chapter read-only, and pageDown fills a page from curEndPos paragraph by
 * paragraph: it splits at newline bytes, wraps each paragraph to the visible width with breakText,
 * and stops once the line budget is used. nextPage and prePage move through the chapter and across
 * chapter boundaries, using pageUp, pageLast and a static cache of page byte ranges. onDraw paints
 * the current page, its title, battery, clock and percentage, and saves progress. A single-thread
 * scheduler refreshes the time and battery every minute, and clearData stops it.
 */
package com.talvaro.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.bean.ReadTextObj;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.view.SubscribeView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 将txt小说切割成从左至右，从上至小
 */
public class PageFactory {
    /**
     * Static map keyed "chapterId-pageIndex" holding each laid-out page's begin and end byte
     * offsets. The "chapterId-0" entry also carries the chapter's last page index in total. Each
     * constructor replaces it with a fresh map.
     */
    private static Map<String, ReadTextObj> textCache;
    public static final int READ_SUBSCRIBE_COUNT = 1500;
    /**
     * The three READ_ constants are dp values, converted to pixels with dpToPxInt in the
     * constructor.
     */
    private static final int READ_LINE_SPACE = 15;
    private static final int READ_PADDING_HOR = 15;
    private static final int READ_PADDING_VER = 10;
    //周围的宽和高
    private int marginHeight; // 上下与边缘的距离
    private int marginWidth; // 左右与边缘的距离
    private int mBottomFontSize; // 底部信息字体大小
    private int mTitleFontSize; // 标题字体大小
    private int mFontSize;// 字体大小
    /**
     * Also serves as the baseline y of the chapter title in onDraw.
     */
    private int mNotchHeight; // 刘海高度
    private int mHeight;// 右下角的高度
    private int mWidth; // 右下角的宽度
    private int mLineSpace; // 行间距
    /**
     * Lines of the current page; a trailing "@" marks the last line laid out from a paragraph.
     * pageDown returns the shared lines list, so after an assignment both fields point at one list
     * and clearing either empties both.
     */
    private List<String> mLines;
    private int mVisibleWidth; // 可绘制字符的宽
    private int mVisibleHeight; // 可绘制字符的高
    private Context mContext;
    private boolean isCn = true;// 当前是否是简体
    private Rect rectF; //加载背景图的区域
    private TextPaint mPaint; //内容画笔
    private TextPaint mTitlePaint; // 标题画笔
    private TextPaint mBottomPaint; // 底部画笔
    private String bookId; //书籍id
    private String charset = "UTF-8";//编码
    private Bitmap mBookPageBg; //小说页面背景颜色
    /**
     * Byte offsets below index this mapped chapter, not characters; mbBufferLen is the file
     * length.
     */
    private MappedByteBuffer mbBuff; //文件所映射成的内存区域
    private int mbBufferLen;//缓冲区长度
    /**
     * curBeginPos and curEndPos delimit the current page in bytes. During layout curEndPos moves
     * ahead as paragraphs are consumed.
     */
    private int curBeginPos;//开始位置
    private int curEndPos; //结束位置
    /**
     * Recomputed as each paragraph is added, because every paragraph costs an extra mLineSpace.
     */
    private int mPageLineCount; //每一页显示的行数
    private OnReadStateChangeListener listener;
    private int currentPage;//当前页
    private List<String> lines;
    private int currentChapter; // 当前章节
    /**
     * tempChapter and tempBeginPos are saved at the start of each page turn so cancelPage can
     * return there.
     */
    private int tempChapter;// 将要打开的章节，若加载不成功，会退到之前的章节
    private int tempBeginPos;
    private boolean mShowBanner; // 是否显示banner广告
    private int mBannerHeight; // banner广告高度
    private Rect subscribeRectF; //（购买selection)加载背景图的区域

    private Bitmap subscribeBitmap; // (购买selection)
    private SubscribeView subscribeView;// 章节购买自定义控件
    private List<Chapters> chaptersList;//全部的章节列表
    private Chapters chapters;// 章节信息
    private SeekBar seekBar; // 章节清单
    private int chapterIndex; // seekBar 当前进度
    /**
     * 数据处理
     */
    private int currentIndex = -1;
    private DecimalFormat decimalFormat;
    private ReadTextObj readTextObj;
    /**
     * Set by setTextFont so later turns skip the page cache. openBook resets it when a chapter
     * opens.
     */
    private boolean changeFontSize;

    private int timeLen;
    /**
     * mTime and battery are volatile because the scheduler thread writes them and the drawing
     * thread reads them.
     */
    private volatile String mTime;
    private SimpleDateFormat dateFormat;
    private BatteryManager batteryManager;
    private volatile int battery;
    private Bitmap batteryBitmap;
    private ProgressBar batteryView;
    private boolean isRefreshLow = false;
    private boolean isRefreshNor = false;
    private Bitmap batteryBitmapBg;
    private int batteryBgHeight;
    private int batteryHeight;
    /**
     * Position captured the first time a book is opened, while oldChapter is still 0.
     * setStartPosition overwrites it, and backStartPosition returns it.
     */
    private int oldChapter;
    private int oldBeginPos;
    private int oldEndPos;
    /**
     * Widest line measured during layout, reset to 0 before each turn. onDraw uses it to centre
     * the text block horizontally.
     */
    private float maxMeasureWidth;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * this object. This moves the battery bitmap rebuild off the scheduler thread.
     */
    private Handler updateBatteryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setBattery(battery);
        }
    };
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Uses the screen size reported by ScreenUtils and the saved font size.
     */
    public PageFactory(Context context, String bookId, List<Chapters> chaptersList) {
        this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                SettingManager.getInstance().getReadFontSize(), bookId, chaptersList);
    }

    public PageFactory(Context context, int w, int h, int fontSize, String bookId, List<Chapters> chaptersList) {
        this.mContext = context;
        this.bookId = bookId;
        this.chaptersList = chaptersList;
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // Prefers the real screen size from getScreenSize; w and h are used only when it reports
        // 0.
        this.mWidth = point.x > 0 ? point.x : w; //右下角的宽度
        this.mHeight = point.y > 0 ? point.y : h;//由于布局弄了一下，所以文字内容的高度是总高度-标题高度-底部信息高度
        this.mFontSize = fontSize;//字的大小
        this.mTitleFontSize = (int) context.getResources().getDimension(R.dimen.reading_title_text_size);//标题的大小
        this.mBottomFontSize = (int) context.getResources().getDimension(R.dimen.reading_bottom_text_size);//底部的大小

        this.mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setTextAlign(Paint.Align.LEFT); //让文本居左
        mPaint.setSubpixelText(true); // 设置该项为true，将有助于文本在LCD屏幕上的显示效果

        this.mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mTitleFontSize);
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        mTitlePaint.setSubpixelText(true);

        this.mBottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBottomPaint.setTextSize(mBottomFontSize);
        mBottomPaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.book_read_bottom_text));
        mBottomPaint.setSubpixelText(true);

        setPaintFont();

        this.mLineSpace = ScreenUtils.dpToPxInt(READ_LINE_SPACE);

        //刘海高度处理
        boolean hasNotch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        // The status bar height falls back to 24 when no value was stored.
        int statusBarHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);

        if (hasNotch) {
            mNotchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 75);
            // Example: a stored notch height of 75 with a 40 px title gives 75 + 60 = 135 as the
            // title baseline.
            mNotchHeight += (int) (mTitleFontSize * 1.5f); // 状态栏 + 统一距离
        } else {
            mNotchHeight = statusBarHeight;
        }

        this.marginWidth = ScreenUtils.dpToPxInt(READ_PADDING_HOR); //左右与边缘的距离
        this.marginHeight = ScreenUtils.dpToPxInt(READ_PADDING_VER); //上下与边缘的距离

        // Must run after the notch height and margins are set, because getVisibleHeight subtracts
        // them.
        this.mVisibleHeight = getVisibleHeight();
        this.mVisibleWidth = mWidth - marginWidth * 2; //文字内容的高度和宽度
        // Example: a visible height of 1600, font 48 and line space 45 give 1600 / 93 = 17 lines.
        this.mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);//每一页可显示的行数

        this.rectF = new Rect(0, 0, mWidth, mHeight);
        this.subscribeRectF = new Rect(0, 0, mWidth, mHeight - marginHeight);
        textCache = new HashMap<String, ReadTextObj>(256);
        mLines = new ArrayList<String>(32);
        lines = new ArrayList<String>(32);

        decimalFormat = new DecimalFormat("#0.00");

        // Width of a "00:00" string, later used as the x position where the clock text is drawn.
        timeLen = (int) mBottomPaint.measureText("00:00");
        dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager != null) {
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            setBattery(battery);
        }

        // The task runs immediately and then every minute. It only posts to the handler when the
        // battery percentage has actually changed.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mTime = dateFormat.format(new Date());
                final int value = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (battery != value) {
                    battery = value;
                    if (updateBatteryHandler != null) {
                        updateBatteryHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, 0, 1, TimeUnit.MINUTES);
    }

    /**
     * Reads the banner state from the running ReadActivity instance, and updates mShowBanner and
     * mBannerHeight as a side effect. Example: height 2000, notch 75, title 40, bottom 30, margins
     * 30 and no banner give 2000 - 75 - 40 - 30 - 60 = 1795.
     */
    private int getVisibleHeight() {
        mShowBanner = ReadActivity.getInstance().isHasBanner();
        mBannerHeight = mShowBanner ? ScreenUtils.dpToPxInt(60) : 0;
        return mHeight - mNotchHeight - mTitleFontSize - mBottomFontSize - marginHeight * 2 - mBannerHeight;
    }

    //从缓存里面加载章节
    public File getBookFile(int chapterId) {
        // Also updates charset, which every later byte and String conversion uses, so the file's
        // encoding must be detected before its pages are laid out.
        File file = FileUtils.getChapterFile(bookId, chapterId);
        charset = FileUtils.getCharset(file.getAbsolutePath());
        return file;
    }

    /**
     * When openBook has cleared readTextObj, lays out the first page from curBeginPos as page
     * index 0 and caches its range before drawing. isUpdate decides whether the listener hears
     * about the finished page.
     */
    public void onDraw(Canvas c, boolean isUpdate) {
        if (c == null) return;

        if (readTextObj == null) {
            currentIndex = -1;
            currentIndex++;
            String key = String.format(Locale.CHINA, "%d-%d", currentChapter, currentIndex);
            readTextObj = textCache.get(key);
            if (readTextObj == null) {
                readTextObj = new ReadTextObj();
            }
            // Resets the end to the saved begin so pageDown lays the page out from the restored
            // reading position.
            curEndPos = curBeginPos;
            mLines = pageDown();
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(key, readTextObj);
        }
        //绘制背景
        if (mBookPageBg != null) {
            c.drawBitmap(mBookPageBg, null, rectF, null);
        } else {
            c.drawColor(Color.WHITE);
        }

        float y;
        boolean isAllFinished = false;
        StringBuffer sb = new StringBuffer();
        // With no lines, only the background is drawn and no progress is saved.
        if (mLines.size() > 0) { //标题章节
            y = mNotchHeight;
            String title = chapters.getTitle();
            if (chapters != null && title != null) {
                c.drawText(isCn ? title : cnChangeHk(title), marginWidth, y, mTitlePaint);
            }
            // Leaves room below the title for one body line, scaled by 1.2.
            y += (mFontSize + mTitleFontSize) * 1.2f;

            float offsetX = 0;
            if (maxMeasureWidth > 0) {
                offsetX = (mVisibleWidth - maxMeasureWidth) / 2 + marginWidth;
            } else {
                offsetX = marginWidth;
            }

            if (offsetX > marginWidth * 2) {
                offsetX = marginWidth * 1.2f;
            } else if (offsetX - marginWidth <= 5) {
                offsetX = marginWidth * 1.2f;
            }

            for (String strLine : mLines) {
                // A paragraph-end line is drawn without its "@" and adds one extra mLineSpace,
                // matching the extraSpace that pageDown reserved.
                if (strLine.endsWith("@")) {//段落
                    c.drawText(isCn ? strLine.substring(0, strLine.length() - 1) : cnChangeHk(strLine.substring(0, strLine.length() - 1)), offsetX, y, mPaint);
                    y += mLineSpace;
                } else {
                    c.drawText(isCn ? strLine : cnChangeHk(strLine), offsetX, y, mPaint);//正常文字
                }
                y += mLineSpace + mFontSize;
                // Gathers the page's plain text, without markers, for onPageDrawComplete.
                if (strLine.endsWith("@")) {
                    sb.append(strLine.substring(0, strLine.length() - 1));
                } else {
                    sb.append(strLine);
                }
            }
            // Common baseline for the battery icon, clock and percentage, raised above the banner
            // and 8 dp off the bottom margin.
            int bottom = mHeight - marginHeight - mBannerHeight - ScreenUtils.dpToPxInt(8);

            if (batteryBitmapBg != null) {
                int batteryBgTop = bottom - batteryBgHeight;
                c.drawBitmap(batteryBitmapBg, marginWidth, batteryBgTop, null);
            }

            if (batteryBitmap != null) {
                // Centres the battery level bitmap vertically inside its background.
                int batteryTop = bottom - batteryHeight - (batteryBgHeight - batteryHeight) / 2;
                c.drawBitmap(batteryBitmap, marginWidth + 2f, batteryTop, mBottomPaint);
            }

            if (mTime != null) {
                c.drawText(mTime, timeLen + ScreenUtils.dpToPxInt(5), bottom, mBottomPaint);
            }

            // Progress through the current chapter in bytes. Example: curEndPos 3012 of 10000
            // gives 30.12%.
            float percent = curEndPos * 100f / mbBufferLen;
            String strPercent = decimalFormat.format(percent) + "%"; // 30.12%
            int strPercentLen = (int) mBottomPaint.measureText(strPercent);
            c.drawText(strPercent, mWidth - marginWidth - strPercentLen, bottom, mBottomPaint);

            // For a paid chapter, covers the page with the rendered subscription view.
            if (isChapterVip() && subscribeBitmap != null) {
                c.drawBitmap(subscribeBitmap, null, subscribeRectF, null);
            }

            int chapterId = chapters != null ? chapters.getId() : currentChapter;
            // Progress is saved on every draw that has lines, keyed by the chapter's id when
            // known.
            SettingManager.getInstance().saveReadProgress(bookId, chapterId, curBeginPos, curEndPos, isCn);
        }

        if (sb.length() > 0 && isUpdate) {
            // Passes true as the second argument when the page reaches the end of the chapter
            // file. listener must be set whenever isUpdate is true.
            listener.onPageDrawComplete(sb, mbBufferLen == curEndPos ? true : isAllFinished);
        }
    }

    // 获取章节信息
    public Chapters getChapter() {
        return chapters;
    }

    //获取章节总信息
    public Chapters getChapters(int chapterId) {
        // Linear search by id. On a match it also records the list position in chapterIndex, which
        // openBook and setSeekBar use for the seek bar.
        for (int i = 0; i < chaptersList.size(); i++) {
            if (chaptersList.get(i).getId() == chapterId) {
                chapterIndex = i;
                return chaptersList.get(i);
            }
        }
        return null;
    }

    // 获取章节列表
    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    // 根据index 位置获取章节Id
    public int getChapterId(int index) {
        // Returns 0 when the index is past the list end or the entry is null.
        if (chaptersList != null && chaptersList.size() > index && chaptersList.get(index) != null) {
            return chaptersList.get(index).getId();
        } else {
            return 0;
        }
    }

    //打开一本书
    public int openBook(int chapterId, int beginPos, int endPos) {
        // Clearing readTextObj makes the next onDraw rebuild page 0 from beginPos.
        readTextObj = null;
        changeFontSize = false;
        currentIndex = -1; // 重置

        File file = getBookFile(chapterId);
        String filePath = file.getPath();
        try {
            File filechapter = new File(filePath);
            long chapterlen = filechapter.length();//文件的长度
            //这里设置了如果文件的长度小于10的时候就要重新请求一下了
            if (chapterlen > 10) {
                //这里是获取这章的内容
                Chapters chapters = getChapters(chapterId);
                if (chapters == null) {
                    return -1;
                }
                currentChapter = chapterId;
                this.chapters = chapters;
                //seekBar更新进度
                if (seekBar != null && chapterIndex >= 0) {
                    seekBar.setProgress(chapterIndex);
                }

                mbBufferLen = (int) chapterlen;
                //MappedByteBuffer类表示的是一个直接的字节缓存区域，read_only相应的就直接内存映射只能进行读操作，不能写
                RandomAccessFile chapterFile = new RandomAccessFile(filechapter, "r");
                try {
                    // The mapping stays valid after the file is closed, because a FileChannel
                    // mapping does not depend on the channel that created it.
                    mbBuff = chapterFile.getChannel().
                            map(FileChannel.MapMode.READ_ONLY, 0, chapterlen);
                } finally {
                    chapterFile.close();
                }

                curBeginPos = beginPos;
                curEndPos = endPos;

                if (oldChapter == 0) {
                    oldChapter = currentChapter;
                    oldBeginPos = curBeginPos;
                    oldEndPos = curEndPos;
                }

                // Notifies the listener before the neighbouring chapters are requested.
                onChapterChanged(chapterId);
                mLines.clear();

                if (this.chapters != null) {
                    //加载前后章节
                    oLoadPreChapter(this.chapters.getPrevID());
                    oLoadNextChapter(this.chapters.getNextID());
                    // For a paid chapter, notifies the listener and pre-renders the subscription
                    // overlay that onDraw draws.
                    if (isChapterVip()) {
                        // 提示
                        onVipSubscribeChapter(this.chapters.getId());

                        // 绘制 bitmap
                        convertSubscribeViewBitmap();
                    }
                }

                return 1;
            } else {
                //加载当前章节
                oLoadCurrentChapter(chapterId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Converts through the s2t method of JChineseConvertor. If it throws an IOException, the input
     * comes back unchanged.
     */
    public String cnChangeHk(String text) {
        try {
            text = JChineseConvertor.getInstance().s2t(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    //上一页
    private void pageUp() {
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        String strParagraph = "";
        int extraSpace = 0;
        while ((lines.size() < mPageLineCount) && (curBeginPos > 0)) {
            List<String> paraLines = new ArrayList<String>();
            byte[] paraBuffer = readParagraphBack(curBeginPos);
            curBeginPos -= paraBuffer.length;
            try {
                strParagraph = new String(paraBuffer, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // "\r\n" becomes two spaces and "\n" becomes one, so the string keeps its byte length.
            // Later getBytes lengths therefore map back to file offsets.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);//measureWidth参数是实际上开始截取字符串的宽
                String line = strParagraph.substring(0, nSize);
                // A lone carriage-return line is dropped so it takes no row.
                if (!"\r".equals(line)) {
                    paraLines.add(line);
                }
                strParagraph = strParagraph.substring(nSize);
            }

            lines.addAll(0, paraLines);
            // Drops surplus lines from the top and advances curBeginPos by their bytes. Example:
            // with 17 allowed and 20 built, 3 lines are removed.
            while (lines.size() > mPageLineCount) {//装不下，将不要的截掉
                try {
                    curBeginPos += lines.get(0).getBytes(charset).length;
                    lines.remove(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            curEndPos = curBeginPos;

            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                lines.remove(lines.size() - 1);
            }

            if (lines.size() > 0) {
                extraSpace += mLineSpace;
            }

            mPageLineCount = (mVisibleHeight - extraSpace) / (mFontSize + mLineSpace); // 设置一页能显示多少行
        }
    }

    /**
     * Call after the banner is shown or hidden. Page ranges already in textCache are kept.
     */
    public void updateBannerStatus() {
        mVisibleHeight = getVisibleHeight();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
    }

    // 下一页
    private List<String> pageDown() {
        // Fills and returns the shared lines list, starting at curEndPos and advancing it.
        lines.clear();
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace); // 设置一页能显示多少行

        String strParagraph = "";
        int extraSpace = 0;
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            byte[] paraBuffer = readParagraphForward(curEndPos);
            // The whole paragraph is counted first; any text that does not fit is subtracted again
            // below.
            curEndPos += paraBuffer.length;//文件段落增加的长度
            try {
                strParagraph = new String(paraBuffer, charset);//读取这一段落
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            strParagraph = strParagraph.replaceAll("\r\n", "  ");//将回车键用字符替换
            strParagraph = strParagraph.replaceAll("\n", " ");//将换行添加字符
            //此处已经得到了这一段落
            while (strParagraph.length() > 0) {//如果段落长度大于0
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);//measureWidth参数是实际上开始截取字符串的宽
                String line = strParagraph.substring(0, nSize).trim();//substring从0开始截取字符串
                if (line.length() > 0) {
                    float width = mPaint.measureText(line.trim());//查看截取的文字宽度
                    maxMeasureWidth = width > maxMeasureWidth ? width : maxMeasureWidth;
                    lines.add(line);
                }
                strParagraph = strParagraph.substring(nSize);//文字总数-已经替换的长度（就是没截取完成的字符）

                // Stops mid-paragraph once the page is full; the rest of the paragraph stays in
                // strParagraph.
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }
            if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                lines.remove(lines.size() - 1); // 去除末尾的空行
            }

            if (lines.size() > 0) {
                // Marks the last line taken from this paragraph, even when the paragraph was cut
                // at the page end, so onDraw adds paragraph spacing after it.
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                extraSpace += mLineSpace; // 一个段落增加一个行间距
            }

            if (strParagraph.length() != 0) {
                try {
                    // Moves the end back over the unused bytes, so the next page begins inside the
                    // same paragraph.
                    curEndPos -= (strParagraph).getBytes(charset).length;//结束位置为原来的位置-文字的长度
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Example: visible height 1600, font 48, space 45, after two paragraphs: (1600 - 90) /
            // 93 = 16 lines.
            mPageLineCount = (mVisibleHeight - extraSpace) / (mFontSize + mLineSpace); // 设置一页能显示多少行
        }

        return lines;
    }

    /**
     * Returns to the chapter and begin position saved at the start of the last turn and lays that
     * page out again. Only a result of 0 from openBook is reported to the listener as a failure.
     */
    public void cancelPage() {
        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;
        curEndPos = curBeginPos;
        int result = openBook(currentChapter, curBeginPos, curEndPos);
        if (result == 0) {
            onLoadChapterFailure(currentChapter);
            return;
        }
        mLines.clear();
        mLines = pageDown();
    }

    /**
     * Lays out pages forward from curEndPos until the chapter ends, clearing every page except the
     * last. On return, curBeginPos is the start of the final page and lines holds its text. The
     * work grows with the length of the chapter.
     */
    public List<String> pageLast() {
        lines.clear();
        currentPage = 0;
        int extraSpace = 0;
        String strParagraph = "";
        while (curEndPos < mbBufferLen) { // 逐页向后排版，直到最后一页
            mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace); // 设置一页能显示多少行
            curBeginPos = curEndPos;

            extraSpace = 0;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
                byte[] paraBuffer = readParagraphForward(curEndPos);
                curEndPos += paraBuffer.length;
                try {
                    strParagraph = new String(paraBuffer, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");
                while (strParagraph.length() > 0) {
                    int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    String line = strParagraph.substring(0, nSize).trim();
                    if (line.length() > 0) {
                        float width = mPaint.measureText(line);
                        maxMeasureWidth = width > maxMeasureWidth ? width : maxMeasureWidth;
                        lines.add(line);
                    }
                    strParagraph = strParagraph.substring(nSize);

                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }

                if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {
                    lines.remove(lines.size() - 1);
                }

                if (lines.size() > 0) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                    extraSpace += mLineSpace;
                }

                if (strParagraph.length() != 0) {
                    try {
                        curEndPos -= (strParagraph).getBytes(charset).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                mPageLineCount = (mVisibleHeight - extraSpace) / (mFontSize + mLineSpace); // 设置一页能显示多少行
            }

            // 不是最后一页
            if (curEndPos < mbBufferLen) {
                lines.clear();
            }
        }

        return lines;
    }

    /**
     * Returns the bytes from nFromPos through the first 0x0a inclusive, or up to the buffer end.
     * Example: "ab\ncd" from 0 gives the three bytes "ab\n". It returns an empty array when
     * nFromPos is already at the end.
     */
    private byte[] readParagraphForward(int nFromPos) {
        int nStart = nFromPos;//起点位置的数值
        int i = nStart;
        byte b0;
        while (i < mbBufferLen && i < mbBuff.limit()) { // 添加未越界判断：mbBuff.limit()
            try {
                b0 = mbBuff.get(i++);//不断的在缓冲区取值
                if (b0 == 0x0a) {//判断为换行符，段落结束
                    break;
                }
            } catch (Exception e) {
                // get(i++) has already incremented i when it throws, so this step restores the
                // last valid position.
                i--;
                break;
            }
        }

        int nParaSize = i - nStart;//文字段落的大小就是开始的数值到文字无换行的数值
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(nFromPos + i);//在缓冲区不断读取文字
        }
        return buf;
    }

    /**
     * Scans backwards from nFromPos - 1 and skips a newline directly before nFromPos. The result
     * starts where scanning stopped: at an earlier newline, or at 0. Example: "ab\ncd\n" with
     * nFromPos 6 stops at index 2 and returns "\ncd\n".
     */
    private byte[] readParagraphBack(int nFromPos) {
        int nEnd = nFromPos - 1;//到拿到起点这段距离
        byte b0 = 0x00;
        while (nEnd > 0 && nEnd < mbBufferLen && nEnd < mbBuff.limit()) { // 添加未越界判断：nEnd < mbBuff.limit()
            try {
                b0 = mbBuff.get(nEnd);
                if (b0 == 0x0a && nEnd != nFromPos - 1) {
                    //扫描到0x0a的二进制数值
                    break;
                }
            } catch (Exception e) {
                nEnd--;
                break;
            }
            nEnd--;
        }

        int nParaSize = nFromPos - nEnd;
        byte[] buf = new byte[nParaSize];
        for (int i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(nEnd + i);
        }

        return buf;
    }

    /**
     * NO_NEXT_PAGE only when there is no next chapter id and the current page reaches the chapter
     * end. A null chapter reports a load failure.
     */
    public BookStatus hasNextPage() {
        if (chapters == null) {
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }
        if (chapters.getNextID() <= 0 && curEndPos >= mbBufferLen) {
            return BookStatus.NO_NEXT_PAGE; // 最后一个章节
        }
        return BookStatus.LOAD_SUCCESS;
    }

    public BookStatus hasPrePage() {
        if (chapters == null) {
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }
        // && binds tighter than ||. A previous id of 0 means the first page only once curBeginPos
        // has reached the chapter start.
        if (chapters.getPrevID() <= 0 && chapters.getPrevID() != 0 || chapters.getPrevID() == 0 && curBeginPos <= 0) {
            return BookStatus.NO_PRE_PAGE; // 第一个章节
        }
        return BookStatus.LOAD_SUCCESS;
    }

    // 下一页
    public BookStatus nextPage() {
        // Checks whether a next page exists, then either opens the next chapter or lays out the
        // following page of the current one.
        BookStatus bookStatus = hasNextPage();
        if (bookStatus == BookStatus.NO_NEXT_PAGE) {
            return BookStatus.NO_NEXT_PAGE;
        } else if (bookStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }

        maxMeasureWidth = 0;
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        // At the chapter end, stores the last page index as total in the chapter's page-0 cache
        // entry, so prePage from the next chapter can jump to that last page.
        if (curEndPos >= mbBufferLen) {
            changeFontSize = false;
            String key = String.format(Locale.CHINA, "%d-%d", tempChapter, 0);
            ReadTextObj textObj = textCache.get(key);
            if (textObj != null) { // 保存总的页数
                textObj.total = currentIndex;
                textCache.put(key, textObj);
            }

            currentIndex = -1;

            currentChapter = chapters.getNextID();//更新到下一章节
            // Opens the next chapter at offset 0. Results -1 and 0 restore the previous chapter id
            // before returning.
            int result = openBook(currentChapter, 0, 0);
            if (result == -1) {
                currentChapter = tempChapter;//如果已经是最后一章，那么章节号退到之前，再返回无下一页的代码
                return BookStatus.NO_NEXT_PAGE;
            } else if (result == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            }

            currentPage = 0;
            onChapterChanged(currentChapter);
        }
        //章节下一页
        if (!changeFontSize) {
            // Caches the new page's byte range under the next index, reusing the cache object when
            // one exists.
            currentIndex++;
            String key = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(key);

            if (readTextObj == null) {
                readTextObj = new ReadTextObj();
            }

            mLines.clear();
            curBeginPos = curEndPos;
            mLines = pageDown();//获取下一页
            readTextObj.beginPos = curBeginPos;
            readTextObj.endPos = curEndPos;
            textCache.put(key, readTextObj);

        } else {
            currentIndex = 0;
            mLines.clear();

            curBeginPos = curEndPos;
            mLines = pageDown();
        }
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    // 上一页
    public BookStatus prePage() {
        // At a chapter start, opens the previous chapter and jumps to its last page; otherwise it
        // steps back one page within the chapter.
        BookStatus bookStatus = hasPrePage();
        if (bookStatus == BookStatus.NO_PRE_PAGE) {
            return BookStatus.NO_PRE_PAGE;
        } else if (bookStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }
        maxMeasureWidth = 0;

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        if (curBeginPos <= 0) { // 上一章节
            currentChapter = chapters.getPrevID(); // 更新到上一章节
            // The key is built before openBook, from the previous chapter's id, to find its
            // recorded total.
            String key = String.format(Locale.CHINA, "%d-%d", currentChapter, 0);
            int result = openBook(currentChapter, 0, 0);
            if (result == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_PRE_PAGE; // 是第一页
            } else if (result == 0) {
                currentChapter = tempChapter;
                onLoadChapterFailure(currentChapter);
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }

            // When that chapter's page count is known, jumps straight to the cached start of its
            // last page. Otherwise pageLast rebuilds the pages up to the end.
            ReadTextObj textObj = textCache.get(key);
            if (textObj != null) {
                currentIndex = textObj.total;
                curEndPos = textObj.beginPos;//读取缓存的位置

                String lastKey = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
                readTextObj = textCache.get(lastKey);

                if (readTextObj != null) {
                    curBeginPos = readTextObj.beginPos;
                    curEndPos = curBeginPos;
                }

                mLines.clear();
                mLines = pageDown();
            } else {
                mLines.clear();
                mLines = pageLast();
            }
            onChapterChanged(currentChapter);
            onPageChanged(currentChapter, currentPage);

            return BookStatus.LOAD_SUCCESS;
        }

        //do pre page
        if (!changeFontSize) {
            currentIndex--;
            // Clamped to -1 so repeated steps back never produce a lower cache index.
            currentIndex = Math.max(currentIndex, -1);

            String key = String.format(Locale.CHINA, "%d-%d", chapters.getId(), currentIndex);
            readTextObj = textCache.get(key);

            // Without a cached range, pageUp finds the previous start by scanning backwards.
            // pageDown then re-lays the page forwards so its line breaks match forward paging.
            if (currentIndex < 0 || readTextObj == null) {
                mLines.clear();
                pageUp();
                mLines = pageDown();
            } else {
                mLines.clear();
                curBeginPos = readTextObj.beginPos;
                curEndPos = curBeginPos;
                mLines = pageDown();
            }
        } else {
            currentIndex = 0;
            mLines.clear();
            pageUp();
            mLines = pageDown();
        }

        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    public int[] getPosition() {
        // Returns chapter id, begin offset and end offset, in that order.
        int[] position = {currentChapter, curBeginPos, curEndPos};
        return position;
    }

    public String getHeadLineStr() {
        // More than two lines give the first two joined; exactly two give the first; otherwise it
        // returns an empty string.
        if (mLines != null && mLines.size() > 2) {
            return mLines.get(0) + mLines.get(1);
        } else if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        }
        return "";
    }

    /**
     * Clears the cache because byte ranges depend on font size, and resets the end to the begin so
     * nextPage re-lays the current page in the new size.
     */
    public void setTextFont(int fontSize) {
        LogUtils.i("fontSize=" + fontSize);
        this.mFontSize = fontSize;
        mPaint.setTextSize(mFontSize);
        mPageLineCount = mVisibleHeight / (mFontSize + mLineSpace);
        curEndPos = curBeginPos;
        textCache.clear();
        changeFontSize = true;
        nextPage();
    }

    public void setTextColor(int fontColor, int titleColor) {
        mPaint.setColor(fontColor);
        mTitlePaint.setColor(titleColor);
    }

    public void setPaintFont() {
        // One typeface is shared by the body, title and bottom paints.
        Typeface typeface = AppUtils.getTypeface("font/qihei.ttf");
        mPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        mBottomPaint.setTypeface(typeface);
    }

    //设置背景图片
    public void setBgBitmap(Bitmap BG) {
        mBookPageBg = BG;
    }

    //设置监听事件
    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * These wrappers do nothing without a listener; the chapter-id variants also skip id 0.
     */
    void oLoadCurrentChapter(int CurrentChapterId) {
        if (listener != null && CurrentChapterId != 0) {
            listener.oLoadCurrentChapter(CurrentChapterId);
        }
    }

    // -------------- 加载下一章，上一章
    void oLoadNextChapter(int NextChapterId) {
        if (listener != null && NextChapterId != 0) {
            // Passes the current chapter's VIP flag, so chapters must be set before this is
            // called.
            listener.oLoadNextChapter(NextChapterId, chapters.isVip());
        }
    }

    void oLoadPreChapter(int PreChapterId) {
        if (listener != null && PreChapterId != 0) {
            listener.oLoadPreChapter(PreChapterId, chapters.isVip());
        }
    }

    void onChapterChanged(int chapterId) {
        if (listener != null) {
            listener.onChapterChanged(chapterId);
        }
    }

    void onPageChanged(int chapter, int page) {
        if (listener != null) {
            listener.onPageChanged(chapter, page);
        }
    }

    void onLoadChapterFailure(int chapter) {
        if (listener != null) {
            listener.onLoadChapterFailure(chapter);
        }
    }

    // 提示开通会员
    void onVipSubscribeChapter(int chapterId) {
        if (listener != null && chapterId != 0) {
            listener.onVipSubscribeChapter(chapterId);
        }
    }

    // ------------ 电量显示

    public void convertBatteryBitmap() {
        if (batteryBitmapBg == null) {
            batteryBitmapBg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.kdl_icon);
        }
        batteryBgHeight = batteryBitmapBg.getHeight();

        if (batteryView == null) {
            batteryView = (ProgressBar) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_battery_progress, null);
            batteryView.setDrawingCacheEnabled(true);
            batteryView.measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(12), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(5), View.MeasureSpec.EXACTLY));
            batteryView.layout(0, 0, batteryView.getMeasuredWidth(),
                    batteryView.getMeasuredHeight());
        }

        // Below 20 percent the red drawable is used; otherwise a day or night drawable chosen by
        // the read theme.
        if (battery < 20) {
            isRefreshLow = true;
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.seekbar_battery_red_bg));
        } else {
            isRefreshNor = true;
            int curMode = SettingManager.getInstance().getReadTheme();
            // 主题 4 与负值使用夜间样式
            batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    curMode < 0 || curMode == 4 ?
                            R.drawable.seekbar_battery_night_bg : R.drawable.seekbar_battery_bg));
        }

        batteryView.setProgress(battery);
        batteryView.buildDrawingCache();

        // The bitmap comes from the view's drawing cache and is rebuilt on every call.
        batteryBitmap = batteryView.getDrawingCache();

        batteryHeight = batteryBitmap.getHeight();
    }

    /**
     * Runs on the handler's thread for updates from the scheduler, and once in the constructor.
     * Each call rebuilds the battery bitmap.
     */
    private void setBattery(int battery) {
        this.battery = battery;
        if (isRefreshLow) {
            if (battery >= 20) isRefreshLow = false;
        }

        if (isRefreshNor) {
            if (battery < 20) isRefreshNor = false;
        }

        convertBatteryBitmap();
    }

    public void setFontCn(boolean isCn) {
        this.isCn = isCn;
    }

    public boolean isCn() {
        return isCn;
    }

    /**
     * The seek bar's maximum is the number of chapters; its progress is the last position found by
     * getChapters.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (this.seekBar != null && chaptersList != null) {
            this.seekBar.setMax(chaptersList.size());
            this.seekBar.setProgress(chapterIndex);
        }
    }

    /**
     * True only for a VIP chapter with a positive price and a non-empty intro.
     */
    public boolean isChapterVip() {
        return chapters != null && chapters.isVip()
                && chapters.getChapterMoney() > 0 && chapters.getChapterIntro() != null && chapters.getChapterIntro().length() > 0;
    }

    /**
     * Renders the subscription view off screen to a full-screen bitmap, which onDraw scales into
     * subscribeRectF.
     */
    public void convertSubscribeViewBitmap() {
        if (subscribeView == null) {
            subscribeView = new SubscribeView(mContext);
        }

        if (chapters != null) subscribeView.setSubscribeView(chapters);

        subscribeBitmap = UIHelper.getViewBitmap(subscribeView, mWidth, mHeight);
    }

    /**
     * The view is only drawn as a bitmap, so touches must be forwarded here for it to respond.
     */
    public boolean setSubscribeViewTouchEvent(MotionEvent event) {
        if (subscribeView != null) {
            boolean isConsumed = subscribeView.onTouchEvent(event);
            return isConsumed;
        }

        return false;
    }

    public SubscribeView getSubscribeView() {
        return subscribeView;
    }

    public int[] backStartPosition() {
        // Returns chapter id, begin offset and end offset recorded as the start position.
        int[] position = {oldChapter, oldBeginPos, oldEndPos};
        return position;
    }

    public void setStartPosition() {
        oldChapter = currentChapter;
        oldBeginPos = curBeginPos;
        oldEndPos = curEndPos;
    }

    /**
     * Stops the minute task and any queued battery messages, and recycles the subscription bitmap.
     * Without this call the scheduled task keeps running.
     */
    public void clearData() {
        if (updateBatteryHandler != null) {
            updateBatteryHandler.removeCallbacksAndMessages(null);
        }

        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }

        if (subscribeBitmap != null && !subscribeBitmap.isRecycled()) {
            subscribeBitmap.recycle();
            subscribeBitmap = null;
        }
    }
}
