/*
 * Configures an editor view as one of four input controls, chosen by viewType in install. Every
 * install path runs initInstall, which attaches the caret, highlighter, input attribute manager,
 * mouse manager, input handler and state, reusing any the view already has. It also adds new key
 * and action managers and fixed display settings, and each path then adds mouse types, builds a
 * section view in root child slot 6 and installs an undo manager. uninstall removes the managers
 * and input again, and input attributes are rebuilt from the view's font and foreground colour.
 */
package emo.simpletext.caret;

import com.android.a.a.ab;
import com.android.a.a.f_2;

import emo.commonkit.CommonKitConfig;
import emo.commonkit.font.FontStyleHelper;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.ViewContext;
import emo.core.view.layout.Bounds;
import emo.simpletext.model.AttributeSet;
import emo.core.text.model.Document;
import emo.simpletext.caret.Caret;
import emo.wp.control.ActionManager;
import emo.wp.control.KeyManager;
import emo.wp.control.EditorControlBase;
import emo.core.text.edit.Highlight;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.UndoManager;
import emo.simpletext.view.LayoutPolicy;
import emo.simpletext.view.TextSectionView;
import emo.ss.cell.edit.caret.ComplexTextCaret;
import emo.wp.control.AutoFormat;
import emo.wp.control.SelectionControl;

import java.util.Hashtable;

public class EditViewInstaller extends EditorControlBase {

    /**
     * Picks the install and uninstall path; only 15, 16, 17 and 18 have one, and 7 changes the
     * caret class in getCaret.
     */
    private int viewType;
    private MouseViewInfo mvInfo;
    private EditorView word;
    protected Bounds TEMP_RECT = new Bounds();
    private boolean isComplex;
    // 作为 textField 和 textArea 的默认输入key值表
    public int textFieldKey[] = {
        0, 8, 0, 36, 0, 35, 0, 127, 0, 39, 0, 37, 0, 39, 0, 37,
        2, 65, 2, 67, 2, 8, 2, 86, 2, 88, 2, 37, 2, 37, 2, 39, 2, 39, 2, 36, 2, 35, 2, 90, 2, 89, 2, 127,
        3, 37, 3, 37, 3, 39, 3, 39, 3, 36, 3, 35,
        1, 36, 1, 35, 1, 38, 1, 38, 1, 9, 1, 37, 1, 37, 1, 39, 1, 39};

    /**
     * dispose sets this and the other key tables to null, so they can only be read before dispose.
     */
    public int textAreaKey[] = {
        0, 8, 0, 9, 0, 10, 0, 33, 0, 34, 0, 35, 0, 36, 0, 37, 0, 37, 0, 38, 0, 38, 0, 39, 0, 39,
        0, 40, 0, 40, 0, 127,
        1, 33, 1, 34, 1, 35, 1, 36, 1, 37, 1, 37, 1, 38, 1, 38, 1, 39, 1, 39, 1, 40, 1, 40,
        2, 8, 2, 35, 2, 36, 2, 37, 2, 37, 2, 38, 2, 38, 2, 39, 2, 39, 2, 40, 2, 40,
        2, 65, 2, 67, 2, 86, 2, 88, 2, 90, 2, 89, 2, 127,
        3, 33, 3, 34, 3, 36, 3, 35, 3, 37, 3, 37, 3, 38, 3, 38, 3, 39, 3, 39, 3, 40, 3, 40};
    public int textPaneKey[] = {
        0, 8, 0, 9, 0, 10, 0, 33, 0, 34, 0, 35, 0, 36, 0, 37, 0, 37, 0, 38, 0, 38, 0, 39, 0, 39,
        0, 40, 0, 40, 0, 127,
        1, 33, 1, 34, 1, 35, 1, 36, 1, 37, 1, 37, 1, 38, 1, 38, 1, 39, 1, 39, 1, 40, 1, 40,
        2, 8, 2, 35, 2, 36, 2, 37, 2, 37, 2, 38, 2, 38, 2, 39, 2, 39, 2, 40, 2, 40,
        2, 65, 2, 67, 2, 86, 2, 88, 2, 90, 2, 89, 2, 127,
        3, 33, 3, 34, 3, 36, 3, 35, 3, 37, 3, 37, 3, 38, 3, 38, 3, 39, 3, 39, 3, 40, 3, 40};
    public int passwordFieldKey[] = {
        0, 8, 0, 36, 0, 35, 0, 127, 0, 39, 0, 37, 0, 39, 0, 37,
        2, 86, 2, 8, 2, 65, 2, 37, 2, 37, 2, 39, 2, 39, 2, 36, 2, 35, 2, 127,
        3, 37, 3, 37, 3, 39, 3, 39, 3, 36, 3, 35,
        1, 36, 1, 35, 1, 38, 1, 38, 1, 37, 1, 37, 1, 39, 1, 39};
    /**
     * Cached set returned by getInputAttributes when the complex flag is off; it is refilled in
     * place on each call and cleared by dispose.
     */
    private AttributeSet2 inputAttrs;

