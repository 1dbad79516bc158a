/*
 * One course in the course list. It has a string courseId, an item link through appItemId and
 * itemUrl, ImagesBean images, lesson progress counts, a sell count and an int status.
 */
package com.bramenix.shellmall.bean.response;

/**
 * 购物车 课程列表 bean
 */
public class CourseBean {

    /**
     * 课程id
     */
    public String courseId;
    public String lessons;

    public String title;
    public ImagesBean qunImage;
    public int currentLessonCount;
    public int totalLessonCount;
    /**
     * 课程对应的商品id
     */
    public int appItemId;
    public String itemUrl;
    public int sellCount;
    public ImagesBean coverImage;
    public int status;

}
