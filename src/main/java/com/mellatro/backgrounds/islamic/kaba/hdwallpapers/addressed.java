/*
 * Plain data record of public String and long fields with no logic of its own; the empty
 * constructor leaves every string null and every long at zero until a caller fills them.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

public class addressed {

    public String accept;
    public String asgar;
    public String grove;
    public long harishankar;
    public long pachai;
    public long paxil;
    public long shriram;
    public String thrive;
    public long until;
    public String uzbekistan11;
    public String uzbekistan12;
    public String uzbekistan21;
    public String uzbekistan22;
    public String uzbekistan31;
    public String uzbekistan32;
    public String uzbekistan41;
    public String uzbekistan42;

    public addressed() {
    }
}
