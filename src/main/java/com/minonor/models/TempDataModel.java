/*
 * Public mutable holder for three date strings, three temp strings and two int values.
 */
package com.minonor.models;

public class TempDataModel {

    public String date1, date2, date3, temp1, temp2, temp3;
    public int cat_value;
    public int passed_Status;
}
