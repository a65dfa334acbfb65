/*
 * Turns each received push message into a PushInfo by parsing the message's extra JSON with Gson.
 * It then puts the message at the front of the list stored under "pushList" and writes the list
 * back, so the stored list runs newest first. Broadcasts with any other action are ignored.
 */
package com.talvaro.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talvaro.reader.bean.PushInfo;
import com.talvaro.reader.manager.CollectionsManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Stores each push message under "pushList", newest first, for the message screen
 * (PushMessageFragment). The message's extra fields carry type, bid, cid and value.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        // Gson returns null for a null or empty extra, and the check below drops that message.
        PushInfo pushInfo = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushInfo.class);
        if (pushInfo == null) {
            return;
        }
        List<PushInfo> pushList = CollectionsManager.getInstance().getPushList(context, "pushList");
        // A null list means nothing has been stored yet, so the first message starts a new list.
        if (pushList == null) {
            pushList = new ArrayList<>();
        }
        pushList.add(0, pushInfo);
        CollectionsManager.getInstance().putPushList(context, pushList, "pushList");
    }
}
