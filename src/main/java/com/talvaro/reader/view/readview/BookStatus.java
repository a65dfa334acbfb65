package com.talvaro.reader.view.readview;

/**
* 阅读状态
*/
public enum BookStatus {
    /**
     * Result of a page turn. SlideWidget acts only on NO_PRE_PAGE, NO_NEXT_PAGE and LOAD_SUCCESS.
     */
    NO_PRE_PAGE,                    // 没有上一页了
    NO_NEXT_PAGE,                   // 没有下一页了
    PRE_CHAPTER_LOAD_FAILURE,       // 进入上一章状态时加载失败
    NEXT_CHAPTER_LOAD_FAILURE,      // 进入下一章状态时加载失败
    LOAD_SUCCESS;                   // 加载成功
}
