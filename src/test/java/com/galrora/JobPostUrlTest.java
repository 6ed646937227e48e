/*
 * Checks that HttpConfig.postUrl joins Config.HOST, a prefix chosen by the role number, and the
 * path. A role of 0 adds no prefix.
 */
package com.galrora;

import static org.junit.Assert.assertEquals;

import com.galrora.common.Config;
import com.pridalio.config.HttpConfig;

import org.junit.Test;

/** The DAOs' role flags: 1 doctor, 2 sales adviser, 3 dealer, anything else no prefix. */
public class JobPostUrlTest {

    @Test
    public void rolePrefixes() {
        assertEquals(Config.HOST + "/doctor/Register/setPwd", HttpConfig.postUrl(1, "/Register/setPwd"));
        assertEquals(Config.HOST + "/Saler/city/getArea", HttpConfig.postUrl(2, "/city/getArea"));
        assertEquals(Config.HOST + "/dealer/order/getorder", HttpConfig.postUrl(3, "/order/getorder"));
        assertEquals(Config.HOST + "/x", HttpConfig.postUrl(0, "/x"));
        // API_LOOKMSG resolves to "/Home/lookMsg" under the doctor prefix.
        assertEquals(Config.HOST + "/doctor/Home/lookMsg", HttpConfig.postUrl(1, HttpConfig.API_LOOKMSG));
    }
}
