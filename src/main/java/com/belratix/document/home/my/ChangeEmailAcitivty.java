/*
 * Declares an empty public class with no fields or methods that extends nothing.
 */
package com.belratix.document.home.my;

public class ChangeEmailAcitivty  {
}
