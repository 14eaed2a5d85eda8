package com.meldarex.gamenews.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * Wraps UmengUpdateAgent behind static state: update() must run first to store the context and
 * update type, and the other entry points do nothing while the context is null. The remaining
 * static fields are package-visible and are only read in this class.
 */
public class UmengUpdate {
	static Context context;
	static String installedVersion; 
	static UpdateResponse updateResponse;
	private static int updateType;
	static boolean checkRequested = false;

	// asks before downloading the update over a mobile network
	static void downloadDirectly(UpdateResponse response, Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("下载消耗较多流量");
		builder.setMessage("当前为2G/3G网络，确定要继续下载吗？");
		builder.setPositiveButton("确定", new UpdateDownloadClickListener(response, context));
		// A null listener on the negative button just closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	// installs an already downloaded package, otherwise starts the download
	static void downloadWithDM(UpdateResponse response, Context context){
		// A downloaded file with a non-empty path is installed directly instead of being
		// downloaded again.
		File apk = UmengUpdateAgent.downloadedFile(context, response);
		if (apk != null && apk.getPath() != null && !"".equals(apk.getPath())){
			UmengUpdateAgent.startInstall(context, apk);
		} else {
			UmengUpdateAgent.startDownload(context, response);
		}
	}
	
	public static void update(Context context, int supportType){
		UmengUpdate.context = context;
		updateType = supportType;
		
		UmengUpdateAgent.update(context);
		// Auto popup is turned off so results reach UmengUpdateCallback, which receives the
		// context and update type.
		UmengUpdateAgent.setUpdateAutoPopup(false);     
        UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(context, supportType));
	}

	public static void checkVersion(boolean immediately){
		if (context != null){
			// Records whether the check was requested as immediate only after forcing the update
			// check.
			UmengUpdateAgent.forceUpdate(context);
			checkRequested = immediately;
		}
	}
	
	public static void reCheckVersion(){
		if (context != null){
			String curVersion = "";
	        try {
	        	PackageManager manager = context.getPackageManager();
	        	PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
	        	curVersion = info.versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	        	e.printStackTrace();
	        }
	        
			// Installs only for update type 1 when the stored installed version is missing or
			// differs from the running one, a response is held and its file has already been
			// downloaded.
			if (updateType == 1){
				if (installedVersion == null || !installedVersion.equals(curVersion)){
					if (updateResponse != null){
						File apk = UmengUpdateAgent.downloadedFile(context, updateResponse);
						if (apk != null && apk.getPath() != null && !"".equals(apk.getPath())){
							UmengUpdateAgent.startInstall(context, apk);
						}
					}
				}
			}
		}
	}
}
