/*
 * Login model contract: one method stores a returned login response, the other validates login
 * input and reports problems through a callback.
 */
package com.GaldeRio.kekemei.model;

import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.inter.VerifyAccountCallback;

public interface ILoginModel  {
    // 保存用户信息
    void saveUserInfo(LoginResponse loginResponse);

    //检查登录数据信息
    boolean verifyAccount(int type, String username,String password,String code,VerifyAccountCallback callback);
}
