package emo.sheet.model;

/**
 * Controller/manager.
 */
public class TableMediator {

    public Object invoke(int a0, Object a1) {
        return null;
    }

    public void invoke(int a0, int[] a1) {}

}
