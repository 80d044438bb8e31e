/*
 * Entry point for links: it hands the incoming URI to BaseApp and clears StackManager's activities
 * when another task from this package is already running. Then it starts StartPageActivity and
 * closes itself.
 */
package com.GaldeRio.kekemei.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;

import java.util.Iterator;
import java.util.List;

public class SchemeActivity extends BaseActivity{

	@Override
	protected void initStaticData(Intent intent, Bundle savedInstanceState) {
		super.initStaticData(intent, savedInstanceState);
		// getData is null when launched without a link, and it is stored as is.
		Uri uri = intent.getData();
		BaseApp.setUri(uri);
		if (isOtherUIExisting(this)) {
			StackManager.getInstance().clearAllActivitys();
		}
		startActivity(StartPageActivity.class);
		finish();

	}


	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		//设置为当前intent，防止后续getIntent得不到最新值
		setIntent(intent);
	}
	/**
	 * 判断另一个Ui进程是否在执行中
	 */
	private boolean isOtherUIExisting(Context context) {
		boolean flag = false;
		try {
			String selfClassName = getClass().getName();
			String selfPackageName = getPackageName();
			ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most 10 recent tasks; on newer Android versions this call returns only
			// the caller's own tasks.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = myManager
					.getRunningTasks(10);
			if (runningTaskInfos.size() <= 0) {
				flag = false;
			}
			Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfos.iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningTaskInfo info = iterator.next();
				String runningActivityName = info.baseActivity.getClassName();
				// Tasks rooted at this activity are skipped; the first task whose root activity
				// belongs to this package makes the result true.
				if (runningActivityName.equals(selfClassName)) {
					continue;
				} else {
					String runningPackageName = info.baseActivity
							.getPackageName();
					if (runningPackageName.equals(selfPackageName)) {
						flag = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any exception makes the method report that no other UI is running.
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
}
