/*
 * Holds the name of one beautician rank, exposed only through a getter.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import java.io.Serializable;

/**
 * 美容师职级
 */
public class StaffRank implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
