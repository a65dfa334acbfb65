/*
 * Mutable holder for a single public int theme value.
 */
package com.talvaro.reader.bean.support;

public class ReadTheme {

    public int theme;
}
