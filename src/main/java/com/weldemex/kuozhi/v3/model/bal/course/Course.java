/*
 * Plain data for a recommended course; the adapter test sets only title and studentNum.
 */
package com.weldemex.kuozhi.v3.model.bal.course;

public class Course {
    public String middlePicture;
    public String title;
    public int studentNum;
}
