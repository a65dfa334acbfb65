// Stands for the backend's audio-book side: channel modules and lists, book info, chapters (media id encrypted for the player), storage credentials, collections, chapter purchase and its log.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.ReaderServer.*;

/**
 * Answers audio-book request paths from data held in memory by the ReaderServer. handle switches
 * on the path and returns null for a path it does not know, and a book, module or chapter that is
 * not found throws Fail with 404. Purchases are kept in the user's set as "bookId:chapterId"
 * strings: chapterPurchase, and chapterInfo when auto purchase is on and the balance covers the
 * price, charge the book's single price through buy and log the chapter. Each chapterInfo call
 * also raises the book's play count, and a locked chapter's media_id_str is null. assumerole
 * builds its keys with hex and takes the region and lifetime from the data file's sts object, with
 * a default lifetime of 3600 seconds.
 */
final class Audio {

    private final ReaderServer s;

    Audio(ReaderServer s) {
        this.s = s;
    }

    JsonObject handle(String path, Req r) {
        switch (path) {
            case "audio/channel/index":
                return ok(o("modules", s.d.audioModules.stream().map(m -> o("title", m.title, "type", m.type,
                        "items", sorted(m).stream().limit(6).map(a -> o("id", String.valueOf(a.id), "booktitle", a.booktitle,
                                "author", a.author, "introduction", a.Introduction, "cover", a.cover, "extendData", String.valueOf(a.id)))
                                .collect(Collectors.toList()))).collect(Collectors.toList())));
            case "audio/channel/booklist": {
                AudioModule m = s.d.audioModules.stream().filter(x -> x.type.equals(r.s("type"))).findFirst()
                        .orElseThrow(() -> new Fail(404, "栏目不存在"));
                return ok(page(sorted(m).stream().map(this::info).collect(Collectors.toList()), r));
            }
            case "audio/book/bookinfo": {
                User u = s.who(r);
                AudioBook a = book(r);
                JsonObject book = info(a);
                book.addProperty("auto_purchase", u != null && u.audioAuto.contains(a.id) ? 1 : 0);
                book.addProperty("isSubscribe", u != null && a.chapters.stream().anyMatch(c -> u.audioBought.contains(a.id + ":" + c.id)));
                book.addProperty("isCollect", u != null && u.audioShelf.contains(a.id));
                return ok(o("book", book));
            }
            case "audio/book/chapterlist": {
                User u = s.who(r);
                AudioBook a = book(r);
                List<JsonObject> chapters = new ArrayList<>();
                for (int i = 0; i < a.chapters.size(); i++) {
                    AudioChapter c = a.chapters.get(i);
                    chapters.add(o("id", c.id, "bid", a.id, "title", c.title, "duration", c.duration,
                            "prev_id", i > 0 ? a.chapters.get(i - 1).id : 0, "next_id", i + 1 < a.chapters.size() ? a.chapters.get(i + 1).id : 0,
                            "is_vip", c.vip ? 1 : 0, "have_bought", bought(u, a, c) ? 1 : 0, "price", c.vip ? a.price : 0, "orders", i + 1));
                }
                return ok(o("chapters", chapters));
            }
            case "audio/book/chapterinfo":
                return chapterInfo(r);
            case "audio/book/chapterPurchase": {
                User u = s.me(r);
                AudioBook a = book(r);
                AudioChapter c = a.chapter(r.i("cid", 0));
                if (c.vip && !bought(u, a, c)) {
                    buy(u, a, c);
                }
                if ("1".equals(r.s("auto_purchase"))) {
                    u.audioAuto.add(a.id);
                } else {
                    u.audioAuto.remove(a.id);
                }
                return ok(null);
            }
            case "audio/book/setShelf": {
                User u = s.me(r);
                for (int bid : r.ids("bid")) {
                    need(s.d.audios.stream().anyMatch(a -> a.id == bid), 404, "有声书不存在");
                    if ("2".equals(r.s("type"))) {
                        u.audioShelf.remove(bid);
                    } else {
                        u.audioShelf.add(bid);
                    }
                }
                return ok(null);
            }
            case "audio/book/getSubscribeLog": {
                User u = s.me(r);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = u.audioLog.size() - 1; i >= 0; i--) {
                    Entry rec = u.audioLog.get(i);
                    rows.add(o("book_title", rec.bookTitle, "chapter_title", rec.chapterTitle, "created_time", rec.addTime));
                }
                return ok(o("total", rows.size(), "list", page(rows, r)));
            }
            case "audio/sys/assumerole": {
                JsonObject sts = s.d.sts;
                return ok(o("AccessKeyId", "STS." + hex(16), "AccessKeySecret", hex(32), "SecurityToken", hex(64),
                        "RegionId", sts.get("RegionId"),
                        "Expiration", System.currentTimeMillis() / 1000 + (sts.has("seconds") ? sts.get("seconds").getAsLong() : 3600)));
            }
            default:
                return null;
        }
    }

    private AudioBook book(Req r) {
        return s.d.audios.stream().filter(a -> a.id == r.i("bid", 0)).findFirst().orElseThrow(() -> new Fail(404, "有声书不存在"));
    }

    /** The module's books: "score" best rated, "new" newest, otherwise most played first. */
    private List<AudioBook> sorted(AudioModule m) {
        Comparator<AudioBook> order = "score".equals(m.order) ? Comparator.comparing((AudioBook a) -> Double.parseDouble(a.score)).reversed()
                : "new".equals(m.order) ? Comparator.comparing((AudioBook a) -> a.created_time).reversed()
                : Comparator.comparingInt((AudioBook a) -> -a.play_count);
        return s.d.audios.stream().sorted(order).collect(Collectors.toList());
    }

    /** SoundBookInfo / SoundMoreBookInfo. */
    private JsonObject info(AudioBook a) {
        AudioChapter last = a.chapters.get(a.chapters.size() - 1);
        return o("id", a.id, "isVip", a.chapters.stream().anyMatch(c -> c.vip) ? 1 : 0, "booktitle", a.booktitle,
                "readTxt", readers(a.play_count), "tclass", a.tclass, "author", a.author, "cover", a.cover,
                "voice_actor", a.voice_actor, "voice_actor_intro", a.voice_actor_intro, "created_time", a.created_time,
                "lastUpdate", a.created_time, "parts_count", a.chapters.size(), "Introduction", a.Introduction,
                "duration", a.chapters.stream().mapToInt(c -> c.duration).sum(), "labels", a.labels,
                "lastUpdateid", last.id, "lastUpdateTitle", last.title, "channelid", a.channelid, "price", a.price,
                "play_count", a.play_count, "chapterCount", a.chapters.size(), "state", a.state, "score", a.score,
                "readCount", String.valueOf(a.play_count));
    }

    private static boolean bought(User u, AudioBook a, AudioChapter c) {
        return u != null && u.audioBought.contains(a.id + ":" + c.id);
    }

    private static void buy(User u, AudioBook a, AudioChapter c) {
        pay(u, a.price);
        u.audioBought.add(a.id + ":" + c.id);
        u.audioLog.add(new Entry("订阅", a.booktitle, c.title, a.price));
        u.spent.add(new Entry("订阅", a.booktitle, c.title, a.price));
    }

    /**
     * The chapter to play: a paid chapter not bought comes without its media id, unless the
     * user's auto purchase for the book buys it now. The media id is AES (ECB, PKCS5) of its
     * UTF-8 text with the data file's mediaKey, in Base64, as the player service decrypts it.
     */
    private JsonObject chapterInfo(Req r) {
        User u = s.who(r);
        AudioBook a = book(r);
        AudioChapter c = a.chapter(r.i("cid", 0));
        a.play_count++;
        if (c.vip && !bought(u, a, c) && u != null && u.audioAuto.contains(a.id) && u.vipMoney + u.extcredits2 >= a.price) {
            buy(u, a, c);
        }
        boolean playable = !c.vip || bought(u, a, c);
        int at = a.chapters.indexOf(c);
        JsonObject chapter = o("id", c.id, "duration", c.duration, "title", c.title, "is_vip", c.vip ? 1 : 0,
                "have_bought", bought(u, a, c) ? 1 : 0, "prev_id", at > 0 ? a.chapters.get(at - 1).id : 0,
                "next_id", at + 1 < a.chapters.size() ? a.chapters.get(at + 1).id : 0,
                "media_id_str", playable ? encrypt(c.media) : null);
        return ok(o("chapter", chapter,
                "book", o("audio_intro", a.Introduction, "audiotitle", a.booktitle, "author", a.author, "cover", a.cover,
                        "duration", a.chapters.stream().mapToInt(x -> x.duration).sum(), "id", a.id,
                        "is_vip", a.chapters.stream().anyMatch(x -> x.vip) ? 1 : 0, "isCollect", u != null && u.audioShelf.contains(a.id)),
                "user", o("amount", u == null ? 0 : u.vipMoney, "book_coupons", u == null ? 0 : u.extcredits2)));
    }

    private String encrypt(String media) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(s.d.mediaKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(media.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("media key: " + e);
        }
    }
}
