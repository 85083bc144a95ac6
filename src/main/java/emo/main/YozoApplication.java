/*
 * Wraps a MainApp view behind the IYozoApplication interface so callers can open, read, edit, play
 * and save documents. Most methods forward to MainApp, either by a direct call or by sending a
 * numeric action id through actionEvent and reading results back through getActionValue.
 * Construction runs setContext, which builds the MainApp, caches its context and publishes this
 * object through a static weak reference that the static getters read. Outward traffic goes
 * through a weakly held AppActionListener and a list of save callbacks. dispose drops the view,
 * the context and the static reference, so the static getters are usable only between construction
 * and dispose.
 */
package emo.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.document.office360.IYozoApplication;

import emo.doors.BookHandle;
import emo.doors.config.DoorsConfig;
import emo.kernel.text.layout.LayoutRoot;
import emo.simpletext.caret.TextEditSupport;
import emo.wp.control.WordProcessor;
import emo.wp.embed.EmbedObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK接口
 */
public class YozoApplication implements IYozoApplication {

    /**
     * The wrapped view that almost every method forwards to; it is created in setContext and set
     * to null by dispose.
     */
    private MainApp app;
    /**
     * Taken from the MainApp rather than from the Activity passed in, so it is whatever context
     * the view reports.
     */
    private Context context;
    /**
     * Copy-on-write lets saveCallback iterate over a snapshot while listeners are added or removed
     * from other calls.
     */
    private CopyOnWriteArrayList<SaveCallback> saveCallbackList = new CopyOnWriteArrayList<IYozoApplication.SaveCallback>();
    /**
     * Static and weak: it points to the most recently constructed instance and does not keep that
     * instance alive by itself.
     */
    private static WeakReference<YozoApplication> instanceReference;

    /**
     * The listener is optional and held weakly, so the caller must keep its own strong reference
     * or the callbacks become silent no-ops once it is collected.
     */
    public YozoApplication(Activity activity,AppActionListener listener){
        setContext(activity);

        if(listener != null){
            listenerRef = new WeakReference<AppActionListener>(listener);
        }

    }

    /**
     * Reads through the static weak reference, so it needs an instance that has been constructed,
     * has not been disposed and is still reachable elsewhere.
     */
    public static Context getContext() {
        return instanceReference.get().getMyContext();
    }
    /**
     * Returns null once the weakly held instance has been collected.
     */
    public static YozoApplication getInstance() {
        return instanceReference.get();
    }
    private Context getMyContext(){
        return this.context;
    }