    public EditViewInstaller(EditorView word, int viewType) {
        this.viewType = viewType;
        this.word = word;
    }

    @Override
    public void dispose() {
        // Releases the mouse info before dropping the view; once word is null, any later call that
        // uses it, such as install or getInputAttributes, throws a NullPointerException.
        if (mvInfo != null) {
            mvInfo.release();
            mvInfo = null;
        }
        word = null;
        if (textAreaKey != null) {
            textAreaKey = null;
        }
        if (textFieldKey != null) {
            textFieldKey = null;
        }
        if (textPaneKey != null) {
            textPaneKey = null;
        }
        if (passwordFieldKey != null) {
            passwordFieldKey = null;
        }
        if (inputAttrs != null) {
            inputAttrs.clear();
            inputAttrs = null;
        }
    }

    /**
     * 1. 安装光标<br>
     * 2. 安装选区<br>
     */
    private void initInstall() {
        // Must run first: word.getCaret() below relies on the caret installed here, and the
        // per-type installers call addMouseType on the mouse manager installed here.
        installDefault();
        installDefaultState();
        word.installKeyManager(new KeyManager());
        word.installActionManager(new ActionManager());
        word.setAutofit(false); // 设置所有控件不支持autofit的显示
        word.setAutoFireEvent(false);//事件传递机制
        word.setNeedInputTimerStar(false);
        word.setNeedAltSelect(false);
        word.setNeedCtrlSelect(false);
        word.setNeedTextClick(false);
        word.setNeedWheelScroll(false);
        word.setNeedAutoCorrect(false); // 自动更正
        word.getCaret().setWidth(1.0f);
        word.setEnterHighligtDisply(false);
        // 不显示所有编辑标记符
        word.setShowAllMark(0);
        word.setShowParaMark(0);
        word.setShowSpaceMark(0);
        word.setShowTabMark(0);
    }

    /**
     * Removes only the input attribute, mouse, key and action managers and the input handler; the
     * caret, highlighter, state and undo manager are left on the view.
     */
    private void initUninstall() {
        word.uninstallInputAttrManager();
        word.uninstallMouseManager();
        word.uninstallKeyManager();
        word.uninstallActionManager();
        word.uninstallInput();
    }

    /**
     * install 密码输入域
     */
    private void installPasswordField() {
        initInstall();
        word.getMouseManager().addMouseType((byte) 2);
        word.setEchoCharIsSet(true);
        word.setEchoChar('*');
        Document document = word.getDocument();
        int contentType = document.getContentType();
        // Content type 7 selects the section with the fixed key, and every other type uses section
        // 0. The two trailing shorts are (1, 2) here, against (1, 0) for the text field and (0, 2)
        // for the text area and pane.
        TextSectionView editSectionView = new TextSectionView(document, document.getSection(contentType == 7 ? 5764607523034234880L : 0L), word.getUI().getRootView(), new LayoutPolicy(), contentType, true, (short) 1, (short) 2);
        // Each install path puts a newly built section view into child slot 6 of the root view.
        word.getUI().getRootView().setChildView((byte) 6, editSectionView);
        loadMouse();
        word.installUndoManager(new UndoManager(100));
    }

    /**
     * install 多行输入域
     */
    private void installTextArea() {
        initInstall();
        word.getMouseManager().addMouseType((byte) 2);
        Document document = word.getDocument();
        int contentType = document.getContentType();
        TextSectionView editSectionView = new TextSectionView(document, document.getSection(contentType == 7 ? 5764607523034234880L : 0L), word.getUI().getRootView(), new LayoutPolicy(), contentType, true, (short) 0, (short) 2);
        word.getUI().getRootView().setChildView((byte) 6, editSectionView);
        loadMouse();
        word.installUndoManager(new UndoManager(100));
    }

