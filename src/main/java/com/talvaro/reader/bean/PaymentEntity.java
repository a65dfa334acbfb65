package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/android/pay/init; nothing in the app reads more than the envelope.
 */
public class PaymentEntity extends BaseEntity {
}
