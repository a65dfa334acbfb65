package com.talvaro.reader.bean;

/**
 * 付费页信息; nothing in the app reads a field of it.
 */
public class PayPageData {
}
