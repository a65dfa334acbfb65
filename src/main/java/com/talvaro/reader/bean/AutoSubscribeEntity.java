package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/OperationCenter/IsAutoSubscribe; nothing in the app reads more than the envelope.
 */
public class AutoSubscribeEntity extends BaseEntity {
}
