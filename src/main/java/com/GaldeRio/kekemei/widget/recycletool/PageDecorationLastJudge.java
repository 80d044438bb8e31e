/*
 * Declares three boolean checks that an implementor answers for an item position.
 */
package com.GaldeRio.kekemei.widget.recycletool;

public interface PageDecorationLastJudge
{
    boolean isLastColumn( int pos);

    boolean isLastRow( int pos);

    boolean isPageLast( int pos);
}
