/*
 * SAX handler that builds a list of provinces, each holding its cities. startElement opens a
 * province with a fresh city list and adds each city that follows to that list; endElement
 * attaches the list and appends the province. The provinceModel and cityList fields carry this
 * state between callbacks, so getDataList should be read after parsing ends.
 */
package com.GaldeRio.kekemei.utils;

import com.GaldeRio.kekemei.bean.CityModel;
import com.GaldeRio.kekemei.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 读 assets/address.xml 的省市表：
 * <pre>
 * &lt;root&gt;
 *     &lt;province name="北京市" id="1"&gt;
 *         &lt;city name="北京市" id="2"/&gt;
 *     &lt;/province&gt;
 * &lt;/root&gt;
 * </pre>
 * id 是服务器的省、市编号；其它元素不读。
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel provinceModel;
    private List<CityModel> cityList;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setId(attributes.getValue("id"));
            cityList = new ArrayList<>();
        } else if (qName.equals("city") && provinceModel != null) {
            CityModel cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            cityModel.setId(attributes.getValue("id"));
            cityList.add(cityModel);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("province")) {
            provinceModel.setCityList(cityList);
            provinceList.add(provinceModel);
            // Clearing the open province makes startElement skip any city that appears outside a
            // province.
            provinceModel = null;
        }
    }
}
