/*
 * Subclasses the JPush SDK's JCommonService without overriding anything and inherits all of its
 * behavior.
 */
package com.talbevio.news.common.service;

import cn.jpush.android.service.JCommonService;

public class JpushCustomService extends JCommonService {
}
