/*
 * Drives the book detail screen, and the catalog, fans, comment, share and consume screens it
 * opens, under Robolectric, with every test starting from freshInstall and ending with endAll and
 * wipe. Each test taps views with performClick, reads the intent a tap starts through started, and
 * opens that screen with open when it needs to look inside it. Data that arrives asynchronously is
 * awaited with waitUntil on visible text or list sizes rather than checked at once. Some steps
 * change data behind the screen's back, through the private comment helper that posts via BookApi,
 * and then show that a refresh or a still-open screen picks the change up.
 */
package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static com.talvaro.reader.jobs.ShelfJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.CatalogActivity;
import com.talvaro.reader.ui.activity.FansListActivity;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SelectSearchActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.reader.view.tagview.TagListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookDetailJobsTest {

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @After
    public void tearDown() {
        endAll();
        wipe();
    }

    /**
     * Collects from the decor view, so one check covers the whole window and not only the content
     * area.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The view under the id is cast to TextView, so the id must name a TextView or subclass under
     * root; an id that is not there gives a NullPointerException, not an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view of a page of the pager under root. */
    private static View pageOf(View root, int index) {
        // Goes through the adapter's getItem, so this is the page on screen only when getItem
        // hands back the fragment the pager attached; a fragment whose view is not yet created
        // gives null.
        return ((FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter()).getItem(index).getView();
    }

    @Test
    public void detailShowsTheBookFromTheServerAndPullToRefreshReloads() {
        BookDetailActivity detail = detail("1001");
        // The visible texts are the failure message, so a failed check prints what the screen
        // actually showed.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("雷火刀尊", "白石生", "推荐票 2100", "月票 300",
                "热血", "升级", "修炼", "少年林远在山村拾得一柄断剑，从此踏上修行之路，以剑问道，纵横星河。", "第六章 星光入体",
                "剑心", "100书币", "星河", "50书币", "书评（2）", "北港往事", "钢铁星舰")));
        // the introduction unfolds and folds
        TextView intro = detail.findViewById(R.id.tvBookInfo);
        // The introduction starts folded at three lines, and each click toggles it, so two clicks
        // bring it back to three.
        assertEquals(3, intro.getMaxLines());
        intro.performClick();
        assertTrue(intro.getMaxLines() > 3);
        intro.performClick();
        assertEquals(3, intro.getMaxLines());
        // a comment comes in meanwhile; pulling the page down shows it
        logIn();
        comment("追更中");
        ((SwipeToLoadLayout) detail.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitUntil("the reloaded detail", () -> texts(detail).contains("书评（3）"));
    }

    @Test
    public void shelfButtonAddsAndRemovesLocallyAndOnTheServerWhenLoggedIn() {
        BookDetailActivity detail = detail("1002");
        // Logged out, the button only toggles the label and the local shelf, which are both
        // checked straight after each tap.
        assertEquals("加入书架", text(detail, R.id.tvAddBookCase));
        detail.findViewById(R.id.llAddBookCase).performClick();
        assertEquals("移出书架", text(detail, R.id.tvAddBookCase));
        assertEquals(List.of("1002"), shelfIds());
        detail.findViewById(R.id.llAddBookCase).performClick();
        assertEquals(List.of(), shelfIds());
        // logged in, the server's shelf follows
        logIn();
        // Once logged in, the server's shelf changes through an asynchronous request, so it is
        // polled with waitUntil while the local shelf is still checked at once.
        detail.findViewById(R.id.llAddBookCase).performClick();
        waitUntil("on the server's shelf", () -> serverShelf().contains("1002"));
        assertEquals(List.of("1002"), shelfIds());
        detail.findViewById(R.id.llAddBookCase).performClick();
        waitUntil("off the server's shelf", () -> !serverShelf().contains("1002"));
        assertEquals(List.of(), shelfIds());
    }

    @Test
    public void readStartsOrContinuesAndListenOpensTheAudioEdition() {
        // A stored chapter of 0 shows 开始阅读, and the reader then gets cid "6"; a stored chapter of
        // 2 gives 继续阅读 and cid "2".
        SettingManager.getInstance().setChapter("1001", 0);
        BookDetailActivity detail = detail("1001");
        assertEquals("开始阅读", text(detail, R.id.tvReaderState));
        Intent read = started(() -> detail.findViewById(R.id.llReaderState).performClick());
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("6", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getCid());
        // a stored place is continued
        SettingManager.getInstance().setChapter("1001", 2);
        // The first detail is closed and a new one created, so the screen is built afresh after
        // the stored chapter changed.
        endAll();
        BookDetailActivity again = detail("1001");
        assertEquals("继续阅读", text(again, R.id.tvReaderState));
        Intent resume = started(() -> again.findViewById(R.id.llReaderState).performClick());
        assertEquals("2", ((RecommendBook) resume.getSerializableExtra("RecommendBooksBean")).getCid());
        // the audio edition
        Intent listen = started(() -> again.findViewById(R.id.llListenBook).performClick());
        // Book 1001 has an audio edition whose id "501" is passed as soundId; book 1002 has none,
        // and assertNotEquals accepts its row being either INVISIBLE or GONE.
        assertEquals(SoundBookDetailActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals("501", listen.getStringExtra("soundId"));
        assertNotEquals(View.VISIBLE, detail("1002").findViewById(R.id.llListenBook).getVisibility());
    }

    @Test
    public void catalogFansTagAndShareOpenFromTheDetail() {
        // Chapter 0 is stored first, so the chapter 2 found afterwards can only have come from the
        // tap in the catalog.
        SettingManager.getInstance().setChapter("1001", 0);
        BookDetailActivity detail = detail("1001");
        // the catalog opens the reader at the chapter tapped
        CatalogActivity catalog = open(started(() -> detail.findViewById(R.id.tvBookCatalog).performClick()));
        RecyclerView chapters = catalog.findViewById(R.id.recycler_view);
        // The catalog lists six chapters; tapping 第二章 老铁匠 both starts the reader at cid "2" and
        // stores 2 as the book's chapter.
        waitUntil("the chapters", () -> rows(chapters).size() == 6);
        Intent read = started(() -> row(chapters, "第二章 老铁匠").performClick());
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("2", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getCid());
        assertEquals(2, SettingManager.getInstance().getChapter("1001"));
        // the fans: by total, and each reward
        FansListActivity fans = open(started(() -> detail.findViewById(R.id.rewardMoneyLayout).performClick()));
        waitUntil("the fans", () -> texts(fans).containsAll(List.of("剑心", "星河")));
        ViewPager pages = fans.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1, false);
        waitUntil("the rewards", () -> texts(fans).toString().contains("2024-05-02"));
        // a tag opens the label search
        TagListView tags = detail.findViewById(R.id.tag_list_view);
        // The first tag view is 热血, the first tag the detail shows, and its text goes to the
        // search screen under the extra "tag".
        Intent search = started(() -> tags.getTagViews().get(0).performClick());
        assertEquals(SelectSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("热血", search.getStringExtra("tag"));
        // share
        detail.findViewById(R.id.ivMore).performClick();
        // The more button opens a popup window, and its sheet is reached through the latest popup
        // the shadow application recorded.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Intent share = started(() -> sheet.findViewById(R.id.share_tv).performClick());
        // The share is wrapped in a chooser, so the book title is read from the inner intent held
        // in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("雷火刀尊"));
    }

    /** A comment on 雷火刀尊 from the logged-in reader, as the comment screen sends it. */
    private static void comment(String contents) {
        // toBlocking().first() waits for the one answer, so the comment exists on the server
        // before the helper returns, and a failed post fails the test here.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", "1001");
        params.put("contents", contents);
        assertTrue(BookApi.getInstance().addTopic(params).toBlocking().first().isSuccess());
    }

    @Test
    public void commentsListAllDigestAndAuthorPagesAndPostingRefreshesThem() {
        // The comment screen has three pages, all, digest and author, each with its own list; at
        // the start they hold 2, 1 and 1 rows.
        BookDetailActivity detail = detail("1001");
        BookCommentActivity comments = open(started(() -> detail.findViewById(R.id.detail_comment_more_tv).performClick()));
        View root = comments.getWindow().getDecorView();
        RecyclerView all = pageOf(root, 0).findViewById(R.id.swipe_target);
        RecyclerView digest = pageOf(root, 1).findViewById(R.id.swipe_target);
        RecyclerView author = pageOf(root, 2).findViewById(R.id.swipe_target);
        waitUntil("the comments", () -> rows(all).size() == 2 && rows(digest).size() == 1 && rows(author).size() == 1);
        assertTrue(rows(digest).toString().contains("断剑的设定很有意思，期待后面的剑冢。"));
        assertTrue(rows(author).toString().contains("谢谢大家支持，本周加更两章。"));
        // logged out, sending asks for the login
        Intent login = started(() -> comments.findViewById(R.id.tv_comment_send).performClick());
        // Logged out, the send button starts the login screen instead of posting.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn();
        // an empty comment is refused
        comments.findViewById(R.id.tv_comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment)).setText("第一卷读完了");
        comments.findViewById(R.id.tv_comment_send).performClick();
        // Posting grows the all list from 2 to 3, and the detail screen left open below updates
        // its count to 书评（3） without a pull.
        waitUntil("the new comment", () -> rows(all).toString().contains("第一卷读完了"));
        assertEquals(3, rows(all).size());
        waitUntil("the detail's count", () -> texts(detail).contains("书评（3）"));
        // a page holds 20: the next page comes with the pull up
        for (int i = 0; i < 20; i++) {
            comment("第" + i + "条");
        }
        // The list sits directly inside its SwipeToLoadLayout, so its parent is the layout that
        // drives refresh and load more.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) all.getParent();
        swipe.setRefreshing(true);
        waitUntil("the first page", () -> all.getAdapter().getItemCount() == 20);
        swipe.setLoadingMore(true);
        waitUntil("the second page", () -> all.getAdapter().getItemCount() == 23);
    }

    @Test
    public void consumeDialogRewardsVotesAndRatesWithTheServersBalance() {
        // Logged in before the detail opens, so the dialog loads this reader's balance of 60 书币.
        logIn();
        BookDetailActivity detail = detail("1001");
        detail.findViewById(R.id.tvReward).performClick();
        UserConsumeDialogFragment dialog = consumeDialog(detail);
        View view = dialog.getView();
        assertEquals(0, ((ViewPager) view.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil("the balance", () -> "余额：60书币".equals(text(view, R.id.tv_reward_balance)));
        GridView props = view.findViewById(R.id.gv_reward_prop);
        // a gift dearer than the balance is refused; one it covers is paid from it
        props.performItemClick(null, 2, 2);
        view.findViewById(R.id.tv_reward_submit).performClick();
        waitUntil("refused", () -> ShadowToast.showedToast("余额不足，请充值"));
        props.performItemClick(null, 1, 1);
        view.findViewById(R.id.tv_reward_submit).performClick();
        waitUntil("the reward", () -> "余额：10书币".equals(text(view, R.id.tv_reward_balance)));
        // After the reward the detail's fan section shows the rewarding reader.
        waitUntil("the detail's fans", () -> texts(detail).contains("书架书友"));
        // a month ticket, a recommend ticket
        View month = pageOf(view, 1);
        waitUntil("my tickets", () -> text(month, R.id.tv_ticket_mine).equals("我的月票：1张"));
        month.findViewById(R.id.tv_ticket_submit).performClick();
        waitUntil("voted", () -> text(month, R.id.tv_ticket_mine).equals("我的月票：0张"));
        waitUntil("the detail's tickets", () -> texts(detail).contains("月票 301"));
        // Page 2 is recommend tickets: the day's one ticket is spent and the detail goes from 推荐票
        // 2100 to 2101.
        View recommend = pageOf(view, 2);
        recommend.findViewById(R.id.tv_ticket_submit).performClick();
        waitUntil("recommended", () -> text(recommend, R.id.tv_ticket_mine).equals("今日剩余推荐票：0张"));
        waitUntil("the detail's recommends", () -> texts(detail).contains("推荐票 2101"));
        // the rating
        View rating = pageOf(view, 3);
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        // Page 3 is the rating, sent with the bar set to 4 stars.
        rating.findViewById(R.id.tv_rating_submit).performClick();
        waitUntil("rated", () -> ShadowToast.showedToast("评分成功"));
    }
}
