/*
 * Subclass of App whose onCreate only runs the inherited startup.
 */
package com.belvalix.skin.iphonex;

import common.skin.App;

public class MyApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
