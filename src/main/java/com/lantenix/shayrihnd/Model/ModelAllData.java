/*
 * Plain data holder of three public string fields, with no behaviour.
 */
package com.lantenix.shayrihnd.Model;

public class ModelAllData {
    public String fullId;
    public String bannerId;
    public String ad_type;

}
