/*
 * Supplies the course color palette, maps each palette color to a background image, and lists the
 * times of the day's periods. getCourseColorList builds fourteen beans whose hex codes are the
 * same fourteen strings that getCourseBg switches on, so a color added to one must be added to the
 * other. getTimeList holds 24 strings that alternate start and end times, giving 12 periods, the
 * same as Config.getMaxClassNum.
 */
package com.midato.flipclock.util.curriculum;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.curriculum.CourseColorBean;

import java.util.ArrayList;
import java.util.List;

public class CourseColorUtils {

    /**
     * Builds a new list on every call, so callers can change the check flags without affecting
     * later calls. CDE7FF at index 0 is the only entry that starts checked.
     */
    public static List<CourseColorBean> getCourseColorList() {
        List<CourseColorBean> arrayList = new ArrayList<>();
        CourseColorBean courseColorBean = new CourseColorBean();
        courseColorBean.setCheck(true);
        courseColorBean.setColor("CDE7FF");
        arrayList.add(courseColorBean);

        CourseColorBean courseColorBean1 = new CourseColorBean();
        courseColorBean1.setCheck(false);
        courseColorBean1.setColor("CBB0FF");
        arrayList.add(courseColorBean1);

        CourseColorBean courseColorBean2 = new CourseColorBean();
        courseColorBean2.setCheck(false);
        courseColorBean2.setColor("E4D8FE");
        arrayList.add(courseColorBean2);


        CourseColorBean courseColorBean3 = new CourseColorBean();
        courseColorBean3.setCheck(false);
        courseColorBean3.setColor("FFCAC6");
        arrayList.add(courseColorBean3);

        CourseColorBean courseColorBean4 = new CourseColorBean();
        courseColorBean4.setCheck(false);
        courseColorBean4.setColor("D9F7C3");
        arrayList.add(courseColorBean4);

        CourseColorBean courseColorBean5 = new CourseColorBean();
        courseColorBean5.setCheck(false);
        courseColorBean5.setColor("FAF8C8");
        arrayList.add(courseColorBean5);

        CourseColorBean courseColorBean6 = new CourseColorBean();
        courseColorBean6.setCheck(false);
        courseColorBean6.setColor("FCD9B3");
        arrayList.add(courseColorBean6);

        CourseColorBean courseColorBean7 = new CourseColorBean();
        courseColorBean7.setCheck(false);
        courseColorBean7.setColor("FFCDE8");
        arrayList.add(courseColorBean7);

        CourseColorBean courseColorBean8 = new CourseColorBean();
        courseColorBean8.setCheck(false);
        courseColorBean8.setColor("C9FAD5");
        arrayList.add(courseColorBean8);

        CourseColorBean courseColorBean9 = new CourseColorBean();
        courseColorBean9.setCheck(false);
        courseColorBean9.setColor("B0F7FF");
        arrayList.add(courseColorBean9);

        CourseColorBean courseColorBean10 = new CourseColorBean();
        courseColorBean10.setCheck(false);
        courseColorBean10.setColor("FEF2D8");
        arrayList.add(courseColorBean10);

        CourseColorBean courseColorBean11 = new CourseColorBean();
        courseColorBean11.setCheck(false);
        courseColorBean11.setColor("FFB1DB");
        arrayList.add(courseColorBean11);

        CourseColorBean courseColorBean12 = new CourseColorBean();
        courseColorBean12.setCheck(false);
        courseColorBean12.setColor("CDB1FF");
        arrayList.add(courseColorBean12);


        CourseColorBean courseColorBean13 = new CourseColorBean();
        courseColorBean13.setCheck(false);
        courseColorBean13.setColor("C2FFEF");
        arrayList.add(courseColorBean13);
        return arrayList;
    }


    /**
     * Matches the exact uppercase hex string. Any color not listed, such as lowercase "cde7ff",
     * falls through to default and gets course_bg1, the same image as the first palette color. A
     * null color throws NullPointerException, because a switch on a String does.
     */
    public static int getCourseBg(String color) {
        switch (color) {
            case "CDE7FF":
            // default shares the first case, so an unknown color reuses the first background
            // instead of failing.
            default:
                return R.mipmap.course_bg1;
            case "CBB0FF":
                return R.mipmap.course_bg2;
            case "E4D8FE":
                return R.mipmap.course_bg3;
            case "FFCAC6":
                return R.mipmap.course_bg4;
            case "D9F7C3":
                return R.mipmap.course_bg5;
            case "FAF8C8":
                return R.mipmap.course_bg6;
            case "FCD9B3":
                return R.mipmap.course_bg7;
            case "FFCDE8":
                return R.mipmap.course_bg8;
            case "C9FAD5":
                return R.mipmap.course_bg9;
            case "B0F7FF":
                return R.mipmap.course_bg10;
            case "FEF2D8":
                return R.mipmap.course_bg11;
            case "FFB1DB":
                return R.mipmap.course_bg12;
            case "CDB1FF":
                return R.mipmap.course_bg13;
            case "C2FFEF":
                return R.mipmap.course_bg14;
        }
    }

    /**
     * 获得节数对应的时间列表
     *
     * @return
     */
    public static List<String> getTimeList() {
        // Entries come in start/end pairs. For example, period 1 runs from 06:00 to 06:40, and
        // period 2 starts at 06:50, ten minutes later. Each period lasts 40 minutes.
        List<String> list = new ArrayList<>();
        list.add("06:00");
        list.add("06:40");

        list.add("06:50");
        list.add("07:30");
        list.add("07:40");
        list.add("08:20");
        list.add("08:30");
        list.add("09:10");
        list.add("09:20");
        list.add("10:00");
        list.add("10:10");
        list.add("10:50");
        list.add("11:00");
        list.add("11:40");

        // The jump from 11:40 to 13:30 is the midday break. The first 12 entries cover periods 1
        // to 6, and period 7 starts here.
        list.add("13:30");
        list.add("14:10");
        list.add("14:20");
        list.add("15:00");
        list.add("15:10");
        list.add("15:50");
        list.add("16:00");
        list.add("16:40");
        list.add("16:50");
        list.add("17:30");
        return list;
    }
}
