/*
 * Receives JPush SDK broadcasts and branches on the intent action. A registration id is passed to
 * JpushSaveService.setJpush. A tapped notification goes to processCustomMessage, which opens login
 * or a page chosen by the push's EXTRA JSON. Custom messages, arrived notifications, rich push
 * callbacks and connection changes are only logged. The NotificationManager is fetched on the
 * first broadcast and kept in nm, which showNotification needs set before it runs, and printBundle
 * renders every extra for logging.
 */
package com.selvabex.jpush;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiao.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "zxx";
	private NotificationManager nm;
	Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Fetched once per receiver instance and reused by later broadcasts to it.
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Each comparison puts the constant first, so an intent with a null action reaches the
		// final else instead of throwing.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.e(TAG, "[MyReceiver]---- 接收Registration Id : " + regId);
			JpushSaveService.setJpush(regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt yields 0 when the id extra is absent.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
			//open customer Activity
			processCustomMessage(context, bundle);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each key is read with its own type: the notification id as int, the connection flag as
		// boolean, EXTRA parsed as JSON, and all others as strings. For EXTRA {"des":"maintain"}
		// this appends key:cn.jpush.android.EXTRA, value: [des - maintain]; an empty EXTRA is
		// logged and skipped, and invalid JSON logs an error and appends nothing.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals("cn.jpush.android.EXTRA")){
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG, "This message has no Extr");
				continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
			} else {
				// Bundle.getString returns null for a value of another type, which prints as
				// value:null.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// opens login when no user is signed in, otherwise the page matching the push tag
	public void processCustomMessage(Context context, Bundle bundle) {
		// When StringJudge.isNull judges Variables.user null, the whole bundle is forwarded to
		// LoginActivity and EXTRA is never read.
		if (StringJudge.isNull(Variables.user)) {
			Intent i = new Intent(context, LoginActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
			// finishes activities above an existing instance instead of stacking a new one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			String es = bundle.getString("cn.jpush.android.EXTRA");
			Log.e(TAG, "推送 标签 " + es);
			// EXTRA is JSON whose des field picks the target page; without either nothing opens.
			JpushBean jb = new Gson().fromJson(es, JpushBean.class);
			// Gson returns null for a null or empty EXTRA, leaving des null; malformed JSON throws
			// JsonSyntaxException out of this method.
			String des = jb == null ? null : jb.getDes();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
			if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
				ComponentName cn = runningTaskInfo.get(0).topActivity;
				String currentActivityName = cn.getClassName();
			}
			Log.e(TAG, "推送 标签 " + des);
			// Only "private_notice" and "maintain" open a page, each tested separately; any other
			// value opens nothing while the user is signed in.
			if ("private_notice".equals(des)) {
				Intent i = new Intent(context, NoticeActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
			if ("maintain".equals(des)) {
				Intent i = new Intent(context, MaintainNewActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

	/**
	 * Builds an auto-cancelling notification whose tap fires an empty activity intent, then posts
	 * it under pushMessage.getFlag(); posting again with the same flag replaces the earlier
	 * notification. nm must already have been set by onReceive.
	 */
	private void showNotification(Context mContext, PushMessage pushMessage, String des, Class<?> cls) {
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
		Notification notification = new Notification.Builder(mContext).setSmallIcon(R.drawable.app_loge)
				.setTicker(mContext.getString(R.string.jpush_have_now_msg)).setContentTitle(pushMessage.getTitle())
				.setContentText(pushMessage.getDescription()).setContentIntent(pendingIntent).getNotification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(pushMessage.getFlag(), notification);
	}

	private SharedPreferences getSharedPreferences(String string,
			int contextModePrivate) {
		return null;
	}
}
