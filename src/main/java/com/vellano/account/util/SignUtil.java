/*
 * Signs a request string by passing its UTF-8 bytes to Md5Hex; a null source throws.
 */
package com.vellano.account.util;

import com.vellano.security.Md5Hex;

/**
 * 请求签名：签名源串 UTF-8 编码后的 MD5，小写十六进制
 */
public class SignUtil {

    public static String sign(String source) throws Exception {
        return Md5Hex.md5Hex(source.getBytes("UTF-8"), false);
    }
}
