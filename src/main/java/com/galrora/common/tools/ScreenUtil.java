/*
 * Gives screen width and height in pixels and converts between dp and px, all read from the
 * application context held by MyApp. Each value is read lazily on first use and then cached in a
 * static field, with 0 meaning not read yet.
 */
package com.galrora.common.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galrora.main.MyApp;

public class ScreenUtil {

    private ScreenUtil(){}

    private static float scale =0;
    private static int width = 0;
    private static int height = 0;

    public static int getScreenWidth(){

        // Both dimensions are stored together, so a later getScreenHeight() skips the lookup. The
        // cached values stay at whatever size the screen had on the first call.
        if (width ==0){
            WindowManager wm = (WindowManager) MyApp.getCtx().getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics() ;

            wm.getDefaultDisplay().getMetrics(outMetrics);

            width = outMetrics.widthPixels;
            height = outMetrics.heightPixels;
        }
        return width;
    }
    public static int getScreenHeight(){

        if (height ==0){
            WindowManager wm = (WindowManager) MyApp.getCtx().getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics() ;

            wm.getDefaultDisplay().getMetrics(outMetrics);

            width = outMetrics.widthPixels;
            height = outMetrics.heightPixels;
        }
        return height;
    }

    public static int dp2px(float dpV){
        if (0f == scale){
            scale =  MyApp.getCtx().getResources().getDisplayMetrics().density;
        }
        // The cast truncates toward zero. With density 2.75, 10 dp gives 27.5, returned as 27.
        return (int) (dpV*scale);
    }

    public static int px2dp(float pxV){
        if (0f == scale){
            scale =  MyApp.getCtx().getResources().getDisplayMetrics().density;
        }
        // This is the same truncation in reverse. With density 2.75, 100 px gives 36.36, returned
        // as 36.
        return (int) (pxV/scale);
    }
}
