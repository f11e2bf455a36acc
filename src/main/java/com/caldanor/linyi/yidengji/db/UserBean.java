/*
 * Holds one user row as string fields plus three ints (userId, tmpStatus and beenHubei). Getter
 * and setter pairs named after the fields let fastjson bind the bean by property name. toString
 * renders the current values as a JSON object, so a row can be logged or passed on as text without
 * any other conversion.
 */
package com.caldanor.linyi.yidengji.db;

import com.alibaba.fastjson.JSON;

/**
 * table_user 的一行记录
 */
public class UserBean {

    /**
     * id and cardNo are separate strings; nothing in this class ties one to the other or checks
     * their format.
     */
    private String id;
    private String cardNo;
    private String name;
    private String gender;
    private String nation;
    private String birth;
    private String address;
    private String residence;
    private String phone;
    /**
     * A plain string that this class neither parses nor checks, so any format is accepted.
     */
    private String recordTime;
    /**
     * userId, tmpStatus and beenHubei are primitive ints. An absent value reads as 0, so a stored
     * 0 cannot be told apart from a missing value.
     */
    private int userId;
    private int tmpStatus;
    private String temperature;
    private int beenHubei;
    private String departure;
    private String destination;
    private String organ;
    private String transportation;
    /**
     * The region is kept as four separate code strings, from province down to street. They are set
     * independently, and this class does not check that they match one another.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;
    private String position;
    private String company;
    private String remark;
    /**
     * A string, so it serializes quoted, unlike the three int fields.
     */
    private String upFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTmpStatus() {
        return tmpStatus;
    }

    public void setTmpStatus(int tmpStatus) {
        this.tmpStatus = tmpStatus;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Returns the raw int; this class gives no meaning to its values.
     */
    public int getBeenHubei() {
        return beenHubei;
    }

    public void setBeenHubei(int beenHubei) {
        this.beenHubei = beenHubei;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
        // Uses fastjson's default settings: properties come from the getters, null strings are
        // omitted, and the three ints are always written, including 0.
        return JSON.toJSONString(this);
    }
}
