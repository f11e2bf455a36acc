/*
 * Holds one collected record as string fields plus an int recorderId. Getter and setter pairs
 * named after the fields let fastjson map the bean to and from JSON by property name. toString
 * produces that same JSON form, so printing or logging a bean shows the object text with its
 * current values.
 */
package com.caldanor.linyi.yidengji.db;

import com.alibaba.fastjson.JSON;

/**
 * 网页提交 (saveInfo) 与读取 (getInfo) 的采集记录
 */
public class AcceptBean {

    /**
     * Stored as given. Quotes or apostrophes in it are escaped only when the bean is turned into
     * JSON text.
     */
    private String address;
    private String id;
    private String date;
    private String city;
    private String county;
    private String province;
    private String street;
    private String position;
    private String name;
    /**
     * The only numeric field. A missing JSON value leaves it at 0 rather than null, and it is
     * written as a number, e.g. "recorderId":7.
     */
    private int recorderId;
    private String recorderPosition;
    private String tel;
    private String remark;
    private String temperature;
    private String company;
    private String contact;
    /**
     * A string, so it is written quoted, e.g. "upFlag":"0", unlike recorderId.
     */
    private String upFlag;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecorderId() {
        return recorderId;
    }

    public void setRecorderId(int recorderId) {
        this.recorderId = recorderId;
    }

    public String getRecorderPosition() {
        return recorderPosition;
    }

    public void setRecorderPosition(String recorderPosition) {
        this.recorderPosition = recorderPosition;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUpFlag() {
        return upFlag;
    }

    public void setUpFlag(String upFlag) {
        this.upFlag = upFlag;
    }

    /**
     * 以 JSON 对象文本表示
     */
    @Override
    public String toString() {
        // fastjson serializes through the public getters. With its default settings, null string
        // fields are left out of the text, while recorderId is always written, 0 included.
        return JSON.toJSONString(this);
    }
}
