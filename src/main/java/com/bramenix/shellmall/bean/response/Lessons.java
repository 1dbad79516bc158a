/*
 * Lighter lesson entry with the same ids, flags and content-type codes as LessonInfo, but with a
 * CoverImage cover and no detail images or course.
 */
package com.bramenix.shellmall.bean.response;

public class Lessons {

    /**
     * 课程封面
     */
    public CoverImage coverImage;
    public String title;
    public int lessonId;
    public String duration;
    public int tryoutFlag;
    public int resourceId;
    /**
     * 总共多少size  某个lesson 对应的
     */
    public String size;

    public int playFlag;
    /**
     *0：视频
     * 1：音频
     * 2：文档
     *-1：扫描件
     */
    public int contentType;

}
