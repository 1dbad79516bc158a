/*
 * One lesson of a course. It has detail and cover images as ImagesBean, a title and int ids, and
 * size and duration as display strings. It also has int flags for content type, tryout and play,
 * and a nested CourseBean.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class LessonInfo {
    public List<ImagesBean> detailImages;
    /**
     * 课程封面
     */
    public ImagesBean coverImage;
    public String title;
    public int lessonId;
    /**
     * 总共多少size  某个lesson 对应的
     */
    public String size;
    /**
     *0：视频
     * 1：音频
     * 2：文档
     *-1：扫描件
     */
    public int contentType;
    /**
     * 视频时间,
     */
    public String duration;
    /**
     * 是否为试听
     */
    public int tryoutFlag;
    public int resourceId;

    /**
     * 二期独有
     */
    public int playFlag;
    /**
     * 课程详细的课程数据,主要是用到了课程详情页面
     */
    public CourseBean course;
}
