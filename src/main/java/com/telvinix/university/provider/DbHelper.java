/*
 * greenDAO open helper for university.db that, on any schema version change, drops every table and
 * recreates them through onCreate, so all locally stored rows are discarded.
 */
package com.telvinix.university.provider;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.gen.DaoMaster;

/**
 * 数据库 open helper：首次创建所有表，升级时删表重建（本地数据可从服务器重新拉取）
 */
public class DbHelper extends DaoMaster.OpenHelper {

    private static final String DB_NAME = "university.db";

    public DbHelper(Context context) {
        super(context, DB_NAME);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
