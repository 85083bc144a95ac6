/*
 * Holds the version-check reply that RequestManager.checkVersion parses from JSON with fastjson.
 * The parser fills the fields through the setters, so the property names follow the reply's keys,
 * and a key missing from the reply leaves its field null.
 */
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

    public void setResult(Integer result) {
        this.result = result;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    /**
     * Nested msg object with a list of ApkMsg notes and a path string; each stays null when the
     * reply lacks it.
     */
    public static class Msg {
        private List<ApkMsg> apkmessages;
        private String path;

        public List<ApkMsg> getApkmessages() {
            return apkmessages;
        }

        public void setApkmessages(List<ApkMsg> apkmessages) {
            this.apkmessages = apkmessages;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
