package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/Pay/NoticeOfPay; nothing in the app reads more than the envelope.
 */
public class RechargeTipsEntity extends BaseEntity {
}
