package com.GaldeRio.kekemei.callback;

/**
 * 加密返回的封装层：JsonCallback 与 RedPacketJsonCallback 的父类。
 * 服务器的返回是明文 json，这一层沿用 CommonCallback 的请求头和错误处理。
 */
public abstract class EncryptCallback<T> extends CommonCallback<T> {
}
