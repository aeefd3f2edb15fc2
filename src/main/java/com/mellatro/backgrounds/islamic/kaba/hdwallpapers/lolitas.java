/*
 * Pairs a long with one addressed record; both start at defaults.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

public class lolitas {

    public long pair;
    public addressed decals;

    public lolitas() {
    }
}
