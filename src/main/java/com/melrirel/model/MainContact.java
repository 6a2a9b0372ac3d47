package com.melrirel.model;

/**
 * Contact tile data of the home screen. The present code only holds a reference to it, so it has
 * no fields.
 */
public class MainContact {

}
