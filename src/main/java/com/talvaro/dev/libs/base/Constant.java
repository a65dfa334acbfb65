/*
 * Gathers app-wide values in one holder: string keys, integer request and message codes, cipher
 * settings, ad identifiers, web and API base addresses, and storage paths. Most members are
 * compile-time constants, but the paths are computed once when the class is first loaded, and the
 * screen and view sizes are plain mutable statics that other code must fill in. Loading this class
 * runs the path initializers, so it must not be touched before AppUtils can supply an application
 * context.
 */
package com.talvaro.dev.libs.base;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FileUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    public static final String AUDIO_BOOKCASE_OPERATION = "audio_bookcase_operation";
    public static final String UPDATE_PLAY_PERCENT = "update_play_percent";
    public static final String AUDIO_SERVICE_START = "audio_service_start";
    public static final String ACTIVITY_DIALOG_POS = "activity_dialog_pos";
    public static final String START_AUDIO_SERVICES = "start_audio_service";
    public static final String REMOVE_AUDIO_SERVICE = "remove_audio_service";
    public static final String AUDIO_PLAY_STATUS = "audio_play_status";
    public static final String BIND_CALLBACK_FROM_UI = "bind_callback_from_ui";
    public static final String AUDIO_CHANGE_CHAPTER = "audio_change_chapter";
    public static final String AUDIO_SERVICE_HAS_INIT = "audio_service_has_init";
    /**
     * Kept as a fully qualified class name string rather than a Class reference, so renaming or
     * moving that service class will not update this value.
     */
    public static final String SERVICE_NAME = "com.talvaro.reader.audio.MediaPlayerService";
    public static final String IS_EXTEND_CHANNEL = "is_extend_channel";
    public static final String IS_LOGIN = "guide_activity";
    public static final String IS_NOTIFICATION = "is_notification";
    public static final String COMMENT_AUTHOR = "CommentAuthor";
    public static final String COMMENT_TYPE = "CommentType";
    public static final String READ_RECORD_LIST = "read_record_list";
    public static final String BOOK_SHELF_LIST = "book_shelf_list";
    public static final String SEARCH_KEY_WORDS_LAST_LIST = "last_search_list";
    public static final String SEARCH_KEY_WORDS_HOT_LIST = "hot_search_list";
    public static final String COMMENT_DIGSET = "CommentDigset";
    public static final String FLIP_STYLE = "flipStyle";
    public static final String ISNIGHT = "isNight";
    public static final String COMMENT_ALL = "CommentAll";
    public static final String MORE_OPTION_VIEW = "MoreOption";
    public static final String RECHARGE_SUCCESS = "RechargeSuccess";
    public static final String RECHARGE_SUCCESS_SUBSCRIBE = "RechargeSuccessAndSubscribe";
    public static final String RECHARGE_VIEW = "Recharge";
    public static final String REFRESH_ADD_CASE = "RefreshAddCase";
    public static final String SHOW_PAY_DIALOG = "show_pay_dialog";
    public static final String REFRESH_LOGIN_OUT = "RefreshLoginOut";
    public static final String REFRESH_LOGIN_IN = "RefreshLoginIn";
    public static final String REFRESH_COMMENT = "RefreshComment";
    public static final String REFRESH_SEARCH_KEY = "RefreshSearchKey";
    public static final String REFRESH_COMMENT_REPLAY = "RefreshCommentReplay";
    public static final String READER_VIEW = "ReaderView";
    public static final String READER_VIEW_LOGIN_SUBSCRIBE = "ReaderViewLoginSubscribe";
    public static final String READER_VIEW_BOOK_MARK = "ReaderViewBookMark";
    public static final String INTENT_BEAN = "RecommendBooksBean";
    public static final String INTENT_CHANNEL_ID = "ChannelId";
    public static final String INTENT_BOOK_ID = "BookId";
    public static final String INTENT_BOOK_CID = "BookCid";
    public static final String INTENT_USER_CONSUME_DIALOG = "UserConsumeDialogIndex";
    public static final String RECHARGE_USER_CONSUME_DIALOG = "RechargeUserConsumeDialog";
    public static final String USER_CONSUME_DATA = "UserConsumeData";
    public static final String USER_CONSUME_LOGIN = "UserConsumeDataLogin";
    public static final String USER_CONSUME_SUCCESS = "UserConsumeDataSuccess";
    public static final String INTENT_BOOK_LAST_UPDATE = "Book_Last_Update";
    public static final String INTENT_BOOKSHELF = "BookShelf";
    public static final String INTENT_BOOK_DETAIL = "BookDetail";
    public static final String INTENT_BOOKRECORD = "BookRecord";
    public static final String INTENT_SIGN = "intentSign";
    /**
     * Request codes travel back with activity results, so each must differ from the others in use
     * on the same screen; the block below mixes hex and decimal, and 0x20 here is 32, not 20.
     */
    public static final int READER_REQUEST_CODE = 160;
    public static final String UPDATE_BALANCE = "update_balance";
    public static final int REQUEST_BOOKSHELF_MANAGE = 5;
    public static final int REQUEST_AOTUSUB_MANAGE = 0x26;
    public static final int REQUEST_BOOK_DETAIL = 0x29;
    public static final int REQUEST_SIGN = 0x28;
    public static final int REQUEST_EXIT_LOGIN = 0x27;
    public static final int REQUEST_OPEN_CAMERA = 0x20;
    public static final int REQUEST_OPEN_PHOTO = 0x21;
    public static final int REQUEST_CROP_PHOTO = 0x22;
    public static final int REQUEST_PERSON_INFO = 0x24;
    public static final int REQUEST_NICKNAME = 0x23;
    public static final int REQUEST_PERSON_ACCOUNT = 0x31;
    public static final int REQUEST_SUB_RECORD = 0x32;
    public static final int REQUEST_RECHARGE = 0x30;
    public static final int DIALOG_REQUEST_ID = 80;
    public static final String SIGN_API_URL="https://operate.novel.example/";
    /**
     * Message codes 0x15 to 0x17 are 21 to 23 in decimal, separate from the login request codes
     * 0x11 to 0x13 and 0x18 to 0x19 just below.
     */
    public static final int MSG_LOGIN_CANCLE = 0x15;
    public static final int MSG_LOGIN_ERROR = 0x16;
    public static final int MSG_LOGIN_COMPLETE = 0x17;
    public static final int PASSWODRD_LOGIN = 0x11;
    public static final int VERIFY_LOGIN = 0x12;
    public static final int REQUEST_LOGIN = 0x13;
    public static final int REQUEST_FORGET_PASSWORD = 0x18;
    public static final int REQUEST_BIND_PHONE = 0x19;
    public static final String AES_KEY = "YOUR_AES_KEY";
    /**
     * Names the block mode to pair with AES_KEY when a cipher transformation is built.
     */
    public static final String AES_TYPE = "ECB";
    /**
     * The three recharge type codes are distinct values, 1102, 1107 and 240 in decimal, so a
     * switch over them cannot match two branches.
     */
    public static final int RECHARGE_TYPE_WEIXIN = 0x44E;
    public static final int RECHARGE_TYPE_ALIPAY = 0x453;
    public static final int RECHARGE_TYPE_BANK = 0xF0;
    public static final String PLAY_DIALOG_PAY = "play_dialog_pay";
    /**
     * Not final, so it holds 0 until some code assigns a measured height.
     */
    public static int PLAY_VIEW_HEIGHT;
    /**
     * Integer selectors for bookshelf display modes; comparing against these names keeps callers
     * independent of the raw numbers.
     */
    public static final int MODEL_READING_RANKING = 0;
    public static final int MODEL_COVER = 2;
    public static final int MODEL_LIST = 3;
    public static final int MODEL_BATCH_MANAGEMENT = 4;
    public static final String PLAY_AUDIO_HEIGHT = "play_audio_height";

    /**
     * Evaluates as 60 × 30 × 1000 = 1,800,000 ms, which is 30 minutes. The product is computed in
     * int and only then widened to long, which fits since it is far below Integer.MAX_VALUE.
     */
    public static final long DIALOG_REPEAT_RANGE = 60 * 30 * 1000;
    /**
     * Screen width and height start at 0 and are only meaningful after some code stores the
     * display size.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Each of these three paths calls FileUtils.createRootPath separately at class load, then
     * appends its own folder name.
     */
    public static String PATH_DATA = FileUtils.createRootPath(AppUtils.getAppContext()) + "/cache";
    public static String PATH_COLLECT = FileUtils.createRootPath(AppUtils.getAppContext()) + "/collect";
    public static String PATH_FONT = FileUtils.createRootPath(AppUtils.getAppContext()) + "/font";
    /**
     * Must stay below PATH_DATA, because static fields initialize in textual order and an earlier
     * line would read PATH_DATA as null. It ends with a slash while PATH_EPUB does not, so file
     * names can be appended here directly.
     */
    public static String PATH_TXT = PATH_DATA + "/book/";
    public static String PATH_EPUB = PATH_DATA + "/epub";
    /**
     * Reads the app's internal cache directory from the context, separate from the root returned
     * by createRootPath above.
     */
    public static String BASE_PATH = AppUtils.getAppContext().getCacheDir().getPath();

    /**
     * These ad identifiers are not final, so code can reassign them at runtime.
     */
    public static String TT_Video_ID_Sign = "YOUR_TT_SIGN_VIDEO_ID";//签到
    public static String TT_Video_ID_DZP = "YOUR_TT_DZP_VIDEO_ID";//大转盘
    public static String Tencent_Video_ID_Sign = "YOUR_TENCENT_SIGN_VIDEO_ID";
    public static String Tencent_Video_ID_DZP = "YOUR_TENCENT_DZP_VIDEO_ID";
    public static String TT_APP_ID = "YOUR_TT_APP_ID";  //线上当前穿山甲id
    public static String Tencent_APP_ID = "YOUR_TENCENT_APP_ID";//线上当前腾讯id

    /**
     * Includes the leading dot, so it can be appended to a bare name or matched with endsWith.
     */
    public static final String SUFFIX_ZIP = ".zip";
    /**
     * SOURCE retention means the annotation is dropped at compile time. It only lets tools check
     * that an annotated String holds one of the values below, and those values are implicitly
     * public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
        String MALE = "male";
        String FEMALE = "female";
    }

    /**
     * Recharge and monthly page addresses end with a question mark so query parameters can be
     * appended without a separator. Some base addresses end in a slash and some do not, so code
     * that joins paths must check which kind it has.
     */
    public static final String API_DZP_H5 = "https://operate.novel.example/app/lottery";
    public static final String API_SIGN_H5 = "https://operate.novel.example/app/signin";
    public static final String API_BASE_H5 = "https://m.reader.example/book/";
    public static final String API_RECHARGE_H5 = "http://zhifu.reader.example/pay/app/default.aspx?";
    public static final String API_RECHARGE = "http://zhifu.reader.example/pay/app/gateway?";
    public static final String API_MONTHLY_H5 = "http://zhifu.reader.example/pay/app/monthly.aspx?";
    public static final int BASE_VALUE = 10000000;
    public static final String API_BASE_URL = "https://res.reader.example";
    public static final String API_BASE_SOUND_URL = "https://business.novel.example/";
    public static final String API_BASE_AUDIO_URL = "https://res.novel.example";

    public static final String API_BASE_TEST_UPLOAD_AVATAR = "https://www.reader.example/";
    public static final String API_BASE_TEST_SIGN = "http://sign.api.reader.example/";
    public static final String API_BASE_TEST_URL = "https://clients.reader.example/";

}
