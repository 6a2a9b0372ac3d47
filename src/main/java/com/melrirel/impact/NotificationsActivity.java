package com.melrirel.impact;

import com.melrirel.utl.FlagNetWork;

// SKELETON: placeholder so the build compiles; to be written.
public class NotificationsActivity extends FlagNetWork {
}