    /**
     * install 单行输入域
     */
    private void installTextField() {
        initInstall();
        Document document = word.getDocument();
        STAttrStyleManager mag = document.getAttributeStyleManager();
        AttributeSet2 attr = new AttributeSet2();
        // Only the single-line field sets section align type 1 on the document, and it does so
        // before the section view that lays the document out is built.
        mag.setSectionAlignType(attr, 1);
        document.setSectionAttributes(0L, 1L, attr);
        word.getMouseManager().addMouseType((byte) 2);
        int contentType = document.getContentType();
        TextSectionView editSectionView = new TextSectionView(document, document.getSection(contentType == 7 ? 5764607523034234880L : 0L), word.getUI().getRootView(), new LayoutPolicy(), contentType, true, (short) 1, (short) 0);
        word.getUI().getRootView().setChildView((byte) 6, editSectionView);
        loadMouse();
        word.installUndoManager(new UndoManager(100));
    }

    /**
     * install 文本面板
     */
    private void installTextPane() {
        initInstall();
        word.getMouseManager().addMouseType((byte) 2);
        Document document = word.getDocument();
        int contentType = document.getContentType();
        TextSectionView editSectionView = new TextSectionView(document, document.getSection(contentType == 7 ? 5764607523034234880L : 0L), word.getUI().getRootView(), new LayoutPolicy(), contentType, true, (short) 0, (short) 2);
        word.getUI().getRootView().setChildView((byte) 6, editSectionView);
        loadMouse();
        word.installUndoManager(new UndoManager(100));
    }

    private void loadMouse() {
        // Mouse type 9 is added for every view type; the sub type is added only when the view
        // reports the FE text com type.
        word.getMouseManager().addMouseType((byte) 9);
        if (word.isFEtextComType()) {
            word.getMouseManager().addSubMouseType((byte) 9);
        }
    }

    /**
     * Runs install again without uninstalling first. The getters in installDefault hand back the
     * parts already on the view, while new key and action managers, a new section view and a new
     * undo manager are installed.
     */
    public void reinstall() {
        install();
    }

    /**
     * 安装鼠标、键盘
     */
    @Override
    public void install() {
        // Any other viewType installs nothing.
        if (viewType == 15) {
            installTextField();
        } else if (viewType == 16) {
            installTextArea();
        } else if (viewType == 18) {
            installTextPane();
        } else if (viewType == 17) {
            installPasswordField();
        }
    }

    private void uninstallPasswordField() {
        initUninstall();
    }

    private void uninstallTextArea() {
        initUninstall();
    }

    private void uninstallTextField() {
        initUninstall();
    }

    private void uninstallTextPane() {
        initUninstall();
    }

    /**
     * Creates the handler on first use and stores it in the view's func table under
     * controlHandler, so later calls for the same view get the same object; getStatusControl works
     * the same way under statusControl.
     */
    public ControlHandler getControlHandler() {
        Hashtable func = word.getFuncTable();
        Object obj = func.get("controlHandler");
        if (obj == null) {
            ControlHandler handler = new ControlHandler();
            func.put("controlHandler", handler);
            return handler;
        } else {
            return (ControlHandler) obj;
        }
    }

    protected StatusControl getStatusControl() {
        Hashtable func = word.getFuncTable();
        Object obj = func.get("statusControl");
        if (obj == null) {
            StatusControl control = new StatusControl();
            func.put("statusControl", control);
            return control;
        } else {
            return (StatusControl) obj;
        }
    }

    @Override
    public void uninstall() {
        // Mirrors install: all four types share initUninstall, and any other value removes
        // nothing.
        if (viewType == 15) {
            uninstallTextField();
        } else if (viewType == 16) {
            uninstallTextArea();
        } else if (viewType == 18) {
            uninstallTextPane();
        } else if (viewType == 17) {
            uninstallPasswordField();
        }
    }

    /**
     * Only a newly created caret gets the fixed colour and blink rate; a caret already on the view
     * is returned unchanged. View type 7 gets the complex-text caret and all other types get the
     * default one. Nothing is installed here; installDefault does that.
     */
    public Caret getCaret() {
        if (word.getCaret() == null) {
            Caret caret = null;
            if(viewType == 7) {
                caret = new ComplexTextCaret(word);
            }else {
                caret = new DefaultCaret(word);
            }
        	caret.setCaretColor(-16777216);
            caret.setBlinkRate(530);
            return caret;
        }
        return word.getCaret();
    }

