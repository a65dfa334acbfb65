/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.talvaro.reader;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talvaro.reader.permission.JPUSH_MESSAGE";
    }
}
