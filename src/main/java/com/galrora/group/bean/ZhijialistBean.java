/*
 * Pairs a zhijiatype label with a list of ZhijiasBean entries. toString prints the label and then
 * the list, with each entry printed through its own toString.
 */
package com.galrora.group.bean;

import java.util.List;

public class ZhijialistBean {
    String zhijiatype;
    List<ZhijiasBean> zhijias;

    public String getZhijiatype() {
        return zhijiatype;
    }

    public void setZhijiatype(String zhijiatype) {
        this.zhijiatype = zhijiatype;
    }

    /**
     * Returns the held list directly, and it is null if setZhijias was never called.
     */
    public List<ZhijiasBean> getZhijias() {
        return zhijias;
    }

    public void setZhijias(List<ZhijiasBean> zhijias) {
        this.zhijias = zhijias;
    }

    @Override
    public String toString() {
        return "ZhijialistBean{" +
                "zhijiatype='" + zhijiatype + '\'' +
                ", zhijias=" + zhijias +
                '}';
    }
}
