package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 服务器返回的数据对象的基类
 */
public class Base implements Serializable {
}
