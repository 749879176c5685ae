/*
 * Read-only sign and group id pair, filled by deserialization; LiveDate has fields with the same
 * two names.
 */
package com.drareza.xuejidao.model.source_live;

/** 进入直播间的签名 */
public class SignAppBean {

    private String sign;
    private String groupId;

    public String getSign() {
        return sign;
    }

    public String getGroupId() {
        return groupId;
    }
}
