package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/v2/BookStorage/ManitoInfoPage; nothing in the app reads more than the envelope.
 */
public class ManitoEntity extends BaseEntity {
}
