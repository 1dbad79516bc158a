/*
 * Course detail: the full LessonInfo list, current and total lesson counts, a title, a count label
 * string, a CoverImage and an int status.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CourseDetailBean {
    public List<LessonInfo> lessons;
    public int currentLessonCount;
    public int totalLessonCount;
    public String title;
    /**
     * 课程变化标签
     */
    public String lessonCountTitle;
    public CoverImage coverImage;
    public int status;

}
