/*
 * Reacts to the result of an update check. When an update exists, it stores the response in
 * UmengUpdate and shows a dialog whose buttons lead to UpdateInstallClickListener and
 * UpdateLaterClickListener. When no update exists, it tells the user only if a check was
 * explicitly requested. No-Wi-Fi and timeout results show toasts, and other statuses do nothing.
 * UpdateLaterClickListener reads the type field.
 */
package com.meldarex.gamenews.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

final class UmengUpdateCallback implements UmengUpdateListener
	{
	final Context context;
	final int type;
	
	UmengUpdateCallback(Context context,int type)
	{
		this.context=context;
		this.type=type;
	}
	
	@Override
	public final void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case UpdateStatus.Yes:
			UmengUpdate.installedVersion=updateInfo.version;
			UmengUpdate.updateResponse=updateInfo;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("发现新版本");
			builder.setMessage(updateInfo.updateLog);
			builder.setPositiveButton("立即更新", new UpdateInstallClickListener(this, updateInfo));
			builder.setNegativeButton("暂不更新", new UpdateLaterClickListener(this));
			// setCancelable(false) is applied to the dialog that show() returns, so the back key
			// and outside taps cannot close it and one of the buttons must be used.
			builder.show().setCancelable(false);
			break;
		case UpdateStatus.No: 
			if (UmengUpdate.checkRequested) {
				// builder was declared in the Yes case, but all cases share one scope, so it is
				// reused here after a fresh assignment.
				builder = new AlertDialog.Builder(context);
				builder.setMessage("当前已是最新版本");
				builder.setPositiveButton("确定", null);
				builder.show();
				// Clearing the flag means that a later check reaches this message only if
				// checkRequested is set again.
				UmengUpdate.checkRequested = false;
			}
			break;
		case UpdateStatus.NoneWifi: 
			// The no-Wi-Fi and timeout toasts use UmengUpdate.context rather than this callback's
			// own context.
			ToastUtil.show(UmengUpdate.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT);
			break;
		case UpdateStatus.Timeout: 
			ToastUtil.show(UmengUpdate.context, "链接超时", Toast.LENGTH_SHORT);
			break;
		}
	}
	}
