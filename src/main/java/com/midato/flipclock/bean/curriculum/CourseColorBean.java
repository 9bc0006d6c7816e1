package com.midato.flipclock.bean.curriculum;

/**
 * A course background colour (hex RGB without '#') offered when adding a course, and whether it
 * is the selected one.
 */
public class CourseColorBean {
    String color;
    boolean check;

    public CourseColorBean() {
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
