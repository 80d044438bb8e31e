/*
 * Holds a mutable city name and id pair. The no-argument constructor leaves both null, so callers
 * must set them before use.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 城市 (assets/address.xml)：名称和id
 */
public class CityModel {
    private String name;
    private String id;

    public CityModel() {
    }

    public CityModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
