package com.talvaro.reader.bean;

/**
 * 礼物/道具; nothing in the app reads a field of it.
 */
public class PropInfo {
}
