/*
 * Stores the logged-in user's profile, the chosen province and city, and the client edition in one
 * private preferences file named "hmtk". Every accessor first opens the file into the static mSP
 * if it is still null, then reads or writes one key. Setters write with commit(), and getters
 * return a fixed default when a key was never written.
 */
package com.galrora.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrora.main.MyApp;

public class SharedPrefUtil {

    private SharedPrefUtil() {
    }

    /**
     * mSP is null until the first accessor runs getSP(). It then holds the same preferences object
     * for the life of the process.
     */
    private static SharedPreferences mSP;

    private static void getSP() {

        // The file is opened from the application context, so it does not depend on any Activity.
        // MODE_PRIVATE limits it to this app.
        mSP = MyApp.getCtx().getSharedPreferences("hmtk", Context.MODE_PRIVATE);

    }

    public static void setUserID(String id) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_id", id);

        // commit() writes to disk before returning, so an immediate read sees the value. Its
        // boolean success result is ignored here.
        edit.commit();

    }

    public static String getUserID() {

        if (mSP == null) {
            getSP();
        }

        // The user id defaults to "0", unlike the "" default the other string getters use. Before
        // any login, callers get "0".
        return mSP.getString("user_id", "0");

    }
    public static void setUserName(String name) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_name", name);

        edit.commit();

    }

    public static String getUserName() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("user_name", "");

    }
    /**
     * The value is stored exactly as given. This method does no hashing, so the caller must pass
     * the already hashed string.
     */
    public static void setUserPswd(String md5Pswd) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_pswd", md5Pswd);

        edit.commit();

    }

    public static String getUserPswd() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("user_pswd", "");

    }
    public static void setUserPhone(String phone) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_phone", phone);

        edit.commit();

    }

    public static String getUserPhone() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("user_phone", "");

    }
    public static void setUserHead(String head) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_head", head);

        edit.commit();

    }

    public static String getUserHead() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("user_head", "");

    }
    /**
     * Writes the same "user_signature" key that getUserSignature() reads further down.
     */
    public static void setUserSignature(String signature) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("user_signature", signature);

        edit.commit();

    }
    public static void setTelePhone(String telePhone) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("telephone", telePhone);

        edit.commit();

    }
    public static String getTelePhone() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("telephone", "");

    }

    public static String getUserSignature() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("user_signature", "");

    }

    /**
     * The int flags here and below are stored with putInt. Each getter returns -1 when the key has
     * never been written.
     */
    public static void setUserISCG(int iscg) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putInt("user_iscg", iscg);

        edit.commit();

    }

    public static int getUserISCG() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getInt("user_iscg", -1);

    }

    public static void setUserISCQ(int iscq) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putInt("user_iscq", iscq);

        edit.commit();

    }
    /**
     * Returns -1 until setUserIsManager() has stored a value.
     */
    public static  int getUserIsManager() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getInt("user_ismanager", -1);

    }
    public static void setUserIsManager(int ismanager) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putInt("user_ismanager", ismanager);

        edit.commit();

    }

    public static int getUserISCQ() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getInt("user_iscq", -1);

    }

    public static String getProvinceName() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("province", "");

    }
    /**
     * The province name and code are stored under separate keys. Setting one does not update the
     * other, so callers must set both to keep them matched. The city pair works the same way.
     */
    public static void setProvinceName(String province) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("province", province);

        edit.commit();

    }
    public static String getProvinceCode() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("provincecode", "");

    }
    public static void setProvinceCode(String provincecode) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("provincecode", provincecode);

        edit.commit();

    }
    public static String getCityName() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("city", "");

    }
    public static void setCityName(String city) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("city", city);

        edit.commit();

    }
    public static String getCityCode() {

        if (mSP == null) {
            getSP();
        }

        return mSP.getString("citycode", "");

    }
    public static void setCityCode(String citycode) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("citycode", citycode);

        edit.commit();

    }

    public static void setAppClientEdition(String client) {

        if (mSP == null) {
            getSP();
        }

        SharedPreferences.Editor edit = mSP.edit();

        edit.putString("edition", client);

        edit.commit();

    }

    public static String getAppClientEdition() {

        if (mSP == null) {
            getSP();
        }

        // The client edition defaults to "doctor" when setAppClientEdition() has never been
        // called.
        return mSP.getString("edition", "doctor");

    }
}
