/*
 * Collects, as compile-time constants, the integer codes that name editor events, the CAN_ flags,
 * file kinds, selected-object kinds, selection types, paragraph alignment values and three string
 * identifiers. No behaviour lives here: code that raises an event and code that handles it compare
 * the same int against these names, so each value is a contract between both sides. Java inlines
 * int and String constants into every class that uses them, so a changed value only reaches a user
 * class once that class is recompiled. The fields are listed by name, not by value, so numeric
 * neighbours such as 24 and 25 sit far apart in the listing.
 */
package emo.main;

/**
 * 事件常量接口
 */
public interface IEventConstants {
	/**
	 * The CAN_ flags are written in hex but are plain ints: 0x65 to 0x6c are 101 to 108. That run
	 * lies between EVENT_STYLE_1 (100) and EVENT_SET_OBJECT_ORDER (109) and matches no EVENT_
	 * code, with SHADOW_COUNT taking 0x6a (106) inside it. This flag is 0x6b, decimal 107.
	 */
	public static final int CAN_3D = 0x6b;
	public static final int CAN_ALPHA = 0x66;
	/**
	 * Lowest of the hex run: 0x65 is 101, one above EVENT_STYLE_1 (100).
	 */
	public static final int CAN_FILL = 0x65;/*可填充*/
	public static final int CAN_LAYOUT = 0x6c;
	public static final int CAN_LINE = 0x67;
	public static final int CAN_LINE_DASH = 0x69;
	public static final int CAN_LINE_WIDTH = 0x68;
	//事件基数
	public static final int EVENT_ = 230;
	/**
	 * Codes 90 to 99 form one unbroken run of 3D settings, from EVENT_3D_ON_OFF (90) up to this
	 * colour code. Together with shape fill (74 to 80), shape line (81 to 84) and shadow (85 to
	 * 89), the shape attribute codes cover 74 to 99 with no gap.
	 */
	public static final int EVENT_3D_COLOR = 99;
	public static final int EVENT_3D_DEPTH = 93;
	public static final int EVENT_3D_DIRECTION = 94;
	public static final int EVENT_3D_IS_PERSPECTIVE = 95;
	public static final int EVENT_3D_LIGHTNESS = 97;
	public static final int EVENT_3D_LIGHT_TYPE = 96;
	public static final int EVENT_3D_ON_OFF = 90;
	public static final int EVENT_3D_ROTATE = 92;			/*3D旋转*/
	public static final int EVENT_3D_STUFF = 98;
	public static final int EVENT_3D_STYLE = 91;			/*3D旋转样式*/
	/**
	 * Codes 1 to 10 are the top-level commands: close 1, save 2, save-as 3, help 4, EVENT_REGIST
	 * 5, about 6, open 7, new 8, search 9, delete file 10. No EVENT_ constant uses 0.
	 */
	public static final int EVENT_ABOUT = 6;
	public static final int EVENT_ADD_NOTE = 409;
	public static final int EVENT_ALLOW_LAP = 123;
	/**
	 * Insert-related codes run 31 to 36: object 31, this attribute code 32, shape 33, text box 34,
	 * free table 35, chart 36, followed by text style 37 and column setting 38.
	 */
	public static final int EVENT_ATTRIBUTE_SET = 32;
	public static final int EVENT_AUTOFILTER = 410;
	public static final int EVENT_AUTO_FORMAT = 116;
	public static final int EVENT_BORDER_COLOR = 127;
	public static final int EVENT_BORDER_STYLE = 115;
	/**
	 * Break codes run 134 tab, 135 line, 136 column, 137 section. EVENT_BREAK_COLUMN is a
	 * different number (45), so the two column-break names are not interchangeable.
	 */
	public static final int EVENT_BREAK_COL = 136;
	public static final int EVENT_BREAK_COLUMN = 45;
	public static final int EVENT_BREAK_LINE = 135;
	public static final int EVENT_BREAK_SECTION = 137;
	public static final int EVENT_BREAK_TAB = 134;
	/**
	 * The bullet codes are 404 (new) and 405 (continue). EVENT_BULLET_NUMBER is 53, which sits
	 * inside the font run 46 to 54 rather than next to these.
	 */
	public static final int EVENT_BULLET_CONTINUE = 405;
	public static final int EVENT_BULLET_NEW = 404;
	public static final int EVENT_BULLET_NUMBER = 53;		/*项目编号*/
	public static final int EVENT_CANCEL_OPENTXT = 299;
	public static final int EVENT_CANCEL_PROTECTION = 256;
	public static final int EVENT_CAN_INSERT_FT = 233;
	public static final int EVENT_CAN_PG_PLAY = 368;
	public static final int EVENT_CELL_ALIGN = 214;
	/**
	 * Cell codes 128 to 133 run autowrap, top, middle, bottom, border and back colour.
	 * EVENT_CELL_ALIGN (214) and the fill codes 171 and 172 lie outside that run.
	 */
	public static final int EVENT_CELL_AUTOWRAP = 128;
	public static final int EVENT_CELL_BACKCOLOR = 133;
	public static final int EVENT_CELL_BORDER = 132;
	public static final int EVENT_CELL_BOT = 131;
	public static final int EVENT_CELL_FILL_COLOR = 171;
	public static final int EVENT_CELL_FILL_DATA = 172;
	public static final int EVENT_CELL_MID = 130;
	public static final int EVENT_CELL_TOP = 129;
	public static final int EVENT_CHANGE_BACKLAYOUT_FLAG = 304;
	public static final int EVENT_CHANGE_BACK_LAYOUTER_FLAG = 311;
	public static final int EVENT_CHANGE_REVISE_STATUS = 424;	/*修订状态*/
	/**
	 * Chart codes fill 145 to 169 with no gap. The X-axis group is 155 to 161 and the Y-axis group
	 * 163 to 169, and 162 (value label) sits between them.
	 */
	public static final int EVENT_CHART_DIS_VALUE_LABEL = 162;
	public static final int EVENT_CHART_FONT_NAME = 153;
	public static final int EVENT_CHART_FONT_SIZE = 152;
	public static final int EVENT_CHART_TYLE = 145;
	public static final int EVENT_CHART_X_ANGLE = 155;
	public static final int EVENT_CHART_X_AXIS = 161;
	public static final int EVENT_CHART_X_MASTER_GRID = 156;
	public static final int EVENT_CHART_X_MASTER_SCALE = 158;
	public static final int EVENT_CHART_X_SECONDARY_SCALE = 159;
	public static final int EVENT_CHART_X_SUB_GRID = 157;
	public static final int EVENT_CHART_X_TITLE = 160;
	public static final int EVENT_CHART_Y_ANGLE = 163;
	public static final int EVENT_CHART_Y_AXIS = 169;
	public static final int EVENT_CHART_Y_MASTER_GRID = 164;
	public static final int EVENT_CHART_Y_MASTER_SCALE = 166;
	public static final int EVENT_CHART_Y_SECONDARY_GRID = 165;
	public static final int EVENT_CHART_Y_SECONDARY_SCALE = 167;
	public static final int EVENT_CHART_Y_TITLE = 168;
	public static final int EVENT_CHECK_COLUMN_SELECT = 429;
	/**
	 * 1 is the smallest event code. EVENT_CLOSE_FILE is a separate code (262), so a handler for
	 * one does not see the other.
	 */
	public static final int EVENT_CLOSE = 1;				/*关闭*/
	public static final int EVENT_CLOSE_COPYPASTE_DIALOG = 365;
	public static final int EVENT_CLOSE_FILE = 262;
	public static final int EVENT_COPY = 26;
	public static final int EVENT_CUT = 27;
	public static final int EVENT_CanPaint = 267;
	public static final int EVENT_DELETE_FILE = 10;			/*删除文件*/
	public static final int EVENT_DELTE_ACTION = 344;
	public static final int EVENT_DIALOG_DISMISS = 387;
	public static final int EVENT_DIALOG_SHOW = 386;
	public static final int EVENT_DISPLAY_BORDER = 126;
	public static final int EVENT_DIS_CHART_BORDER = 150;
	public static final int EVENT_DIS_CHART_ENSAMPLE = 148;
	public static final int EVENT_DIS_CHART_LABEL = 151;
	public static final int EVENT_DIS_CHART_LEGEND_POSITION = 149;
	public static final int EVENT_DIS_CHART_STYLE_LABEL = 154;
	public static final int EVENT_DIS_CHART_TITLE = 146;
	public static final int EVENT_DIS_CHART_TITLE_CONTENT = 147;
	/**
	 * Document-view codes occupy 455 to 460, but not in name order. Single tap is 455, layout 456,
	 * goto 457, changed 458, scrolling-stop 459 and scrolling 460.
	 */
	public static final int EVENT_DOCUMENT_STRUCTURE = 434;
	public static final int EVENT_DOCUMENT_STRUCTURE_SCROLLTO = 435;
	public static final int EVENT_DOCUMENT_VIEW_PAGE_CHANGED = 458;
	public static final int EVENT_DOCUMENT_VIEW_PAGE_GOTO = 457;
	public static final int EVENT_DOCUMENT_VIEW_PAGE_LAYOUT = 456;
	public static final int EVENT_DOCUMENT_VIEW_PAGE_SCROLLING = 460;
	public static final int EVENT_DOCUMENT_VIEW_PAGE_SCROLLING_STOP = 459;
	public static final int EVENT_DOCUMENT_VIEW_SINGLETAP = 455;
	public static final int EVENT_DOC_GET_PROCESS = 259;
	public static final int EVENT_DOC_SET_PROCESS = 258;
	/**
	 * The basic edit run is 24 enter edit, 25 EXIT_EDIT, 26 copy, 27 cut, 28 paste, 29 undo, 30
	 * redo. EVENT_EXIT_EDIT (236) is a different number from EXIT_EDIT (25).
	 */
	public static final int EVENT_EDIT = 24;				/*进入编辑状态*/
	public static final int EVENT_ENTER_CARTOON = 219;  // 进入漫画模型
	public static final int EVENT_ENTER_REVISE = 419;
	public static final int EVENT_EXIT = 226; 	// 退出
	public static final int EVENT_EXIT_CARTOON = 220;
	public static final int EVENT_EXIT_EDIT = 236; 			/* 退出编辑状态*/
	public static final int EVENT_FILE_PROTECTION = 255;
	public static final int EVENT_FILL_COLOR = 212;
	/**
	 * Find codes run 59 all, 60 index, 61 next, 62 previous, 63 replace, 64 replace-all. The find
	 * dialog is 57, and results and goto are 260 and 261.
	 */
	public static final int EVENT_FIND_ALL = 59;
	public static final int EVENT_FIND_GOTO = 261;
	public static final int EVENT_FIND_INDEX = 60;
	public static final int EVENT_FIND_NEXT = 61;
	public static final int EVENT_FIND_PREVIOUS = 62;
	public static final int EVENT_FIND_REPLACE = 63;		/*查找替换*/
	public static final int EVENT_FIND_REPLACE_ALL = 64;
	public static final int EVENT_FIND_RESULTS = 260;
	public static final int EVENT_FIX_EDITING_BOUNDS = 497;
	/**
	 * Font codes run 46 default, 47 bold, 48 italic, 49 bold-italic, 50 strike line, 51 underline,
	 * 52 colour, 53 bullet number, 54 name. Size (114) and family (350) are outside the run.
	 */
	public static final int EVENT_FONT_BOLD = 47;			/*粗体*/
	public static final int EVENT_FONT_BOLD_ITALIC = 49;	/*粗斜体*/
	public static final int EVENT_FONT_COLOR = 52;			/*字色*/
	public static final int EVENT_FONT_DEFAULT = 46;		/*默认字体*/
	public static final int EVENT_FONT_FAMILY = 350;
	public static final int EVENT_FONT_ITALIC = 48;			/*斜体*/
	public static final int EVENT_FONT_LINE = 50;			/*删除线*/
	public static final int EVENT_FONT_NAME = 54;			/*字体名*/
	public static final int EVENT_FONT_SIZE = 114;			/*字号*/
	public static final int EVENT_FONT_UNDERLINE = 51;		/*下划线*/
	/**
	 * The four indent codes interleave by side. 345 decreases left, 346 increases left, 347
	 * decreases right and 348 increases right, so the increase for a side is its decrease plus
	 * one.
	 */
	public static final int EVENT_FORMATTING_DECREASELEFTINDENT = 345;
	public static final int EVENT_FORMATTING_DECREASERIGHTINDENT = 347;
	public static final int EVENT_FORMATTING_INCREASELEFTINDENT = 346;
	public static final int EVENT_FORMATTING_INCREASERIGHTINDENT = 348;
	/**
	 * The *_ACTION codes form the run 287 to 297: my document, save, undo, page number, hand
	 * write, format, object, slide format, tools, full screen, OCR.
	 */
	public static final int EVENT_FORMAT_ACTION = 292;
	/**
	 * Free-table format codes run 117 to 122, then wrap and border codes continue from 123 to 127.
	 */
	public static final int EVENT_FORMAT_FT_FC = 119;
	public static final int EVENT_FORMAT_FT_LC = 120;
	public static final int EVENT_FORMAT_FT_LR = 118;		/*表格左右均分*/
	public static final int EVENT_FORMAT_FT_TR = 117;		/*表格上下均分*/
	public static final int EVENT_FORMAT_WATERMARK = 216;	/*水印*/
	public static final int EVENT_FORMULA = 141;
	public static final int EVENT_FORMULA_BAR = 478;
	public static final int EVENT_FT_BORDER_COLOR = 334;
	public static final int EVENT_FT_CAN_REPEAT_TITLE = 381;
	public static final int EVENT_FT_CELL_DEFAULT_MARGIN = 333;
	public static final int EVENT_FT_CELL_FORMAT = 332;
	/**
	 * Free-table row and column editing occupies 332 to 340. Rows use 335 up, 336 down and 337
	 * delete; columns use 338 left, 339 right and 340 delete.
	 */
	public static final int EVENT_FT_DELETE_COLUMN = 340;
	public static final int EVENT_FT_DELETE_ROW = 337;
	public static final int EVENT_FT_DELETE_TABLE = 485;
	public static final int EVENT_FT_INSERT_COLUMN_LEFT = 338;
	public static final int EVENT_FT_INSERT_COLUMN_RIGHT = 339;
	public static final int EVENT_FT_INSERT_ROW_DOWN = 336;
	public static final int EVENT_FT_INSERT_ROW_UP = 335;
	public static final int EVENT_FULL_SCREEN = 11;
	public static final int EVENT_FULL_SCREEN_ACTION = 296;
	public static final int EVENT_GET_ACTIVE_WORD = 491;
	public static final int EVENT_GET_BACK_GROUND = 14;
	/**
	 * 510 is the highest event code listed. Java rejects a switch whose case labels share a value,
	 * so a new code should take a number no other constant here already uses.
	 */
	public static final int EVENT_GET_OPTION_VIEW_HEIGHT = 510;
	public static final int EVENT_GET_SELECT_TEXT = 450;
	/**
	 * Styled-widget codes run 374 to 379. Popup panel (377) comes before popup button (378)
	 * numerically, which is the reverse of their order by name.
	 */
	public static final int EVENT_GET_STYLED_BUTTON_BACKGROUND = 375;
	public static final int EVENT_GET_STYLED_PANEL_BACKGROUND = 376;
	public static final int EVENT_GET_STYLED_POPUP_BUTTON_BACKGROUND = 378;
	public static final int EVENT_GET_STYLED_POPUP_PANEL_BACKGROUND = 377;
	public static final int EVENT_GET_STYLED_POPUP_SEPARATE_BACKGROUND = 379;
	public static final int EVENT_GET_STYLED_WIDGET_PRESSED_COLOR = 374;
	public static final int EVENT_GET_USER_NAME = 422;		/*获取用户名 */
	public static final int EVENT_GET_VIEW_BITMAP = 439;
	public static final int EVENT_GET_WATER_MARK_TEXT = 448;
	public static final int EVENT_GOTO = 21;
	public static final int EVENT_GOTO_PAGE = 303;
	/**
	 * Hand-writing codes come in two runs: 238 to 243 (pen type, colour, width, display, eraser,
	 * toolbar eraser) and 249 to 253 (view move, show, state type, highlight colour, underline
	 * type).
	 */
	public static final int EVENT_HANDWRITE_CHANGSCREEN = 349;
	public static final int EVENT_HAND_DISPLAY = 241;
	public static final int EVENT_HAND_HIGHT_COLOR = 252;
	public static final int EVENT_HAND_STATE_TYPE = 251;
	public static final int EVENT_HAND_UNDERLINE_TYPE = 253;
	public static final int EVENT_HAND_WRITE_ACTION = 291;
	public static final int EVENT_HAND_WRITE_COLOR = 239;
	public static final int EVENT_HAND_WRITE_EARSER = 242;
	public static final int EVENT_HAND_WRITE_PEN_TYPE = 238;
	public static final int EVENT_HAND_WRITE_TOOLBAREARSER = 243;
	public static final int EVENT_HAND_WRITE_WIDTH = 240;
	public static final int EVENT_HAS_EMPHASIS = 342;
	public static final int EVENT_HAS_SLIDE = 369;
	public static final int EVENT_HELP = 4;
	public static final int EVENT_HIDE_OUTLINE = 305;
	public static final int EVENT_HIGHT_COLOR = 443;
	public static final int EVENT_HIGHT_COLOR_FLAG = 444;
	public static final int EVENT_HIGH_LIGHT = 341;
	public static final int EVENT_INK_UPDATE_FLAG = 427;	/*查看是否更新墨迹*/
	public static final int EVENT_INSERT_CHART = 36;
	public static final int EVENT_INSERT_FREETABLE = 35;
	public static final int EVENT_INSERT_FUNCTION = 263;	/*插入函数*/
	public static final int EVENT_INSERT_OBJECT = 31;
	public static final int EVENT_INSERT_PAGE = 138;
	public static final int EVENT_INSERT_PICTURE = 213;
	public static final int EVENT_INSERT_SHAPE = 33;
	public static final int EVENT_INSERT_SILDE = 310;
	public static final int EVENT_INSERT_TEXTBOX = 34;
	public static final int EVENT_INSERT_WATER_MARK = 447;
	public static final int EVENT_IN_SHAPE = 380;
	public static final int EVENT_IN_TOOUT_CLOSE = 385;
	public static final int EVENT_ISF_CLOSE_PG = 441;
	/**
	 * EVENT_ISF_ codes span 390 to 399, and SAVE_TO_TOAST takes 397 inside that span.
	 */
	public static final int EVENT_ISF_COLOR = 392;
	public static final int EVENT_ISF_DEFAULT = 398;
	public static final int EVENT_ISF_DIS = 366;
	public static final int EVENT_ISF_ERASER = 394;
	public static final int EVENT_ISF_ERASER_ALL = 395;
	public static final int EVENT_ISF_OPEN_PG = 440;
	public static final int EVENT_ISF_PACK = 367;
	public static final int EVENT_ISF_REVISE_HIDE = 445;
	public static final int EVENT_ISF_SPLIT_CONTROL = 399;
	public static final int EVENT_ISF_STATE = 396;
	public static final int EVENT_ISF_TYPE = 390;
	public static final int EVENT_ISF_TYPE_INDEX = 391;
	public static final int EVENT_ISF_WIDTH = 393;
	public static final int EVENT_IS_EDIT = 257;
	public static final int EVENT_IS_HORIZONTAL = 437;
	public static final int EVENT_IS_NEW_FILE = 508;
	public static final int EVENT_IS_SHOW_TEXT = 352;
	public static final int EVENT_KEY_VOLUME_OPERATION = 467;
	public static final int EVENT_LEFT_INDENT = 44;
	public static final int EVENT_LINE = 72;
	public static final int EVENT_LINE_SPACE = 66;
	public static final int EVENT_LISTLEVEL_ChangeListLevel = 469;
	public static final int EVENT_LISTLEVEL_UNChangeListLevel = 468;
	public static final int EVENT_MANAGER = 300;
	/**
	 * Merging cells (264) and merging rows (265) are adjacent codes. The free-table cell merge
	 * uses EVNET_FT_MERGE_TABLE_CELL at 483.
	 */
	public static final int EVENT_MERGE_CELLS = 264;		/*合并单元格*/
	public static final int EVENT_MERGE_ROW = 265;			/*合并行*/
	/**
	 * Mode switches use two pairs of codes: 312 read-only, 313 edit, 314 sign, then 383
	 * browser-to-edit and 384 edit-to-browser.
	 */
	public static final int EVENT_MODE_BROWSER_TO_EDIT = 383;
	public static final int EVENT_MODE_CHANGE_EDIT = 313;
	public static final int EVENT_MODE_CHANGE_READ_ONLY = 312;
	public static final int EVENT_MODE_CHANGE_SIGN = 314;
	public static final int EVENT_MODE_EDIT_TO_BROWSER = 384;
	public static final int EVENT_MOVEFOR_TEXT = 122;
	public static final int EVENT_MY_DOCUMENT_ACTION = 287;
	/**
	 * Creating a new file in general is 8, while the typed variants are 227 spreadsheet, 228 word
	 * document and 229 presentation. These sit just below EVENT_ (230).
	 */
	public static final int EVENT_NEW_FILE = 8;				/*新建*/
	public static final int EVENT_NEW_PG = 229;				/*新建演示文稿*/
	public static final int EVENT_NEW_SS = 227;				/*新建电子表格*/
	public static final int EVENT_NEW_WP = 228;				/*新建文字文档*/
	public static final int EVENT_NEXT = 22;
	public static final int EVENT_NEXT_PAGE = 306;
	public static final int EVENT_NEXT_PAGE_STATE = 308;
	public static final int EVENT_NORMOL_VIEW = 234;
	public static final int EVENT_OBJECT_ACTION = 293;
	public static final int EVENT_OBJECT_MARGIN = 222;
	public static final int EVENT_OBJECT_RESIZE = 452;
	public static final int EVENT_OBJECT_ROTATE_90 = 471;
	public static final int EVENT_OBJECT_SELECT_DATA_TYPE = 476;
	public static final int EVENT_OCR_ACTION = 297;
	public static final int EVENT_ONTOUCH_SPLITE = 389;
	public static final int EVENT_ON_CONFIGURATION_CHANGED = 463;
	public static final int EVENT_OPENTXT = 298;
	public static final int EVENT_OPEN_DOCUMENT_DIALOG_KEY_BACK = 465;
	public static final int EVENT_OPEN_FILE = 7;
	public static final int EVENT_OPTIONVIEW_COLLAPSED = 494;
	public static final int EVENT_OPTIONVIEW_SHOW_HIDE = 488;
	/**
	 * Page-setup codes run 67 to 71: the setting itself, then show dialog 68, object 69, format 70
	 * and OK 71.
	 */
	public static final int EVENT_PAGESET = 67;
	public static final int EVENT_PAGE_NUMBER = 217;
	public static final int EVENT_PAGE_NUMBER_ACTION = 290;
	public static final int EVENT_PANEL_RESIZE = 371;
	public static final int EVENT_PARAGRAPH_MODE = 55;
	public static final int EVENT_PARA_BOTTOM = 113;
	/**
	 * Paragraph alignment events are 39 centre, 40 left, 41 right, 42 justify and 492 distribute.
	 * These are event codes, not the PARAALIGN_ byte values 0 to 4, so EVENT_PARA_LEFT (40) is not
	 * a valid alignment value.
	 */
	public static final int EVENT_PARA_CENTER = 39;			/*段落形式：居中*/
	public static final int EVENT_PARA_CENTER_V = 112;
	/**
	 * Vertical paragraph codes run 110 default, 111 top, 112 centre, 113 bottom. The generic
	 * setters are 500 (horizontal) and 501 (vertical).
	 */
	public static final int EVENT_PARA_DEFAULT = 110;		/*默认段落*/
	public static final int EVENT_PARA_DISTRIBUTE = 492;	/*段落形式：分散对齐*/
	public static final int EVENT_PARA_HOR_ALIGN_SET = 500;
	public static final int EVENT_PARA_JUST = 42;			/*段落形式：两端对齐*/
	public static final int EVENT_PARA_LEFT = 40;			/*段落形式：左靠齐*/
	public static final int EVENT_PARA_RIGHT = 41;			/*段落形式：右靠齐*/
	public static final int EVENT_PARA_TOP = 111;
	public static final int EVENT_PARA_VER_ALIGN_SET = 501;
	public static final int EVENT_PASTE = 28;
	public static final int EVENT_PDF_READ_END = 432;
	public static final int EVENT_PEN_WRITE_FLAG = 426;		/*手写笔的状态*/
	public static final int EVENT_PG_INSERT_NEW_SLIDE = 475;
	public static final int EVENT_PG_INSERT_NOTE = 486;
	public static final int EVENT_PG_NOTE_D = 408;
	/**
	 * Presentation playback codes are split. 461 play and 462 quit are one pair, and 472 current,
	 * 473 first and 474 auto are a second run.
	 */
	public static final int EVENT_PG_PLAY = 461;
	public static final int EVENT_PG_PLAY_AUTO = 474;
	public static final int EVENT_PG_PLAY_CURRENT = 472;
	public static final int EVENT_PG_PLAY_FIRST = 473;
	public static final int EVENT_PG_PLAY_QUIT = 462;
	public static final int EVENT_PG_READER_VIEW_SINGLETAP = 464;
	public static final int EVENT_PG_SHOW_HIDE_OUTLINE = 498;
	public static final int EVENT_PG_SPLIT_CELL = 487;
	public static final int EVENT_PG_SWITCH_VIEW = 451;
	public static final int EVENT_PICTURE_SWITCH_CLIP = 499;
	public static final int EVENT_PLACEHOLDER_FREETABLE = 232;
	public static final int EVENT_PLACEHOLDER_PICTURE = 231;
	public static final int EVENT_PREPARE_EXIT = 429;
	public static final int EVENT_PREPARE_SHOW_SOFT_INPUT = 509;
	public static final int EVENT_PREVIOUS = 23;
	public static final int EVENT_PRE_PAGE = 307;
	public static final int EVENT_PRE_PAGE_STATE = 309;
	public static final int EVENT_QUIT_REVISE = 420;
	public static final int EVENT_READ_VIEW = 302;
	public static final int EVENT_REDO = 30;
	public static final int EVENT_REGIST = 5;
	public static final int EVENT_RENAME_FILE = 225;
	public static final int EVENT_RESAVE_PDF = 449;
	public static final int EVENT_RESIZE_VIEW = 12;			/*改变视图*/
	/**
	 * Reviewing codes fill 411 to 418. Accept is 413 and reject is 414, while the all-changes
	 * variants are 416 and 417, so a bulk code is not simply its single code plus one.
	 */
	public static final int EVENT_REVIEWING_ACCEPTCHANGE = 413;			/*接受编辑*/
	public static final int EVENT_REVIEWING_ACCEPT_ALLCHANGE = 416;		/*接受所有的编辑*/
	public static final int EVENT_REVIEWING_DISPLAYFORREVIEW = 411;		/*显示标记*/
	public static final int EVENT_REVIEWING_FLAGE = 418;				/*进入审阅*/
	public static final int EVENT_REVIEWING_PREVIOUSCHANGE = 415;		/*上一处*/
	public static final int EVENT_REVIEWING_REJECT_ALLCHANGE = 417;		/*拒绝所有的编辑*/
	public static final int EVENT_REVIEWING_REJECT_CHANGE = 414;		/*拒绝编辑*/
	public static final int EVENT_REVIEWING_TRACKCHANGES = 412;
	public static final int EVENT_REVISE_STATUS = 423;		/*获取修订信息*/
	public static final int EVENT_REVISION_TEXT = 433;
	public static final int EVENT_REVTUR_VALUE = 446;
	public static final int EVENT_RIGHT_INDENT = 43;
	public static final int EVENT_ROWCOL_HRADER = 139;
	/**
	 * EVENT_SAVE (2), EVENT_SAVE_FILE (142), EVENT_SAVE_ACTION (288) and EVENT_SAVE_AS_FILE_DOUBLE
	 * (442) are four distinct numbers, so each must be matched on its own.
	 */
	public static final int EVENT_SAVE = 2;					/*保存*/
	public static final int EVENT_SAVE_ACTION = 288;
	public static final int EVENT_SAVE_AS = 3;				/*另存为*/
	public static final int EVENT_SAVE_AS_FILE = 143;
	public static final int EVENT_SAVE_AS_FILE_DOUBLE = 442;
	public static final int EVENT_SAVE_FILE = 142;
	public static final int EVENT_SAVE_IMAGE_TO_ALBUM = 507;
	public static final int EVENT_SAVE_PICTURE = 237;
	public static final int EVENT_SAVE_TO_PDF = 144;
	public static final int EVENT_SEARCH = 9;
	public static final int EVENT_SELECT_ALL = 343;
	public static final int EVENT_SELECT_DATA_TYPE = 351;
	public static final int EVENT_SEND_FILE = 224;
	public static final int EVENT_SEND_MAIL = 254;
	public static final int EVENT_SET_COLUMN = 38;
	public static final int EVENT_SET_OBJECT_LAYOUT = 170;
	public static final int EVENT_SET_OBJECT_ORDER = 109;
	public static final int EVENT_SET_RULE_DATA = 221;
	public static final int EVENT_SET_SWITCH_VIEW_TYPE = 438;
	public static final int EVENT_SHADOW_ALPHA = 89;		/*阴影的透明度选择*/
	public static final int EVENT_SHADOW_COLOR = 88;		/*阴影的颜色选择*/
	public static final int EVENT_SHADOW_OFF = 87;			/*阴影的偏移选择*/
	public static final int EVENT_SHADOW_ON_OFF = 85;		/*阴影的开关选择*/
	public static final int EVENT_SHADOW_STYLE = 86;		/*阴影的样式选择*/
	/**
	 * Shape fill codes run 74 alpha, 75 colour, 76 colour-and-alpha, 77 gradient, 78 pattern, 79
	 * texture, 80 picture. Picture comes after texture numerically even though the listing puts it
	 * first.
	 */
	public static final int EVENT_SHAPE_FILL_ALPHA = 74;
	public static final int EVENT_SHAPE_FILL_COLOR = 75;
	public static final int EVENT_SHAPE_FILL_COLOR_AND_ALPHA = 76;
	public static final int EVENT_SHAPE_FILL_GRADIENT = 77;
	public static final int EVENT_SHAPE_FILL_PATTERN = 78;
	public static final int EVENT_SHAPE_FILL_PICTURE = 80;
	public static final int EVENT_SHAPE_FILL_TEXTURE = 79;
	public static final int EVENT_SHAPE_LINE_COLOR = 82;
	public static final int EVENT_SHAPE_LINE_DASH = 84;
	public static final int EVENT_SHAPE_LINE_ON_OFF = 81;
	public static final int EVENT_SHAPE_LINE_WIDTH = 83;
	public static final int EVENT_SHARE = 407;
	public static final int EVENT_SHEETTABBAR_HIDE = 490;
	public static final int EVENT_SHEETTABBAR_SHOW = 489;
	public static final int EVENT_SHEET_COUNT = 431;
	/**
	 * Sheet tab bar codes occupy 354 to 364 with no gap, from info (354) to unhide-names (364).
	 */
	public static final int EVENT_SHEET_TAB_BAR_CAN_HIDE = 362;
	public static final int EVENT_SHEET_TAB_BAR_COPY = 359;
	public static final int EVENT_SHEET_TAB_BAR_DELETE = 357;
	public static final int EVENT_SHEET_TAB_BAR_DELETE_MAINAPP = 469;
	public static final int EVENT_SHEET_TAB_BAR_HIDE = 361;
	public static final int EVENT_SHEET_TAB_BAR_INFO = 354;
	public static final int EVENT_SHEET_TAB_BAR_INSERT = 358;
	public static final int EVENT_SHEET_TAB_BAR_NEW = 356;
	public static final int EVENT_SHEET_TAB_BAR_RENAME = 360;
	public static final int EVENT_SHEET_TAB_BAR_SELECT = 355;
	public static final int EVENT_SHEET_TAB_BAR_UNHIDE_ALL = 363;
	public static final int EVENT_SHEET_TAB_BAR_UNHIDE_NAMES = 364;
	public static final int EVENT_SHOW_DIALOG = 223;
	public static final int EVENT_SHOW_FIND_DIALOG = 57;
	public static final int EVENT_SHOW_HAND_WRITE = 250;
	public static final int EVENT_SHOW_OPEN_PROGRESS_BAR = 466;
	public static final int EVENT_SHOW_PAGESET_DIALOG = 68;
	public static final int EVENT_SHOW_PAGESET_FORMAT = 70;
	public static final int EVENT_SHOW_PAGESET_OBJECT = 69;
	public static final int EVENT_SHOW_PAGESET_OK = 71;
	public static final int EVENT_SHOW_TOOLS = 235;
	public static final int EVENT_SILDE_PPT_EDIT_TO_READ = 401;
	public static final int EVENT_SILDE_PPT_READ_TO_EDIT = 400;
	public static final int EVENT_SIZE_HEIGHT = 454;
	public static final int EVENT_SIZE_WIDTH = 453;
	public static final int EVENT_SLIDE_END_SHOW = 370;
	public static final int EVENT_SLIDE_FORMAT = 56;
	public static final int EVENT_SLIDE_FORMAT_ACTION = 294;
	public static final int EVENT_SLIDE_SWITCH = 58;
	public static final int EVENT_SPELLING = 73;
	/**
	 * The mixed-case EVENT_SS codes form the run 270 to 286: init cells 270, table 271, format
	 * 272, and so on up to selected symbol 286.
	 */
	public static final int EVENT_SSAsianame = 276;
	public static final int EVENT_SSBorderStyle = 281;
	public static final int EVENT_SSDCellAttr = 275;
	public static final int EVENT_SSFontColor = 279;
	public static final int EVENT_SSGetDecimalPlace = 283;
	public static final int EVENT_SSGetFormatIndex = 285;
	public static final int EVENT_SSGetSelectedSymbol = 286;
	public static final int EVENT_SSGridlineColor = 280;
	public static final int EVENT_SSHasFGround = 278;
	public static final int EVENT_SSInitLayoutCellsInfo = 270;
	public static final int EVENT_SSInitLayoutFormatInfo = 272;
	public static final int EVENT_SSInitLayoutTableInfo = 271;
	public static final int EVENT_SSIsSeparator = 284;
	public static final int EVENT_SSJudgeNumberFormat = 282;
	public static final int EVENT_SSNumberFormat = 274;
	public static final int EVENT_SSNumberIndex = 273;
	/**
	 * Spreadsheet row and column commands fill 315 to 331. They start with add row 315 and add
	 * column 316 and end with row height 330 and column width 331.
	 */
	public static final int EVENT_SS_ADAPTIVE_COLUMN_WIDTH = 328;
	public static final int EVENT_SS_ADAPTIVE_ROW_HEIGHT = 329;
	public static final int EVENT_SS_ADD_COLUMN = 316;
	public static final int EVENT_SS_ADD_ROW = 315;
	public static final int EVENT_SS_AUTO_FILTER_CLEAR = 484;
	public static final int EVENT_SS_CELL_DIRECTION = 502;
	public static final int EVENT_SS_CHANGE_TITLE = 403;
	public static final int EVENT_SS_CLEAR_RANGE = 325;
	public static final int EVENT_SS_COLUMN_WIDTH = 331;
	/**
	 * Cell insert and delete codes pair up at a distance of 4. Insert 203 (right) pairs with
	 * delete 207 (left), 204 (down) with 208 (up), 205 (row) with 209, and 206 (column) with 210.
	 */
	public static final int EVENT_SS_DELETE_CELL_COLUMN = 210;
	public static final int EVENT_SS_DELETE_CELL_MOVE_LEFT = 207;
	public static final int EVENT_SS_DELETE_CELL_MOVE_UP = 208;
	public static final int EVENT_SS_DELETE_CELL_ROW = 209;
	public static final int EVENT_SS_DELETE_COLUMN = 318;
	public static final int EVENT_SS_DELETE_ROW = 317;
	public static final int EVENT_SS_EDITING = 218;
	public static final int EVENT_SS_FREEZE = 319;
	public static final int EVENT_SS_FREEZE_FIRST_COLUMN = 321;
	public static final int EVENT_SS_FREEZE_FIRST_ROW = 320;
	public static final int EVENT_SS_HIDE_COLUMN_RANGES = 326;
	public static final int EVENT_SS_HIDE_ROW_RANGES = 327;
	public static final int EVENT_SS_INSERT_CELL_COLUMN = 206;
	public static final int EVENT_SS_INSERT_CELL_MOVE_DOWN = 204;
	public static final int EVENT_SS_INSERT_CELL_MOVE_RIGHT = 203;
	public static final int EVENT_SS_INSERT_CELL_ROW = 205;
	public static final int EVENT_SS_ROW_HEIGHT = 330;
	public static final int EVENT_SS_SELECT_RANGE_TYPE = 493;
	public static final int EVENT_SS_SORT_ASC = 323;
	public static final int EVENT_SS_SORT_DESC = 324;
	public static final int EVENT_SS_UNFREEZE = 322;
	public static final int EVENT_SSon_cells_fillcolor = 277;
	public static final int EVENT_STYLE_1 = 100;			/*wp样式*/
	public static final int EVENT_SWITCH_VIEW = 436;
	public static final int EVENT_SavePaint = 268;
	/**
	 * Cell number-format codes fill 173 to 202. Number is 173 to 176, scientific 177 to 178,
	 * fraction 179 to 180, currency 181 to 185, accountant 186 to 189, percentage 190 to 193, date
	 * 194 to 195, time 196 to 197, then text, default, decimal and special 198 to 202.
	 */
	public static final int EVENT_TABLE_ACCOUNTANT = 186;
	public static final int EVENT_TABLE_ACCOUNTANT_DECIMALS = 187;
	public static final int EVENT_TABLE_ACCOUNTANT_SEPARATOR = 188;
	public static final int EVENT_TABLE_ACCOUNTANT_TYPE = 189;
	public static final int EVENT_TABLE_AUTO_FORMAT = 211;
	public static final int EVENT_TABLE_CURRENCY = 181;
	public static final int EVENT_TABLE_CURRENCY_DECIMALS = 182;
	public static final int EVENT_TABLE_CURRENCY_SEPARATOR = 183;
	public static final int EVENT_TABLE_CURRENCY_TYPE = 184;
	public static final int EVENT_TABLE_CURRENCY_VALUE = 185;
	public static final int EVENT_TABLE_DATE = 194;
	public static final int EVENT_TABLE_DATE_TYPE = 195;
	public static final int EVENT_TABLE_DECIMAL = 200;
	public static final int EVENT_TABLE_DEFAULT = 199;
	public static final int EVENT_TABLE_FRACTION = 179;
	public static final int EVENT_TABLE_FRACTION_TYPE = 180;
	public static final int EVENT_TABLE_LEVEL = 382;
	public static final int EVENT_TABLE_NUMBER = 173;
	public static final int EVENT_TABLE_NUMBER_DECIMALS = 174;
	public static final int EVENT_TABLE_NUMBER_SEPARATOR = 175;
	public static final int EVENT_TABLE_NUMBER_VALUE = 176;
	public static final int EVENT_TABLE_PERCENTAGE = 190;
	public static final int EVENT_TABLE_PERCENTAGE_DECIMALS = 191;
	public static final int EVENT_TABLE_PERCENTAGE_SEPARATOR = 192;
	public static final int EVENT_TABLE_PERCENTAGE_VALUE = 193;
	public static final int EVENT_TABLE_SCIENTFIC = 177;
	public static final int EVENT_TABLE_SCIENTFIC_DECIMALS = 178;
	public static final int EVENT_TABLE_SPECIAL = 201;
	public static final int EVENT_TABLE_SPECIAL_TYPE = 202;
	public static final int EVENT_TABLE_STOP_EDIT = 495;
	public static final int EVENT_TABLE_TEXT = 198;
	public static final int EVENT_TABLE_TIME = 196;
	public static final int EVENT_TABLE_TIME_TYPE = 197;
	public static final int EVENT_TEXT_STYLE = 37;
	public static final int EVENT_THUMBNAIL_VIEW = 301;
	public static final int EVENT_TITLE = 65;
	public static final int EVENT_TITL_EREPEAT_FT = 121;
	public static final int EVENT_TOOLBAR_HEIGHT = 353;
	public static final int EVENT_TOOLS_ACTION = 295;
	public static final int EVENT_UNDO = 29;
	public static final int EVENT_UNDO_ACTION = 289;
	public static final int EVENT_UPDATE_MERGE_CELL = 470;
	public static final int EVENT_UPDATE_TEMPLATE = 215;
	public static final int EVENT_UPDATE_TOOLBAR = 425;		/*更新工具栏*/
	public static final int EVENT_UPDATE_TOOLBAR_STATE = 388;
	public static final int EVENT_UPLOAD_FILE = 269;
	public static final int EVENT_USER_NAME = 421;			/* 设置用户名 */
	public static final int EVENT_VIEW_MODE = 430;			// 阅读模式
	public static final int EVENT_VIEW_MOVE = 249;
	public static final int EVENT_WP_BACKGROUND = 402;
	public static final int EVENT_WP_CURRENT_VIEW_TYPE = 504;
	public static final int EVENT_WP_GET_SHOW_PAGE_NUMBER = 505;
	public static final int EVENT_WP_PHONE_PAGE_SWITCH = 503;
	public static final int EVENT_WP_REQUEST_FOCUS = 496;
	public static final int EVENT_WP_SKIP_PAGE = 506;
	public static final int EVENT_WP_STYLE_FONTSIZE = 406;
	public static final int EVENT_WRAP = 266;				/*自动换行*/
	public static final int EVENT_WRAP_UPDON = 125;
	public static final int EVENT_WRAP_VALUE = 124;
	public static final int EVENT_ZERO = 140;
	public static final int EVENT_ZOOM = 13;				/*缩放*/
	/**
	 * The preset zoom levels are consecutive and rise with the percentage: 50% is 14, 75% is 15,
	 * 100% is 16, 150% is 17, 200% is 18, 250% is 19 and 300% is 20.
	 */
	public static final int EVENT_ZOOM_100 = 16;			/*"100%"*/
	public static final int EVENT_ZOOM_150 = 17;			/*"150%"*/
	public static final int EVENT_ZOOM_200 = 18;			/*"200%"*/
	public static final int EVENT_ZOOM_250 = 19;			/*"250%"*/
	public static final int EVENT_ZOOM_300 = 20;			/*"300%"*/
	public static final int EVENT_ZOOM_50 = 14;				/*"50%"*/
	public static final int EVENT_ZOOM_75 = 15;				/*"75%"*/
	/**
	 * Relative zoom codes run 244 fit screen, 245 fit width, 246 in, 247 out, 248 origin. They are
	 * separate from the fixed presets at 14 to 20.
	 */
	public static final int EVENT_ZOOM_FIT_SCREEN = 244;
	public static final int EVENT_ZOOM_FIT_WIDTH = 245;
	public static final int EVENT_ZOOM_IN = 246;
	public static final int EVENT_ZOOM_ORIGIN = 248;
	public static final int EVENT_ZOOM_OUT = 247;
	/**
	 * Chart editing codes run 479 row/column swap, 480 data source, 481 style, 482 colour style.
	 * Free-table cell merge follows at 483.
	 */
	public static final int EVNET_CHART_CHANGE_ROWCOLUMN = 479;
	public static final int EVNET_CHART_COLOR_STYLE = 482;
	public static final int EVNET_CHART_STYLE = 481;
	public static final int EVNET_FT_MERGE_TABLE_CELL = 483;
	public static final int EVNET_PG_CHART_EDIT_DATASOURCE = 480;
	public static final int EVNET_WP_COPY = 476;
	public static final int EVNET_WP_PASTE = 477;
	public static final int EXIT_EDIT = 25;
	/**
	 * These FILE_ fields have no modifiers, but interface fields are always public, static and
	 * final, so they are constants like the rest. The seven values 4, 5, 6, 27, 28, 29 and 38 are
	 * all different.
	 */
	public int FILE_DOC = 4;
	public int FILE_DOCX = 28;
	public int FILE_OFD = 38;
	public int FILE_PPT = 6;
	public int FILE_PPTX = 29;
	public int FILE_XLS = 5;
	public int FILE_XLSX = 27;
	/**
	 * These ID_ values are String constants. A string built at run time should be compared to them
	 * with equals, because == only matches the same instance.
	 */
	public static final String ID_CLOSED = "Closed";
	public static final String ID_SAVE = "Save";
	public static final String ID_SUBMIT = "Submit";
	/**
	 * The name is qualified because PDF is declared further down. Java rejects a bare forward
	 * reference in a field initializer but accepts the qualified one, and since PDF is a constant
	 * this still resolves at compile time to 10001. Both values lie far above every FILE_ value,
	 * whose highest is 38.
	 */
	public static final int IMAGE = IEventConstants.PDF + 1;
	/**
	 * OTHER (0) together with the INFO_ codes 1 to 15 covers every number from 0 to 15 exactly
	 * once, so an object kind fits in the range 0 to 15.
	 */
	public static final int INFO_AUDIO = 14;		//音频
	public static final int INFO_AUTOSHAPE = 9;		//自选图形(矩形，椭圆等)
	public static final int INFO_CELL_TEXT = 6;		//输入文本框
	public static final int INFO_CHART = 4;		//图表
	public static final int INFO_CHART_SHEET = 1;		//图表(Sheet)
	public static final int INFO_FREE_TABLE = 2;		//表格(Freetable)
	public static final int INFO_HOLDER = 7;		//控件
	public static final int INFO_LINE = 10;		//线条
	public static final int INFO_OBJECT = 11;		//对象
	public static final int INFO_PG_FREE_TABLE_OBJECT = 3;
	public static final int INFO_PG_SLIDE = 13;
	public static final int INFO_PICTURE = 8;		//图片控件
	public static final int INFO_SS_CELL = 12;
	public static final int INFO_TEXT = 5;		//文本编辑框(TextBox)
	public static final int INFO_VIDEO = 15;		//视频
	/**
	 * MIN_FONT_SIZE (1) and MAX_FONT_SIZE (1638) give the two ends of the font size range. Nothing
	 * here says which unit the numbers are in.
	 */
	public static final int MAX_FONT_SIZE = 1638;
	public static final int MIN_FONT_SIZE = 1;
	/**
	 * 0xffffff is 16777215: the low 24 bits are set and the top byte is zero.
	 */
	public static final int NULL_COLOR = 0xffffff;		/*没色*/
	public static final int OTHER = 0;		//其它
	/**
	 * The five PARAALIGN_ values are the contiguous bytes 0 to 4, so they can index a five-element
	 * array. Each literal fits in a byte, so the casts keep the same numbers.
	 */
	public static final byte PARAALIGN_CENTER = (byte)1;		/*段落的居中对齐*/
	public static final byte PARAALIGN_DISTRIBUTE = (byte)4;	/*段落的分布对齐*/
	public static final byte PARAALIGN_LEFT = (byte)0;			/*段落的左对齐*/
	public static final byte PARAALIGN_RIGHT = (byte)2;			/*段落的右对齐*/
	public static final byte PARAALIGN_TWOSIDE = (byte)3;		/*段落的两端对齐*/
	public static final int PDF = 10000;
	/**
	 * Shares the value 0 with OTHER. The two belong to separate groups, so the number alone does
	 * not tell which one is meant.
	 */
	public static final int PG_RESET_LAYOUT = 0;
	public static final int REQUEST_CODE_READ_MODE_PLAY = 9999;
	/**
	 * 397 sits inside the EVENT_ISF_ span 390 to 399, between ISF_STATE (396) and ISF_DEFAULT
	 * (398), even though the name has no EVENT_ prefix.
	 */
	public static final int SAVE_TO_TOAST = 397;
	/**
	 * The selection sub-types 10 to 13 do not overlap the selection types 1, 2, 3, 4, 6 and 7, so
	 * a sub-type and a type never compare equal.
	 */
	public static final int SELECT_SUB_TYPE_SS_ALL_COLUMNS = 11;
	public static final int SELECT_SUB_TYPE_SS_ALL_ROWS = 12;
	public static final int SELECT_SUB_TYPE_SS_ALL_TABLE = 13;
	public static final int SELECT_SUB_TYPE_SS_FILL_DATA = 10;
	public static final int SELECT_TYPE_AUTOSHAPE = 2;
	public static final int SELECT_TYPE_PG_NULL = 4;
	public static final int SELECT_TYPE_PG_OUTLINE = 6;
	public static final int SELECT_TYPE_SHEET_TAB = 7;
	public static final int SELECT_TYPE_SS_CELL = 3;
	public static final int SELECT_TYPE_TEXT = 1;
	/**
	 * 0x6a is 106, which falls inside the CAN_ run 101 to 108 between CAN_LINE_DASH (105) and
	 * CAN_3D (107).
	 */
	public static final int SHADOW_COUNT = 0x6a;
	/**
	 * Like EXIT_EDIT (25) and SAVE_TO_TOAST (397), these dialog codes have no EVENT_ prefix but
	 * take free numbers inside the event range. 372 and 373 sit between EVENT_PANEL_RESIZE (371)
	 * and the styled-widget codes starting at 374, and 428 sits just above EVENT_INK_UPDATE_FLAG
	 * (427).
	 */
	public static final int SHOW_ERROR_DIALOG = 428;
	public static final int SHOW_IMAGE_DIALOG = 372;
	public static final int SHOW_TABLE_DIALOG = 373;
}
