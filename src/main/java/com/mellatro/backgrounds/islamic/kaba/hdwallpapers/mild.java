package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

/**
 * One ad spec of the remote settings, "network,code,countdownMs,showsPerDay,clicksPerDay,nth,
 * frequency,limit". Missing or empty parts leave numbers 0 and strings empty, so the default spec
 * "" loads no ad.
 */
public class mild {

    String latex;
    String teens = "";
    long hawks;
    long ranked;
    long evening;
    long dolphin;
    long need;
    long ranging;

    public mild(String spec) {
        String[] parts = spec.split(",");
        latex = parts[0].trim();
        if (parts.length > 1) {
            teens = parts[1].trim();
        }
        hawks = number(parts, 2);
        ranked = number(parts, 3);
        evening = number(parts, 4);
        dolphin = number(parts, 5);
        need = number(parts, 6);
        ranging = number(parts, 7);
    }

    private static long number(String[] parts, int index) {
        if (parts.length <= index || parts[index].trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(parts[index].trim());
    }
}
