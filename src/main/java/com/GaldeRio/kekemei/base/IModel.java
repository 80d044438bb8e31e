/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.GaldeRio.kekemei.base;

public interface IModel {
}
