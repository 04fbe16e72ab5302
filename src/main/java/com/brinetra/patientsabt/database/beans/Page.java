/*
 * Holds one page of results together with its page size and page number.
 */
package com.brinetra.patientsabt.database.beans;

import java.util.List;

public class Page<T> {
    public List<T> list;
    public int pageSize;//每页行数
    public int pageNum;//第几页
}
