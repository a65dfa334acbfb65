package com.talvaro.reader.bean;

/**
 * 登录提示; nothing in the app reads a field of it.
 */
public class LoginTipInfo {
}
