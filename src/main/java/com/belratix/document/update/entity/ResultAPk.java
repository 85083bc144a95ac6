package com.belratix.document.update.entity;

import java.util.List;

/**
 * Reply of the version check: result 1 means a new version, msg holds its notes and download path.
 */
public class ResultAPk {
    private Integer result;
    private Msg msg;

    public Integer getResult() {
        return result;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private List apkmessages;
        private String path;

        public List getApkmessages() {
            return apkmessages;
        }

        public String getPath() {
            return path;
        }
    }
}
