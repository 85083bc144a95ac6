package emo.ss.model;

/**
 * Edit permission.
 */
public class EditPermission {


}
