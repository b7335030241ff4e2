package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分页信息
 * <p>
 * Sent with list requests (some callers serialise it whole with Gson, others copy pageNo and
 * pageSize into "pageno"/"pagesize" keys) and returned under "pagination" in paged responses.
 * Both spellings of the keys are read. A new object starts at page 1 with 20 rows per page.
 */
public class PaginationInfo implements Serializable {

    /**
     * 当前页码，从1开始
     */
    @SerializedName(value = "pageNo", alternate = {"pageno"})
    public int pageNo = 1;
    /**
     * 每页条数
     */
    @SerializedName(value = "pageSize", alternate = {"pagesize"})
    public int pageSize = 20;
    /**
     * 总条数
     */
    @SerializedName(value = "totalCount", alternate = {"totalcount"})
    public int totalCount;
    /**
     * 排序方式，由调用方原样传给服务器
     */
    public String orderBy;

    /**
     * Page count: totalCount divided by pageSize, rounded up. 0 when there are no rows or pageSize is
     * not positive. For example 41 rows at 20 per page give 3 pages.
     */
    public int getTolalPages() {
        if (pageSize <= 0 || totalCount <= 0) {
            return 0;
        }
        return (totalCount + pageSize - 1) / pageSize;
    }

    /**
     * 翻到下一页
     */
    public void toNextPageNo() {
        pageNo++;
    }

    @Override
    public String toString() {
        return "PaginationInfo{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", orderBy='" + orderBy + '\'' +
                '}';
    }
}
