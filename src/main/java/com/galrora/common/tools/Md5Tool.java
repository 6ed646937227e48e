/*
 * Hashes a string with MD5 and returns it as lowercase two-digit hex. The hash is repeated
 * step_count times by recursion, with the static step counter and md5pswd shared by every caller.
 * With step_count at 1, a call hashes the input once. The nested call then resets step to 0 and
 * the outer call returns that single hash.
 */
package com.galrora.common.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Tool {
    private Md5Tool(){}

    private static String md5pswd;
    private static int step =0;
    private static int step_count = 1;

    public static String getMd5Pswd(String pd){

        // Trace with step_count 1: step 0 < 1 hashes pd and sets step to 1. The recursive call
        // finds 1 < 1 false and resets step to 0. md5pswd then holds one hash.
        if (step < step_count){
            try {
                MessageDigest md5 = MessageDigest.getInstance("md5");
                // getBytes() uses the platform default charset, so non-ASCII input can hash
                // differently on different platforms.
                byte[] digest = md5.digest(pd.getBytes());
                StringBuffer sbf = new StringBuffer();
                for (byte b: digest) {
                    // Masking with 0xff turns the signed byte into 0 to 255, so -1 becomes "ff"
                    // rather than "ffffffff". A single digit gets a leading zero, so 0x0a becomes
                    // "0a".
                    int nub = b&0xff;
                    String str = Integer.toHexString(nub);
                    if (str.length()==1){
                        sbf.append("0");
                    }
                    sbf.append(str);
                }
                md5pswd = sbf.toString();
                step++;
                getMd5Pswd(md5pswd);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else {
            step = 0;
        }


        return md5pswd.toLowerCase();
    }
}
