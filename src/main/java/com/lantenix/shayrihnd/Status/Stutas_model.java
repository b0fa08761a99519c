/*
 * One holder for category and message rows; each fills only some fields.
 */
package com.lantenix.shayrihnd.Status;

public class Stutas_model {

    public String cat_name;
    public String cat_id;

    public String Status_id,Status_collection,Status_category,Add_load,favourite;


}
