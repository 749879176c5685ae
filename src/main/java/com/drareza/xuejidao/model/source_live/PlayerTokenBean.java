/*
 * Read-only wrapper around a single playback token string, filled only by deserialization.
 */
package com.drareza.xuejidao.model.source_live;

/** 回放播放 token */
public class PlayerTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
