/*
 * Gives LoginCallback a reference back to the LoginClickHandler it was created with.
 */
package com.belratix.document.home.cloud.login;

class LoginCallbackHolder {
    final LoginClickHandler outer;
    LoginCallbackHolder(LoginClickHandler outer) {
        this.outer = outer;
    }
}
