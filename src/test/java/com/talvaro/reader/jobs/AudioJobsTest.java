package com.talvaro.reader.jobs;

import static com.talvaro.reader.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.SoundMoreActivity;
import com.talvaro.reader.ui.fragment.homepage.WellChosenSoundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    @Before
    public void setUp() throws Exception {
        startServer(TEST_DATA);
    }

    static MainActivity mainWindow() {
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static View listenPage(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof WellChosenSoundFragment) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    private static String opened(String activity) {
        Intent next = nextStartedActivity();
        assertEquals(activity, next.getComponent().getClassName());
        return next.getStringExtra("soundId");
    }

    @Test
    public void listenTabShowsTheServersModulesAndOpensBooksAndMore() {
        MainActivity main = mainWindow();
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitUntil("the home tabs", () -> pager.getAdapter() != null);
        // the user turns to the listen tab, the fourth
        pager.setCurrentItem(3, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        View[] page = new View[1];
        waitUntil("the listen page", () -> (page[0] = listenPage(main)) != null && page[0].isShown());
        View today = page[0].findViewById(R.id.today_recommend);
        // the modules in the server's order: best rated, newest, most played
        assertEquals(List.of("今日推荐", "更多", "长安夜话", "墨棠", "雷火刀尊（有声版）", "白石生"), visibleTexts(today));
        assertEquals(List.of("精品新作", "更多", "雷火刀尊（有声版）", "白石生", "长安夜话", "墨棠"),
                visibleTexts(page[0].findViewById(R.id.boutique_recommend)));
        assertTrue(visibleTexts(page[0].findViewById(R.id.sound_ranking)).containsAll(List.of("热播榜", "长安夜话")));
        // the banner pages are the first module's books, and open them
        ViewPager banner = (ViewPager) ((ViewGroup) page[0].findViewById(R.id.image_cycle_view)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("502", opened(SoundBookDetailActivity.class.getName()));
        RecyclerView books = today.findViewById(R.id.recycler_view);
        books.getChildAt(1).performClick();
        assertEquals("501", opened(SoundBookDetailActivity.class.getName()));

        today.findViewById(R.id.item_text_more).performClick();
        Intent moreIntent = nextStartedActivity();
        assertEquals("1", moreIntent.getStringExtra("type"));
        SoundMoreActivity more = launch(moreIntent);
        RecyclerView list = more.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = more.findViewById(R.id.swipeToLoadLayout);
        waitUntil("the category's books", () -> list.getChildCount() == 2 && !swipe.isRefreshing());
        List<String> texts = visibleTexts(more.getWindow().getDecorView());
        assertEquals("今日推荐", texts.get(1));
        assertTrue(texts.containsAll(List.of("长安夜话", "墨棠 · 古代言情 · 完结 · 3集", "雷火刀尊（有声版）", "白石生 · 玄幻 · 连载 · 4集")));
        // a refresh shows the list anew, not twice
        swipe.setRefreshing(true);
        waitUntil("the refresh", () -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.rl_all).performClick();
        assertEquals("502", opened(SoundBookDetailActivity.class.getName()));
    }
}
