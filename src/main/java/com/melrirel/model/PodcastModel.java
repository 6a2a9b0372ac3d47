/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.melrirel.model;

public class PodcastModel 
{
	
}
