/*
 * Finds Word, PowerPoint, Excel and PDF documents in the media store's external files table,
 * either by type or by a name keyword, and hands the resulting paths to a listener. onPreExecute
 * reports the start and fetches the ContentResolver that both queries need. doInBackground then
 * runs getAllFile or getTextSearchFile and passes the list to onShowLoadData, and onPostExecute or
 * onCancelled reports the finish. Each query uses a coarse SQL LIKE filter, then keeps only rows
 * whose lowercased path ends in an accepted extension and names an existing, non-empty file that
 * is not a folder. The listener has to be set before execute, since without one doInBackground
 * loads nothing.
 */
package com.belratix.document.home;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.belratix.document.FileManagerUtility;

import java.io.File;
import java.util.Vector;

/**
 * 文件网格读取异步加载
 * 
 */
public class FileDataLoadTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private OnFileDataLoadListener onFileDataLoadListener;
	private ContentResolver contentResolver;
    /**
     * Only 0 to 4 select anything: any other value leaves the selection empty and the row loop
     * skips every row, so the result is an empty list.
     */
    int searchType=0;//搜索的类型：0，全部 1：doc 2：ppt 3：xls，4pdf
    boolean isTextSearch=false;
    String search_text="";
    
	public FileDataLoadTask(Context context,int searchType,boolean isTextSearch,String search_text) {
		this.context = context;
        this.searchType=searchType;
        this.isTextSearch=isTextSearch;
        this.search_text=search_text;
	}

	//获取所有文件
    private Vector<String> getAllFile(){
    	String[] paths = {FileManagerUtility.getDefaultPath(context)};
    	// The scan request is asynchronous and not waited for, so files it picks up may appear
    	// only in a later load.
    	refeshMediaScanner(context,FileManagerUtility.getDefaultPath(context));
        
    	Vector<String> filePaths = new Vector<String>();
    	
    	//查询条件
        String selection = "";
        String mimeTypeDoc = "application/msword";
        
        // The LIKE patterns are looser than the extension tests below: '%.doc%' also matches .docx
        // and any path with .doc inside a folder name, which the endsWith checks then drop.
        if(searchType==0){
        	selection="_data LIKE '%.doc%' or _data LIKE '%.ppt%' or _data LIKE '%.xls%' or _data LIKE '%.pdf%'";
        }else if(searchType==1){
        	selection="_data LIKE '%.doc%'";
        }else if(searchType==2){
        	selection="_data LIKE '%.ppt%'";
        }else if(searchType==3){
        	selection="_data LIKE '%.xls%'";
        }else if(searchType==4){
        	selection="_data LIKE '%.pdf%'";
        }
        
        //输出的结果
		String[] mediaColumns = { MediaStore.Files.FileColumns.DATA,
						MediaStore.Files.FileColumns.TITLE,
						MediaStore.Files.FileColumns.MIME_TYPE,
						MediaStore.Files.FileColumns.SIZE,
				        MediaStore.Files.FileColumns.DATE_MODIFIED};
		
        
        Cursor cursor = contentResolver.query( 
				MediaStore.Files.getContentUri("external"),
				mediaColumns, selection, null,
				MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");  //筛选条件，根据时间倒序排列

		while (cursor.moveToNext()) {
			String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
			// Lowercased so the extension tests ignore case; this lowercased form is what goes
			// into the result. Example: /sdcard/Plan.DOCX becomes /sdcard/plan.docx and passes the
			// searchType 1 test.
			String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)).toLowerCase();
			String filesize = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
			String filetime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
			if(searchType==1){
				if (!(filepath.endsWith(".doc") || filepath.endsWith(".docx")))
                    continue;
				// Keeps only rows whose file exists on disk, is not a folder and has a positive
				// size.
				if((!new File(filepath).exists())||new File(filepath).isDirectory()||new Long(filesize)<=0)
					continue;
			}else if(searchType==2){
				if (!(filepath.endsWith(".ppt") || filepath.endsWith(".pptx")))
                    continue;
				if((!new File(filepath).exists())||new File(filepath).isDirectory()||new Long(filesize)<=0)
					continue;
			}else if(searchType==3){
				if (!(filepath.endsWith(".xls") || filepath.endsWith(".xlsx")))
                    continue;
				if((!new File(filepath).exists())||new File(filepath).isDirectory()||new Long(filesize)<=0)
					continue;
			}else if(searchType==4){
				if (!(filepath.endsWith(".pdf") || filepath.endsWith(".pdf")))
                    continue;
				if((!new File(filepath).exists())||new File(filepath).isDirectory()||new Long(filesize)<=0)
					continue;
			}else if(searchType==0){
				if ((filepath.endsWith(".doc") || 
				     filepath.endsWith(".docx") ||
	                 filepath.endsWith(".xls") ||
	                 filepath.endsWith(".xlsx") ||
	                 filepath.endsWith(".ppt") ||
	                 filepath.endsWith(".pptx") ||
	                 filepath.endsWith(".pdf")) ){}
				else{
					continue;}
				
				if((!new File(filepath).exists())||new File(filepath).isDirectory()||new Long(filesize)<=0)
					continue;

			}else{
				continue;
			}

            filePaths.add(filepath);
		}
		cursor.close();
        
		return filePaths;
    }
    
    //根据关键字搜索
    private Vector<String> getTextSearchFile(String search_text){
    	//根据搜索的关键字到本地数据库中查询
    	Log.v("test", "搜索单词："+search_text);
    	String[] paths = {FileManagerUtility.getDefaultPath(context)};
    	String[] mimes = { "application/msword", "application/pdf",
				"application/vnd.ms-powerpoint", "application/vnd.ms-excel" };
		MediaScannerConnection.scanFile(context, paths, mimes , null);

    	//查询条件
        Vector<String> filePaths = new Vector<String>();
        // The keyword is bound as a parameter and matched anywhere in the full path, folders
        // included; a % or _ in it still acts as a LIKE wildcard.
        String selection="(_data LIKE '%.doc%' or _data LIKE '%.ppt%' or _data LIKE '%.xls%' or _data LIKE '%.pdf%') and (_data LIKE ?)";
        String[] selectionArgs = { "%" + search_text + "%" };
        	
        //输出的结果
		String[] mediaColumns = { MediaStore.Files.FileColumns.DATA,
						MediaStore.Files.FileColumns.TITLE,
						MediaStore.Files.FileColumns.MIME_TYPE,
						MediaStore.Files.FileColumns.SIZE,
				        MediaStore.Files.FileColumns.DATE_MODIFIED};
		
        
        Cursor cursor = contentResolver.query( 
				MediaStore.Files.getContentUri("external"),
				mediaColumns, selection, selectionArgs,
				MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");  //筛选条件，根据时间倒序排列
    	int i=0;
        
		while (cursor.moveToNext()) {
			//过滤，按照搜索的关键字过滤
			//获取filepath，
			String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)).toLowerCase();
			String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
			String filesize = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
			String filetime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
			// Same extension list as searchType 0 in getAllFile.
			if (filepath.endsWith(".doc") || 
				     filepath.endsWith(".docx") ||
	                 filepath.endsWith(".xls") ||
	                 filepath.endsWith(".xlsx") ||
	                 filepath.endsWith(".ppt") ||
	                 filepath.endsWith(".pptx") ||
	                 filepath.endsWith(".pdf")) {
				File tempFileName = new File(filepath);
				if((tempFileName.exists())&&(!tempFileName.isDirectory())&&(new Long(filesize)>0)){
						//到filename中进行关键字筛选
						String tem_filesname=tempFileName.getName();
						tem_filesname=tem_filesname.toLowerCase();
						// The SQL step matched the whole path with the untrimmed text; this
						// narrows the match to the file name, using trimmed, lowercased text.
						// Example: keyword "Plan" matches /sdcard/plans/x.pdf in SQL, but x.pdf
						// does not contain "plan", so it is dropped.
						search_text=search_text.toLowerCase().trim();
						if(tem_filesname.contains(search_text)){
							filePaths.add(filepath);
							}
						
				}
			}

			// Counts every returned row, kept or not, only for the log line.
			i++;
			Log.v("test","数量："+i+",,,filename:"+filename+",,filepath:"+filepath+",,filesize:"+filesize+",,filetime:"+filetime);
		}
		cursor.close();
	    	
		return filePaths;
    	
    }
    
    //通知媒体库扫描指定路径
    public static void refeshMediaScanner(Context context, String filepath) {
		String[] paths = { filepath };
		String[] mimes = { "application/msword", "application/pdf",
				"application/vnd.ms-powerpoint", "application/vnd.ms-excel" };
		MediaScannerConnection
				.scanFile(context, paths, mimes,
						null);
    } 

    //连接媒体扫描服务，扫描完成后断开
    public static class MediaScanUtil implements MediaScannerConnection.MediaScannerConnectionClient {
        private Context context;
        private MediaScannerConnection connection;
        private String path;
        public MediaScanUtil(Context context, String path) {
            this.context = context;
            this.path = path;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (onFileDataLoadListener != null) {
			onFileDataLoadListener.onStartLoad();
		}
		// Fetched here on the UI thread before doInBackground runs; both queries depend on it.
		contentResolver = context.getContentResolver();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (onFileDataLoadListener != null) {
			Vector<String> lstGirdviewLastOpenFile;
			if(!isTextSearch){
			    lstGirdviewLastOpenFile = getAllFile();
			    // Called on the AsyncTask worker thread, so the listener must hand any UI work to
			    // the main thread itself.
			    onFileDataLoadListener.onShowLoadData(lstGirdviewLastOpenFile);
			}else{
				lstGirdviewLastOpenFile=getTextSearchFile(search_text);
				onFileDataLoadListener.onShowLoadData(lstGirdviewLastOpenFile);
			}

			
		}
		return null;
	}

	public OnFileDataLoadListener getOnFileDataLoadListener() {
		return onFileDataLoadListener;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Cancellation ends with the same onFinishLoad as completion, so a listener gets one
		// finish call per run either way.
		if (onFileDataLoadListener != null) {
			onFileDataLoadListener.onFinishLoad();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (onFileDataLoadListener != null) {
			onFileDataLoadListener.onFinishLoad();
		}
	}

	public void setOnFileDataLoadListener(
			OnFileDataLoadListener onFileDataLoadListener) {
		this.onFileDataLoadListener = onFileDataLoadListener;
	}

	/**
	 * Callbacks in order: onStartLoad on the UI thread, onShowLoadData at most once on the worker
	 * thread, then onFinishLoad on the UI thread.
	 */
	public interface OnFileDataLoadListener {
		void onStartLoad();

		void onShowLoadData(Vector<String> filesPaths);

		void onFinishLoad();
	}
}
