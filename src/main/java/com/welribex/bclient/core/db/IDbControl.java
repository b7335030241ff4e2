/*
 * Contract for saving, clearing, querying and running SQL on one record type.
 */
package com.welribex.bclient.core.db;

import java.util.List;

public interface IDbControl<T> {
	boolean save2(T obj);

	void deleteAll();

	List<T> queryMessages(String sql);

	void execSql(String sql);
}
