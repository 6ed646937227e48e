/*
 * Declares a one-method callback that receives a HomePage notice item together with its position.
 */
package com.galrora.common.tools.interfaces;

import com.pridalio.bean.HomePage;

public interface ItemsOnclikListener {
    void click(HomePage.DataBean.NoticeBean noticeBean,int postion);
}
