/*
 * Keeps one shared SQLite database for the app through xUtils DbUtils, plus small
 * SharedPreferences string helpers. The first getInstance call builds the instance. Its
 * constructor starts a background thread that, on first run, copies the bundled raw database into
 * the app files directory and then opens it. Every data method goes through client(), which waits
 * on a one-shot latch until that thread finishes, so early calls block rather than see a
 * half-opened client. The data methods are synchronized on the instance, and most of them turn a
 * failure into false or null, printing the stack trace in some cases and staying silent in others.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brabeno.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DbHelper implements DbUtils.DbUpgradeListener{

	private final boolean NEEDRELOADDB = true;
	/**
	 * Chunk size in bytes used when copying the bundled database resource to disk.
	 */
	private final int BUFFER_SIZE = 2048;
	/**
	 * Singleton instance, created lazily by getInstance under the class lock.
	 */
	private static DbHelper dbHelper = null;
	private DbUtils mDBClient;
	/**
	 * Counted down once by the opening thread in a finally block, so client() stops waiting even
	 * when opening fails and mDBClient stays null.
	 */
	private final CountDownLatch mOpened = new CountDownLatch(1);
	private Context mContext;
	private int version;
	private final String dbname = "TaixueDB.db";

	private DbHelper(final Context context){
		this.mContext = context;
		this.version = 1;
	    Log.i("info", context.getFilesDir().getAbsolutePath()+"/"+dbname);
		// Opening runs off the calling thread because the first-run copy does file I/O; other
		// threads synchronise with it only through mOpened.
		new Thread(){
			@Override
			public void run() {
				try {
					openDatabase(context, context.getFilesDir().getAbsolutePath()+"/"+dbname);
				} finally {
					mOpened.countDown();
				}
			}
		}.start();
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance whatever context
	 * they pass.
	 */
	public synchronized static DbHelper getInstance(Context context){
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		return dbHelper;
	}

	/**
	 * Blocks until the opening thread has counted down. If interrupted, it restores the interrupt
	 * flag and returns at once, so the result can be null when the database is not open yet or
	 * failed to open.
	 */
	private DbUtils client(){
		try {
			mOpened.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return mDBClient;
	}

	/**
	 * 打开数据库
	 * @param context
	 * @param dbfile 数据库路径
	 */
	private void openDatabase(Context context, String dbfile){
		try {
			// The copy runs only while the isCopyed flag in the db preferences is false. The flag
			// is set after the stream is fully written, so a copy cut short by an IOException is
			// redone on the next launch.
			if (!checkCopyedStatus()) {
				Log.i("info", "==================ready import");
				File f = new File(dbfile);
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				Log.i("info", "==================start import db");
				InputStream is = context.getResources().openRawResource(R.raw.taixuedb);
				FileOutputStream fos = new FileOutputStream(f);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while((count = is.read(buffer)) > 0){
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				setDbCopyedStatus(true);
			}
			
			// Opens the database by directory and file name, which is the same path the copy wrote
			// to; this class is passed as the upgrade listener.
			mDBClient = DbUtils.create(context, context.getFilesDir().getAbsolutePath(), dbname, version, this);
			mDBClient.configAllowTransaction(true);//开启事务
			mDBClient.configDebug(true);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
	}

	/**
	 * 新增数据
	 * @param data
	 */
	public synchronized boolean save(Object data){
		// Only DbException is caught here; any other exception reaches the caller, unlike the
		// delete, update and query methods, which catch Exception.
		try {
			client().save(data);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
	public synchronized boolean saveAll(List<?> data){
		try {
			client().saveAll(data);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除数据
	 * @param data
	 */
	public synchronized boolean delete(Object data){
		try {
			client().delete(data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 删除数据
	 * @param dataClass
	 */
	public synchronized boolean deleteCriteria(Class<?> dataClass, String criteria, String value){
		try {
			// Builds a single equality condition, criteria = value; for example ("name", "x")
			// deletes the rows whose name column equals x.
			client().delete(dataClass, WhereBuilder.b(criteria, "=", value));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 删除数据
	 * @param dataClass
	 */
	public synchronized boolean deleteWithWherebuilder(Class<?> dataClass, WhereBuilder where){
		try {
			client().delete(dataClass, where);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新数据
	 * @param data
	 */
	public synchronized boolean update(Object data){
		try {
			client().saveOrUpdate(data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//更新使用主键作为constraint
	public synchronized boolean update(Object data, String... params) {
		try {
			client().update(data, params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 按指定字段倒序查询第一条数据
	 * @param dataClass
	 * @param methodName
	 */
	public synchronized <T extends Object> Object searchLastUpdate(Class dataClass, String methodName){
		try {
			// orderBy with true sorts descending, so findFirst returns the row with the largest
			// value in the given column, or null when the table is empty or the query fails.
			return client().findFirst(Selector.from(dataClass).orderBy(methodName, true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public synchronized <T extends Object> Object searchOneByConditionEquals(Class<T> dataClass, String criteria, String value) {
		try {
			return client().findFirst(Selector.from(dataClass).where(WhereBuilder.b(criteria, "=", value)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查询所有的数据
	 * @param dataClass
	 */
	public synchronized <T extends Object> List<T> search(Class<T> dataClass){
		try {
			return client().findAll(Selector.from(dataClass));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 倒序查询所有的最新的数据
	 * @param dataClass
	 */
	public synchronized <T extends Object> List<T> searchDesc(Class<T> dataClass){
		try {
			// Sorts by the id column descending, so the highest ids come first; a failure returns
			// null without printing anything.
			return client().findAll(Selector.from(dataClass).orderBy("id",true));
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized <T extends Object> List<T> searchOrderby(Class<T> dataClass, String methodName){
		try {
			// The one-argument orderBy keeps ascending order.
			return client().findAll(Selector.from(dataClass).orderBy(methodName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * T is not checked against the selector's table, so the caller must choose the T that matches
	 * it.
	 */
	public synchronized <T extends Object> List<T> searchWithSelector(Selector selector){
		try {
			return client().findAll(selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized <T extends Object> List<T> searchByConditionEquals(Class<T> dataClass, String criteria, String value){
		try {
			return client().findAll(Selector.from(dataClass).where(WhereBuilder.b(criteria, "=", value)));
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized <T extends Object> List<T> searchByConditionLike(Class<T> dataClass, String criteria, String value){
		try {
			// value goes into the LIKE condition unchanged, so the caller adds any % or _
			// wildcards, for example %abc% for a substring match.
			return client().findAll(Selector.from(dataClass).where(WhereBuilder.b(criteria, "like", value)));
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized <T extends Object> List<T> searchByConditionEqualsOrderby(Class<T> dataClass, String criteria, String value, String orderMethodName){
		try {
			return client().findAll(Selector.from(dataClass).where(WhereBuilder.b(criteria, "=", value)).orderBy(orderMethodName));
		} catch (Exception e) {
			return null;
		}
	}
	
	public synchronized <T extends Object> List<T> searchByConditionEqualsOrderby(Class<T> dataClass, String criteria, String value, String orderMethodName, boolean desc){
		try {
			// desc set to true sorts the column largest first, as in searchLastUpdate.
			return client().findAll(Selector.from(dataClass).where(WhereBuilder.b(criteria, "=", value)).orderBy(orderMethodName, desc));
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized <T extends Object> List<T> searchByConditionLikeOrderby(Class<T> dataClass, String criteria, String value, String orderMethodName){
		try {
			return client().findAll(Selector.from(dataClass).where(WhereBuilder.b(criteria, "like", value)).orderBy(orderMethodName));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 删除表
	 * @param dataClass
	 */
	public synchronized <T extends Object> boolean drop(Class<T> dataClass){
		// Any failure is swallowed without logging and is reported only as false.
		try {
			client().dropTable(dataClass);
			return true;
		} catch (Exception e) {
		}
		return false;
	}


	public void setDbCopyedStatus(boolean isCopyed){
		// commit writes synchronously, so the flag is stored before openDatabase goes on to create
		// the client.
		mContext.getSharedPreferences("db", 0).edit().putBoolean("isCopyed", isCopyed).commit();
	}

	public boolean checkCopyedStatus(){
		SharedPreferences sp = mContext.getSharedPreferences("db", 0);
		return sp.getBoolean("isCopyed", false);
	}


	/**
	 * 将数据保存至shareprefences
	 */
	public static void saveData(Context context,String spname, String key, String value){
		SharedPreferences.Editor editor = context.getSharedPreferences(spname,
				32768).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 取出shareprefences数据
	 */
	public static String getData(Context context,String spname, String key){
		SharedPreferences sp = context.getSharedPreferences(spname,
				32768);
		// A missing key yields an empty string, not null.
		return sp.getString(key, "");
	}

	/**
	 * Left empty, so a version change passed to DbUtils.create runs no migration here.
	 */
	@Override
	public void onUpgrade(DbUtils utils, int oldVersion, int newVersion) {
	}


}
