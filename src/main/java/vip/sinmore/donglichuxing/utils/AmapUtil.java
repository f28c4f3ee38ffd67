/*
 * Helpers for map screens: they format a distance in meters for display, check whether an app
 * package is installed, and place icon markers on an AMap. The LocationInfo overload of addMark
 * converts its input into a LatLng and passes it to the LatLng overload, which builds the marker.
 */
package vip.sinmore.donglichuxing.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.bean.LocationInfo;

public class AmapUtil {

    /**
     * 把距离(米)转换为便于显示的字符串
     */
    public static String getFriendlyLength(double lenMeter) {
        String s = "";
        // Above 10 km the value is shown in kilometers, for example 12345 m becomes 12.345 and
        // then "12.3km".
        if (lenMeter > 10000) { // 10 km
            double dis = lenMeter / 1000;
            s = format(dis) + "km";
        } else if (lenMeter > 1000) {
            // From 1 km to 10 km: 2500 m becomes 2.5 and then "2.5km".
            float dis = (float) lenMeter / 1000;
            s = format(dis) + "km";
        } else if (lenMeter > 100) {
            double dis = lenMeter / 50;
            // 250 m goes through 250 / 50 * 50 and comes out as "250.0m".
            s = format(dis * 50) + "m";
        } else {
            double dis = lenMeter / 10 * 10;
            // Exactly 0 m is shown as "10.0m". Any other value of 100 m or less, negatives
            // included, is printed as it is, for example 55 gives "55.0m".
            if (dis == 0) {
                dis = 10;
            }
            s = format(dis) + "m";
        }
        return s;
    }

    private static String format(double distance) {
        // The pattern always gives at least one integer digit and exactly one decimal, rounded
        // half-even by default.
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(distance);
    }

    /**
     * 判断是否安装某个应用程序，避免调取第三方应用无法成功
     *
     * @param context
     * @param packageName 程序包名
     * @return 判断结果
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // A null package list leaves the names empty, so the method returns false; otherwise
            // it returns true only on an exact package-name match.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }

    public static void addMark(Context context, AMap aMap, LocationInfo locationInfo, int resId) {
        // A null location adds no marker, and the marker that is created is not returned to the
        // caller.
        if (locationInfo != null) {
            LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongtitude());
            addMark(context, aMap, latLng, resId);
        }
    }

    public static Marker addMark(Context context, AMap aMap, LatLng latLng, int resId) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The resource is decoded into a new bitmap on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
        options.icon(bd);
        // Anchoring at (0.5, 1) puts the bottom center of the icon on the coordinate, so a pin's
        // tip marks the spot.
        options.anchor(0.5f, 1);
        options.visible(true);
        return aMap.addMarker(options);
    }
}
