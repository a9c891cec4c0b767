package org.lorvaria.mediation.core.base;

import android.content.Context;

import org.lorvaria.mediation.core.AdapterRegistry;

/**
 * custom component, this class defines the entrance methods that a network module should implement!<br/><br/>
 * 1. 这个类中定义了广告源需要实现的的方法. <br/><br/>
 * 2. 第3方广告源继承这个类，完成相应的个性化接口. <br/><br/>
 * 3, T 模板定义了广告参数类型. <br/><br/>
 * 4, E 模板定义了广告源的回调类型.
 */

public abstract class BaseCustomNetWork<T extends BaseAdParameter, E extends AdLoadCallback> {

    private T loadAdBase;

    /**
     * Registers this network's source tag, parse tag and class name.<br/>
     * 如果重写这个方法，请调用super.init()
     */
    public void init(Context context){
        // Registers under the runtime subclass's class name, so an override that skips
        // super.init() leaves the network unregistered. Both tags must be non-null, because the
        // registry's maps reject nulls.
        AdapterRegistry.register(context, getSourceTag(), getSourceParseTag(),
                getClass().getName());
    }


    /**
     * load ad media function load
     */
    abstract public void loadAd(Context context, T adParam, E loadAdBaseList);

    /**
     * is support sdk mediation
     */
    abstract public boolean isSupport();

    /**
     * get sdk source tag
     */
    abstract public String getSourceTag();
    /**
     * get sdk parse tag
     */
    abstract public String getSourceParseTag();


    /**
     * destroy ad cache and other variable
     */
    abstract public void destroy();

}
