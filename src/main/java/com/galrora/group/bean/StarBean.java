/*
 * Holds three float star scores (songhuostar, dealerstar and fanganstar) with getters, setters and
 * a debug toString. Commentinfo uses it as its star field.
 */
package com.galrora.group.bean;

public class StarBean {
    /**
     * The fields default to 0.0f until set. No range is enforced, so any float, including
     * negatives or NaN, is stored.
     */
    float songhuostar;
    float dealerstar;
    float fanganstar;

    public float getDealerstar() {
        return dealerstar;
    }

    public void setDealerstar(float dealerstar) {
        this.dealerstar = dealerstar;
    }

    public float getFanganstar() {
        return fanganstar;
    }

    public void setFanganstar(float fanganstar) {
        this.fanganstar = fanganstar;
    }

    public float getSonghuostar() {
        return songhuostar;
    }

    public void setSonghuostar(float songhuostar) {
        this.songhuostar = songhuostar;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration: dealerstar, fanganstar,
        // then songhuostar.
        return "StarBean{" +
                "dealerstar=" + dealerstar +
                ", fanganstar=" + fanganstar +
                ", songhuostar=" + songhuostar +
                '}';
    }
}
