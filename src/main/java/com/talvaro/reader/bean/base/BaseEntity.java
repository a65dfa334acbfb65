package com.talvaro.reader.bean.base;

/**
 * The response base of the app's API; the envelope fields live in the library class it extends.
 */
public class BaseEntity extends com.talvaro.dev.libs.base.entity.BaseEntity {
}
