/*
 * Read-only envelope of a server answer: callers get the success flag, the code and the
 * still-encoded content, which ResponseUtil.decryptResponse turns into text.
 */
package com.ss.baselib.base.stat.bean;

/**
 * Envelope of the server's answers: a success flag, an encoded content string and a code.
 */
public class ResponseDTO {

    private boolean success;
    private String content;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }
}
