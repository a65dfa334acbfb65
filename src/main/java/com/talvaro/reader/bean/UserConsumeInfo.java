package com.talvaro.reader.bean;

import java.util.List;

/**
 * The user's consume panel; props are the gifts the reader can give.
 */
public class UserConsumeInfo {

    private List<PropInfo> props;

    public List<PropInfo> getProps() {
        return props;
    }

    public void setProps(List<PropInfo> props) {
        this.props = props;
    }
}
