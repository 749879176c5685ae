/*
 * Models the response for cancelling a question favourite as a code string, a message and a list
 * of strings.
 */
package com.drareza.xuejidao.model.course.collect;

import java.util.List;

/**
 * 取消题目收藏的返回（未包装）：data 为该题剩余的收藏来源
 */
public class StudentExerciseCollectCancelBean {
    private String code;
    private String msg;
    /**
     * Null when never set, so an absent data field gives null rather than an empty list.
     */
    private List<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
