/*
 * Callback set with one update method per value, covering strings, integer lists, a string list
 * and a Boolean flag.
 */
package com.bramenix.shellmall.listener;

import java.util.List;

public interface OnDetailActListener {
    void onDescriptionUpdate(String description);
    void onSelectionUpdate(List<Integer> selection);
    void onTitleUpdate(String title);
    void onIdsUpdate(List<Integer> ids);
    void onFlagUpdate(Boolean flag);
    void onTagsUpdate(List<String> tags);
    void onTextUpdate(String text);
}