    public Highlight getHighlight() {
        if (word.getHighlighter() == null) {
            return new SelectionControl(word);
        }
        return word.getHighlighter();
    }

    public InputHandler getInput() {
        InputHandler input = word.getInput();
        return input == null ? new InputHandler(word, true): input;
    }

    public InputAttrManager getInputAttrManager() {
        if (word.getInputAttrManager() == null) {
            return new InputAttrManager(word);
        }
        return word.getInputAttrManager();
    }

    public MouseManager getMouseManager() {
        if (word.getMouseManager() == null) {
            return new MouseManager(word);
        }
        return word.getMouseManager();
    }

    public void installAutoShapeMouse() {
    }

    public void installDefault() {
        // Each getter returns the part the view already has, or a new one if it has none, so
        // installing twice keeps the first caret, highlighter, managers and input.
        word.installCaret(getCaret());
        word.installHighlighter(getHighlight());
        word.installInputAttrManager(getInputAttrManager());
        word.installMouseManager(getMouseManager());
        word.installInput(getInput());
    }

    public void installDefaultState() {
        word.installState(getState());
    }

    @Override
    public int getType() {
        return viewType;
    }

    @Override
    public MouseViewInfo getMVInfo() {
        if (mvInfo == null) {
            mvInfo = new MouseViewInfo(word);
        }
        return mvInfo;
    }

    public ViewState getState() {
        if (word.getState() == null) {
            return new ViewState();
        }
        return word.getState();
    }

    @Override
    public ViewContext creatShapeView(EditorView view, ObjectMediator element) {
        return null;
    }

    public void setType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The offset comes from the cursor state's anchor, and currentPoint is only used for the hit
     * test. The method returns without change when there is no view state or the offset is
     * negative, and a read-only view gets cursor type -1. For editable views of a type AutoFormat
     * supports, a positive hit-test result marks the info handled, which is never reset to false
     * here; the cursor type then becomes 0.
     */
    @Override
    public void setMouseTypeInfo(ab currentPoint) {
        if (word.getViewState() == null) {
            return;
        }
        MouseViewInfo info = getMVInfo();
        long offset = info.computeCaretOffset(false);
        if (offset < 0) {
            return;
        } else if (!word.isEditable()) {
            info.setCursorType(-1);
            return;
        }
        if (AutoFormat.isSupportedType(word.getComponentType())) {
            int kind = AutoFormat.hitTestSelection(word, offset, currentPoint, 0, false, info.isFlagged());
            if (kind > 0) {
                info.setHandled(true);
            }
        }
        info.setCursorType(0);
    }

    public boolean isComplexInputAttrFlag() {
        return isComplex;
    }

    public void setComplexInputAttrFlag(boolean isComplexInputAttrFlag) {
        this.isComplex = isComplexInputAttrFlag;
    }

    @Override
    public AttributeSet getInputAttributes() {
        // With the complex flag set, the attributes come straight from the view's input attribute
        // manager, which must be installed.
        if (isComplexInputAttrFlag()) {
            return word.getInputAttrManager().getAttributes();
        }
        // One set is reused and refilled on every call, so all callers share it. With no document
        // or font it is returned as it stands: empty the first time, or holding the values of the
        // last fill.
        if(inputAttrs == null) {
        	inputAttrs = new AttributeSet2();
        }
        Document document = word.getDocument();
        if (document == null) {
            return inputAttrs;
        }
        com.android.a.a.j font = word.getFont();
        if (font == null) {
            return inputAttrs;
        }
        String name = font.d();
        int size = font.k();
        int style = font.j();
        f_2 color = word.getViewForeground();
        STAttrStyleManager styleManager = document.getAttributeStyleManager();
        FontStyleHelper.setFontName(styleManager, inputAttrs, name);
        styleManager.setBoldItalicType(inputAttrs, style);
        // The size is divided by the font scale and raised by 0.01. For example, size 24 with a
        // scale of 2 gives 12.01, used for both the normal and the complex-text size.
        float newsize = size / CommonKitConfig.fontScale + 0.01f;
        styleManager.setFontSize(inputAttrs, newsize);
        styleManager.setFontSizeComplexText(inputAttrs, newsize);
        // With no foreground colour, the set keeps any colour from an earlier fill.
        if (color != null) {
            styleManager.setFontColor(inputAttrs, color);
        }
        return inputAttrs;

    }

}
