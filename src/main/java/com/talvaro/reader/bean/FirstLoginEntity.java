package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/PersonalCenter/UserReceive; nothing in the app reads more than the envelope.
 */
public class FirstLoginEntity extends BaseEntity {
}
