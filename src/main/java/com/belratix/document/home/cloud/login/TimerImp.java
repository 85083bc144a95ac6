/*
 * A callback pair for a timer: one method takes a long time value, the other marks the end.
 */
package com.belratix.document.home.cloud.login;

public interface TimerImp {

    //设置时间显示
    void setTimeShow(long l);
    //设置结束
    void setFinish();
}
