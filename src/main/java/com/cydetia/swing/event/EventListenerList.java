package com.cydetia.swing.event;

/**
 * EventListenerList.
 */
public class EventListenerList {


}
