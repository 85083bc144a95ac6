/*
 * A package-private wrapper that keeps one fixed WechatShare reference given at construction.
 */
package com.belratix.document.home.friends;

class WechatShareHolder {

    final WechatShare wechatShare;
    WechatShareHolder(WechatShare wechatShare) {
        this.wechatShare = wechatShare;
    }
}
