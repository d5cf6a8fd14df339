package com.BELDEREX.piktocod.api.model.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataParamsModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("b")
    @Expose
    private String b;
    @SerializedName("c")
    @Expose
    private String c;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("payments")
    @Expose
    private String payments;
    @SerializedName("deivery_address")
    @Expose
    private String deiveryAddress;
    @SerializedName("client_type")
    @Expose
    private String clientType;
    @SerializedName("f_name")
    @Expose
    private String fName;
    @SerializedName("u_type")
    @Expose
    private String uType;
    @SerializedName("u_name")
    @Expose
    private String uName;
    @SerializedName("u_address")
    @Expose
    private String uAddress;
    @SerializedName("u_egrpou")
    @Expose
    private String uEgrpou;
    @SerializedName("u_nalog")
    @Expose
    private String uNalog;
    @SerializedName("u_bank")
    @Expose
    private String uBank;
    @SerializedName("i_name")
    @Expose
    private String iName;
    @SerializedName("i_address")
    @Expose
    private String iAddress;
    @SerializedName("i_inn")
    @Expose
    private String iInn;
    @SerializedName("i_nalog")
    @Expose
    private String iNalog;
    @SerializedName("i_bank")
    @Expose
    private String iBank;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("phone2")
    @Expose
    private String phone2;
    @SerializedName("partner_id")
    @Expose
    private String partnerId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("p")
    @Expose
    private String p;
    @SerializedName("partner_confirm")
    @Expose
    private String partnerConfirm;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("refered_by")
    @Expose
    private String referedBy;
    @SerializedName("partner_balance")
    @Expose
    private String partnerBalance;
    @SerializedName("bo_payed_to")
    @Expose
    private String boPayedTo;
    @SerializedName("pa_payed_to")
    @Expose
    private String paPayedTo;
    @SerializedName("direct_leg")
    @Expose
    private String directLeg;
    @SerializedName("skype")
    @Expose
    private String skype;
    @SerializedName("cycles_count_kn")
    @Expose
    private String cyclesCountKn;
    @SerializedName("cycles_count_total")
    @Expose
    private String cyclesCountTotal;
    @SerializedName("last_cycle")
    @Expose
    private String lastCycle;
    @SerializedName("rang")
    @Expose
    private String rang;
    @SerializedName("stream_profile")
    @Expose
    private String streamProfile;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("ex_payed_to")
    @Expose
    private String exPayedTo;
    @SerializedName("ex_count")
    @Expose
    private String exCount;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The b
     */
    public String getB() {
        return b;
    }

    /**
     * 
     * @param b
     *     The b
     */
    public void setB(String b) {
        this.b = b;
    }

    /**
     * 
     * @return
     *     The c
     */
    public String getC() {
        return c;
    }

    /**
     * 
     * @param c
     *     The c
     */
    public void setC(String c) {
        this.c = c;
    }

    /**
     * 
     * @return
     *     The balance
     */
    public String getBalance() {
        return balance;
    }

    /**
     * 
     * @param balance
     *     The balance
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * 
     * @return
     *     The payments
     */
    public String getPayments() {
        return payments;
    }

    /**
     * 
     * @param payments
     *     The payments
     */
    public void setPayments(String payments) {
        this.payments = payments;
    }

    /**
     * 
     * @return
     *     The deiveryAddress
     */
    public String getDeiveryAddress() {
        return deiveryAddress;
    }

    /**
     * 
     * @param deiveryAddress
     *     The deivery_address
     */
    public void setDeiveryAddress(String deiveryAddress) {
        this.deiveryAddress = deiveryAddress;
    }

    /**
     * 
     * @return
     *     The clientType
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * 
     * @param clientType
     *     The client_type
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * 
     * @return
     *     The fName
     */
    public String getFName() {
        return fName;
    }

    /**
     * 
     * @param fName
     *     The f_name
     */
    public void setFName(String fName) {
        this.fName = fName;
    }

    /**
     * 
     * @return
     *     The uType
     */
    public String getUType() {
        return uType;
    }

    /**
     * 
     * @param uType
     *     The u_type
     */
    public void setUType(String uType) {
        this.uType = uType;
    }

    /**
     * 
     * @return
     *     The uName
     */
    public String getUName() {
        return uName;
    }

    /**
     * 
     * @param uName
     *     The u_name
     */
    public void setUName(String uName) {
        this.uName = uName;
    }

    /**
     * 
     * @return
     *     The uAddress
     */
    public String getUAddress() {
        return uAddress;
    }

    /**
     * 
     * @param uAddress
     *     The u_address
     */
    public void setUAddress(String uAddress) {
        this.uAddress = uAddress;
    }

    /**
     * 
     * @return
     *     The uEgrpou
     */
    public String getUEgrpou() {
        return uEgrpou;
    }

    /**
     * 
     * @param uEgrpou
     *     The u_egrpou
     */
    public void setUEgrpou(String uEgrpou) {
        this.uEgrpou = uEgrpou;
    }

    /**
     * 
     * @return
     *     The uNalog
     */
    public String getUNalog() {
        return uNalog;
    }

    /**
     * 
     * @param uNalog
     *     The u_nalog
     */
    public void setUNalog(String uNalog) {
        this.uNalog = uNalog;
    }

    /**
     * 
     * @return
     *     The uBank
     */
    public String getUBank() {
        return uBank;
    }

    /**
     * 
     * @param uBank
     *     The u_bank
     */
    public void setUBank(String uBank) {
        this.uBank = uBank;
    }

    /**
     * 
     * @return
     *     The iName
     */
    public String getIName() {
        return iName;
    }

    /**
     * 
     * @param iName
     *     The i_name
     */
    public void setIName(String iName) {
        this.iName = iName;
    }

    /**
     * 
     * @return
     *     The iAddress
     */
    public String getIAddress() {
        return iAddress;
    }

    /**
     * 
     * @param iAddress
     *     The i_address
     */
    public void setIAddress(String iAddress) {
        this.iAddress = iAddress;
    }

    /**
     * 
     * @return
     *     The iInn
     */
    public String getIInn() {
        return iInn;
    }

    /**
     * 
     * @param iInn
     *     The i_inn
     */
    public void setIInn(String iInn) {
        this.iInn = iInn;
    }

    /**
     * 
     * @return
     *     The iNalog
     */
    public String getINalog() {
        return iNalog;
    }

    /**
     * 
     * @param iNalog
     *     The i_nalog
     */
    public void setINalog(String iNalog) {
        this.iNalog = iNalog;
    }

    /**
     * 
     * @return
     *     The iBank
     */
    public String getIBank() {
        return iBank;
    }

    /**
     * 
     * @param iBank
     *     The i_bank
     */
    public void setIBank(String iBank) {
        this.iBank = iBank;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The phone2
     */
    public String getPhone2() {
        return phone2;
    }

    /**
     * 
     * @param phone2
     *     The phone2
     */
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    /**
     * 
     * @return
     *     The partnerId
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * 
     * @param partnerId
     *     The partner_id
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The p
     */
    public String getP() {
        return p;
    }

    /**
     * 
     * @param p
     *     The p
     */
    public void setP(String p) {
        this.p = p;
    }

    /**
     * 
     * @return
     *     The partnerConfirm
     */
    public String getPartnerConfirm() {
        return partnerConfirm;
    }

    /**
     * 
     * @param partnerConfirm
     *     The partner_confirm
     */
    public void setPartnerConfirm(String partnerConfirm) {
        this.partnerConfirm = partnerConfirm;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The referedBy
     */
    public String getReferedBy() {
        return referedBy;
    }

    /**
     * 
     * @param referedBy
     *     The refered_by
     */
    public void setReferedBy(String referedBy) {
        this.referedBy = referedBy;
    }

    /**
     * 
     * @return
     *     The partnerBalance
     */
    public String getPartnerBalance() {
        return partnerBalance;
    }

    /**
     * 
     * @param partnerBalance
     *     The partner_balance
     */
    public void setPartnerBalance(String partnerBalance) {
        this.partnerBalance = partnerBalance;
    }

    /**
     * 
     * @return
     *     The boPayedTo
     */
    public String getBoPayedTo() {
        return boPayedTo;
    }

    /**
     * 
     * @param boPayedTo
     *     The bo_payed_to
     */
    public void setBoPayedTo(String boPayedTo) {
        this.boPayedTo = boPayedTo;
    }

    /**
     * 
     * @return
     *     The paPayedTo
     */
    public String getPaPayedTo() {
        return paPayedTo;
    }

    /**
     * 
     * @param paPayedTo
     *     The pa_payed_to
     */
    public void setPaPayedTo(String paPayedTo) {
        this.paPayedTo = paPayedTo;
    }

    /**
     * 
     * @return
     *     The directLeg
     */
    public String getDirectLeg() {
        return directLeg;
    }

    /**
     * 
     * @param directLeg
     *     The direct_leg
     */
    public void setDirectLeg(String directLeg) {
        this.directLeg = directLeg;
    }

    /**
     * 
     * @return
     *     The skype
     */
    public String getSkype() {
        return skype;
    }

    /**
     * 
     * @param skype
     *     The skype
     */
    public void setSkype(String skype) {
        this.skype = skype;
    }

    /**
     * 
     * @return
     *     The cyclesCountKn
     */
    public String getCyclesCountKn() {
        return cyclesCountKn;
    }

    /**
     * 
     * @param cyclesCountKn
     *     The cycles_count_kn
     */
    public void setCyclesCountKn(String cyclesCountKn) {
        this.cyclesCountKn = cyclesCountKn;
    }

    /**
     * 
     * @return
     *     The cyclesCountTotal
     */
    public String getCyclesCountTotal() {
        return cyclesCountTotal;
    }

    /**
     * 
     * @param cyclesCountTotal
     *     The cycles_count_total
     */
    public void setCyclesCountTotal(String cyclesCountTotal) {
        this.cyclesCountTotal = cyclesCountTotal;
    }

    /**
     * 
     * @return
     *     The lastCycle
     */
    public String getLastCycle() {
        return lastCycle;
    }

    /**
     * 
     * @param lastCycle
     *     The last_cycle
     */
    public void setLastCycle(String lastCycle) {
        this.lastCycle = lastCycle;
    }

    /**
     * 
     * @return
     *     The rang
     */
    public String getRang() {
        return rang;
    }

    /**
     * 
     * @param rang
     *     The rang
     */
    public void setRang(String rang) {
        this.rang = rang;
    }

    /**
     * 
     * @return
     *     The streamProfile
     */
    public String getStreamProfile() {
        return streamProfile;
    }

    /**
     * 
     * @param streamProfile
     *     The stream_profile
     */
    public void setStreamProfile(String streamProfile) {
        this.streamProfile = streamProfile;
    }

    /**
     * 
     * @return
     *     The verified
     */
    public String getVerified() {
        return verified;
    }

    /**
     * 
     * @param verified
     *     The verified
     */
    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * 
     * @return
     *     The exPayedTo
     */
    public String getExPayedTo() {
        return exPayedTo;
    }

    /**
     * 
     * @param exPayedTo
     *     The ex_payed_to
     */
    public void setExPayedTo(String exPayedTo) {
        this.exPayedTo = exPayedTo;
    }

    /**
     * 
     * @return
     *     The exCount
     */
    public String getExCount() {
        return exCount;
    }

    /**
     * 
     * @param exCount
     *     The ex_count
     */
    public void setExCount(String exCount) {
        this.exCount = exCount;
    }

    /**
     * 
     * @return
     *     The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(String city) {
        this.city = city;
    }

}
