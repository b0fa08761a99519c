/*
 * Keeps the app's persisted settings in the default SharedPreferences file, with one typed getter
 * and setter per key and the keys held as private string constants. Callers share one instance
 * through getInstance, which wraps the preferences of the first Context passed in. Every setter
 * writes a single key and calls commit, so the value is on disk before the method returns. Most
 * getters return an empty string when the key is unset, but a few return "0", true, false or null,
 * so each default has to be checked on its own. The ModelAllData list is stored as one JSON string
 * that Gson writes and reads.
 */
package com.lantenix.shayrihnd.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantenix.shayrihnd.Model.ModelAllData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Preferences {
    /**
     * Holds the instance made by the first getInstance call; it is public and non-final, so any
     * code can replace or clear it, and the next getInstance call then builds a fresh one.
     */
    public static Preferences store;
    /**
     * Only the string values below reach storage; renaming a field changes nothing on disk, but
     * changing a value means data saved under the old key is no longer read.
     */
    private String PRE_Token = "token";
    private String PRE_GcmId = "gcmid";
    private String PRE_FcmId = "fcmid";
    private String PRE_Array = "array";
    private String PRE_Balance = "balance";
    private String PRE_Impression = "impression";
    private String PRE_G_Click = "g_max_click";
    private String PRE_F_Click = "f_max_click";
    private String PRE_ad_Type = "ad_type";
    private String PRE_Referral = "referral";
    private String PRE_Name = "name";
    private String PRE_Mobile = "mobile";
    private String PRE_Id = "id";
    private String PRE_GivenName = "given_name";
    private String PRE_FamilyName = "family_name";
    private String PRE_PhotoUrl = "photo_url";
    private String PRE_Email = "email";
    private String PRE_Login = "login";
    private String PRE_IsGoogle = "google";
    private String PRE_IsFacebook = "facebook";
    private String PRE_Date = "date";
    private String PRE_Tab = "tab";
    private String PRE_task1 = "task1";
    private String PRE_task2 = "task2";
    private String PRE_task3 = "task3";
    private String PRE_task4 = "task4";
    private String PRE_TelegramJoin = "TelegramJoin";
    private String PRE_TelegramLink = "TelegramLink";
    private String PRE_Youtube = "YoutubeLink";
    /**
     * From here on several keys are the field name itself, for example "PRE_Click_bool", unlike
     * the short lowercase keys above.
     */
    private String PRE_Click_bool = "PRE_Click_bool";
    private String PRE_Banner_1 = "banner";
    private String PRE_Full_1 = "full";
    private String PRE_Other_1 = "ohter";
    private String PRE_Native_1 = "PRE_Native_1";
    private String PRE_Banner_2 = "banner_2";
    private String PRE_Full_2 = "full_2";
    private String PRE_Other_2 = "ohter_2";
    private String PRE_Native_2 = "PRE_Native_2";
    private String PRE_add_type1 = "PRE_add_type1";
    private String PRE_add_type2 = "PRE_add_type2";
    private String PRE_add_type3 = "PRE_add_type3";

    private String PRE_max_click = "PRE_max_click";
    private String PRE_complte_click = "PRE_complte_click";
    private String PRE_is_block = "PRE_is_block";
    private String PRE_Banner_3 = "PRE_Banner_3";
    private String PRE_Full_3 = "PRE_Full_3";
    private String PRE_Other_3 = "PRE_Other_3";
    private String PRE_Native_3 = "PRE_Native_3";

    private String PRE_Imei2 = "imei2";
    private String PRE_CountryCode = "countrycode";
    private String PRE_LoginType = "logintype";
    private String PRE_JoinDate = "joindate";
    private String PRE_FacebookId = "facebookid";
    private String PRE_GmailId = "gmailid";
    private String PRE_Image = "image";
    /**
     * Backing store used by every accessor; it is assigned once, in the constructor.
     */
    private SharedPreferences pref;

    /**
     * The constructor is public, so callers can also build their own instances; each one opens the
     * same default preferences file of the app and so sees the same values.
     */
    public Preferences(Context act) {
        pref = PreferenceManager.getDefaultSharedPreferences(act);
    }

    /**
     * Lazily creates the shared instance; the Context is used only on the first call and ignored
     * afterwards, so later callers get preferences bound to whichever Context came first.
     */
    public static Preferences getInstance(Context act) {
        if (store == null) {
            store = new Preferences(act);
        }
        return store;
    }

    public String getPRE_add_type1() {
        // An unset ad type reads back as "", so an empty result means nothing was stored.
        return pref.getString(PRE_add_type1, "");
    }

    public void setPRE_add_type1(String value) {
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // discarded here; every setter below follows the same pattern.
        pref.edit().putString(PRE_add_type1, value).commit();
    }

    public String getPRE_add_type2() {
        return pref.getString(PRE_add_type2, "");
    }

    public void setPRE_add_type2(String value) {
        pref.edit().putString(PRE_add_type2, value).commit();
    }

    public String getPRE_add_type3() {
        return pref.getString(PRE_add_type3, "");
    }

    public void setPRE_add_type3(String value) {
        pref.edit().putString(PRE_add_type3, value).commit();
    }


    public void setPRE_Banner_3(String value) {
        pref.edit().putString(PRE_Banner_3, value).commit();
    }

    public String getPRE_Banner_3() {
        return pref.getString(PRE_Banner_3, "");
    }


    public void setPRE_Full_3(String value) {
        pref.edit().putString(PRE_Full_3, value).commit();
    }

    public String getPRE_Full_3() {
        return pref.getString(PRE_Full_3, "");
    }


    public void setPRE_Other_3(String value) {
        pref.edit().putString(PRE_Other_3, value).commit();
    }

    public String getPRE_Other_3() {
        return pref.getString(PRE_Other_3, "");
    }

    public String getPRE_Native_3() {
        return pref.getString(PRE_Native_3, "");
    }

    public void setPRE_Native_3(String value) {
        pref.edit().putString(PRE_Native_3, value).commit();
    }


    public String getPRE_is_block() {
        // The block state is kept as a string rather than a boolean, so "" means it was never set.
        return pref.getString(PRE_is_block, "");
    }

    public void setPRE_is_block(String value) {
        pref.edit().putString(PRE_is_block, value).commit();
    }


    public String getPRE_complte_click() {
        // Click counts are strings; when unset this returns "" rather than "0", and
        // Integer.parseInt("") throws NumberFormatException, so numeric use has to allow for the
        // empty case.
        return pref.getString(PRE_complte_click, "");
    }

    public void setPRE_complte_click(String value) {
        pref.edit().putString(PRE_complte_click, value).commit();
    }


    public String getPRE_max_click() {
        return pref.getString(PRE_max_click, "");
    }

    public void setPRE_max_click(String value) {
        pref.edit().putString(PRE_max_click, value).commit();
    }

    public String getPRE_Native_1() {
        return pref.getString(PRE_Native_1, "");
    }

    public void setPRE_Native_1(String value) {
        pref.edit().putString(PRE_Native_1, value).commit();
    }


    public String getPRE_Native_2() {
        return pref.getString(PRE_Native_2, "");
    }

    public void setPRE_Native_2(String value) {
        pref.edit().putString(PRE_Native_2, value).commit();
    }


    public void setPRE_Id(String value) {
        pref.edit().putString(PRE_Id, value).commit();
    }

    public String getPRE_Id() {
        return pref.getString(PRE_Id, "");
    }


    public void setPRE_Name(String value) {
        pref.edit().putString(PRE_Name, value).commit();
    }

    public String getPRE_Name() {
        return pref.getString(PRE_Name, "");
    }


    /**
     * Stored under the "impression" key.
     */
    public void setPRE_ImpressionSecound(String value) {
        pref.edit().putString(PRE_Impression, value).commit();
    }

    public String getPRE_ImpressionSecound() {
        // Defaults to "0", so unlike most getters an unset value parses as the number zero.
        return pref.getString(PRE_Impression, "0");
    }


    public void setPRE_Referral(String value) {
        pref.edit().putString(PRE_Referral, value).commit();
    }

    public String getPRE_Referral() {
        return pref.getString(PRE_Referral, "");
    }


    public void setPRE_Balance(String value) {
        pref.edit().putString(PRE_Balance, value).commit();
    }

    public String getPRE_Balance() {
        return pref.getString(PRE_Balance, "");
    }

    /**
     * Serializes the whole list into one JSON string and replaces any earlier list; for example,
     * an empty list is stored as "[]" and reads back as an empty list, not null.
     */
    public void setPRE_Array(ArrayList<ModelAllData> value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        pref.edit().putString(PRE_Array, json).commit();
    }

    // Returns null when no list has been stored yet
    public ArrayList<ModelAllData> getPRE_Array() {
        Gson gson = new Gson();
        String json = pref.getString(PRE_Array, null);
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ModelAllData objects instead of generic maps.
        Type type = new TypeToken<ArrayList<ModelAllData>>() {
        }.getType();
        // Each call parses a new list from the stored JSON, so changes to the returned list are
        // kept only after it is passed back to setPRE_Array.
        return gson.fromJson(json, type);
    }

    public void setPRE_Token(String value) {
        pref.edit().putString(PRE_Token, value).commit();
    }

    public String getPRE_Token() {
        return pref.getString(PRE_Token, "");
    }

    public void setPRE_Mobile(String flag) {
        pref.edit().putString(PRE_Mobile, flag).commit();
    }

    public String getPRE_Mobile() {
        return pref.getString(PRE_Mobile, "");
    }

    /**
     * Stored under the "tab" key.
     */
    public void setPRE_TabForDownloadAPI(String flag) {
        pref.edit().putString(PRE_Tab, flag).commit();
    }

    public String getPRE_TabForDownloadAPI() {
        return pref.getString(PRE_Tab, "");
    }


    public void setPRE_ClickBool(boolean flag) {
        pref.edit().putBoolean(PRE_Click_bool, flag).commit();
    }

    public boolean getPRE_ClickBool() {
        // Reads false until setPRE_ClickBool has stored a value.
        return pref.getBoolean(PRE_Click_bool, false);
    }

    public void setPRE_G_MaxClick(String value) {
        pref.edit().putString(PRE_G_Click, value).commit();
    }

    public String getPRE_G_MaxClick() {
        // Returns "0" when unset, matching getPRE_ImpressionSecound rather than the other click
        // getters, which return "".
        return pref.getString(PRE_G_Click, "0");
    }

    public void setPRE_GivenName(String value) {
        pref.edit().putString(PRE_GivenName, value).commit();
    }

    public String getPRE_GivenName() {
        return pref.getString(PRE_GivenName, "");
    }


    public void setPRE_FamilyName(String value) {
        pref.edit().putString(PRE_FamilyName, value).commit();
    }

    public String getPRE_FamilyName() {
        return pref.getString(PRE_FamilyName, "");
    }


    public void setPRE_PhotoUrl(String value) {
        pref.edit().putString(PRE_PhotoUrl, value).commit();
    }

    public String getPRE_PhotoUrl() {
        return pref.getString(PRE_PhotoUrl, "");
    }


    public void setPRE_Email(String value) {
        pref.edit().putString(PRE_Email, value).commit();
    }

    public String getPRE_Email() {
        return pref.getString(PRE_Email, "");
    }


    public void setPRE_Login(boolean flag) {
        pref.edit().putBoolean(PRE_Login, flag).commit();
    }

    public boolean getPRE_Login() {
        // Defaults to true, as do getPRE_IsGoogle and getPRE_IsFacebook, so before anything is
        // stored all three flags read as true.
        return pref.getBoolean(PRE_Login, true);
    }

    public void setPRE_IsGoogle(boolean flag) {
        pref.edit().putBoolean(PRE_IsGoogle, flag).commit();
    }

    public boolean getPRE_IsGoogle() {
        return pref.getBoolean(PRE_IsGoogle, true);
    }

    public void setPRE_IsFacebook(boolean flag) {
        pref.edit().putBoolean(PRE_IsFacebook, flag).commit();
    }

    public boolean getPRE_IsFacebook() {
        return pref.getBoolean(PRE_IsFacebook, true);
    }

    public void setPRE_FcmId(String value) {
        pref.edit().putString(PRE_FcmId, value).commit();
    }

    public String getPRE_FcmId() {
        return pref.getString(PRE_FcmId, "");
    }

    public void setPRE_currDate(String value) {
        // The date is kept as an opaque string; any comparison depends on callers writing one
        // consistent format.
        pref.edit().putString(PRE_Date, value).commit();
    }

    public String getPRE_currDate() {
        return pref.getString(PRE_Date, "");
    }

    public void setPRE_Banner_1(String value) {
        pref.edit().putString(PRE_Banner_1, value).commit();
    }

    public String getPRE_Banner_1() {
        return pref.getString(PRE_Banner_1, "");
    }


    public void setPRE_Full_1(String value) {
        pref.edit().putString(PRE_Full_1, value).commit();
    }

    public String getPRE_Full_1() {
        return pref.getString(PRE_Full_1, "");
    }


    public void setPRE_Other_1(String value) {
        pref.edit().putString(PRE_Other_1, value).commit();
    }

    public String getPRE_Other_1() {
        return pref.getString(PRE_Other_1, "");
    }


    public void setPRE_Banner_2(String value) {
        pref.edit().putString(PRE_Banner_2, value).commit();
    }

    public String getPRE_Banner_2() {
        return pref.getString(PRE_Banner_2, "");
    }


    public void setPRE_Full_2(String value) {
        pref.edit().putString(PRE_Full_2, value).commit();
    }

    public String getPRE_Full_2() {
        return pref.getString(PRE_Full_2, "");
    }


    public void setPRE_Other_2(String value) {
        pref.edit().putString(PRE_Other_2, value).commit();
    }

    public String getPRE_Other_2() {
        return pref.getString(PRE_Other_2, "");
    }


    public void setPRE_TelegramJoin(boolean value) {
        pref.edit().putBoolean(PRE_TelegramJoin, value).commit();
    }

    public boolean getPRE_TelegramJoin() {
        // Defaults to false, the opposite of the login flags above.
        return pref.getBoolean(PRE_TelegramJoin, false);
    }


    public void setPRE_TelegramLink(String value) {
        pref.edit().putString(PRE_TelegramLink, value).commit();
    }

    public String getPRE_TelegramLink() {
        return pref.getString(PRE_TelegramLink, "");
    }


    public void setPRE_YoutubLink(String value) {
        // Stored under the "YoutubeLink" key.
        pref.edit().putString(PRE_Youtube, value).commit();
    }

    public String getPRE_YoutubLink() {
        return pref.getString(PRE_Youtube, "");
    }
}
