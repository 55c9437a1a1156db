/*
 * Response holding an array of UnReadMsg, which getOrderState sorts by index.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.api.entity.UnReadMsg;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class UnReadStatusResponse extends ApiResponseBean {
    public UnReadMsg[] content;

    /**
     * Sorts content in place by ascending getIndex using pairwise swaps and returns the same
     * array. A null or empty array is returned unchanged, and a null element throws. Example:
     * indexes 3, 1, 2 become 1, 2, 3.
     */
    public UnReadMsg[] getOrderState() {
        if (null == content || content.length == 0) {
            return content;
        }
        //按index升序排序
        int size = content.length;
        UnReadMsg temp = null;
        for (int i = 0; i < size - 1; ++i) {
            for (int j = i + 1; j < size; ++j) {
                if (content[i].getIndex() > content[j].getIndex()) {
                    temp = content[i];
                    content[i] = content[j];
                    content[j] = temp;
                }
            }
        }
        return content;
    }
}
