package com.talvaro.reader.bean;

/**
 * 启动初始化数据; nothing in the app reads a field of it.
 */
public class SysData {
}
