/*
 * Plain data holder of six public string fields; amounts and dates stay unparsed text.
 */
package com.lantenix.shayrihnd.Model;

public class ModelHistory {
    
    public String amount;

    public String date;

    public String mobile_no;

    public String status;

    public String transaction_date;

    public String wallet_name;
}
