/*
 * Keeps deleted, starred and renamed documents consistent across the file on disk, LitePal
 * FileModel rows, the media store's external files table and a caller's in-memory list. Rows are
 * matched by account, display path and dataType. The account comes from shared preferences, with
 * an empty value becoming "unlogin", and dataType separates recent entries (FragmentUtil.opendata)
 * from starred ones (FragmentUtil.stardata).
 */
package com.belratix.document.home;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.InputCheckUtil;
import com.belratix.document.tools.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FileOperation {
    private Context context;
    
    public FileOperation(Context context) {
		super();
		this.context = context;
	}
    
    public void deleteDBdata(Context mcontext,File[] Files){
		String account = SharedPreferencesUtil.getInstance(mcontext).getSP("account");
		if("".equals(account)){
			account = "unlogin";
		}
		for(int i=0;i<Files.length;i++){
			// Matches on getPath, so a row is removed only if its stored displaypath has the same
			// form as the File given.
			DataSupport.deleteAll(FileModel.class, "account = ? and displaypath = ? and dataType = ? ", account,Files[i].getPath(),FragmentUtil.opendata+"");
		}
    }
	
    public void  deleteDbStarData(Context mcontext,String filePath,String fileName){
		String account = SharedPreferencesUtil.getInstance(mcontext).getSP("account");
		if("".equals(account)){
			account = "unlogin";
		}
		DataSupport.deleteAll(FileModel.class, "account = ? and displaypath = ? and dataType = ?", account,filePath,FragmentUtil.stardata+"");
		Log.v("devlog", "标新删除成功："+fileName);
    }
    
    //收藏成功，保存到数据库中
    public void savaDbStarData(Context mcontext,FileModel model, String fileId) {
		String suffix=model.getName().toLowerCase();
		//通过文件的后缀名判断apptype
		String appType="-1";//默认
		if (suffix.endsWith("xls") || suffix.endsWith("xlsx") || suffix.endsWith("doc") || suffix.endsWith("docx") || suffix.endsWith("ppt")
				|| suffix.endsWith("pptx") || suffix.endsWith("pps") || suffix.endsWith("ppsx")|| suffix.endsWith(".pdf")) {
			if (suffix.endsWith("xls") || suffix.endsWith("xlsx") || suffix.endsWith("txt")) {
				appType = "0";
			} else if (suffix.endsWith("doc") || suffix.endsWith("docx") || suffix.endsWith("rtf")) {
				appType = "1";
			} else if (suffix.endsWith("ppt") || suffix.endsWith("pptx") || suffix.endsWith("pps") || suffix.endsWith("ppsx")) {
				appType = "2";
			} else {
				appType = "3";
			}
		}
		//保存到数据库中
		String account = SharedPreferencesUtil.getInstance(mcontext).getSP("account");
		if("".equals(account)){
			account = "unlogin";
		}
		// Any existing star row for this path and account is removed first, so starring twice
		// leaves one row.
		DataSupport.deleteAll(FileModel.class, "account = ? and displaypath = ? and dataType = ?", account,model.getDisplayPath(),FragmentUtil.stardata+"");
		FileModel fitem = new FileModel();
	    // File.lastModified gives 0 when the path does not exist, so a missing file is saved with
	    // time "0".
	    fitem.setTime(new File(model.getDisplayPath()).lastModified()+"");
	    fitem.setDisplayPath(model.getDisplayPath());
		fitem.setName(model.getName());
		fitem.setCloud(false);
		fitem.setDataType(FragmentUtil.stardata);
		fitem.setIsstar(true);
		fitem.setSize(model.getSize());
		fitem.setAccount(account);
		fitem.setFileId(fileId);
		fitem.setAppType(appType);
		fitem.save();
		
		Log.v("devlog", "标新保存成功："+fitem.getName());
    }
    
   
	public boolean deleteRecentedSelectedInfo(FileModel fileModel,List<FileModel> mImplUtility_data, File[] Files) {
		// Removes only the recent rows and list entries; nothing on disk is deleted. With one or
		// no file given, a non-null fileModel's path is used, otherwise Files[0], so Files must
		// then hold at least one entry.
		if(Files.length<=1){
			File file;
			if (fileModel == null) {
				file = new File(Files[0].getAbsolutePath());
			}else{
				file = new File(fileModel.getDisplayPath());
			}
			
			Files = new File[1]; 
			Files[0]=file;
		}
		deleteUpdateFiel(Files,mImplUtility_data);
		deleteDBdata(context,Files);
		return true;
	}

	// 删除选择列表文件，，Files是存储删除所有文件的数组，mImplUtility_data是dir文件目录里的文件数组
	public void deleteSelectedFile(FileModel fileModel, List<FileModel> mImplUtility_data, File[] Files) {
		// With several files, each is removed from disk, from the media store and from its star
		// rows in turn; the recent rows and list entries for the whole array are removed after the
		// branch.
		if (Files.length > 1) {
			for (int i = 0; i < Files.length; i++) {
				File file = Files[i];
				deleteSingleFiel(file);
				context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
						"_data= ?", new String[]{file.getAbsolutePath()});
				deleteDbStarData(context, file.getAbsolutePath(), file.getName());
			}
		} else {
			File file;
			if (fileModel == null) {
				file = Files[0];
			} else {
				file = new File(fileModel.getDisplayPath());
			}
			File deletefile = new File(file.getAbsolutePath());
			deleteSingleFiel(deletefile);
			// Files is replaced so that the recent rows and list entries removed below belong to
			// the file actually deleted, which is fileModel's path when one is given.
			Files = new File[1];
			Files[0] = deletefile;
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					"_data= ?", new String[]{file.getAbsolutePath()});
			deleteDbStarData(context, file.getAbsolutePath(), file.getName());
		}
		deleteDBdata(context, Files);
		deleteUpdateFiel(Files, mImplUtility_data);

	}

	/**
	 * The rename dialog's OK: the file renamed to the dialog's name plus ext, the dialog closed and
	 * the lists refreshed; a refused name told by a toast, the dialog left open. Whether renamed.
	 */
	public boolean rename(FileModel model, android.widget.EditText name, String ext, android.app.Dialog dialog) {
		String refused = renameFile(model, name.getText().toString(), ext);
		if (!"".equals(refused)) {
			com.belratix.document.tools.ToastUtil.showToast(context, refused);
			return false;
		}
		dialog.dismiss();
		if (com.belratix.document.MainActivity.onFileListRefreshListener != null) {
			com.belratix.document.MainActivity.onFileListRefreshListener.OnRefreshListener(0);
		}
		return true;
	}

	/**
	 * Renames the file in its folder to name plus ext, then its recent and star rows and its media
	 * store row. Returns "" when done, else why the name is refused (the folder dialogs' rules, or
	 * a name the folder already holds); a refused name changes nothing.
	 */
	public String renameFile(FileModel model, String name, String ext) {
		name = name.trim();
		if ("".equals(name)) {
			return "请输入文件名称";
		}
		if (InputCheckUtil.isSpecialChar(name)) {
			return "请不要包含特殊字符";
		}
		if (name.length() > 40) {
			return "不得大于40个字符";
		}
		File file = new File(model.getDisplayPath());
		// The 40-character limit applies to name before ext is added. Example: path
		// /sdcard/DocStore/a.doc, name " b " and ext ".doc" give /sdcard/DocStore/b.doc.
		File renamed = new File(file.getParentFile(), name + ext);
		if (renamed.exists()) {
			return "该名称已存在";
		}
		if (!file.renameTo(renamed)) {
			return "重命名失败";
		}
		// Every row with the old path is updated, whatever its account or dataType.
		for (FileModel row : DataSupport.where("displaypath = ?", file.getPath()).find(FileModel.class)) {
			row.setDisplayPath(renamed.getPath());
			row.setName(renamed.getName());
			row.save();
		}
		// The old media store row is deleted and the new path scanned, so type and keyword loads
		// see the new name.
		context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
				"_data= ?", new String[]{file.getAbsolutePath()});
		FileDataLoadTask.refeshMediaScanner(context, renamed.getPath());
		model.setDisplayPath(renamed.getPath());
		model.setName(renamed.getName());
		return "";
	}

	// 删除单个文件
	public void deleteSingleFiel(File f) {
		// Children are deleted before their folder, since File.delete fails on a folder that is
		// not empty; a path that is neither a file nor a folder is left alone.
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {// 判断是文件还是文件夹
			File[] files = f.listFiles(); // 列出所有的文件
			if (files == null || files.length == 0) {
				f.delete();
			} else {
				for (File file : files) {
					deleteSingleFiel(file); // 对每个文件进行递归调用
				}
				f.delete();
			}
		}
	}

	//更新列表中的数据
	public void deleteUpdateFiel(File[] files, List<FileModel> mImplUtility_data) {
		for (int i = 0; i < mImplUtility_data.size(); i++) {
			for (int j = 0; j < files.length; j++) {
				// After a removal, i is stepped back so the element shifted into slot i is checked
				// next, and break ends the inner loop for the removed entry. Example: list [A, B,
				// C] with files [A, B] removes A at i 0, then B moves to slot 0 and is removed
				// too.
				if (mImplUtility_data.get(i).getDisplayPath().equals(files[j].getPath())) {
					mImplUtility_data.remove(i);
					i--;
					break;
				}
			}
		}
	}
}
