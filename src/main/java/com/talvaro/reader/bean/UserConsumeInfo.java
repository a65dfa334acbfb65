package com.talvaro.reader.bean;

import java.util.List;

/**
 * The user's consume panel; props are the gifts the reader can give, vipMoney and extcredits2 the
 * two parts of the balance.
 */
public class UserConsumeInfo {

    private List<PropInfo> props;

    private String vipMoney;

    private String extcredits2;

    public List<PropInfo> getProps() {
        return props;
    }

    public void setProps(List<PropInfo> props) {
        this.props = props;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(String extcredits2) {
        this.extcredits2 = extcredits2;
    }
}
