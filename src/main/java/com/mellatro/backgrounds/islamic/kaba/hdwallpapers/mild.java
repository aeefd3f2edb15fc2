package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

/**
 * One ad spec of the remote settings, "network,code,countdownMs,showsPerDay,clicksPerDay,nth,
 * frequency,limit". Missing or empty parts leave numbers 0 and strings empty, so the default spec
 * "" loads no ad.
 */
public class mild {

    String network;
    String adCode = "";
    long countdown;
    long showsPerDay;
    long clicksPerDay;
    long nth;
    long frequency;
    long limit;

    public mild(String spec) {
        String[] parts = spec.split(",");
        network = parts[0].trim();
        if (parts.length > 1) {
            adCode = parts[1].trim();
        }
        countdown = number(parts, 2);
        showsPerDay = number(parts, 3);
        clicksPerDay = number(parts, 4);
        nth = number(parts, 5);
        frequency = number(parts, 6);
        limit = number(parts, 7);
    }

    private static long number(String[] parts, int index) {
        if (parts.length <= index || parts[index].trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(parts[index].trim());
    }
}