    public int addPictureFromLocal(String path) {

        return -1;
    }
    /*
    * （非 Javadoc）
    * @param listener
    * <!-- 方法描述:添加保存文件的回调接口 -->
    */
    public void addSaveListener(SaveCallback listener) {
        // Rejects a listener that is already registered, by equals, so saveCallback calls each
        // registered listener only once per save.
        if(!this.saveCallbackList.contains(listener)){
            this.saveCallbackList.add(listener);
        }
    }
    public void cleanAllInkData(){

    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:关闭所有文件绑定器 -->
    */
    @Override
    public void closeFile() {
        // This call releases the view's resources, whereas dispose only drops references.
        app.dispose();
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:删除本System临时文件 -->
    */
    public void deleteTempFile(){
        app.deleteTempFile();
    }
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:析构 -->
    */
    @Override
    public void dispose() {
        // Only the references are cleared here, and MainApp.dispose is not called. Every
        // forwarding method except isOpenFile, getActionValue, perDispose and performActionEvent
        // dereferences app, so they need a live app.
        if (app != null) {
            app = null;
        }
        context = null;
        // Clearing the static reference makes getInstance and getContext unusable until another
        // instance is constructed.
        instanceReference = null;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:结束浏览 -->
    */
    @Override
    public void endPlay() {
        app.endShow();
    }
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:进入修订/批阅（wp、textbox） -->
    */
    public void enterRevise() {
        app.setReviseStatus(0);
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:退出程序 -->
    */
    @Override
    public void exit(int code){
        System.exit(code);
    }
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:获取属性 -->
    */
    @Override
    public Object getActionValue(int actionId) {
        // Yields null both when no view exists and when the view has no value for the id.
        Object obj = null;
        if (app != null) {
            obj = app.getActionValue(actionId);
        }
        return obj;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:wp文件的当前页码 -->
    */
    @Override
    public int getActivePageNum() {
        // For any app type other than 0, a non-negative index is shifted to a 1-based number. For
        // example, index 0 gives 1, while -1 is passed through unchanged as the "no page" result.
        int activePage = app.getCurrentPageIndex();
        if (activePage > -1 && MainApp.getInstance().getAppType() != 0) {
            activePage += 1;
        }
        return activePage;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:获取应用类型 -->
    */
    @Override
    public int getApplicationType() {
        return MainApp.getInstance().getAppType();
    }
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:获取当前页文本内容wp适用 -->
	 */
	public String getCurrentPageText() {
		String currentPageText = app.getCurrentPageText();

		return currentPageText;
	}
    public String getDownloadFilePath(){
        return app.getDownloadFilePath();
    }

	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:获文件名称 -->
	 */
	public String getFileName() {
		String file_name = app.getFName();
		return file_name;
	}

	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:获取打开的文件路径 -->
	 */
	public String getFilePath() {
		String file_path = app.getFilePath();
		return file_path;
	}

	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:获取MainApp视图 -->
	 */
	@Override
	public View getMainApp() {
		return app;
	}
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:获取MS文件类型 -->
    */
    public int getMsFileType(){
        return app.getMsFileType();
    }
    /*
     * （非 Javadoc）
     * <!-- 方法描述: 获取当前页及下一页文本内容wp适用-->
     *
     */
    public String getNextPageText() {
        String pageText = app.getNextPageText();

        return pageText;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:获取页数 -->
    */
    @Override
    public int getPageCount() {
        return app.getPageCount();
    }
    /*
     * （non-Javadoc）
     * <!-- 方法描述:获取指定页文本 -->
     */
    @Override
    public String getPageText(int pageIndex) {
        String pageText = app.getPageText(pageIndex);

        return pageText;
    }
    /*
     * （非 Javadoc）
     *
     * <!-- 方法描述:是否正在浏览 -->
     */
    @Override
    public boolean getPlayFlag() {
        return app.getPlayFlag();
    }
    /*
     * （non-Javadoc）
     * <!-- 方法描述: 获取修订文件内容-->
     *
     */
    @Override
    public Object getRevisionText() {
        // Forwards id 433 and returns the view's value untyped, so the caller must know its
        // runtime type.
        Object revision = app.getActionValue(433);
        return revision;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:获取当前页行间距 -->
    */
    public float getRowSpace() {
        // Falls back to 1.0f when id 46 yields null.
        float row_space = 1.0f;
        Object obj = app.getActionValue(46);
        if (obj != null) {
            Object[] charAttribute = (Object[]) obj;
            // Expects slot 10 of the array returned for id 46 to hold a Float. The same array is
            // read at slots 3 to 7 by the style and alignment queries below.
            row_space = ((Float) charAttribute[10]).floatValue();
        }
        return row_space;
    }
    /*
     * （非 Javadoc）
     *
     * <!-- 方法描述:获取View X方向偏移量 -->
     */
    public int getScrollViewX() {

        return app.getScrollViewX();
    }
    /*
     * （非 Javadoc）
     *
     * <!-- 方法描述:获取View Y方向偏移量 -->
     */
    public int getScrollViewY() {

        return app.getScrollViewY();
    }
    /*
    * （non-Javadoc）
    * <!-- 方法描述: 获取选择的文本-->
    *
    */
    @Override
    public String getSelectText() {
        // The cast expects id 450 to yield a String or null.
        String s = (String) app.getActionValue(450);
        return s;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:是否在编辑表格 -->
    */
    public boolean getTableEditFlag() {
        return app.getTableEditFlag();
    }
    /*
    * （non-Javadoc）
    * <!-- 方法描述: 获取临时文件路径-->
    */
    public String getTempFilePath() {
        return app.getTempFilePath();
    }
    public int getTitleIndex(){
        int index = -1;
        // Returns -1 when the view reports -1 and otherwise returns the view's own index, so the
        // result always equals app.getTitleIndex().
        if(app.getTitleIndex() != -1){
            index = app.getTitleIndex();
        }
        return index;
    }
    /*
     * （非 Javadoc）
     * <!-- 方法描述:获取总高度 -->
     */
    @Override
    public int getTotalHeight() {
        return app.getTotalHeight();
    }
    /*
    * （non-Javadoc）
    * <!-- 方法描述:获取总宽度 -->
    */
    @Override
    public int getTotalWidth() {
        return app.getTotalWidth();
    }
    /*
     * （非 Javadoc）
     * <!-- 方法描述: 获取当前视图模式-->
     */
    @Override
    public int getViewMode() {
        // Unboxing requires id 430 to yield a non-null Integer.
        int viewMode = (Integer)app.getActionValue(430);
        return viewMode;
    }
    /*
    * （非 Javadoc）
    * <!-- 方法描述:wp跳转至特定页 -->
    * @param num
    */
    @Override
    public int goToPage(int num) {
        int ret_num = -1;
        // For app type 1 the 1-based page number is converted to the view's 0-based index, so
        // goToPage(3) asks the view for index 2. Other types pass the number through unchanged.
        if (app.getAppType()  == 1) {
            ret_num = app.goToPage(num - 1);
        } else {
            ret_num = app.goToPage(num);
        }
        return ret_num;
    }
    public void gotoLastHandwritePage() {
    }
    public void gotoNextHandwritePage() {

    }


    /*
    * （非 Javadoc）
    * <!-- 方法描述:wp跳到下一页 -->
    */
    public int gotoNextPage() {
        return app.gotoNextPage();
    }
    /*
     * （非 Javadoc）
     *
     * <!-- 方法描述:播放下一动画 -->
     */
    public int gotoNextPgPlaySlide() {
        return app.gotoNextPgPlaySlide();
    }
    public void gotoPreviousHandwritePage() {
    }
    /*
     * （non-Javadoc）
     * <!-- 方法描述: wp跳到上一页-->
     */
    public int gotoPreviousPage() {
        return app.gotoPreviousPage();
    }
    /*
     * （non-Javadoc）
     * <!-- 方法描述: 播放上一动画-->
     */
    public int gotoPreviousPgPlaySlide() {
        return app.gotoPreviousPgPlaySlide();
    }
	public void insertPage() {

	}

	public void insertTable(int column, int row) {

	}

	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否粗体 -->
	 *
	 */
	@Override
	public boolean isBold() {

        boolean flag = false;
        Object obj = app.getActionValue(46);
        if (obj != null) {
            Object[] charAttribute = (Object[]) obj;
            // Reads slot 3 of the id-46 array. Unlike the alignment checks, this read does not
            // guard against a null slot before unboxing.
            flag = ((Boolean) charAttribute[3]).booleanValue();
        }
        return flag;
	}

	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:居中对齐 -->
	 */
	public boolean isCenterAlignment() {
		boolean flag = false;
		Object[] paragraphAttribute = (Object[]) app
				.getActionValue(46);
		// Both the array and slot 7 are null-checked, so a missing alignment value simply yields
		// false.
		if (paragraphAttribute != null && paragraphAttribute[7] != null) {
			int temp =
					(((Integer) paragraphAttribute[7])).intValue();
			// Slot 7 values 0, 1, 2 and 3 are the ones tested by the left, center, right and
			// distributed checks respectively.
			if (temp == 1) {
				flag = true;
			}
		}
		return flag;
	}
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:是否为分散对齐 -->
    */
    public boolean isDistributedAlignment() {
        boolean flag = false;
        Object[] paragraphAttribute = (Object[]) app
                .getActionValue(46);
        if (paragraphAttribute != null && paragraphAttribute[7] != null) {
            int temp = (((Integer) paragraphAttribute[7])).intValue();
            if (temp == 3) {
                flag = true;
            }
        }
        return flag;
    }
	/*
	* （非 Javadoc）
	*
	* <!-- 方法描述:是否可编辑 -->
	*/
	public boolean isEdit() {
		boolean edit = false;
		// Without an active binder the result is false rather than an error.
		BookHandle hand = app.getActiveBinder();
		if (hand != null) {
			edit = hand.isEditing();
		}
		return edit;
	}
	/*
	* （non-Javadoc）
	* <!-- 方法描述: 是否关闭文件安全退出-->
	* @return 未改动：false；已改动：true
	*
	*/
	@Override
	public boolean isFileChanged() {
		// Sends action 367 before asking needAlertSave, which is the same first step saveFile
		// takes, so the changed-state check runs after that action.
		performActionEvent(367, 0);
		return app.needAlertSave();
	}
    /*
    * （非 Javadoc）
    * <!-- 方法描述:获取页面是否布局完成 -->
    */
    public boolean isFinishLayout() {
        boolean flag = false;
        // Only app type 1 is checked, and every other type reports false.
        if(getApplicationType() == 1){
            // The application pane must be a WordProcessor, and the root returned for its current
            // document with argument 10 must be an EmbedObject, or the casts fail.
            LayoutRoot em = TextEditSupport.getInstance().getIRoot(
                    ((WordProcessor) app.getApplicationPane()).getCurrentView().getDocument(), 10);
            if (em != null) {
                flag = ((EmbedObject) em).isFinishedLayout();
            }
        }
        return flag;
    }
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否斜体 -->
	 *
	 */
	@Override
	public boolean isItalic() {

        boolean flag = false;
        Object obj = app.getActionValue(46);
        if (obj != null) {
            Object[] charAttribute = (Object[]) obj;
            // Reads slot 4 of the id-46 array as a Boolean.
            flag = ((Boolean) charAttribute[4]).booleanValue();
        }
        return flag;
	}
    /*
    * （非 Javadoc）
    *
    * <!-- 方法描述:左对齐 -->
    */
    public boolean isLeftAlignment() {

        boolean flag = false;
        Object[] paragraphAttribute = (Object[]) app
                .getActionValue(46);
        if (paragraphAttribute != null && paragraphAttribute[7] != null) {
            int temp = (((Integer) paragraphAttribute[7])).intValue();
            if (temp == 0) {
                flag = true;
            }
        }
        return flag;
    }
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否打开文件-->
	 *
	 */
	@Override
	public boolean isOpenFile() {
		// This is one of the few methods that tolerates a disposed wrapper and returns false
		// instead of dereferencing null.
		if(app == null){
			return false;
		}
		return app.isOpenFile();

	}

	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否为播放状态-->
	 *
	 */
	@Override
	public boolean isPlay() {
		return app.isPlay();
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:右对齐 -->
	 */
	public boolean isRightAlignment() {
		boolean flag = false;
		Object[] paragraphAttribute = (Object[]) app
				.getActionValue(46);
		if (paragraphAttribute != null && paragraphAttribute[7] != null) {
			int temp =
					(((Integer) paragraphAttribute[7])).intValue();
			if (temp == 2) {
				flag = true;
			}
		}
		return flag;
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否删除线 -->
	 *
	 */
	@Override
	public boolean isStrikethrough() {

        boolean flag = false;
        Object obj = app.getActionValue(46);
        if (obj != null) {
            Object[] charAttribute = (Object[]) obj;
            // Reads slot 6 of the id-46 array as a Boolean.
            flag = ((Boolean) charAttribute[6]).booleanValue();
        }
        return flag;
	}
	/*
	* （non-Javadoc）
	* <!-- 方法描述: 是否跟踪修订-->
	*/
	@Override
	public boolean isTrackRevisions() {
		return app.isTrackRevisions();
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 是否下划线 -->
	 *
	 */
	@Override
	public boolean isUnderline() {

        boolean flag = false;
        Object obj = app.getActionValue(46);
        if (obj != null) {
            Object[] charAttribute = (Object[]) obj;
            // Reads slot 5 of the id-46 array as a Boolean.
            flag = ((Boolean) charAttribute[5]).booleanValue();
        }
        return flag;
	}
    /*
    * （non-Javadoc）
    * <!-- 方法描述: 是否需要提示保存 -->
    */
    public boolean needAlertSave() {
        return app.needAlertSave();
    }
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述:打开文件 -->
	 *
	 */
	@Override
	public void openFile(OpenCallback oc,String fullName, String fName,boolean floderType, int requestCode, int recentFileWidth,
			String tmpPath, int reqViewMode, int instruction, boolean readOnly) {
		// All ten arguments go unchanged to the view, and the OpenCallback is handed over with
		// them.
		app.openFile(oc,fullName, fName,floderType, requestCode, recentFileWidth, tmpPath, reqViewMode, instruction, readOnly);
	}
    /*
    * <!-- 方法描述:手写释放master列表中的数据 -->
    */
    public void perDispose(){
        if (app != null) {
            app.perDispose();
        }
    }
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:执行事件 -->
	 */
	@Override
	public void performActionEvent(int id, Object object) {
		// Silently ignores the action when the view has been dropped.
		if (app != null) {
			app.actionEvent(id, object);
		}
	}
	public void performActionFromApplication(int actionID, Object data) {
		// Forwards a view-originated action to the host only while the weakly held listener is
		// still alive, and otherwise drops it.
		if(listenerRef != null){
			IYozoApplication.AppActionListener listener = listenerRef.get();
			if(listener != null){
				listener.onAppActionPerformed(actionID, data);
			}
		}
	}


	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:播放下一动画 -->
	 */
	public void pgPlayNext() {

    	app.gotoNextAni();
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:播放上一个动画 -->
	 */
	public void pgPlayPrevious() {

    	app.gotoPreviousAni();
	}
	/*
	* （非 Javadoc）
	* <!-- 方法描述:预览下一步修订 -->
	*/
	public void preOnextRevision(int type) {

		app.preOnextRevision(type);
	}
	/*
	* （非 Javadoc）
	* <!-- 方法描述:退出修订/批阅（textbox、wp） -->
	*/
	public void quitRevise() {
		app.quitRevise();
	}
	@Override
	public void redo() {



        // Redo and undo are both action events with payload 0, using ids 30 and 29.
        app.actionEvent(30,0);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:去掉保存文件的回调接口 -->
	 */
	public void removeSaveListener(SaveCallback listener) {
        // Removing an unregistered listener leaves the list unchanged.
        this.saveCallbackList.remove(listener);
	}
	public Object requestValueFromApplication(int valued) {
		// Returns null both when no listener was given and when it has been collected, so the view
		// cannot tell these apart from a null answer.
		if(listenerRef != null){
			AppActionListener listener = listenerRef.get();
			if(listener != null){
				return listener.onAppRequestValue(valued);
			}
		}
		return null;
	}
	/*
	* （非 Javadoc）
	*
	* <!-- 方法描述:接受/拒绝当前修订 -->
	*/
	@Override
	public void reviseAcceptOrRefuse(int type) {
		// Maps type 0, 1, 2 and 3 to action ids 413, 414, 416 and 417. For example, type 2 sends
		// 416. Any other type leaves -1 and sends nothing.
		int typeValue = -1;
        if (type == 0) {
        	typeValue = 413;
        }else if(type == 1){
        	typeValue = 414;
        }else if(type == 2){
        	typeValue = 416;
        }else if(type == 3){
        	typeValue = 417;
        }
        if(typeValue != -1){
        	app.actionEvent(typeValue, null);
        }
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:另存为 -->
	 */
    @Override
    public void saveAsFile(String path){
    	app.actionEvent(143, path);
    }
    /**
     * 供注册的listener调用
     * @param id
     */
    public void saveCallback(String id){
    		// Iterates a snapshot of the list, so a listener that removes itself during the loop
    		// does not disturb it.
    		for(SaveCallback listener : this.saveCallbackList){
    			listener.saveCompleted(id);
    		}

    }
	/*
	* （非 Javadoc）
	* <!-- 方法描述:保存文件 -->
	*/
	@Override
	public void saveFile() {
        // For app type 0 editing is stopped first. If a table edit is still active afterwards, the
        // save is abandoned without sending any action.
        if (app.getAppType()  == 0) {
            stopEdit();
            if (getTableEditFlag()) {
                return;
            }
        }
        // Action 367 runs before 142, which is sent with payload false. isFileChanged sends the
        // same first action.
        app.actionEvent(367, null);
        app.actionEvent(142, false);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:设置滚动 -->
	 */
	@Override
	public void scrollTo(int x, int y){
		app.scrollTo(x,y);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置粗体 -->
	 *
	 */
	@Override
	public void setBold(boolean b) {

		app.actionEvent(47, b);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:补充激活码 -->
	 */
	public void setCDKey1(String cdKey){
		app.setCDKey1(cdKey);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:补充激活码 -->
	 */
	public void setCDKey2(String cdKey){
		app.setCDKey2(cdKey);
	}
	@Override
	public void setContext(Activity activity){
		// Every construction replaces the static instance, so with two wrappers getInstance
		// returns the later one.
		instanceReference = new WeakReference<YozoApplication>(this);
		// A new MainApp is built each time, and any view held before is replaced without being
		// disposed here.
		app = new MainApp(activity);
		context = app.getContext();
	}
    public void setDefaultPenColor(int color) {

    }
    public void setDefaultPenType(int penType) {

    }
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述: 设置字体背景色-->
	 * @param color
	 */
	public void setFontBackColor(int color){

		app.actionEvent(252, color);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置字体颜色-->
	 *
	 */
	@Override
	public void setFontColor(int color) {

		app.actionEvent(52, color);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置当前选择字体的字号-->
	 *
	 */
	@Override
	public void setFontSize(float size) {
		app.actionEvent(114, size);
	}

	public void setHandWriteMode(int status){

    	// Only statuses 2 and 4 do anything, and every other value is ignored. Each branch picks
    	// its action ids by whether the view is playing.
    	switch(status){
    	case 2:
    		if(MainApp.getInstance().isPlay()){
    			MainApp.getInstance().actionEvent(440, null);
    		}else{
    			MainApp.getInstance().actionEvent(398, null);
    		}
    		break;
    	case 4:
    		if(MainApp.getInstance().isPlay()){
    			MainApp.getInstance().actionEvent(441, null);
    		}else{
    			// Outside play mode, status 4 sends two actions in sequence: 366 and then 313.
    			MainApp.getInstance().actionEvent(366, null);
    			// Here and in the branch above, the view is reached through MainApp.getInstance()
    			// rather than the app field.
    			MainApp.getInstance().actionEvent(313, null);
    		}
    		break;
    	}
	}
    public void setHandwritePenColor(int color) {

    }
    public void setHandwritePenType(int penType) {

    }
	public void setHigLight(int color, int point, int value) {

		app.setHigLight(color, point, value);

	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:设置是否为OA方式 -->
	 */
	public void setIsOA(boolean isOA){
		app.setIsOA(isOA);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置斜体 -->
	 *
	 */
	@Override
	public void setItalic(boolean b) {

		app.actionEvent(48, b);
	}

	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述: 设置pg播放文件区域-->
	 * @param w
	 * @param h
	 */
	@Override
	public void setPGPlayRectangle(int w, int h) {

		app.setPGPlayRectangle(w,h);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述: 设置pg适应宽度及 适应页面-->
	 */
	@Override
	public void setPG_WPFitScreen(){
		app.setPG_WPFitScreen();
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:居中对齐 -->
	 */
	public void setParagraphCenter() {

		app.actionEvent(39, 1);
	}
	/*
	* （非 Javadoc）
	* <!-- 方法描述:左对齐 -->
	*/
	public void setParagraphLeft() {

		app.actionEvent(40, 1);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:右对齐 -->
	 */
	public void setParagraphRight() {

		app.actionEvent(41, 1);
	}
    public void setReview(boolean b) {

    }
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:设置审阅作者 -->
	 */
	public void setReviewAuthor(String author){
        // Writes the same DoorsConfig.setName used by setUserName, so whichever of the two is
        // called last sets the name.
        DoorsConfig.setName(author);
    }
	public void setReviewDisplayStatus(final int type) {
		
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:修改修订状态 -->
	 */
	public void setReviseStatus(int status){

		app.setReviseStatus(status);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置行间距 -->
	 *
	 */
	public void setRowSpace(float rowSpace) {
		app.actionEvent(66, rowSpace);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:是否能滚动 -->
	 * @param true:能滚动
	 */
	public void setScrollFlag(boolean b){
		app.setScrollFlag(b);
	}
	/*
	* （非 Javadoc）
	* <!-- 方法描述:是否控制切换输入法 -->
	*/
	public void setSplitControlFlag(boolean is_split_control) {
		// The flag is assigned before action 398 is sent, so the action sees the new value. The
		// same id is sent by setHandWriteMode(2) outside play mode.
		app.is_split_control = is_split_control;
        app.actionEvent(398, null);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置删除线 -->
	 *
	 */
	@Override
	public void setStrikethrough(boolean b) {

		app.actionEvent(50, b);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述: 保存标题层的索引-->
	 */
	public void setTitleIndex(int id){
		app.setTitleIndex(id);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置下划线 -->
	 *
	 */
	@Override
	public void setUnderline(boolean b) {

		app.actionEvent(51, b);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:设置上传URL -->
	 */
	public void setUploadURL(String url){
		app.setUploadURL(url);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置用户名 -->
	 */
	@Override
	public void setUserName(String userName) {
        DoorsConfig.setName(userName);
	}
	/*
	 * （非 Javadoc）
	 *
	 * <!-- 方法描述:设置合适页面 -->
	 */
	public void setViewFitPage(int isFitPage){
		app.setViewFitPage(isFitPage);
	}
	/*
	 * （non-Javadoc）
	 *
	 * <!-- 方法描述: 设置View mode -->
	 */
	@Override
	public void setViewMode(int view_mode) {
        // Values 0, 1 and 2 select read-only, edit and sign mode. Any other value falls back to
        // read-only, just as 0 does.
        switch (view_mode) {
            case 0:
                app.changeToReadOnlyMode();
                break;
            case 1:
                app.changToEditMode();
                break;
            case 2:
                app.changToSignMode();
                break;
            default:
                app.changeToReadOnlyMode();
                break;
        }
	}
    public void setWpFitScreen(boolean flag) {

    }
    public void setWpFitZoom_Width() {

    }
	/*
	* （非 Javadoc）
	* <!-- 方法描述:设置缩放值 -->
	* @param value
	*/
	public void setZoomValue(float value) {
		app.actionEvent(13, value);
	}
    public void showBookMarkDialog() {

    }
    /*
     * （non-Javadoc）
     * <!-- 方法描述:开始播放 -->
     *
     */
    @Override
    public void startPlay() {

        app.PGPlay();
    }
    /*
     * （非 Javadoc）
     * <!-- 方法描述:停止编辑 -->
     */
    public boolean stopEdit() {
        // Returns the view's result, and saveFile ignores that result, checking getTableEditFlag
        // instead.
        return app.stopEdit();
    }
    /*
     * （非 Javadoc）
     * <!-- 方法描述:撤销 -->
     */
    @Override
    public void undo() {
        app.actionEvent(29, 0);
    }

    /**
     * Public and reassignable. When null, performActionFromApplication drops its actions and
     * requestValueFromApplication returns null.
     */
    public WeakReference<AppActionListener> listenerRef;
}
