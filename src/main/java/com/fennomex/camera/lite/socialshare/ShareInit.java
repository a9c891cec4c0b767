/*
 * Declares a share module that adds nothing to BaseModule.
 */
package com.fennomex.camera.lite.socialshare;

import com.fennomex.camera.base.BaseModule;

public class ShareInit extends BaseModule {
}
