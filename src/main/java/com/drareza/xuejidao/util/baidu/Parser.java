/*
 * Declares the callback that turns a raw result string into a typed value, possibly throwing
 * FaceException.
 */
package com.drareza.xuejidao.util.baidu;

/**
 * 自定义回调解析。
 */
public interface Parser<T> {

    T parse(String result) throws FaceException;

}
