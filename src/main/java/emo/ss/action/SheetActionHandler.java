package emo.ss.action;

/**
 * SheetActionHandler.
 */
public class SheetActionHandler {

    // ctor found: Activity,BookHandle,<null>,int (src/main/java/emo/main/MainApp.java)

}
