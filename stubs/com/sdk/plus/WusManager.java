// Stand-in for the "sdk.plus" wake-up/keep-alive SDK: records the app's components; wakes nothing.
package com.sdk.plus;

import android.app.Application;

public final class WusManager {
    private static final WusManager INSTANCE = new WusManager();

    private Class<?> userActivity;
    private Class<?> userService;
    private Class<?> provider;
    private Application application;

    private WusManager() {
    }

    public static WusManager getInstance() {
        return INSTANCE;
    }

    public void registerUserActivity(Class<?> activityClass) {
        userActivity = activityClass;
    }

    public void registerUserService(Class<?> serviceClass) {
        userService = serviceClass;
    }

    public void registerProvider(Class<?> providerClass) {
        provider = providerClass;
    }

    public void init(Application app) {
        application = app;
    }
}
