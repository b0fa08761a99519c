/*
 * Plain data holder of four public string fields, with no validation.
 */
package com.lantenix.shayrihnd.Model;

public class ModelGroup {

    public String unique_id;
    public String mobile_no;
    public String user_name;
    public String total_joining;
}
