/*
 * Wraps the course list as CourseBean entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListWrap {
    public List<CourseBean> courseList;
}
