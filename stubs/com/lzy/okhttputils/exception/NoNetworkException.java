// Stand-in for com.lzy.okhttputils (not served): thrown to the callback when no network is up.
package com.lzy.okhttputils.exception;

public class NoNetworkException extends Exception {

    public NoNetworkException() {
        super("no network");
    }
}
