package emo.sheet.model;

/**
 * The active table view as the chart code drives it: numbered requests.
 */
public interface TableMediator {

    Object invoke(int what, Object arg);

}
