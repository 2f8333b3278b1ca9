/*
 * Schedules local notifications. send waits the given delay on a Timer thread, then broadcasts the
 * notification data through a LocalBroadcastManager. MessageReceiver, registered by init, turns
 * that broadcast into a system notification that opens the main activity's class. init must run
 * before send or clear, because both use the managers it sets; SDKManager calls init from onCreate
 * and clear from onDestroy.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.utils.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Java PC渠道SDK本地信息通知管理器
 */
public class SDKNotifer {
    /**
     * Only its class is used, as the target of the notification's tap intent.
     */
    private Context mainActivity;
    private Context appContext;
    private LocalBroadcastManager localBroadcastManager;
    private MessageReceiver messageReceiver;
    private NotificationManager notificationManager;
    /**
     * The action and extra keys are shared by send and MessageReceiver.
     */
    public static final String ACTION_NAME = "com.caltebex.sdk.action.LOCAL_NOTIFICATION";
    public static final String PARAM_ID = "paramId";
    public static final String PARAM_TITLE = "paramTitle";
    public static final String PARAM_CONTENT = "paramContent";

    /**
     * 单例实现.
     * @return 单例对象
     */
    public static final SDKNotifer getInstance() {
        return SDKNotiferHolder.INSTANCE;
    }

    /**
     * sdk不允许构造.
     */
    private SDKNotifer() {

    }

    /**
     * 静态内部类，实现单例模式.
     */
    private static class SDKNotiferHolder {
        private static final SDKNotifer INSTANCE = new SDKNotifer();
    }

    /** 初始化. */
    public void init(Activity activity) {
        this.mainActivity = activity;
        this.appContext = activity.getApplicationContext();
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.appContext);
        this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new receiver is created on each init, and clear unregisters the one from the latest
        // init.
        this.messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_NAME);
        this.localBroadcastManager.registerReceiver(this.messageReceiver, intentFilter);
    }

    /** 发送通知. */
    public void send(final NotiferParam notiferParam) {
        // A negative delay drops the notification. The delay is in seconds, e.g. 30 schedules it
        // after 30000 ms, and each send starts its own Timer, cancelled once it has sent.
        if (notiferParam.getDelayed() >= 0) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(ACTION_NAME);
                    intent.putExtra(SDKNotifer.PARAM_ID, notiferParam.getId());
                    intent.putExtra(SDKNotifer.PARAM_TITLE, notiferParam.getTitle());
                    intent.putExtra(SDKNotifer.PARAM_CONTENT, notiferParam.getContent());
                    localBroadcastManager.sendBroadcast(intent);
                    // Cancelling ends this timer's thread after its single run.
                    timer.cancel();
                }
            }, notiferParam.getDelayed() * 1000);
        }
    }

    /** 清除. */
    public void clear() {
        // After clear, send still broadcasts, but nothing receives it until init runs again.
        this.localBroadcastManager.unregisterReceiver(this.messageReceiver);
        this.notificationManager.cancelAll();
    }

    /**
     * 消息接收器.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (ACTION_NAME.equals(intent.getAction())) {
                    // A missing id extra defaults to 0.
                    int id = intent.getIntExtra(PARAM_ID, 0);
                    String title = intent.getStringExtra(PARAM_TITLE);
                    String content = intent.getStringExtra(PARAM_CONTENT);
                    // The id is both the PendingIntent request code and the notification id, so a
                    // later notification with the same id replaces the earlier one.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, id, new Intent(context, SDKNotifer.this.mainActivity.getClass()), 0);
                    Notification notification = new Notification.Builder(context)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(title)
                            .setContentText(content)
                            .setSmallIcon(AppUtil.getApplicationInfo(appContext).icon)
                            .setContentIntent(pendingIntent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .build();
                    notificationManager.notify(id, notification);
                }
            } catch (Exception e) {
                // Any failure is printed, and no notification is shown for that broadcast.
                e.printStackTrace();
            }
        }
    }


}
