package com.GaldeRio.kekemei.inter;

/**
 * 验证账号；
 */

public interface VerifyAccountCallback {
    /**
     * 验证回调
     *
     * @param result 验证结果
     */
    void onVerifyResult(String result);
}
