/*
 * Provides the bundled city database and reads it into CityBean objects. releaseDB copies the
 * asset "city.db" into the cache directory once. getCityBean opens that copy read-only and maps
 * each row of the city table to a bean. releaseDB must run first. Without the copy, opening fails,
 * the error is printed, and an empty list comes back.
 */
package vip.sinmore.donglichuxing.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.bean.CityBean;

public class DBUtil {
    private static final String DB_Name = "city.db";

    public static void releaseDB(Context context) {
        try {
            // The asset is opened even when the copy already exists.
            InputStream in = context.getAssets().open(DB_Name);
            String dbPath = context.getCacheDir() + "/" + DB_Name;
            File file = new File(dbPath);
            // A file left by an earlier complete copy is reused as it is.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the stream, which stops the loop.
                    while ((length = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    // A partial copy is removed, so the next call copies again.
                    file.delete();
                    // Rethrown to the outer catch, which only prints the error.
                    throw e;
                } finally {
                    fos.close();
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<CityBean> getCityBean(Context context) {
        List<CityBean> cityBeanList = new ArrayList<>();
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getCacheDir().getAbsolutePath() + "/" + DB_Name, null, SQLiteDatabase.OPEN_READONLY);
            // No ordering is given, so the rows come back in whatever order the query returns
            // them, and any ordering is left to the caller.
            Cursor cursor = db.query("city", new String[]{"cityname", "adcode", "citycode",
                    "pinyin"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CityBean bean = new CityBean();
                    bean.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
                    bean.setAdCode(cursor.getString(cursor.getColumnIndex("adcode")));
                    bean.setCityCode(cursor.getString(cursor.getColumnIndex("citycode")));
                    bean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    cityBeanList.add(bean);
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while opening or reading returns the rows read so far, which may be none.
        return cityBeanList;
    }
}
