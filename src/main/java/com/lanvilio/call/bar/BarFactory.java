/*
 * Keeps a static registry from CallStyle to bar classes and builds fresh IBar instances for a
 * style by reflection. A style with no registration falls back to the CallStyle.Other entry.
 */
package com.lanvilio.call.bar;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.model.CallStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarFactory {
    private static final String TAG = "BarFactory";
    private static Map<CallStyle, List<Class<? extends IBar>>> mBarClzMap = new HashMap<>();

    public static void addBarByCallStyle(CallStyle callStyle, Class<? extends IBar>... barClz) {
        if (mBarClzMap.containsKey(callStyle)) {
            mBarClzMap.remove(callStyle);
        }
        // Replaces any previous list for the style; Arrays.asList yields a fixed-size list backed
        // by the varargs array.
        mBarClzMap.put(callStyle, Arrays.asList(barClz));
    }

    public static List<? extends IBar> create(CallStyle callStyle) {
        List<IBar> iBars = new ArrayList<>();
        List<Class<? extends IBar>> barClz;
        if (mBarClzMap.containsKey(callStyle)) {
            barClz=mBarClzMap.get(callStyle);
        } else {
            // If Other is unregistered too, barClz stays null and an empty list is returned.
            barClz=mBarClzMap.get(CallStyle.Other);
        }
        if (barClz != null) {
            for (Class<? extends IBar> bar : barClz) {
                try {
                    // Needs an accessible no-arg constructor; a class that fails is logged and
                    // skipped, so registering [A, B] with B unconstructible returns just [A].
                    iBars.add(bar.newInstance());
                } catch (IllegalAccessException e) {
                    YLog.e(TAG, e.getLocalizedMessage());
                } catch (InstantiationException e) {
                    YLog.e(TAG, e.getLocalizedMessage());
                } catch (Exception e) {
                    YLog.e(TAG, e.getLocalizedMessage());
                }
            }

        }
        return iBars;
    }



}
