/*
 * Titled entry with a description and a link of its own nested LinkBean type.
 */
package com.bramenix.shellmall.bean.response;

public class MoveableBean {
    public String description;
    public LinkBean link;
    public String title;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing MoveableBean and
     * is distinct from the package-level LinkBean.
     */
    public class LinkBean {
        public String linkType;
        public String uri;
    }
}
