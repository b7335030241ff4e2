/*
 * Stores and reads push messages in a pushmessage table through the database handle that DbQpwa
 * supplies for the held Context. Queries are built as SQL strings with String.format, with string
 * values quoted through escapeSql, and most are limited to the current user id from UserBusiness.
 * queryMessages turns result rows into MessageBean objects, while the other methods run statements
 * that return no rows.
 */
package com.welribex.bclient.core.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.welribex.bclient.bean.message.MessageBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.DbQpwa;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DbMessage implements IDbControl<MessageBean> {
    DbQpwa dbQpwa = DbQpwa.getInstance();
    /**
     * Held weakly so this helper does not keep a Context alive; save2, deleteAll, runSql and
     * execSql return early once it has been collected.
     */
    WeakReference<Context> contextRef;

    public DbMessage(Context c) {
	super();
	contextRef = new WeakReference<Context>(c);
    }

    @Override
    public boolean save2(MessageBean obj) {
	if (contextRef.get() == null)
	    return true;
	try {
	    dbQpwa.getDbUtils(contextRef.get()).save(obj);
	} catch (DbException e) {
	    e.printStackTrace();
	}
	return true;
    }

    @Override
    public void deleteAll() 
    {
	if (contextRef.get() == null)
	    return;
	try {
	    // Removes the rows of every user, not only the current one.
	    dbQpwa.getDbUtils(contextRef.get()).execNonQuery("delete from pushmessage");
	} catch (DbException e) {
	    e.printStackTrace();
	}
    }

    
    // 执行不带结果语句
    public void  runSql(String sql)
    {
	if (contextRef.get() == null)
	    return;
	try {
	    dbQpwa.getDbUtils(contextRef.get()).execNonQuery(sql);
	} catch (DbException e) {
	    e.printStackTrace();
	}
    }

    // 转义单引号，防止拼接SQL时注入
    private static String escapeSql(String value) {
	// Doubles each single quote so a value stays inside its '...' literal, for example it's
	// becomes it''s. Null passes through, and String.format then writes the text null.
	return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public List<MessageBean> queryMessages(String sql) {
		ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
		List<DbModel> list=null;
		try {
			// Column names must match the table, and the title column fills actionName. On a
			// DbException the message is printed and the list built so far, possibly empty, is
			// returned.
			list=dbQpwa.getDbUtils(contextRef.get()).findDbModelAll(new SqlInfo(sql));
			for (DbModel model : list) {
				MessageBean bean = new MessageBean();
				bean.isReaded = model.getInt("isReaded");
				bean.pkNo = model.getString("pkNo");
				bean.actionDate =model.getString("actionDate");
				bean.actionId = model.getString("actionId");
				bean.actionName = model.getString("title");
				bean.detail = model.getString("detail");
				bean.userName =model.getString("userName");
				bean.userNo = model.getString("userNo");
				bean.url = model.getString("url");
				bean.type= model.getInt("type");
				bean.extra=model.getString("extra");
				messages.add(bean);
			
			}
			
		} catch (DbException e) {
			System.out.print(e.getMessage());
		}
		finally
		{
			// Clears the row models after copying; the returned beans do not refer to them.
			if(list!=null)list.clear();
		}
		return messages;
	}
 

	@Override
	public void execSql(String sql) {
		if (contextRef.get() == null)
		    return;
		try {
			dbQpwa.getDbUtils(contextRef.get()).execNonQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
 
/**
 * 最近3条消息
 */
public List<MessageBean> getRecentMessages()
 { 
	 // The current user's newest three messages, ordered by actionDate descending.
	 return queryMessages(String.format("select * from pushmessage where  userNo ='%s' order by actionDate desc limit 3", escapeSql(UserBusiness.getUserId())));
 }


/***
 * 
 * @param page 从0开始
 */

public List<MessageBean> getMessagesPage(int page) {

	return queryMessages(String.format("select * from pushmessage where  userNo ='%s' order by actionDate desc limit %d,20", escapeSql(UserBusiness.getUserId()), page));
}


public void markAsRead(String pkNo) 
{
	// Matching on both pkNo and userNo means a pkNo that belongs to another user changes nothing.
	runSql(String.format("update  pushmessage set isReaded = '1' where pkNo ='%s' and userNo ='%s' ", escapeSql(pkNo),
		escapeSql(UserBusiness.getUserId())));
}



public void deleteMessage(String pkNo) 
{
	runSql(String.format("delete from pushmessage where pkNo ='%s' and userNo ='%s' ", escapeSql(pkNo), escapeSql(UserBusiness.getUserId())));
}
 

}
