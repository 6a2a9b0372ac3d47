package com.melrirel.utl;

// SKELETON: placeholder so the build compiles; to be written.
public class LatLngD {
}
