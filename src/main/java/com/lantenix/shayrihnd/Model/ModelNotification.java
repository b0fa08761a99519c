/*
 * Plain data holder of eight public string fields; every value, day and month included, is text.
 */
package com.lantenix.shayrihnd.Model;

public class ModelNotification {

    public String date;

    public String id;

    public String day;

    public String type;

    public String message;

    public String month;

    public String status;

    public String title;

}
