/*
 * Handles the version-check reply for CheckNewVersionService. A status of 0 means the body is
 * parsed into the service's newVersion and compared with the installed version name. If it is
 * newer and an activity is current, an update dialog is launched carrying that version. Every
 * path, including other statuses and a JSON parse failure, ends by stopping the service.
 */
package com.evtenex.service;

import android.content.Intent;
import android.util.Log;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.request.HttpResult;
import com.evbevo.struct.request.TaskListener;
import com.evbevo.struct.util.PackageInfoHelper;
import com.evtenex.UpdateDialogActivity;
import com.evtenex.parser.VersionParser;

import org.json.JSONException;

final class VersionCallback extends TaskListener
{
    final CheckNewVersionService service;

    VersionCallback(CheckNewVersionService service)
    {
        this.service = service;
    }

    @Override
    public void onResult(HttpResult result)
    {
        switch(result.status)
        {
        default:
            service.stopSelf();
            break;

        case 0:
        {
            String json = (String)result.data;
            try {
            	
				service.newVersion = VersionParser.getInstance().parseVersion(json);
				
				String currentName = String.valueOf(PackageInfoHelper.getVersionName("com.evtenex", service));
				Log.d("CheckNewVersionService", "");

				Log.d("CheckNewVersionService", "");

				if(PackageInfoHelper.compareVersionNames(currentName, service.newVersion.versionName) < 0) {
					//弹出是否更新对话框
					if (ProjectApplication.currentActivity!=null) {
						Intent mainIntent = new Intent(ProjectApplication.currentActivity, UpdateDialogActivity.class);
			            mainIntent.putExtra("version", service.newVersion);
			            // The activity is started from the service context rather than from an
			            // activity, so Android requires FLAG_ACTIVITY_NEW_TASK here.
			            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            service.startActivity(mainIntent);
					}

				}

				service.stopSelf();
				
			} catch (JSONException e) {
				e.printStackTrace();
				service.stopSelf();
			}
            break;
        }
        }
    }
}
