// Stands for the backend's book side: catalogue, home pages, categories, rankings, search, shelf, reading and paid chapters, comments, rewards, tickets and records.
package server;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.ReaderServer.*;

/**
 * Answers book request paths from data held in memory by the ReaderServer, and changes that data
 * as it goes: clicks, sales, collects, rewards, recommendations and tickets are counted on the
 * book, and purchases, shelf, auto-subscribe and spending records are kept on the user. handle
 * switches on the path and returns null for a path it does not know, and lookups that miss throw
 * Fail. Lists are sorted with order by a measure and a period, and home pages fill each PAGE_KEYS
 * list from the module found by section. Paid chapters follow one rule, open, for reading, pay
 * pages and buying. Buying goes through bought, which charges the book's single price, stores
 * "bookId:chapterId" and logs the spending.
 */
final class Books {

    /** The lists of a home page (HomePageRecommendData), each filled by the module of that key. */
    private static final String[] PAGE_KEYS = {"gundong", "jinritj", "nvpinjx", "nanpinjx", "nciyuanjx", "nvshengbd",
            "nanshengbd", "xiaobiantj", "huorecx", "rementj", "xinshutj", "benzhouph"};

    private final ReaderServer s;

    Books(ReaderServer s) {
        this.s = s;
    }

    JsonObject handle(String path, Req r) {
        switch (path) {
            // ---- catalogue and pages ----
            case "api/v2/Layout/GetIosNavList":
                return ok(s.d.navList);
            case "api/v2/BookStorage/BookClassInit":
                return ok(o("specialItems", s.d.specialItems,
                        "maleClassList", classes(s.d.categories.stream().filter(c -> c.channel == 1)),
                        "femaleClassList", classes(s.d.categories.stream().filter(c -> c.channel == 2))));
            case "api/v2/BookStorage/Filter":
                return ok(page(rows(filter(r)), r));
            case "api/BookStorage/BookCharts":
                return ok(page(ranking(r), r));
            case "api/v2/BookStorage/WellChosen":
                return homePage(0, b -> true);
            case "api/v2/BookStorage/WellChosenMale":
                return homePage(1, b -> b.channel == 1);
            case "api/v2/BookStorage/WellChosenFemale":
                return homePage(2, b -> b.channel == 2);
            case "api/v2/BookStorage/CompletePage":
                return homePage(0, b -> b.state == 9);
            case "api/v2/BookStorage/ManitoPage":
                return homePage(0, b -> manito(b.author));
            case "api/v2/BookStorage/FreePage":
                return ok(o("free", o("bookList", cards(s.d.books.stream().filter(b -> b.limitFree)),
                                "remainSeconds", String.valueOf(Duration.between(LocalDateTime.now(),
                                        LocalDate.now().plusDays(1).atStartOfDay()).getSeconds())),
                        "newBooks", cards(s.d.books.stream().filter(b -> !b.vip()).sorted(order("new", 2)))));
            case "api/BookStorage/Recommend":
                return ok(o("webURL", "",
                        "gundong", books(section("gundong", 0), b -> true).map(b -> o("id", b.id, "url", b.cover)).collect(Collectors.toList()),
                        "xianshimf", cards(s.d.books.stream().filter(b -> b.limitFree)),
                        "zhubianlj", cards(books(section("xiaobiantj", 0), b -> true)),
                        "changxiaojx", cards(s.d.books.stream().sorted(order("sales", 2))),
                        "qianlixs", cards(s.d.books.stream().sorted(order("new", 2))),
                        "jinxuanqb", cards(s.d.books.stream().sorted(order("click", 2))),
                        "dashenlz", cards(s.d.books.stream().filter(b -> manito(b.author)))));
            case "api/BookStorage/MoreRecommend": {
                Section m = s.d.modules.stream().filter(x -> x.id == r.i("mid", -1)).findFirst().orElseThrow(() -> new Fail(404, "栏目不存在"));
                return ok(page(rows(books(m, b -> true)), r));
            }
            case "api/v2/BookStorage/ManitoList":
                return ok(s.d.authors.stream().filter(a -> a.manito)
                        .map(a -> o("authorName", a.authorName, "intro", a.intro, "avatar", a.avatar)).collect(Collectors.toList()));
            case "api/v2/BookStorage/ManitoInfoPage": {
                Author a = s.d.authors.stream().filter(x -> x.authorName.equals(r.s("authorName"))).findFirst()
                        .orElseThrow(() -> new Fail(404, "作者不存在"));
                return ok(o("authorName", a.authorName, "intro", a.intro, "avatar", a.avatar,
                        "books", cards(s.d.books.stream().filter(b -> b.author.equals(a.authorName)))));
            }
            case "api/BookStorage/GetReaderRecommends": {
                Book of = s.book(r.i("bid", 0));
                return ok(s.d.books.stream().filter(b -> b != of && b.channel == of.channel).sorted(order("click", 2)).limit(3)
                        .map(b -> o("tip", b.author.equals(of.author) ? "作者作品" : b.classId == of.classId ? "同类推荐" : "猜你喜欢",
                                "cover", b.cover, "title", b.booktitle, "intro", b.introduction))
                        .collect(Collectors.toList()));
            }
            // ---- search ----
            case "api/BookStorage/SearchHot":
                return ok(o("hot", s.d.hotWords.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                                .limit(10).map(Map.Entry::getKey).collect(Collectors.joining(";")),
                        "book", rows(s.d.books.stream().sorted(order("click", 2)).limit(6))));
            case "api/BookStorage/Search":
                return search(r);
            // ---- book, chapters, reading ----
            case "api/ReadingCenter/BookInfo":
                return ok(detail(s.book(r.i("bid", 0))));
            case "api/ReadingCenter/ChapterList":
                return ok(o("chapters", toc(s.book(r.i("bid", 0)))));
            case "api/v3/ReadingCenter/ChapterContent":
                return chapterContent(r);
            case "api/OperationCenter/SubscribeChapter":
                return buy(r);
            case "api/v2/OperationCenter/FreelyReadChapter": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                Chapter c = b.chapter(r.i("cid", 0));
                if (!open(u, b, c)) {
                    need(u.remainFreelyTimes > 0, 400, "免费阅读次数已用完");
                    u.remainFreelyTimes--;
                    u.bought.add(b.id + ":" + c.id);
                }
                return ok(null);
            }
            case "api/OperationCenter/AutoSubscribe": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                if ("true".equals(r.s("isAuto"))) {
                    u.autoSub.put(b.id, now());
                } else {
                    u.autoSub.remove(b.id);
                }
                return ok(null);
            }
            case "api/OperationCenter/IsAutoSubscribe":
                return ok(o("isAuto", s.me(r).autoSub.containsKey(s.book(r.i("bid", 0)).id)));
            case "api/OperationCenter/DelAutoSubscribe": {
                User u = s.me(r);
                r.ids("bid").forEach(u.autoSub::remove);
                return ok(null);
            }
            case "api/OperationCenter/AutoSubscriptionRecord": {
                User u = s.me(r);
                String since = since(r.i("type", 0));
                List<JsonObject> rows = new ArrayList<>();
                u.autoSub.forEach((bid, time) -> {
                    Book b = s.book(bid);
                    if (time.compareTo(since) >= 0) {
                        rows.add(o("bid", String.valueOf(b.id), "bookTitle", b.booktitle, "chapterTitle", b.last().title, "addTime", time));
                    }
                });
                return ok(page(rows, r));
            }
            case "api/OperationCenter/SubscriptionRecord":
                return ok(page(records(s.me(r), "订阅", r.i("type", 0)), r));
            case "api/OperationCenter/CancelMonthlyPay": {
                User u = s.me(r);
                need(u.monthly, 400, "未开通包月");
                u.monthly = false;
                return ok(null);
            }
            // ---- shelf ----
            case "api/BookCase/Init":
                return shelf(r);
            case "api/BookCase/Add": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                if (!u.shelf.containsKey(b.id)) {
                    b.add("collect", 1);
                }
                u.shelf.put(b.id, r.s("cid"));
                return ok(null);
            }
            case "api/BookCase/Delete": {
                User u = s.me(r);
                r.ids("bids").forEach(u.shelf::remove);
                return ok(null);
            }
            // ---- comments ----
            case "api/OperationCenter/GetComments": {
                int bid = s.book(r.i("bid", 0)).id;
                List<JsonObject> rows = s.d.comments.stream()
                        .filter(c -> c.bid == bid && (r.i("isDigset", -1) != 1 || c.digest) && (r.i("isAuthor", -1) != 1 || c.isAuthor))
                        .sorted(Comparator.comparing((Comment c) -> c.addTime).reversed())
                        .map(c -> o("id", c.id, "username", c.username, "avatar", c.avatar, "contents", c.contents,
                                "addTime", c.addTime, "likes", c.likes, "replyCount", c.replies.size()))
                        .collect(Collectors.toList());
                return ok(page(rows, r), "total", rows.size());
            }
            case "api/OperationCenter/Comment": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                need(!r.s("contents").isEmpty(), 400, "评论内容不能为空");
                Comment c = new Comment();
                c.id = s.d.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.bid = b.id;
                c.username = u.nickName;
                c.avatar = u.avatar;
                c.contents = r.s("contents");
                c.addTime = now();
                c.isAuthor = u.nickName.equals(b.author);
                s.d.comments.add(c);
                return ok(o("id", c.id));
            }
            case "api/OperationCenter/Reply": {
                User u = s.me(r);
                need(!r.s("contents").isEmpty(), 400, "回复内容不能为空");
                comment(r).replies.add(o("username", u.nickName, "contents", r.s("contents")));
                return ok(null);
            }
            case "api/OperationCenter/GetReplyList":
                return ok(page(comment(r).replies, r));
            // ---- rewards, tickets, rating ----
            case "api/OperationCenter/OperInit": {
                User u = s.who(r);
                JsonObject info = o("props", s.d.props);
                if (u != null) {
                    Integer grade = r.p.containsKey("bid") ? s.book(r.i("bid", 0)).grades.get(u.uid) : null;
                    info = o("props", s.d.props, "vipMoney", u.vipMoney, "extcredits2", u.extcredits2,
                            "ticketCount", u.ticketCount, "todayRecomm", u.recommLeft(), "score", grade);
                }
                return ok(info);
            }
            case "api/OperationCenter/Reward": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                Prop prop = s.d.props.stream().filter(x -> x.id == r.i("propId", 0)).findFirst()
                        .orElseThrow(() -> new Fail(404, "礼物不存在"));
                int count = Math.max(1, r.i("count", 1));
                pay(u, prop.price * count);
                b.add("reward", prop.price * count);
                Reward w = new Reward();
                w.bid = b.id;
                w.username = u.nickName;
                w.avatar = u.avatar;
                w.amount = prop.price * count;
                w.addTime = now();
                s.d.rewards.add(w);
                u.spent.add(new Entry("打赏", b.booktitle, prop.name + "×" + count, w.amount));
                return ok(null);
            }
            case "api/OperationCenter/RankOfReward": {
                int bid = s.book(r.i("bid", 0)).id;
                List<Reward> list = s.d.rewards.stream().filter(w -> w.bid == bid)
                        .sorted(Comparator.comparing((Reward w) -> w.addTime).reversed()).collect(Collectors.toList());
                if (r.i("iType", 1) == 1) {
                    list = fans(list);
                }
                return ok(page(list.stream().map(w -> o("avatar", w.avatar, "username", w.username, "amount", w.amount,
                        "addTime", w.addTime)).collect(Collectors.toList()), r));
            }
            case "api/OperationCenter/Recomm": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                int num = Math.max(1, r.i("num", 1));
                need(u.recommLeft() >= num, 400, "推荐票不足");
                u.recommUsed = (today().equals(u.recommDay) ? u.recommUsed : 0) + num;
                u.recommDay = today();
                b.add("recomm", num);
                return ok(null);
            }
            case "api/OperationCenter/Ticket": {
                User u = s.me(r);
                Book b = s.book(r.i("bid", 0));
                int num = Math.max(1, r.i("num", 1));
                need(u.ticketCount >= num, 400, "月票不足");
                u.ticketCount -= num;
                b.add("tickets", num);
                return ok(null);
            }
            case "api/OperationCenter/Grade": {
                User u = s.me(r);
                int score = r.i("score", 0);
                need(score >= 1 && score <= 5, 400, "评分为1到5星");
                s.book(r.i("bid", 0)).grades.put(u.uid, score);
                return ok(null);
            }
            case "3/Book/UserBookTicket": {
                Book b = s.book(r.i("bid", 0));
                User u = s.who(r);
                return ok(o("tickets", b.m("tickets", 1), "recomm", b.m("recomm", 2),
                        "ticketCount", u == null ? 0 : u.ticketCount, "todayRecomm", u == null ? 0 : u.recommLeft()));
            }
            default:
                return null;
        }
    }

    // ---- lists ----

    private boolean manito(String author) {
        return s.d.authors.stream().anyMatch(a -> a.manito && a.authorName.equals(author));
    }

    /** ClassifyListInfo. */
    private static List<JsonObject> classes(Stream<Category> categories) {
        return categories.map(c -> o("id", c.id, "title", c.title, "children", classes(c.children.stream())))
                .collect(Collectors.toList());
    }

    private String tclass(Book b) {
        for (Category c : s.d.categories) {
            if (c.id == b.classId) {
                return c.title;
            }
            for (Category child : c.children) {
                if (child.id == b.classId) {
                    return child.title;
                }
            }
        }
        return "";
    }

    private int topClass(int classId) {
        for (Category c : s.d.categories) {
            if (c.children.stream().anyMatch(child -> child.id == classId)) {
                return c.id;
            }
        }
        return classId;
    }

    /**
     * Most of the measure first (of the period: 0 week, 1 month, 2 all); "new" is the latest
     * update first.
     */
    static Comparator<Book> order(String measure, int period) {
        return "new".equals(measure) ? Comparator.comparing((Book b) -> b.lastUpdate).reversed()
                : Comparator.comparingInt((Book b) -> -b.m(measure, period));
    }

    /**
     * The module of the key for the page's channel, else the one for every channel.
     */
    private Section section(String key, int channel) {
        Section any = null;
        for (Section m : s.d.modules) {
            if (m.key.equals(key)) {
                if (m.channel == channel) {
                    return m;
                }
                if (any == null || m.channel == 0) {
                    any = m;
                }
            }
        }
        return any;
    }

    private Stream<Book> books(Section m, Predicate<Book> keep) {
        return s.d.books.stream().filter(b -> (m.channel == 0 || b.channel == m.channel)
                && (m.state == null || b.state == m.state) && keep.test(b)).sorted(order(m.order, m.period));
    }

    private JsonObject homePage(int channel, Predicate<Book> keep) {
        JsonObject page = o("notice", s.d.notice, "guanggao", s.d.tags);
        for (String key : PAGE_KEYS) {
            Section m = section(key, channel);
            if (m != null) {
                Stream<Book> books = books(m, keep).limit(m.limit);
                page.add(key, tree("benzhouph".equals(key) ? books.map(this::shelfRow).collect(Collectors.toList()) : cards(books)));
            }
        }
        return ok(page);
    }

    /** RecommendBookInfo. */
    private List<JsonObject> cards(Stream<Book> books) {
        return books.map(b -> o("id", String.valueOf(b.id), "booktitle", b.booktitle, "author", b.author, "cover", b.cover,
                "introduction", b.introduction, "state", b.state, "booklength", b.length())).collect(Collectors.toList());
    }

    /** The list row of search results, rankings, categories and "more" lists (type 1 book, 2 audio). */
    private JsonObject row(Book b) {
        return o("id", b.id, "booktitle", b.booktitle, "author", b.author, "introduction", b.introduction, "cover", b.cover,
                "tclass", tclass(b), "state", b.state, "booklength", b.length(), "type", 1, "readTxt", readers(b.m("click", 2)));
    }

    static JsonObject row(AudioBook a) {
        return o("id", a.id, "booktitle", a.booktitle, "author", a.author, "introduction", a.Introduction, "cover", a.cover,
                "tclass", a.tclass, "state", a.state, "booklength", 0, "type", 2, "readTxt", readers(a.play_count));
    }

    private List<JsonObject> rows(Stream<Book> books) {
        return books.map(this::row).collect(Collectors.toList());
    }

    /** RecommendBook: a shelf book. */
    private JsonObject shelfRow(Book b) {
        return o("id", String.valueOf(b.id), "isVip", b.vip(), "tclass", tclass(b), "cover", b.cover, "author", b.author,
                "booktitle", b.booktitle, "booklength", String.valueOf(b.length()), "state", String.valueOf(b.state),
                "lastUpdateTitle", b.last().title, "lastUpdate", b.lastUpdate, "lastUpdateId", String.valueOf(b.last().id),
                "isRecommend", "0", "totalChapter", String.valueOf(b.chapters.size()), "batch", "", "type", 0,
                "introduction", b.introduction);
    }

    /**
     * Category filter: type = category id (0 the whole channel), channelid, length (1 under 300k
     * characters, 2 up to 1M, 3 more), state (1 ongoing, 2 finished), vip (0 free, 1 paid, -1
     * either), order (0 popular, 1 latest update, 2 longest, 3 most collected).
     */
    private Stream<Book> filter(Req r) {
        int type = r.i("type", 0);
        int channel = r.i("channelid", 0);
        int length = r.i("length", 0);
        int state = r.i("state", 0);
        int vip = r.i("vip", -1);
        int[] bounds = {0, 0, 300_000, 1_000_000, Integer.MAX_VALUE};
        Comparator<Book> order = switch (r.i("order", 0)) {
            case 1 -> order("new", 2);
            case 2 -> Comparator.comparingInt((Book b) -> -b.length());
            case 3 -> order("collect", 2);
            default -> order("click", 2);
        };
        return s.d.books.stream().filter(b -> (channel == 0 || b.channel == channel)
                && (type == 0 || b.classId == type || topClass(b.classId) == type)
                && (length <= 0 || length > 3 || (b.length() >= bounds[length] && b.length() < bounds[length + 1]))
                && (state == 0 || (state == 2) == (b.state == 9))
                && (vip < 0 || b.vip() == (vip == 1))).sorted(order);
    }

    /**
     * Boards (type): 1 sales, 2 monthly tickets, 3 recommendations, 4 finished, 5 free, 6 rewards,
     * 7 collections, 8 popularity, 9 audio books; oid is the period: 0 week, 3 month, 4 all.
     */
    private List<JsonObject> ranking(Req r) {
        int board = r.i("type", 1);
        int period = switch (r.i("oid", 4)) {
            case 0 -> 0;
            case 3 -> 1;
            default -> 2;
        };
        if (board == 9) {
            return s.d.audios.stream().sorted(Comparator.comparingInt((AudioBook a) -> -a.play_count))
                    .map(Books::row).collect(Collectors.toList());
        }
        String measure = switch (board) {
            case 1 -> "sales";
            case 2 -> "tickets";
            case 3 -> "recomm";
            case 6 -> "reward";
            case 7 -> "collect";
            default -> "click";
        };
        int channel = r.i("channelid", 0);
        return rows(s.d.books.stream().filter(b -> (channel == 0 || b.channel == channel)
                && (board != 4 || b.state == 9) && (board != 5 || !b.vip())).sorted(order(measure, period)));
    }

    /**
     * Search by content (title, author or label) and labels (any of them), type 0 books and
     * audio books, 1 books, 2 audio books; the searched words feed the hot words.
     */
    private JsonObject search(Req r) {
        String content = r.s("content");
        List<String> labels = new ArrayList<>();
        for (String label : r.s("labels").split(",")) {
            if (!label.trim().isEmpty()) {
                labels.add(label.trim());
            }
        }
        int type = r.i("type", 0);
        List<JsonObject> hits = new ArrayList<>();
        if (!content.isEmpty() || !labels.isEmpty()) {
            if (!content.isEmpty()) {
                s.d.hotWords.merge(content, 1, Integer::sum);
            }
            Predicate<String[]> match = f -> (content.isEmpty() || f[0].contains(content) || f[1].contains(content)
                    || List.of(f[2].split(",")).contains(content))
                    && (labels.isEmpty() || labels.stream().anyMatch(List.of(f[2].split(","))::contains));
            if (type != 2) {
                s.d.books.stream().filter(b -> match.test(new String[]{b.booktitle, b.author, b.labels}))
                        .sorted(order("click", 2)).forEach(b -> hits.add(row(b)));
            }
            if (type != 1) {
                s.d.audios.stream().filter(a -> match.test(new String[]{a.booktitle, a.author, a.labels}))
                        .forEach(a -> hits.add(row(a)));
            }
        }
        return ok(page(hits, r), "Total", hits.size());
    }

    // ---- book detail and reading ----

    private JsonObject detail(Book b) {
        List<Reward> fans = fans(s.d.rewards.stream().filter(w -> w.bid == b.id).collect(Collectors.toList()));
        double score = b.grades.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        JsonObject book = o("id", b.id, "booktitle", b.booktitle, "author", b.author, "cover", b.cover,
                "introduction", b.introduction, "tclass", tclass(b), "state", b.state, "bookLength", b.length(),
                "isVip", b.vip(), "lastUpdate", b.lastUpdate, "lastUpdateid", b.last().id, "lastUpdateTitle", b.last().title,
                "readLable", b.labels, "score", String.format("%.1f", score),
                "data", o("extcredits1", b.m("reward", 2), "extcredits3", fans.size(), "recomm", b.m("recomm", 2),
                        "tickets", b.m("tickets", 2)));
        return o("book", book, "vid", b.vid, "bookInfoBgUrl", b.bgUrl,
                "samebook", s.d.books.stream().filter(x -> x != b && x.channel == b.channel).sorted(order("click", 2)).limit(3)
                        .map(x -> o("id", x.id, "cover", x.cover, "booktitle", x.booktitle)).collect(Collectors.toList()),
                "fanscount", fans.size(),
                "props", fans.stream().limit(3).map(w -> o("avatar", w.avatar, "username", w.username, "amount", w.amount))
                        .collect(Collectors.toList()),
                "topic_count", s.d.comments.stream().filter(c -> c.bid == b.id).count());
    }

    /** Rewards summed per fan, the largest first. */
    private static List<Reward> fans(List<Reward> rewards) {
        Map<String, Reward> byFan = new LinkedHashMap<>();
        for (Reward w : rewards) {
            Reward fan = byFan.computeIfAbsent(w.username, k -> {
                Reward f = new Reward();
                f.username = w.username;
                f.avatar = w.avatar;
                f.addTime = w.addTime;
                return f;
            });
            fan.amount += w.amount;
        }
        List<Reward> list = new ArrayList<>(byFan.values());
        list.sort(Comparator.comparingInt((Reward f) -> -f.amount));
        return list;
    }

    private List<JsonObject> toc(Book b) {
        List<JsonObject> chapters = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            Chapter c = b.chapters.get(i);
            chapters.add(o("id", c.id, "title", c.title, "isVip", c.vip, "chapterMoney", c.vip ? b.price : 0,
                    "prevID", i > 0 ? b.chapters.get(i - 1).id : 0, "nextID", i + 1 < b.chapters.size() ? b.chapters.get(i + 1).id : 0,
                    "orders", i + 1, "volumeTitle", c.volume));
        }
        return chapters;
    }

    /**
     * A chapter can be read when it is free, its book is free for a limited time, or the user
     * bought it (or reads every paid chapter on a monthly plan).
     */
    private static boolean open(User u, Book b, Chapter c) {
        return !c.vip || b.limitFree || (u != null && (u.monthly || u.bought.contains(b.id + ":" + c.id)));
    }

    /**
     * The chapter (and with next=1 the one after it): a paid chapter the user may not read comes
     * without its text, with its intro and price (the reader's pay page), unless the user's
     * auto-subscribe for the book buys it now. A logged-out reader on a device that has no guest
     * account yet is asked to log in as a guest.
     */
    private JsonObject chapterContent(Req r) {
        User u = s.who(r);
        Book b = s.book(r.i("bid", 0));
        Chapter c = b.chapter(r.i("cid", 0));
        b.add("click", 1);
        if (!open(u, b, c) && u != null && u.autoSub.containsKey(b.id) && u.vipMoney + u.extcredits2 >= b.price) {
            bought(u, b, c);
        }
        List<Chapter> chapters = new ArrayList<>(List.of(c));
        int at = b.chapters.indexOf(c);
        if (r.i("next", 0) == 1 && at + 1 < b.chapters.size()) {
            chapters.add(b.chapters.get(at + 1));
        }
        List<JsonObject> contents = new ArrayList<>();
        for (Chapter x : chapters) {
            boolean open = open(u, b, x);
            contents.add(o("id", x.id, "isVip", x.vip, "contents", open ? x.contents : "",
                    "chapterIntro", open ? "" : intro(x.contents),
                    "chapterMoney", open ? 0 : b.price));
        }
        boolean locked = !open(u, b, c);
        return ok(o("chapter", contents,
                "payPage", locked ? o("chapterId", c.id, "chapterMoney", b.price, "isAuto", u != null && u.autoSub.containsKey(b.id)) : null,
                "vipMoney", u == null ? 0 : u.vipMoney, "extcredits2", u == null ? 0 : u.extcredits2,
                "isNeedGuestLogin", u == null && locked && !r.s("device_id").isEmpty()
                        && s.d.users.stream().noneMatch(x -> r.s("device_id").equals(x.device))));
    }

    /** The first sentence of a paid chapter, shown above its pay page. */
    private static String intro(String text) {
        int end = text.indexOf('。');
        return text.substring(0, end >= 0 ? end + 1 : Math.min(text.length(), 30));
    }

    /**
     * Buys the chapters of cids the user cannot read yet; isAuto switches auto-subscribe for the
     * book on or off.
     */
    private JsonObject buy(Req r) {
        User u = s.me(r);
        Book b = s.book(r.i("bid", 0));
        List<Chapter> todo = new ArrayList<>();
        for (int cid : r.ids("cids")) {
            Chapter c = b.chapter(cid);
            if (!open(u, b, c)) {
                todo.add(c);
            }
        }
        need(u.vipMoney + u.extcredits2 >= todo.size() * b.price, 402, "余额不足，请充值");
        todo.forEach(c -> bought(u, b, c));
        if ("true".equals(r.s("isAuto"))) {
            u.autoSub.put(b.id, now());
        } else {
            u.autoSub.remove(b.id);
        }
        return ok(o("vipMoney", u.vipMoney, "extcredits2", u.extcredits2));
    }

    private static void bought(User u, Book b, Chapter c) {
        pay(u, b.price);
        u.bought.add(b.id + ":" + c.id);
        u.spent.add(new Entry("订阅", b.booktitle, c.title, b.price));
        b.add("sales", 1);
    }

    /**
     * UserRecord rows of the kind (null: every spending), newest first, of the period type: 1 the
     * last week, 2 month, 3 year, else all.
     */
    static List<JsonObject> records(User u, String kind, int period) {
        String since = since(period);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = u.spent.size() - 1; i >= 0; i--) {
            Entry rec = u.spent.get(i);
            if ((kind == null || kind.equals(rec.kind)) && rec.addTime.compareTo(since) >= 0) {
                rows.add(o("bookTitle", rec.bookTitle, "chapterTitle", rec.chapterTitle, "addTime", rec.addTime));
            }
        }
        return rows;
    }

    /** The start of the period type (1 the last week, 2 month, 3 year, else all) as a record time. */
    private static String since(int period) {
        return period < 1 || period > 3 ? "" : LocalDateTime.now().minusDays(new int[]{0, 7, 30, 365}[period]).format(TIME);
    }

    private Comment comment(Req r) {
        return s.d.comments.stream().filter(c -> c.id == r.i("commentId", 0)).findFirst()
                .orElseThrow(() -> new Fail(404, "评论不存在"));
    }

    // ---- shelf ----

    /**
     * The user's shelf (the local ids sent in bids join it; audio books go as id + 10000000 like
     * on the app's shelf), a daily pick and hot books not on it,
     * from the preferred channel when the user set one.
     */
    private JsonObject shelf(Req r) {
        User u = s.who(r);
        List<JsonObject> shelf = new ArrayList<>();
        int channel = 0;
        if (u != null) {
            for (int bid : r.ids("bids")) {
                if (s.d.books.stream().anyMatch(b -> b.id == bid)) {
                    u.shelf.putIfAbsent(bid, "");
                } else if (s.d.audios.stream().anyMatch(a -> a.id == bid - 10000000)) {
                    u.audioShelf.add(bid - 10000000);
                }
            }
            u.shelf.forEach((bid, cid) -> shelf.add(o2(shelfRow(s.book(bid)), "cid", cid)));
            for (int aid : u.audioShelf) {
                AudioBook a = s.d.audios.stream().filter(x -> x.id == aid).findFirst().orElse(null);
                if (a != null) {
                    AudioChapter last = a.chapters.get(a.chapters.size() - 1);
                    shelf.add(o("id", String.valueOf(a.id + 10000000), "isVip", a.chapters.stream().anyMatch(c -> c.vip),
                            "tclass", a.tclass, "cover", a.cover, "author", a.author, "booktitle", a.booktitle, "booklength", "0",
                            "state", String.valueOf(a.state), "lastUpdateTitle", last.title, "lastUpdate", a.created_time,
                            "lastUpdateId", String.valueOf(last.id), "isRecommend", "0",
                            "totalChapter", String.valueOf(a.chapters.size()), "batch", "", "type", 2, "introduction", a.Introduction));
                }
            }
            channel = "male".equals(u.preference) ? 1 : "female".equals(u.preference) ? 2 : 0;
        }
        int ch = channel;
        List<Book> others = s.d.books.stream().filter(b -> (ch == 0 || b.channel == ch) && (u == null || !u.shelf.containsKey(b.id)))
                .sorted(order("click", 2)).collect(Collectors.toList());
        List<JsonObject> daily = new ArrayList<>();
        if (!others.isEmpty()) {
            daily.add(shelfRow(others.get(LocalDate.now().getDayOfYear() % others.size())));
        }
        return ok(o("daily", daily, "hot", others.stream().limit(3).map(this::shelfRow).collect(Collectors.toList()),
                "bookCase", shelf));
    }

    private static JsonObject o2(JsonObject o, String key, Object value) {
        o.add(key, tree(value));
        return o;
    }
}
