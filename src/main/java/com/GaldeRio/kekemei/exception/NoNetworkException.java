/*
 * Checked exception with only the default constructor, carrying no message or cause.
 */
package com.GaldeRio.kekemei.exception;

public class NoNetworkException extends Exception{

}
