/*
 * Shares a document with a named app while a shared progress dialog is shown. Local files go
 * straight to the path-based shareFile inherited from FileSystemShare. A cloud file is shared from
 * its cached copy under CLOUD_DOWN_PATH when that copy's MD5 equals the server's getFileInfo
 * value; otherwise it is fetched through downloadFile and the downloaded path is shared. Each
 * request's getCode callback sends the same request again, and when the app is not installed the
 * dialog is closed and nothing is shared.
 */
package com.belratix.document.home;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.home.views.WaitShowDialog;
import com.belratix.document.tools.FileUtils;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.tools.ToastUtil;
import com.belratix.document.url.ImpLoadGet;
import com.belratix.document.url.OKHttpUtil;
import com.belratix.document.utils.FileSystemShare;

import java.io.File;

/**
 *@ClassName: FileShare 
 *@Description: 分享文件到其他应用
**/
public class FileShare extends FileSystemShare {

	/**
	 * Static and shared by all calls; each shareFile replaces it, and every completed or failed
	 * branch dismisses it.
	 */
	static WaitShowDialog waitShowDialog;

	public static void shareFile(final Context context, final FileModel fileModel, final String shareappName) {

		Log.v("devlog","分享名称："+fileModel.getName()+",,"+fileModel.getDisplayPath()+",,"+shareappName);

		waitShowDialog = new WaitShowDialog(context, "数据加载中..");
		waitShowDialog.show();
		if (isAppInstalled(context, shareappName)) {
			if (fileModel.isCloud()) {
				// The cache path is built from the file name alone; the MD5 check below decides
				// whether that copy can be shared.
				File  cloudFilepath = new File(OKHttpUtil.CLOUD_DOWN_PATH+File.separator+fileModel.getName());
				//本地已有同名文件时，检查md5值
				if(cloudFilepath.exists()){
					getFileInfoShare(context, fileModel, FileUtils.getFileMD5(cloudFilepath), shareappName, cloudFilepath.getPath());
				}else{
					downloadFileShare(context, fileModel, shareappName);
				}
	    	}else {

				if(waitShowDialog !=null && waitShowDialog.isShowing()) {
					waitShowDialog.dismiss();
				}
	    		shareFile(context, fileModel.getDisplayPath(),shareappName);
	    	}
    	} else {
			if(waitShowDialog !=null && waitShowDialog.isShowing()) {
				waitShowDialog.dismiss();
			}
    	}
	}

	public static void  getFileInfoShare(final Context context,final FileModel fileModel,final String localMd5,final String shareappName,final String filePath){
		JSONObject params = new JSONObject();
		params.put("fileId",fileModel.getFileId());
		params.put("version", "");
		
		JSONObject postOkStringParams= new JSONObject();
		postOkStringParams.put("method", "getFileInfo");
		postOkStringParams.put("params", params);
		postOkStringParams.put("token",SharedPreferencesUtil.getInstance(context).getSP("token"));
		OKHttpUtil.postString(context, "staticA/fileservice.do", postOkStringParams, null, new ImpLoadGet() {
			@Override
			public void getLoadSuccess(String json) {
                JSONObject resultObject = JSONObject.parseObject(json);
				JSONObject jsonObject = resultObject.getJSONObject("result");
				String path = jsonObject.getString("md5");
				
				// 去掉md5开头的0
				while(path.length()>0){
					if(!path.startsWith("0")){
						break;
					}
					path  = path.substring(1);
				}
				// The dialog is closed before deciding, so a mismatch downloads with no dialog
				// showing.
				if(waitShowDialog !=null && waitShowDialog.isShowing()) {
					waitShowDialog.dismiss();
				}

				if(!localMd5.equals(path)){
					downloadFileShare(context, fileModel, shareappName);
				}else{
					shareFile(context,filePath,shareappName);
				}
			}
			
			@Override
			public void getLoadFail(String str) {
				waitShowDialog.dismiss();
				Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void getCode() {
				// Sends the same request again with the same arguments.
				getFileInfoShare(context, fileModel, localMd5, shareappName, filePath);
			}
		});
	}
	
	public static void downloadFileShare(final Context context,final FileModel fileModel,final String shareappName){
		JSONObject params = new JSONObject();
		params.put("account", SharedPreferencesUtil.getInstance(context).getSP("account"));
    	params.put("fileId",fileModel.getFileId());
		
		JSONObject postOkStringParams= new JSONObject();
		postOkStringParams.put("method", "downloadFile");
		postOkStringParams.put("params", params);
		postOkStringParams.put("token",SharedPreferencesUtil.getInstance(context).getSP("token"));
		OKHttpUtil.postString(context, "staticA/fileservice.do", postOkStringParams, null, new ImpLoadGet() {
			@Override
			public void getLoadSuccess(String json) {
				JSONObject resultObject = JSONObject.parseObject(json);
				JSONObject jsonObject = resultObject.getJSONObject("result");

				// The server result supplies the remote path and file name. On success, the
				// callback's json argument is the local path of the downloaded file, which is
				// scanned and then shared.
				OKHttpUtil.downloadFile(jsonObject.getString("path"), jsonObject.getString("name"), null,null,new ImpLoadGet() {
					@Override
					public void getLoadSuccess(String json) {
						Log.v("devlog", "刷新地址："+OKHttpUtil.CLOUD_DOWN_PATH+File.separator);
						// The scanned path is the local path of the downloaded file.
						MediaScannerConnection.scanFile(context, new String[]{ json }, new String[] { "application/msword", "application/pdf","application/vnd.ms-powerpoint", "application/vnd.ms-excel"}, null);

						try {
							// Blocks the calling thread for 200 ms between the scan request and
							// the share.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if(waitShowDialog !=null && waitShowDialog.isShowing()) {
							waitShowDialog.dismiss();
						}
						shareFile(context,json,shareappName);
					}
					
					@Override
					public void getLoadFail(String str) {
						// A failed download closes the dialog without a toast; only a failed
						// downloadFile request shows one.
						waitShowDialog.dismiss();
					}

					@Override
					public void getCode() {
						downloadFileShare(context, fileModel, shareappName);
					}
				});
			}
			
			@Override
			public void getLoadFail(String str) {
				waitShowDialog.dismiss();
				ToastUtil.showToast(context, "分享失败，请检查您的网络");
			}

			@Override
			public void getCode() {
				downloadFileShare(context, fileModel, shareappName);
			}
		});
	}
	
}
