/*
 * A mutable node of the province list: a name, an id and its cities, each filled through a setter.
 * cityList stays null until setCityList is called, so guard before iterating.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 省份 (assets/address.xml)：名称、id和所辖城市
 */
public class ProvinceModel {

    private String name;
    private String id;
    private List<CityModel> cityList;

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

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
